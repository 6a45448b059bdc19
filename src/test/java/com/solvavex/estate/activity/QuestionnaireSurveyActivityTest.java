/*
 * Tests the survey list opened from home grid cell 6, reusing NoticeActivityTest's helpers for the
 * opening Intent and for row text. The first test checks the rows, then an item click that starts
 * WebSurveyActivity with the survey's URL, and that the web view loads that URL. The second checks
 * that failed refreshes stop the spinner and that the survey request was a POST over https.
 */
package com.solvavex.estate.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.Idle;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solvavex.testing.EstateLists.pull;
import static com.solvavex.testing.EstateLists.spinning;
import static com.solvavex.testing.RequestLog.last;
import static com.solvavex.testing.Outages.offline;
import static com.solvavex.testing.Outages.unreachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The surveys (Home grid cell 6). */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireSurveyActivityTest {

    @Test
    public void listsSurveysAndOpensOneInTheWebView() throws Exception {
        QuestionnaireSurveyActivity a = Robolectric.buildActivity(QuestionnaireSurveyActivity.class,
                NoticeActivityTest.fromHomeCell(6)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.xlvSurvey);
        // The result of this wait is not asserted; if the surveys never come, the count check
        // below fails instead.
        Idle.until(() -> list.getAdapter().getCount() > 2);
        // a header row and the 3 surveys (until they come, the header and the footer), newest first;
        // with fewer than a page the footer goes
        assertEquals(4, list.getAdapter().getCount());
        // Adapter position 1 is the first survey after the header, and position 3 the last of the
        // three.
        assertEquals("社区活动偏好调查", NoticeActivityTest.rowText(list, 1, R.id.tvTitle));
        assertEquals("2025-03-01 09:00:00", NoticeActivityTest.rowText(list, 3, R.id.tvCreateTime));
        assertEquals(View.GONE, a.findViewById(R.id.llNoData).getVisibility());

        // Position 2 is the second survey, whose URL must end in s2.html.
        shadowOf(list).performItemClick(2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebSurveyActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("surveyUrl");
        assertTrue(url, url.startsWith("http://") && url.endsWith("/s2.html"));

        WebSurveyActivity page = Robolectric.buildActivity(WebSurveyActivity.class, next).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvSurvey)).getLastLoadedUrl());
    }

    @Test
    public void failedRefreshesStop() throws Exception {
        QuestionnaireSurveyActivity a = Robolectric.buildActivity(QuestionnaireSurveyActivity.class,
                NoticeActivityTest.fromHomeCell(6)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.xlvSurvey);
        Idle.until(() -> list.getAdapter().getCount() > 2);
        // Both kinds of failure are tried one after the other, and each must end the refresh so
        // the spinner is off afterwards.
        offline(() -> pull(list));
        unreachable(() -> pull(list));
        assertFalse(spinning(list));
        // The last logged survey request shows the method and the base address that were used.
        String asked = last("common/getSurveyInfo");
        assertTrue(asked, asked.contains("POST https://estate-api.example/"));
    }
}
