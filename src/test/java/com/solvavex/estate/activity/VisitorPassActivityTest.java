/*
 * Robolectric tests for the visitor passes reached from home cell 0: the pass list and details,
 * applying for a pass and sending its QR picture, the form's checks in order, a long press with no
 * kept QR file, and paging with reloads. The @Before method signs in owner 0, opens the list
 * through the home grid and waits for a known row, so every test starts from a loaded page one.
 * details() taps a row and builds the details screen from the intent that tap started. keptQr() is
 * the file the QR is saved to on external storage, and sentToWeChat() looks for a share entry in
 * the WXAPI log tag.
 */
package com.solvavex.estate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavex.estate.api.ParamsFactory;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.EstateCalls;
import com.solvavex.testing.HomeGrid;
import com.solvavex.testing.Idle;
import com.solvavex.testing.Sessions;
import com.solvavex.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.solvavex.testing.EstateLists.rowOf;
import static com.solvavex.testing.EstateLists.rowText;
import static com.solvavex.testing.EstateLists.rows;
import static com.solvavex.testing.EstateLists.spinning;
import static com.solvavex.testing.EstateLists.tap;
import static com.solvavex.testing.EstateLists.text;
import static com.solvavex.testing.RequestLog.last;
import static com.solvavex.testing.Outages.offline;
import static com.solvavex.testing.Outages.unreachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home cell 0 "访客通行": the owner's visitor passes, applying for one, sending its QR to WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: BitmapFactory answers null for no stream, as on a device
public class VisitorPassActivityTest {

    /**
     * Set in openPasses() before each test, along with the list below.
     */
    private VisitorPassActivity passes;
    private XListView list;

    @Before
    public void openPasses() throws Exception {
        Sessions.estateOwner(0);
        // HomeGrid.tap(0) returns the intent that tapping home cell 0 started, and the line below
        // checks where it goes.
        Intent intent = HomeGrid.tap(0);
        assertEquals(VisitorPassActivity.class.getName(), intent.getComponent().getClassName());
        passes = Robolectric.buildActivity(VisitorPassActivity.class, intent).setup().get();
        list = passes.findViewById(R.id.xlvVisitorApplyRecord);
        // The row for a seeded pass shows that page one has arrived.
        assertTrue(Idle.until(() -> rowOf(list, "刘洋") >= 0));
    }

    private VisitorPassDetailsActivity details(String name) {
        tap(list, rowOf(list, name));
        // The row must have started an activity first, or getNextStartedActivity gives null and
        // the build has no intent.
        return Robolectric.buildActivity(VisitorPassDetailsActivity.class, shadowOf(passes).getNextStartedActivity()).setup().get();
    }

    private static File keptQr() {
        // A successful application leaves a non-empty file here; the other tests expect that it
        // does not exist.
        return new File(Environment.getExternalStorageDirectory(), "Estate/qrcode.png");
    }

    private static boolean sentToWeChat() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            // Both parts must match: a share to scene 0 that carries an image.
            if (item.msg.startsWith("share to scene 0 (img") && item.msg.contains("image of")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void passesAndTheirDetails() {
        int vehicle = rowOf(list, "周敏");
        // Labels and values are shown as one text with two spaces between them.
        assertEquals("访客类型  车辆", rowText(list, vehicle, R.id.tvType));
        assertEquals("车牌号码  浙A12345", rowText(list, vehicle, R.id.tvLicensePlateNum));
        assertEquals("二维码有效", rowText(list, vehicle, R.id.tvValid));
        assertEquals("访客类型  行人", rowText(list, rowOf(list, "吴磊"), R.id.tvType));
        assertEquals("二维码无效", rowText(list, rowOf(list, "吴磊"), R.id.tvValid));

        VisitorPassDetailsActivity d = details("周敏");
        assertEquals("车辆", text(d, R.id.tvType));
        assertEquals("女", text(d, R.id.tvGender));
        assertEquals("浙A12345", text(d, R.id.tvLicensePlateNum));
        assertEquals("搬家", text(d, R.id.tvVisitType));
        ImageView qr = d.findViewById(R.id.ivQRcode);
        // The QR picture loads after the screen opens, so the test waits for its drawable.
        assertTrue("QR picture", Idle.until(() -> qr.getDrawable() != null));
        // A pedestrian pass hides the vehicle rows.
        assertEquals(View.GONE, details("刘洋").findViewById(R.id.llVehicle).getVisibility());
    }

    @Test
    public void applyForAPassAndSendItsQr() {
        passes.findViewById(R.id.tvRight).performClick();
        Intent intent = shadowOf(passes).getNextStartedActivity();
        AddVisitorPassActivity add = Robolectric.buildActivity(AddVisitorPassActivity.class, intent).setup().get();
        // Selecting the vehicle type shows the plate field before it is filled.
        add.findViewById(R.id.rbVehicle).performClick();
        ((EditText) add.findViewById(R.id.etName)).setText("钱七");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13600004444");
        ((EditText) add.findViewById(R.id.etLicensePlateNum)).setText("浙B54321");
        ((EditText) add.findViewById(R.id.etVisitType)).setText("装修");
        add.findViewById(R.id.btnSubmit).performClick();
        // The form closes itself once the server accepts the pass.
        assertTrue(Idle.until(add::isFinishing));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new pass's QR picture has been written to the kept file.
        assertTrue(keptQr().length() > 0);

        // Sending RESULT_OK back makes the list load again, which brings the new pass in.
        shadowOf(passes).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue("reloaded", Idle.until(() -> rowOf(list, "钱七") >= 0));
        VisitorPassDetailsActivity d = details("钱七");
        assertEquals("浙B54321", text(d, R.id.tvLicensePlateNum));
        // A long press shares the kept QR picture.
        d.findViewById(R.id.ivQRcode).performLongClick();
        assertTrue(sentToWeChat());
    }

    @Test
    public void applicationRules() {
        // Built without an intent, the same way the list opens it.
        AddVisitorPassActivity add = Robolectric.buildActivity(AddVisitorPassActivity.class).setup().get();
        View vehicleRows = add.findViewById(R.id.llVehicle);
        assertEquals(View.GONE, vehicleRows.getVisibility());
        add.findViewById(R.id.rbVehicle).performClick();
        // Choosing a vehicle makes the vehicle rows visible.
        assertEquals(View.VISIBLE, vehicleRows.getVisibility());
        ((EditText) add.findViewById(R.id.etCount)).setText("");
        // each toast in the form's order, then the field that it asks for
        String[][] steps = {{"请填写访客姓名", "etName", "孙八"}, {"请填写来访人数", "etCount", "0"},
                {"请输入正确的手机号", "etPhone", "13600005555"}, {"请填写车牌号码", "etLicensePlateNum", "浙C11111"},
                {"请填写来访事由", "etVisitType", "送货"}, {"开始时间不能大于结束时间，请重新选择时间", "tvBeginTime", "2031-01-01 08:00"}};
        ((TextView) add.findViewById(R.id.tvBeginTime)).setText("2031-01-02 08:00");
        ((TextView) add.findViewById(R.id.tvEndTime)).setText("2031-01-01 08:00");
        // Each submit shows the toast for the first field that fails, and the step then fills that
        // field, so the rows of steps must follow the form's own check order; for example, once
        // the name is filled, the emptied count is next, and a begin time of 01-02 after an end of
        // 01-01 fails until it is set to 01-01.
        for (String[] step : steps) {
            add.findViewById(R.id.btnSubmit).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            // Looks up the view id from its resource name, which is the second column of the step.
            int id = add.getResources().getIdentifier(step[1], "id", add.getPackageName());
            ((TextView) add.findViewById(id)).setText(step[2]);
        }
        // what the form lets through and the server refuses: no visitors
        add.findViewById(R.id.btnSubmit).performClick();
        // A count of "0" gets past the form but not the server, whose toast is waited for.
        assertTrue(Idle.until(() -> "访客人数不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // On a refusal the form stays open and no QR file is written.
        assertFalse(add.isFinishing());
        assertFalse(keptQr().exists());
    }

    @Test
    public void qrLongPressWithoutKeptPicture() {
        // Precondition: no QR file has been kept.
        assertFalse(keptQr().exists());
        details("刘洋").findViewById(R.id.ivQRcode).performLongClick();
        assertEquals("二维码已被清空，请重新申请", ShadowToast.getTextOfLatestToast());
        assertFalse(sentToWeChat());
    }

    @Test
    public void reloadsAfterAddingAndFailedLoadsAskForTheSamePageAgain() throws Exception {
        // The second owner starts with no passes, so the empty-state view shows.
        EstateCalls.owner("13900000000", "654321", 0); // no passes yet
        VisitorPassActivity mine = Robolectric.buildActivity(VisitorPassActivity.class).setup().get();
        XListView passes = mine.findViewById(R.id.xlvVisitorApplyRecord);
        assertTrue(Idle.until(() -> mine.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE));
        // Eleven passes, one more than page one holds, are added straight through the server
        // calls.
        for (int i = 0; i < 11; i++) {
            EstateCalls.call("visitorEntry/visitorEntryApply", ParamsFactory.visitorEntryApply("o2", "1", "v1", "r3", "访客" + i,
                    "1", "1", "1", "", "送货", "", "13600000000", "1", "2031-01-01 08:00", "2031-01-01 18:00"));
        }
        // Returning RESULT_OK from the add screen without using the form still makes the list load
        // page 1 again.
        mine.findViewById(R.id.tvRight).performClick();
        Intent add = shadowOf(mine).getNextStartedActivity();
        shadowOf(mine).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(Idle.until(() -> rows(passes).getCount() == 10));
        // A full page of ten leaves the load-more footer in place.
        assertEquals(1, passes.getFooterViewsCount());

        // A load-more that fails offline and then fails on an unreachable server must leave the
        // list not spinning, and must not move it to the next page.
        offline(() -> passes.mFooterView.performClick());
        unreachable(() -> passes.mFooterView.performClick());
        assertFalse(spinning(passes));
        // The next working click still asks for page 2 and gets the eleventh pass.
        passes.mFooterView.performClick();
        assertTrue("page 2", Idle.until(() -> rows(passes).getCount() == 11));
        // back from the add screen once more: page 1 again, and the next load-more asks for page 2
        shadowOf(mine).receiveResult(add, Activity.RESULT_OK, null);
        // After the second return, only page 1 is shown again.
        assertTrue(Idle.until(() -> rows(passes).getCount() == 10));
        passes.mFooterView.performClick();
        assertTrue("page 2 again", Idle.until(() -> rows(passes).getCount() == 11));
        // The last list request went as a POST to the estate server.
        assertTrue(last("visitorEntry/getVisitorEntryRecord").contains("POST https://estate-server.example/"));
    }
}
