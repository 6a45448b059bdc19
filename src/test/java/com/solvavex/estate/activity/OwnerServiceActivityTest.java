/*
 * Exercises the owner-service request form opened from home grid cell 5. The @Before step signs
 * in, opens the form from the grid Intent and waits for the service-item dictionary to fill the
 * DropEditText's adapter, which both tests depend on. One test submits a request and follows it to
 * the records screen and a detail screen, checking that both calls went over https. The other
 * checks the default times, the blank-title rule, the date-time picker and the start-before-stop
 * rule.
 */
package com.solvavex.estate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.solvavex.estate.view.DropEditText;
import com.solvavex.testing.HomeGrid;
import com.solvavex.testing.Idle;
import com.solvavex.testing.RequestLog;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.solvavex.testing.EstateLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home cell 5 "叫服务": ask for an owner service. */
@RunWith(RobolectricTestRunner.class)
public class OwnerServiceActivityTest {

    /**
     * Both fields are rebuilt by openForm before each test.
     */
    private OwnerServiceActivity form;
    private DropEditText title;

    @Before
    public void openForm() throws Exception {
        Sessions.estateOwner(0);
        Intent intent = HomeGrid.tap(5);
        assertEquals(OwnerServiceActivity.class.getName(), intent.getComponent().getClassName());
        form = Robolectric.buildActivity(OwnerServiceActivity.class, intent).setup().get();
        title = form.findViewById(R.id.detServeTitle);
        // The dictionary loads asynchronously; without this wait the adapter could still be null
        // when its first item is read below.
        assertTrue("dictionary", Idle.until(() -> title.getAdapter() != null));
    }

    @Test
    public void askForAService() throws Exception {
        assertEquals("张三", text(form, R.id.tvOwnerName));
        assertEquals("13800000000", text(form, R.id.tvOwnerPhone));
        assertEquals("家政保洁", title.getAdapter().getItem(0));
        title.setText("管道疏通");
        form.findViewById(R.id.btnSubmit).performClick();

        // A successful submit shows a toast, opens the records screen and finishes the form.
        assertTrue(Idle.until(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OwnerServeRecordsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertTrue(RequestLog.https("ownerService/insertOwnerServiceInfo"));
        // a request's details come over https too
        OwnerServeDetailActivity detail = Robolectric.buildActivity(OwnerServeDetailActivity.class,
                new Intent().putExtra("id", "os1")).setup().get();
        assertTrue(Idle.until(() -> text(detail, R.id.tvServeTitle).equals("家政保洁")));
        assertTrue(RequestLog.https("ownerService/getOwnerServiceDetail"));
    }

    @Test
    public void timesAndRules() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        // The default start is at least 29 minutes ahead and the stop at least 59 minutes ahead.
        // The times are compared as formatted strings, which sort correctly because the pattern
        // runs from year down to minute, and the missing minute allows for the clock moving
        // between the form's setup and this check.
        assertTrue(text(form, R.id.tvStartTime).compareTo(df.format(new Date(now + 29 * 60000))) >= 0);
        assertTrue(text(form, R.id.tvStopTime).compareTo(df.format(new Date(now + 59 * 60000))) >= 0);

        // A title of spaces only is rejected as empty.
        title.setText("  ");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写服务项目", ShadowToast.getTextOfLatestToast());

        // the picker: date and 24 h time, the month shown 1-based
        form.findViewById(R.id.tvStartTime).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2031, 2, 5);
        TimePicker time = dialog.findViewById(R.id.timePicker);
        assertTrue(time.is24HourView());
        time.setHour(20);
        time.setMinute(7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler write the chosen time into
        // tvStartTime.
        shadowOf(getMainLooper()).idle();
        assertEquals("2031-03-05 20:07", text(form, R.id.tvStartTime));

        // The chosen start now lies years after the default stop time, so a valid title still
        // fails on the time order and nothing is started.
        title.setText("家电维修");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("开始时间不能大于结束时间，请重新选择时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
