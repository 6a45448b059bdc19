package com.solvavex.estate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.bean.OwnerServiceData;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.EstateCalls;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's service records (from "请求记录" on the service form) and a record's details. */
@RunWith(RobolectricTestRunner.class)
public class OwnerServeRecordsActivityTest {

    private static ListAdapter rows(XListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int rowOf(ListAdapter rows, String title) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (title.equals(((OwnerServiceData) rows.getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(OwnerServeDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsAndDetail() throws Exception {
        Sessions.estateOwner(0);
        OwnerServiceActivity form = Robolectric.buildActivity(OwnerServiceActivity.class).setup().get();
        form.findViewById(R.id.tvRight).performClick();
        Intent open = shadowOf(form).getNextStartedActivity();
        OwnerServeRecordsActivity records = Robolectric.buildActivity(OwnerServeRecordsActivity.class, open).setup().get();
        final XListView list = records.findViewById(R.id.xlvOwnerServiceRecord);
        assertTrue(Idle.until(() -> rowOf(rows(list), "家政保洁") >= 0));
        int row = rowOf(rows(list), "家政保洁");
        View shown = rows(list).getView(row, null, list);
        assertEquals("已完成", ((TextView) shown.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("2025-04-10 20:15:00", ((TextView) shown.findViewById(R.id.tvCreateTime)).getText().toString());

        list.performItemClick(null, row + 1, row + 1);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals("os1", detail.getStringExtra("id"));
        final OwnerServeDetailActivity details = Robolectric.buildActivity(OwnerServeDetailActivity.class, detail).setup().get();
        assertTrue(Idle.until(() -> text(details, R.id.tvServeTitle).equals("家政保洁")));
        assertEquals("1栋2单元301", text(details, R.id.tvOwnerRoom));
        assertEquals("全屋深度保洁，约三小时", text(details, R.id.tvServeDetail));
        assertEquals("2025-04-12 09:00", text(details, R.id.tvStartTime));
        assertEquals("2025-04-12 12:00", text(details, R.id.tvStopTime));
        assertEquals("已完成", text(details, R.id.tvStatus));
    }

    @Test
    public void pagingAndEmptyList() throws Exception {
        // room 2 of the owner: one seeded record, ten more make a second page
        Sessions.estateOwner(1);
        for (int i = 0; i < 10; i++) {
            EstateCalls.call("ownerService/insertOwnerServiceInfo", ParamsFactory.insertOwnerServiceInfo("张三", "开锁换锁" + i, "",
                    "2031-01-01 09:00", "2031-01-01 10:00", "r2", "v2"));
        }
        OwnerServeRecordsActivity records = Robolectric.buildActivity(OwnerServeRecordsActivity.class).setup().get();
        final XListView list = records.findViewById(R.id.xlvOwnerServiceRecord);
        assertTrue(Idle.until(() -> rows(list).getCount() == 10));
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(View.GONE, records.findViewById(R.id.llNoData).getVisibility());
        assertEquals(-1, rowOf(rows(list), "家电维修"));
        list.mFooterView.performClick();
        assertTrue("page 2", Idle.until(() -> rowOf(rows(list), "家电维修") >= 10));

        // an owner with no records
        EstateCalls.owner("13900000000", "654321", 0);
        OwnerServeRecordsActivity none = Robolectric.buildActivity(OwnerServeRecordsActivity.class).setup().get();
        final View empty = none.findViewById(R.id.llNoData);
        assertTrue(Idle.until(() -> empty.getVisibility() == View.VISIBLE));
        XListView noneList = none.findViewById(R.id.xlvOwnerServiceRecord);
        assertEquals(0, rows(noneList).getCount());
        assertEquals(0, noneList.getFooterViewsCount());
    }
}
