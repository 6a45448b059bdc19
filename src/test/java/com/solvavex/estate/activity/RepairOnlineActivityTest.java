/*
 * Tests the online repair form opened from home grid cell 1, with a fresh form built by openForm
 * for session 0 before each test. One test submits a report, then checks that it lands in the
 * pending list of RepairRecordsActivity. Another uses an expired token and checks that the cached
 * token is cleared and the owner is sent to sign in. The last covers the required fields, the
 * appointment time picker and the link to the records screen.
 */
package com.solvavex.estate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.EstateLists;
import com.solvavex.testing.HomeGrid;
import com.solvavex.testing.Idle;
import com.solvavex.testing.RequestLog;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.solvavex.testing.EstateLists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home cell 1 "在线报修": report a repair. */
@RunWith(RobolectricTestRunner.class)
public class RepairOnlineActivityTest {

    /**
     * Rebuilt by openForm before each test.
     */
    private RepairOnlineActivity form;

    @Before
    public void openForm() throws Exception {
        Sessions.estateOwner(0);
        Intent intent = HomeGrid.tap(1);
        assertEquals(RepairOnlineActivity.class.getName(), intent.getComponent().getClassName());
        form = Robolectric.buildActivity(RepairOnlineActivity.class, intent).setup().get();
    }

    @Test
    public void reportARepair() throws Exception {
        assertEquals("张三", text(form, R.id.tvOwnerName));
        form.findViewById(R.id.rbPublic).performClick();
        ((EditText) form.findViewById(R.id.etArea)).setText("单元门");
        ((EditText) form.findViewById(R.id.etProblemDes)).setText("门禁刷卡无反应");
        form.findViewById(R.id.btnSubmit).performClick();

        // The form finishes at the end of a successful submit, so waiting for isFinishing waits
        // for the whole save; the toast and the next Intent are read only after that.
        assertTrue(Idle.until(form::isFinishing));
        assertEquals("报修成功", ShadowToast.getTextOfLatestToast());
        assertTrue(RequestLog.https("repair/saveRepairInfo"));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(RepairRecordsActivity.class.getName(), next.getComponent().getClassName());
        // the report is kept: it is listed under pending
        RepairRecordsActivity records = Robolectric.buildActivity(RepairRecordsActivity.class, next).setup().get();
        // Index 0 selects the pending list from RepairRecordsActivityTest.list.
        XListView pending = RepairRecordsActivityTest.list(records, 0);
        assertTrue(Idle.until(() -> EstateLists.rowOf(pending, "门禁刷卡无反应") >= 0));
    }

    @Test
    public void expiredSessionSignsInAgain() {
        // The cached token is replaced before submitting, so the save request is refused as
        // expired.
        MyApplication.mCache.put("token", "expired");
        ((EditText) form.findViewById(R.id.etArea)).setText("厨房");
        ((EditText) form.findViewById(R.id.etProblemDes)).setText("水槽漏水");
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Idle.until(() -> "登录已失效，请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(EstateLoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // After the expired reply, the token in the cache is reset to an empty string rather than
        // removed.
        assertEquals("", MyApplication.mCache.getAsString("token"));
    }

    @Test
    public void rulesTimeAndRecordsLink() {
        // The area is checked before the description, so each toast names the first empty field
        // and nothing is started.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写报修区域", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etArea)).setText("厨房");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.tvAppointmentTime).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2031, 0, 9);
        TimePicker time = dialog.findViewById(R.id.timePicker);
        time.setHour(7);
        time.setMinute(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Month index 0 shows as 01, and hour 7 and minute 5 are padded to two digits.
        assertEquals("2031-01-09 07:05", text(form, R.id.tvAppointmentTime));

        // tvRight opens the records without finishing the form, unlike a successful submit.
        form.findViewById(R.id.tvRight).performClick();
        assertEquals(RepairRecordsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertFalse(form.isFinishing());
    }
}
