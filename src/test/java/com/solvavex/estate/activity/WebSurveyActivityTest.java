/*
 * Robolectric test of the survey web page screen: a shadow makes the WebView report progress 100,
 * and the test then checks that the loading dialog closes once the page finishes and that only
 * Back finishes the activity.
 */
package com.solvavex.estate.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A survey's page (opened from the survey list). */
@RunWith(RobolectricTestRunner.class)
public class WebSurveyActivityTest {

    /** A WebView whose page has loaded all the way (progress 100). */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    @Test
    @Config(shadows = LoadedWebView.class)
    public void loadedPageDropsTheDialogAndOnlyBackCloses() {
        WebSurveyActivity page = Robolectric.buildActivity(WebSurveyActivity.class,
                new Intent().putExtra("surveyUrl", "https://property.example/files/survey/s2.html")).setup().get();
        // The loading dialog is already showing when setup returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView web = page.findViewById(R.id.wvSurvey);
        // Calls the page client's onPageFinished by hand for the last loaded URL, because no page
        // really loads in this test.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse("loading dialog", ShadowDialog.getLatestDialog().isShowing());

        // A key other than Back must leave the activity open.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
