package com.solvavex.estate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solvavex.estate.view.DropEditText;
import com.solvavex.testing.HomeGrid;
import com.solvavex.testing.Idle;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home cell 5 "叫服务": ask for an owner service. */
@RunWith(RobolectricTestRunner.class)
public class OwnerServiceActivityTest {

    @Before
    public void signIn() throws Exception {
        Sessions.estateOwner(0);
    }

    private OwnerServiceActivity openForm() {
        Intent intent = HomeGrid.tap(5);
        assertEquals(OwnerServiceActivity.class.getName(), intent.getComponent().getClassName());
        final OwnerServiceActivity form = Robolectric.buildActivity(OwnerServiceActivity.class, intent).setup().get();
        final DropEditText title = form.findViewById(R.id.detServeTitle);
        assertTrue("dictionary", Idle.until(() -> title.getAdapter() != null));
        return form;
    }

    private static String text(OwnerServiceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void askForAService() {
        OwnerServiceActivity form = openForm();
        assertEquals("张三", text(form, R.id.tvOwnerName));
        assertEquals("13800000000", text(form, R.id.tvOwnerPhone));
        ListAdapter items = ((DropEditText) form.findViewById(R.id.detServeTitle)).getAdapter();
        assertEquals("家政保洁", items.getItem(0));

        ((DropEditText) form.findViewById(R.id.detServeTitle)).setText("管道疏通");
        ((EditText) form.findViewById(R.id.etServeDetail)).setText("卫生间下水慢");
        form.findViewById(R.id.btnSubmit).performClick();

        assertTrue(Idle.until(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OwnerServeRecordsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void timesAndRules() {
        OwnerServiceActivity form = openForm();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        assertTrue(text(form, R.id.tvStartTime).compareTo(df.format(new Date(now + 29 * 60000))) >= 0);
        assertTrue(text(form, R.id.tvStopTime).compareTo(df.format(new Date(now + 59 * 60000))) >= 0);

        // an empty (blank) title
        ((DropEditText) form.findViewById(R.id.detServeTitle)).setText("  ");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写服务项目", ShadowToast.getTextOfLatestToast());

        // the picker: date and 24 h time, month shown 1-based
        form.findViewById(R.id.tvStartTime).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2031, 2, 5);
        TimePicker time = dialog.findViewById(R.id.timePicker);
        assertTrue(time.is24HourView());
        time.setHour(20);
        time.setMinute(7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2031-03-05 20:07", text(form, R.id.tvStartTime));

        // a start after the end
        ((DropEditText) form.findViewById(R.id.detServeTitle)).setText("家电维修");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("开始时间不能大于结束时间，请重新选择时间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
