/*
 * Robolectric tests for the Home tab of EstateActivity. They cover the notice marquee (its items,
 * tapping an item, and refreshing on a "notice" broadcast even after the fragment's view is
 * rebuilt), the picture carousel advancing over time, each grid cell's target screen, and the
 * empty-notice toast. Each test signs in first, either with Sessions or through the estate login
 * screen, and then waits with Idle for the network answers before reading any views.
 */
package com.solvavex.estate.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavex.estate.activity.ContactActivity;
import com.solvavex.estate.activity.EstateActivity;
import com.solvavex.estate.activity.EstateLoginActivity;
import com.solvavex.estate.activity.NoticeActivity;
import com.solvavex.estate.activity.NoticeDetailsActivity;
import com.solvavex.estate.activity.OwnerServiceActivity;
import com.solvavex.estate.activity.QuestionnaireSurveyActivity;
import com.solvavex.estate.activity.RepairOnlineActivity;
import com.solvavex.estate.activity.VisitorPassActivity;
import com.solvavex.estate.view.MarqueeViewLibrary.MarqueeView;
import com.solvavex.estate.view.imagecycleview.ImageCycleView;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.testing.ShopScreens;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab of EstateActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Reads the title of marquee item i; it fails if fewer than i + 1 items have been added.
     */
    private static String title(MarqueeView<?, ?> marquee, int i) {
        return ((TextView) marquee.getChildAt(i).findViewById(R.id.tvMarqueeTitle)).getText().toString();
    }

    @Test
    public void marqueeShowsLatestNoticesAndOpensOne() throws Exception {
        Sessions.estateOwner(0);
        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, new Intent()).setup().get();
        MarqueeView<?, ?> marquee = (MarqueeView<?, ?>) a.findViewById(R.id.marqueeView1);
        // The wait's result is not asserted here; the count check on the next line fails if the
        // notices never arrive.
        Idle.until(() -> marquee.getChildCount() > 0);
        assertEquals(5, marquee.getChildCount());
        assertEquals("端午节社区活动", title(marquee, 0));
        assertEquals("2025-06-08", ((TextView) marquee.getChildAt(0).findViewById(R.id.tvMarqueeDate)).getText().toString());
        assertEquals("物业费缴纳提醒", title(marquee, 2));
        assertEquals("地下车库清洗通知", title(marquee, 4));
        // The marquee is flipping through the notices.
        assertTrue(marquee.isFlipping());

        // Tapping item 2 must open that notice's details, with its id and the "NoticeActivity" tag
        // as extras.
        marquee.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n10", next.getStringExtra("id"));
        assertEquals("NoticeActivity", next.getStringExtra("tag"));
    }

    /** Sends the "notice" broadcast and idles until the marquee's fetch has been answered. */
    private static void noticeBroadcast(EstateActivity a) {
        // The main looper is idled so the broadcast is delivered; the loading dialog with R.id.av
        // going away is then taken as the sign that the fetch has been answered.
        a.sendBroadcast(new Intent("notice"));
        shadowOf(getMainLooper()).idle();
        assertTrue(Idle.until(() -> ShopScreens.dialogWith(R.id.av) == null));
    }

    @Test
    public void noticeBroadcastsRefreshTheMarqueeAlsoAfterItsViewIsRecreated() throws Exception {
        Sessions.estateOwner(0);
        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, new Intent()).setup().get();
        MarqueeView<?, ?> marquee = (MarqueeView<?, ?>) a.findViewById(R.id.marqueeView1);
        Idle.until(() -> marquee.getChildCount() > 0);
        // A broadcast on the first view must leave the five items in place.
        noticeBroadcast(a);
        assertEquals(5, marquee.getChildCount());

        FragmentManager fragments = a.getSupportFragmentManager();
        Fragment home = fragments.getFragments().get(0);
        assertTrue(home instanceof HomeFragment);
        // Detaching and attaching the fragment again rebuilds its view, so the broadcast that
        // follows must reach the new marquee rather than the old one.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        noticeBroadcast(a);
        assertEquals(5, ((MarqueeView<?, ?>) home.getView().findViewById(R.id.marqueeView1)).getChildCount());
        fragments.beginTransaction().detach(home).commitNow();
    }

    /** The centre colour of the loaded picture on the carousel's current page. */
    private static int shownColour(ViewPager pictures) {
        // The current page is the child whose left edge is currentItem × width and whose image is
        // a loaded BitmapDrawable; its bitmap is put in the pager's tag because the lambda cannot
        // assign a local variable.
        assertTrue(Idle.until(() -> {
            for (int i = 0; i < pictures.getChildCount(); i++) {
                View page = pictures.getChildAt(i);
                if (page.getLeft() == pictures.getCurrentItem() * pictures.getWidth()
                        && ((ImageView) page).getDrawable() instanceof BitmapDrawable) {
                    pictures.setTag(((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap());
                    return true;
                }
            }
            return false;
        }));
        Bitmap shown = (Bitmap) pictures.getTag();
        // Reads the centre pixel, so two different pictures can be told apart without comparing
        // bitmaps.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void carouselCyclesAndGridCellsOpenTheirScreens() throws Exception {
        Sessions.estateOwner(0);
        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, new Intent()).setup().get();
        // Lets the start-up requests and image loads settle before the carousel is read.
        Idle.settle();
        ViewPager pictures = (ViewPager) ((ImageCycleView) a.findViewById(R.id.ad_view)).getChildAt(0);
        assertEquals(5, pictures.getAdapter().getCount());
        int first = pictures.getCurrentItem();
        int firstColour = shownColour(pictures);
        // Three seconds of main-looper time must move the carousel exactly one page and show a
        // different picture, and then one more.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 1, pictures.getCurrentItem());
        assertNotEquals(firstColour, shownColour(pictures));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 2, pictures.getCurrentItem());

        GridView grid = (GridView) a.findViewById(R.id.homeGridView);
        String[] titles = {"访客通行", "在线报修", "公告通知", "通讯录", "社区购物", "叫服务", "问卷调查"};
        Class<?>[] screens = {VisitorPassActivity.class, RepairOnlineActivity.class, NoticeActivity.class,
                ContactActivity.class, LoginActivity.class, OwnerServiceActivity.class, QuestionnaireSurveyActivity.class};
        // Empties the queue of started activities, so each cell below reads only the intent its
        // own click started.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop what the start may have opened
        }
        // For each cell, a fresh view comes from the adapter, its title is checked, and then the
        // click must start the matching screen; cell 4 opens the shop LoginActivity.
        for (int i = 0; i < screens.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.tvTitle)).getText().toString());
            grid.performItemClick(cell, i, i);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals("cell " + i, screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void withoutNoticesATapOnTheMarqueeSaysSo() {
        // The seeded owner 13500000000 lives in a village that has no notices.
        EstateLoginActivity login = Robolectric.buildActivity(EstateLoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.etLoginName)).setText("13500000000");
        ((EditText) login.findViewById(R.id.etLoginPwd)).setText("222222");
        login.findViewById(R.id.btnLogin).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        Idle.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        EstateActivity a = Robolectric.buildActivity(EstateActivity.class, next[0]).setup().get();
        Idle.settle();
        MarqueeView<?, ?> marquee = (MarqueeView<?, ?>) a.findViewById(R.id.marqueeView1);
        // Without notices, the marquee has no items.
        assertEquals(0, marquee.getChildCount());
        // Clears earlier toasts, so the check below reads only the toast from this tap.
        ShadowToast.reset();
        marquee.performClick();
        assertEquals("当前没有新公告", ShadowToast.getTextOfLatestToast());
        // The tap on an empty marquee starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
