/*
 * Checks RechargeDetailActivity's date range and the records it lists for the seeded owner. The
 * screen opens on the range from one month ago to today, so of the three seeded records only the
 * ones 25 and 20 days old fall inside. Moving the start date back through the date dialog and
 * tapping query brings in the 45-day-old record. pick sets the shown dialog's DatePicker and
 * confirms it. daysFromNow builds the times the assertions compare against, in the same yyyy-MM-dd
 * form the screen shows.
 */
package com.solvavex.www.solvavex.activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solvavex.testing.Idle;
import com.solvavex.testing.ShopSession;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.solvavex.testing.ShopLists.shows;
import static com.solvavex.testing.ShopScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Spending details by dates, on the seeded owner's balance records: recharges of 300.00 (45 days
 * ago) and 200.00 (25 days ago), a balance payment of 55.80 (20 days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeDetailActivityTest {
    /**
     * Uses the pattern the date fields show, so formatted expected dates compare as plain strings.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Test
    public void detailsOfTheLastMonthThenFromAnEarlierDay() {
        ShopSession.owner();
        RechargeDetailActivity details = Robolectric.buildActivity(RechargeDetailActivity.class).setup().get();
        assertEquals(day.format(daysFromNow(0, 0)), text(details, R.id.toDate));
        // One month back puts the record 25 days old inside and the one 45 days old outside, for
        // any month length from 28 to 31 days.
        assertEquals(day.format(daysFromNow(-1, 0)), text(details, R.id.fromDate));
        RecyclerView list = details.findViewById(R.id.iRecyclerView);
        assertTrue(Idle.until(() -> shows(list, "¥200.00")));
        assertTrue(shows(list, "¥55.80"));
        assertFalse(shows(list, "¥300.00"));

        tap(details.findViewById(R.id.fromDate));
        // Sixty days back reaches the 45-day-old recharge of 300.00, which appears once query is
        // tapped.
        pick(daysFromNow(0, -60));
        assertEquals(day.format(daysFromNow(0, -60)), text(details, R.id.fromDate));
        tap(details.findViewById(R.id.query));
        assertTrue(Idle.until(() -> shows(list, "¥300.00")));
    }

    @Test
    public void aTurnedScreenShowsOneListWithinTheSameDates() {
        ShopSession.owner();
        ActivityController<RechargeDetailActivity> screen = Robolectric.buildActivity(RechargeDetailActivity.class).setup();
        assertTrue(Idle.until(() -> shows(screen.get().findViewById(R.id.iRecyclerView), "¥200.00")));
        RechargeDetailActivity details = screen.recreate().get();
        // A single child in detail_container after recreate shows the list is not added a second
        // time.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.detail_container)).getChildCount());
        RecyclerView list = details.findViewById(R.id.iRecyclerView);
        assertTrue(Idle.until(() -> shows(list, "¥200.00")));
        // The restored screen keeps the one-month range, so the 300.00 record stays out.
        assertFalse(shows(list, "¥300.00"));
    }

    @Test
    public void aStartAfterTheEndIsRefusedAndCancelKeepsTheDate() {
        ShopSession.owner();
        RechargeDetailActivity details = Robolectric.buildActivity(RechargeDetailActivity.class).setup().get();
        String end = text(details, R.id.toDate);
        tap(details.findViewById(R.id.toDate));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button leaves the end date as it was.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(end, text(details, R.id.toDate));

        tap(details.findViewById(R.id.fromDate));
        // Two days after today is later than the end date of today, so query is refused with a
        // toast.
        pick(daysFromNow(0, 2));
        tap(details.findViewById(R.id.query));
        assertEquals("开始时间不能大于结束时间，请重新选择时间", ShadowToast.getTextOfLatestToast());
    }

    /** Sets the date on the open date dialog and confirms it. */
    private static void pick(long time) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static long daysFromNow(int months, int days) {
        // Months are added before days, so daysFromNow(-1, 0) is the same day last month and
        // daysFromNow(0, -60) is sixty days back from today.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private static String text(RechargeDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
