/*
 * Drives the owner's service-record list and detail screens under Robolectric, with records loaded
 * through the testing helpers. The first test starts on the service form, presses its right-hand
 * title button and builds the records list from the Intent that press started. It then taps a row
 * and checks that the detail screen gets the record id and shows that record's fields. The other
 * two tests add records through EstateCalls so the list runs past one page, then check the footer,
 * the empty view and retries after network failures. Each test signs an owner in first, and the
 * records it sees depend on that owner and room.
 */
package com.solvavex.estate.activity;

import android.content.Intent;
import android.view.View;

import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.EstateCalls;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solvavex.testing.EstateLists.pull;
import static com.solvavex.testing.EstateLists.rowOf;
import static com.solvavex.testing.EstateLists.rowText;
import static com.solvavex.testing.EstateLists.rows;
import static com.solvavex.testing.EstateLists.spinning;
import static com.solvavex.testing.EstateLists.tap;
import static com.solvavex.testing.EstateLists.text;
import static com.solvavex.testing.Outages.offline;
import static com.solvavex.testing.Outages.unreachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's service records (from "请求记录" on the service form) and a record's details. */
@RunWith(RobolectricTestRunner.class)
public class OwnerServeRecordsActivityTest {

    @Test
    public void recordsAndDetail() throws Exception {
        // Session index 0 is the owner's first room, whose records include the one checked below.
        Sessions.estateOwner(0);
        OwnerServiceActivity form = Robolectric.buildActivity(OwnerServiceActivity.class).setup().get();
        // Pressing tvRight only records the next started Activity, and the records screen is built
        // from that Intent, so a broken link on the form shows up as a null Intent here.
        form.findViewById(R.id.tvRight).performClick();
        OwnerServeRecordsActivity records = Robolectric.buildActivity(OwnerServeRecordsActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        XListView list = records.findViewById(R.id.xlvOwnerServiceRecord);
        // Records arrive asynchronously, so the test polls until the row exists before reading it;
        // rowOf gives a negative index while the row is missing.
        assertTrue(Idle.until(() -> rowOf(list, "家政保洁") >= 0));
        int row = rowOf(list, "家政保洁");
        assertEquals("已完成", rowText(list, row, R.id.tvStatus));
        assertEquals("2025-04-10 20:15:00", rowText(list, row, R.id.tvCreateTime));

        // Tapping the row starts the detail screen, and the Intent must carry the record id as the
        // "id" extra for the detail screen to load it.
        tap(list, row);
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals("os1", open.getStringExtra("id"));
        OwnerServeDetailActivity detail = Robolectric.buildActivity(OwnerServeDetailActivity.class, open).setup().get();
        // The detail fields load after setup, so waiting for the title first makes the later reads
        // see a loaded record.
        assertTrue(Idle.until(() -> text(detail, R.id.tvServeTitle).equals("家政保洁")));
        assertEquals("1栋2单元301", text(detail, R.id.tvOwnerRoom));
        assertEquals("全屋深度保洁，约三小时", text(detail, R.id.tvServeDetail));
        assertEquals("2025-04-12 09:00", text(detail, R.id.tvStartTime));
        assertEquals("2025-04-12 12:00", text(detail, R.id.tvStopTime));
        assertEquals("已完成", text(detail, R.id.tvStatus));
    }

    @Test
    public void pagingAndEmptyList() throws Exception {
        // the owner's second room: one seeded record, ten more make a second page
        Sessions.estateOwner(1);
        for (int i = 0; i < 10; i++) {
            EstateCalls.call("ownerService/insertOwnerServiceInfo", ParamsFactory.insertOwnerServiceInfo("张三", "开锁换锁" + i, "",
                    "2031-01-01 09:00", "2031-01-01 10:00", "r2", "v2"));
        }
        OwnerServeRecordsActivity records = Robolectric.buildActivity(OwnerServeRecordsActivity.class).setup().get();
        XListView list = records.findViewById(R.id.xlvOwnerServiceRecord);
        // Eleven records exist here but only ten rows come back, so a page holds ten; a full page
        // keeps the one footer view and hides llNoData.
        assertTrue(Idle.until(() -> rows(list).getCount() == 10));
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(View.GONE, records.findViewById(R.id.llNoData).getVisibility());
        list.mFooterView.performClick();
        // The seeded record sits at index 10, after the ten inserted rows, which shows page 2 was
        // appended below page 1 rather than replacing it.
        assertTrue("page 2", Idle.until(() -> rowOf(list, "家电维修") == 10));

        // An owner with no records gets the empty view, and the footer is removed so an empty
        // first page offers no "load more".
        EstateCalls.owner("13900000000", "654321", 0); // no records
        OwnerServeRecordsActivity none = Robolectric.buildActivity(OwnerServeRecordsActivity.class).setup().get();
        View empty = none.findViewById(R.id.llNoData);
        assertTrue(Idle.until(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals(0, ((XListView) none.findViewById(R.id.xlvOwnerServiceRecord)).getFooterViewsCount());
    }

    @Test
    public void footerComesBackAndFailedLoadsAskForTheSamePageAgain() throws Exception {
        // This owner starts with an empty list; the eleven records are added afterwards, so only a
        // refresh can show them.
        EstateCalls.owner("13500000000", "222222", 0); // no records yet
        OwnerServeRecordsActivity records = Robolectric.buildActivity(OwnerServeRecordsActivity.class).setup().get();
        XListView list = records.findViewById(R.id.xlvOwnerServiceRecord);
        assertTrue(Idle.until(() -> records.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE));
        for (int i = 0; i < 11; i++) {
            EstateCalls.call("ownerService/insertOwnerServiceInfo", ParamsFactory.insertOwnerServiceInfo("赵六", "管道疏通" + i, "",
                    "2031-01-01 09:00", "2031-01-01 10:00", "r4", "v3"));
        }
        // The first pull fails offline, and the second must still load page 1, so a failed refresh
        // leaves the list able to refresh again.
        offline(() -> pull(list));
        pull(list);
        assertTrue(Idle.until(() -> rows(list).getCount() == 10));
        // The earlier empty result took the footer away, and a full page of ten brings it back.
        assertEquals(1, list.getFooterViewsCount());

        // Two failed "load more" clicks, first offline and then with the server unreachable, must
        // each stop the spinner; the last click still gets the eleventh row, so the failures did
        // not move the page number on.
        offline(() -> list.mFooterView.performClick());
        unreachable(() -> list.mFooterView.performClick());
        assertFalse(spinning(list));
        list.mFooterView.performClick();
        assertTrue("page 2", Idle.until(() -> rows(list).getCount() == 11));
    }
}
