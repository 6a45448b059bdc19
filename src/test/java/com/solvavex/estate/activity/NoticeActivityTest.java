/*
 * Robolectric tests of the notices list reached from Home grid cell 2, and of the details screen
 * that a row opens. fromHomeCell and rowText are shared with ContactActivityTest. The first signs
 * owner 0 in and returns the intent started by a tap on the Home grid; the second renders one
 * adapter row and reads a TextView from it. The tests cover the first page and the detail view,
 * loading more, pull to refresh, and failed loads that leave the page counter where it was.
 */
package com.solvavex.estate.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.HomeGrid;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.solvavex.testing.EstateLists.pull;
import static com.solvavex.testing.EstateLists.rows;
import static com.solvavex.testing.EstateLists.spinning;
import static com.solvavex.testing.RequestLog.last;
import static com.solvavex.testing.Outages.offline;
import static com.solvavex.testing.Outages.unreachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notices list (Home grid cell 2) and a notice's details. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /** Signs the owner in and taps the Home grid cell; answers the started screen's intent. */
    static Intent fromHomeCell(int cell) throws Exception {
        // The intent comes from a real tap on the Home grid, so it carries whatever extras Home
        // adds.
        Sessions.estateOwner(0);
        return HomeGrid.tap(cell);
    }

    static String rowText(ListView list, int position, int id) {
        // The row view is built straight from the adapter; position 0 is the header row, so 1 is
        // the first item.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNoticesAndOpensOne() throws Exception {
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, fromHomeCell(2)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.xlvNotice);
        Idle.until(() -> list.getAdapter().getCount() > 2);
        // a header row, 10 notices of the owner's village (newest first), the footer
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("端午节社区活动", rowText(list, 1, R.id.tvTitle));
        assertEquals("2025-06-08 10:00:00", rowText(list, 1, R.id.tvCreateTime));

        // Position 2 is the second notice after the header; its id, n11, travels as the "id"
        // extra.
        shadowOf(list).performItemClick(2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n11", next.getStringExtra("id"));

        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, next).setup().get();
        TextView title = (TextView) details.findViewById(R.id.tvTitle);
        // Waits until the details request has filled in the title.
        Idle.until(() -> title.length() > 0);
        assertEquals("二次供水水箱清洗", title.getText().toString());
        assertEquals("2025-05-25 15:45:00", ((TextView) details.findViewById(R.id.tvTime)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) details.findViewById(R.id.wvContent)).getLastLoadDataWithBaseURL();
        // The body reaches the WebView as HTML data with its mime type and encoding, not as a URL.
        assertTrue(page.data.startsWith("<p>"));
        assertEquals("text/html", page.mimeType);
        assertEquals("utf-8", page.encoding);
    }

    @Test
    public void loadsMoreAndRefreshes() throws Exception {
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, fromHomeCell(2)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.xlvNotice);
        Idle.until(() -> list.getAdapter().getCount() > 2);
        assertEquals(12, list.getAdapter().getCount());

        // load more: a tap on the footer brings page 2, the last 2 notices, so the footer goes
        list.mFooterView.performClick();
        Idle.until(() -> list.getAdapter().getCount() > 12);
        // 13 is the header plus 10 rows from page 1 and 2 from page 2; the footer is gone because
        // page 2 was the last.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("元旦期间物业服务安排", rowText(list, 12, R.id.tvTitle));

        // pull to refresh: page 1 again, in place of the list, and the footer back
        pull(list);
        // The refresh replaces the list with page 1, so the count drops back to 12 with the footer
        // restored.
        Idle.until(() -> list.getAdapter().getCount() == 12);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("端午节社区活动", rowText(list, 1, R.id.tvTitle));
    }

    @Test
    public void failedLoadsStopAndAskForTheSamePageAgain() throws Exception {
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, fromHomeCell(2)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.xlvNotice);
        Idle.until(() -> list.getAdapter().getCount() > 2);
        // A refresh and two footer loads fail under the outage helpers, and afterwards the list
        // must not be left in its loading state.
        offline(() -> pull(list));
        offline(() -> list.mFooterView.performClick());
        unreachable(() -> list.mFooterView.performClick());
        assertFalse(spinning(list));

        list.mFooterView.performClick();
        // rows reaches 12, which is 10 plus the 2 rows of page 2, only if the failed tries did not
        // advance the page number.
        assertTrue("page 2", Idle.until(() -> rows(list).getCount() == 12));
        // The request log entry must be a POST to the HTTPS host and must ask for page=2.
        String asked = last("common/getNoticeInfoList");
        assertTrue(asked, asked.contains("POST https://property.example/") && asked.contains(" page=2,"));
    }
}
