package com.solvavex.estate.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.bean.RecordDetailsImageData;
import com.solvavex.estate.bean.RepairRecordsData;
import com.solvavex.estate.fragment.PendingRecordsFragment;
import com.solvavex.estate.fragment.ProcessedRecordsFragment;
import com.solvavex.estate.fragment.ProcessingRecordsFragment;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.EstateCalls;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repair records (three tabs by status), a repair's details and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class RepairRecordsActivityTest {

    private static final Class<?>[] TABS = {PendingRecordsFragment.class, ProcessingRecordsFragment.class, ProcessedRecordsFragment.class};

    static Fragment tab(RepairRecordsActivity records, int tab) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (TABS[tab].isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static XListView list(RepairRecordsActivity records, int tab) {
        return tab(records, tab).getView().findViewById(tab == 1 ? R.id.lvProcessingRecords : R.id.lvPendingRecords);
    }

    static ListAdapter rows(RepairRecordsActivity records, int tab) {
        return ((HeaderViewListAdapter) list(records, tab).getAdapter()).getWrappedAdapter();
    }

    /** The row of tab {@code tab} whose order id or problem is {@code what}, or -1. */
    static int rowOf(RepairRecordsActivity records, int tab, String what) {
        ListAdapter rows = rows(records, tab);
        for (int i = 0; i < rows.getCount(); i++) {
            RepairRecordsData r = (RepairRecordsData) rows.getItem(i);
            if (what.equals(r.getRepairOrderId()) || what.equals(r.getProblemDes())) {
                return i;
            }
        }
        return -1;
    }

    private static String rowText(RepairRecordsActivity records, int tab, int row, int id) {
        XListView list = list(records, tab);
        return ((TextView) rows(records, tab).getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static String text(RepairDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RepairDetailsActivity details(String id) {
        Intent intent = new Intent().putExtra("repairRecordId", id);
        return Robolectric.buildActivity(RepairDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void recordsByStatus() throws Exception {
        Sessions.estateOwner(0);
        RepairOnlineActivity form = Robolectric.buildActivity(RepairOnlineActivity.class).setup().get();
        form.findViewById(R.id.tvRight).performClick();
        RepairRecordsActivity records = Robolectric.buildActivity(RepairRecordsActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertTrue(Idle.until(() -> rowOf(records, 0, "WX2025060001") >= 0 && rowOf(records, 1, "WX2025050004") >= 0
                && rowOf(records, 2, "WX2025030006") >= 0));
        assertEquals("已提交", rowText(records, 0, rowOf(records, 0, "WX2025060002"), R.id.tvRepairStatus));
        assertEquals("已受理", rowText(records, 1, rowOf(records, 1, "WX2025050003"), R.id.tvRepairStatus));
        assertEquals("已派工", rowText(records, 1, rowOf(records, 1, "WX2025050004"), R.id.tvRepairStatus));
        assertEquals("已评价", rowText(records, 2, rowOf(records, 2, "WX2025030006"), R.id.tvRepairStatus));
        int finished = rowOf(records, 2, "WX2025040005");
        assertEquals("窗户关不严", rowText(records, 2, finished, R.id.tvProblemDes));
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(-1, rowOf(records, tab, "WX2025020007")); // cancelled
            assertEquals(-1, rowOf(records, tab, "WX2025060008")); // another owner's
        }

        records.findViewById(R.id.rbProcessed).performClick();
        assertEquals(2, ((ViewPager) records.findViewById(R.id.viewPager)).getCurrentItem());
        list(records, 2).performItemClick(null, finished + 1, finished + 1);
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(RepairDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("WX2025040005", open.getStringExtra("repairRecordId"));
    }

    @Test
    public void detailsAndPictures() throws Exception {
        Sessions.estateOwner(0);
        RepairDetailsActivity done = details("WX2025040005");
        assertTrue(Idle.until(() -> text(done, R.id.tvRepairId).equals("WX2025040005")));
        assertEquals("窗户关不严", text(done, R.id.tvProblemDes));
        assertEquals("2025-04-18 09:30", text(done, R.id.tvAppointmentTime));
        assertEquals("周师傅", text(done, R.id.tvRepairName));
        assertEquals("13700002222", text(done, R.id.tvRepairPhone));
        assertEquals("已完成", text(done, R.id.tvStatus));
        assertEquals(View.VISIBLE, done.findViewById(R.id.llFinishTime).getVisibility());
        assertEquals("2025-04-18 11:10", text(done, R.id.tvFinishTime));
        GridView pictures = done.findViewById(R.id.gvImage);
        assertEquals(3, pictures.getAdapter().getCount());

        pictures.performItemClick(null, 1, 1);
        Intent show = shadowOf(done).getNextStartedActivity();
        assertEquals(ImagesDisplayActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(1, show.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        List<RecordDetailsImageData> sent = (List<RecordDetailsImageData>) show.getSerializableExtra("list");
        assertTrue(sent.get(1).getUrl().endsWith("/files/repair/WX2025040005_2.png"));
        ImagesDisplayActivity gallery = Robolectric.buildActivity(ImagesDisplayActivity.class, show).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vpImages);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.tvMiddle)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) gallery.findViewById(R.id.tvMiddle)).getText().toString());

        RepairDetailsActivity pending = details("WX2025060001");
        assertTrue(Idle.until(() -> text(pending, R.id.tvStatus).equals("已提交")));
        assertEquals(View.GONE, pending.findViewById(R.id.llFinishTime).getVisibility());
        assertEquals("", text(pending, R.id.tvRepairName));
    }

    @Test
    public void pagingRefreshAndEmptyTabs() throws Exception {
        // the second owner: one pending repair of the seed, ten reported here
        EstateCalls.owner("13900000000", "654321", 0);
        for (int i = 0; i < 10; i++) {
            EstateCalls.call("repair/saveRepairInfo", ParamsFactory.uploadImg("o2", "r3", "v1", "1", "2031-01-01 09:00",
                    "阳台", "灯不亮" + i));
        }
        RepairRecordsActivity records = Robolectric.buildActivity(RepairRecordsActivity.class).setup().get();
        assertTrue(Idle.until(() -> rows(records, 0).getCount() == 10
                && tab(records, 1).getView().findViewById(R.id.llNoData).getVisibility() == View.VISIBLE
                && tab(records, 2).getView().findViewById(R.id.llNoData).getVisibility() == View.VISIBLE));
        assertEquals(0, rows(records, 1).getCount());
        assertEquals(0, list(records, 2).getFooterViewsCount());
        assertEquals(View.GONE, tab(records, 0).getView().findViewById(R.id.llNoData).getVisibility());
        assertEquals(-1, rowOf(records, 0, "WX2025060008"));

        list(records, 0).mFooterView.performClick();
        assertTrue("page 2", Idle.until(() -> rowOf(records, 0, "WX2025060008") == 10));
        ((PendingRecordsFragment) tab(records, 0)).onRefresh(); // the pull at the top
        assertTrue("refreshed", Idle.until(() -> rows(records, 0).getCount() == 10));
    }
}
