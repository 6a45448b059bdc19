/*
 * Robolectric tests for the repair-records flow: the three status tabs, a repair's details with
 * its pictures and gallery, sign-in again on an expired token, and paging, refresh and offline
 * behaviour. Each test first signs an owner in through Sessions or EstateCalls, since the screens
 * read that session as they start. The helpers build on one another: page() finds a tab's fragment
 * by class, tab() takes its view, and list() finds that tab's XListView inside it. Most checks
 * wait with Idle.until until the stub server has answered, then read rows by record id through the
 * EstateLists helpers.
 */
package com.solvavex.estate.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.bean.RecordDetailsImageData;
import com.solvavex.estate.fragment.PendingRecordsFragment;
import com.solvavex.estate.fragment.ProcessedRecordsFragment;
import com.solvavex.estate.fragment.ProcessingRecordsFragment;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.EstateCalls;
import com.solvavex.testing.Idle;
import com.solvavex.testing.RequestLog;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static com.solvavex.testing.EstateLists.pull;
import static com.solvavex.testing.EstateLists.rowOf;
import static com.solvavex.testing.EstateLists.rowText;
import static com.solvavex.testing.EstateLists.rows;
import static com.solvavex.testing.EstateLists.tap;
import static com.solvavex.testing.EstateLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Repair records (three tabs by status), a repair's details and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class RepairRecordsActivityTest {

    /**
     * Index 0, 1 and 2 are the pending, processing and processed tabs, and every helper and loop
     * here uses that order.
     */
    private static final Class<?>[] TABS = {PendingRecordsFragment.class, ProcessingRecordsFragment.class, ProcessedRecordsFragment.class};

    /**
     * Matches on the fragment's class, not on its place in the manager, so the order in which
     * fragments were added does not matter; it throws AssertionError if that tab's fragment is not
     * attached yet, so call it only after setup().
     */
    private static Fragment page(RepairRecordsActivity records, int tab) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (TABS[tab].isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Returns the tab fragment's root view, so id lookups stay inside one tab even where tabs
     * reuse the same ids.
     */
    private static View tab(RepairRecordsActivity records, int tab) {
        return page(records, tab).getView();
    }

    /** The list of tab 0 (pending), 1 (processing) or 2 (processed). */
    static XListView list(RepairRecordsActivity records, int tab) {
        // Only the processing tab uses lvProcessingRecords; the pending and processed tabs share
        // the id lvPendingRecords, so list(records, 2) finds lvPendingRecords inside the processed
        // fragment's view.
        return tab(records, tab).findViewById(tab == 1 ? R.id.lvProcessingRecords : R.id.lvPendingRecords);
    }

    /** The hint of the list's header (its pull) or footer (its load-more): view {@code id} under {@code part}. */
    private static String hint(View part, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) part.findViewById(id)).getText().toString();
    }

    private static RepairDetailsActivity details(String id) {
        // setup() runs create, start and resume, so the details request is already under way when
        // this returns.
        return Robolectric.buildActivity(RepairDetailsActivity.class, new Intent().putExtra("repairRecordId", id)).setup().get();
    }

    @Test
    public void recordsByStatus() throws Exception {
        // Signs in seeded owner 0 before any screen starts.
        Sessions.estateOwner(0);
        RepairOnlineActivity form = Robolectric.buildActivity(RepairOnlineActivity.class).setup().get();
        // The records screen is built from the intent the form's tvRight started, so this test
        // covers the way in from the repair form.
        form.findViewById(R.id.tvRight).performClick();
        RepairRecordsActivity records = Robolectric.buildActivity(RepairRecordsActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        XListView pending = list(records, 0), processing = list(records, 1), processed = list(records, 2);
        // One record per tab is the signal that all three first fetches have been answered.
        assertTrue(Idle.until(() -> rowOf(pending, "WX2025060001") >= 0 && rowOf(processing, "WX2025050004") >= 0
                && rowOf(processed, "WX2025030006") >= 0));
        // Each record's status text is checked in the tab that should hold that status.
        assertEquals("已提交", rowText(pending, rowOf(pending, "WX2025060002"), R.id.tvRepairStatus));
        assertEquals("已受理", rowText(processing, rowOf(processing, "WX2025050003"), R.id.tvRepairStatus));
        assertEquals("已派工", rowText(processing, rowOf(processing, "WX2025050004"), R.id.tvRepairStatus));
        assertEquals("已评价", rowText(processed, rowOf(processed, "WX2025030006"), R.id.tvRepairStatus));
        // The row index is kept because the same row is tapped further down.
        int finished = rowOf(processed, "WX2025040005");
        assertEquals("窗户关不严", rowText(processed, finished, R.id.tvProblemDes));
        // A cancelled record and another owner's record must appear in none of the three lists.
        for (XListView l : new XListView[] {pending, processing, processed}) {
            assertEquals(-1, rowOf(l, "WX2025020007")); // cancelled
            assertEquals(-1, rowOf(l, "WX2025060008")); // another owner's
        }

        // The radio button must move the pager to page 2, the processed tab.
        records.findViewById(R.id.rbProcessed).performClick();
        assertEquals(2, ((ViewPager) records.findViewById(R.id.viewPager)).getCurrentItem());
        // Tapping the row must start the details screen with that record's id as the extra.
        tap(processed, finished);
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(RepairDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("WX2025040005", open.getStringExtra("repairRecordId"));
    }

    @Test
    public void detailsAndPictures() throws Exception {
        Sessions.estateOwner(0);
        RepairDetailsActivity done = details("WX2025040005");
        // The id field is filled only once the details answer arrives, so it is what the wait
        // checks.
        assertTrue(Idle.until(() -> text(done, R.id.tvRepairId).equals("WX2025040005")));
        assertEquals("报修人  张三", text(done, R.id.tvOwner));
        assertEquals("窗户关不严", text(done, R.id.tvProblemDes));
        assertEquals("2025-04-18 09:30", text(done, R.id.tvAppointmentTime));
        assertEquals("周师傅", text(done, R.id.tvRepairName));
        assertEquals("已完成", text(done, R.id.tvStatus));
        // The finish-time row is visible for a finished repair; the pending record at the end of
        // this test expects it GONE.
        assertEquals(View.VISIBLE, done.findViewById(R.id.llFinishTime).getVisibility());
        assertEquals("2025-04-18 11:10", text(done, R.id.tvFinishTime));
        assertTrue(RequestLog.https("onlineRepair/getRepairRecordById"));
        GridView pictures = done.findViewById(R.id.gvImage);
        // The finished record has three pictures in the grid.
        assertEquals(3, pictures.getAdapter().getCount());
        // Builds a fresh cell for position 0 through the adapter and waits until its image has
        // loaded.
        ImageView first = pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.ivImage);
        assertTrue("picture", Idle.until(() -> first.getDrawable() != null));

        // Clicks position 1 with id 1 and no view, which is the record's second picture.
        pictures.performItemClick(null, 1, 1);
        Intent show = shadowOf(done).getNextStartedActivity();
        // The position is 0-based, so the gallery shows position + 1 over the count: 1 becomes
        // "2/3".
        assertEquals(1, show.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        List<RecordDetailsImageData> sent = (List<RecordDetailsImageData>) show.getSerializableExtra("list");
        // The whole picture list goes as a Serializable extra, and entry 1 is the record's second
        // file.
        assertTrue(sent.get(1).getUrl().endsWith("/files/repair/WX2025040005_2.png"));
        ImagesDisplayActivity gallery = Robolectric.buildActivity(ImagesDisplayActivity.class, show).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vpImages);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(gallery, R.id.tvMiddle));
        // Takes the pager's second child, which holds page 1.
        ImageView shown = (ImageView) pager.getChildAt(1);
        assertTrue("picture", Idle.until(() -> shown.getDrawable() != null));
        // Moving to page 2 must update the counter to "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", text(gallery, R.id.tvMiddle));

        RepairDetailsActivity pending = details("WX2025060001");
        assertTrue(Idle.until(() -> text(pending, R.id.tvStatus).equals("已提交")));
        assertEquals(View.GONE, pending.findViewById(R.id.llFinishTime).getVisibility());
    }

    @Test
    public void detailsWithAnExpiredSessionSignInAgain() throws Exception {
        Sessions.estateOwner(0);
        // Replaces the signed-in token after sign-in, so the details request is refused.
        MyApplication.mCache.put("token", "expired");
        RepairDetailsActivity done = details("WX2025040005");
        // String.valueOf turns a missing toast into "null", so the wait just keeps polling until
        // the toast appears.
        assertTrue(Idle.until(() -> "登录已失效，请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(EstateLoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagingRefreshAndEmptyTabs() throws Exception {
        // the second owner: one pending repair in the seed, ten reported here
        EstateCalls.owner("13900000000", "654321", 0);
        // Seed 1 plus these 10 gives 11 pending records: 10 on page one and 1 on a short page two.
        for (int i = 0; i < 10; i++) {
            EstateCalls.call("repair/saveRepairInfo", ParamsFactory.uploadImg("o2", "r3", "v1", "1", "2031-01-01 09:00",
                    "阳台", "灯不亮" + i));
        }
        RepairRecordsActivity records = Robolectric.buildActivity(RepairRecordsActivity.class).setup().get();
        XListView pending = list(records, 0);
        // All three conditions are waited on together, because each tab loads on its own: ten rows
        // on page one, and the empty-state view on the processing and processed tabs.
        assertTrue(Idle.until(() -> rows(pending).getCount() == 10
                && tab(records, 1).findViewById(R.id.llNoData).getVisibility() == View.VISIBLE
                && tab(records, 2).findViewById(R.id.llNoData).getVisibility() == View.VISIBLE));
        // An empty tab has no load-more footer, and the filled pending tab hides its empty-state
        // view.
        assertEquals(0, list(records, 2).getFooterViewsCount());
        assertEquals(View.GONE, tab(records, 0).findViewById(R.id.llNoData).getVisibility());

        // Offline, each tab's pull and the load-more stop at once, and the load-more keeps its page.
        ConnectivityManager network = (ConnectivityManager) records.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is how the app sees that it is offline.
        shadowOf(network).setActiveNetworkInfo(null);
        for (int i = 0; i < TABS.length; i++) {
            pull(list(records, i));
            // The header is position 0 of the list's adapter; its hint still showing the resting
            // text means the pull stopped at once without loading.
            assertEquals("tab " + i, "下拉刷新", hint(list(records, i).getAdapter().getView(0, null, list(records, i)),
                    R.id.xlistview_header_hint_textview));
        }
        // Offline, the load-more must keep its resting hint and must not move to the next page.
        pending.mFooterView.performClick();
        assertEquals("查看更多", hint(pending.mFooterView, R.id.xlistview_footer_hint_textview));
        shadowOf(network).setActiveNetworkInfo(online);

        // Back online, the next footer click asks for page 2.
        pending.mFooterView.performClick();
        // The seeded record comes after the ten new ones, so it lands at index 10, the single row
        // of page 2.
        assertTrue("page 2", Idle.until(() -> rowOf(pending, "WX2025060008") == 10));
        assertEquals("the short page 2 is the last", 0, pending.getFooterViewsCount());
        ((PendingRecordsFragment) page(records, 0)).onRefresh(); // what a pull at the top calls
        // The refresh goes back to page 1 only, so ten rows are left and the footer comes back.
        assertTrue("refreshed", Idle.until(() -> rows(pending).getCount() == 10));
        assertEquals(1, pending.getFooterViewsCount());
        // Reads the stub server's log, relative to the working directory, to check that the
        // status-list request reached it as a POST.
        assertTrue(new String(Files.readAllBytes(Paths.get("target/stub-server/server.log")), StandardCharsets.UTF_8)
                .contains("POST https://property.example/property-web/a/api/onlineRepair/getRepairRecordsByStatus"));
    }
}
