package com.solvavex.estate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvavex.estate.bean.VisitorApplyRecordData;
import com.solvavex.estate.view.xlistview.XListView;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home cell 0 "访客通行": the owner's visitor passes, applying for one, sending its QR to WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: BitmapFactory answers null for no stream, as on a device
public class VisitorPassActivityTest {

    private VisitorPassActivity passes;
    private XListView list;

    @Before
    public void openPasses() throws Exception {
        Sessions.estateOwner(0);
        Intent intent = HomeGrid.tap(0);
        assertEquals(VisitorPassActivity.class.getName(), intent.getComponent().getClassName());
        passes = Robolectric.buildActivity(VisitorPassActivity.class, intent).setup().get();
        list = passes.findViewById(R.id.xlvVisitorApplyRecord);
        assertTrue(Idle.until(() -> rowOf("刘洋") >= 0));
    }

    private ListAdapter rows() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private int rowOf(String name) {
        for (int i = 0; i < rows().getCount(); i++) {
            if (name.equals(((VisitorApplyRecordData) rows().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private String rowText(int row, int id) {
        return ((TextView) rows().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the pass of {@code name} and opens its details. */
    private VisitorPassDetailsActivity details(String name) {
        int row = rowOf(name);
        list.performItemClick(null, row + 1, row + 1);
        Intent intent = shadowOf(passes).getNextStartedActivity();
        assertEquals(VisitorPassDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VisitorPassDetailsActivity.class, intent).setup().get();
    }

    private static String text(VisitorPassDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static File keptQr() {
        return new File(Environment.getExternalStorageDirectory(), "Estate/qrcode.png");
    }

    private static boolean sentToWeChat() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
            if (item.msg.startsWith("share to scene 0 (img") && item.msg.contains("image of")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void passesAndTheirDetails() {
        int vehicle = rowOf("周敏");
        assertEquals("访客类型  车辆", rowText(vehicle, R.id.tvType));
        assertEquals("车牌号码  浙A12345", rowText(vehicle, R.id.tvLicensePlateNum));
        assertEquals("二维码有效", rowText(vehicle, R.id.tvValid));
        int expired = rowOf("吴磊");
        assertEquals("访客类型  行人", rowText(expired, R.id.tvType));
        assertEquals("二维码无效", rowText(expired, R.id.tvValid));

        VisitorPassDetailsActivity d = details("周敏");
        assertEquals("车辆", text(d, R.id.tvType));
        assertEquals("女", text(d, R.id.tvGender));
        assertEquals("13600002222", text(d, R.id.tvPhone));
        assertEquals("浙A12345", text(d, R.id.tvLicensePlateNum));
        assertEquals("家具、纸箱", text(d, R.id.tvCarryingMaterials));
        assertEquals("搬家", text(d, R.id.tvVisitType));
        final ImageView qr = d.findViewById(R.id.ivQRcode);
        assertTrue("QR picture", Idle.until(() -> qr.getDrawable() != null));

        assertEquals(View.GONE, details("刘洋").findViewById(R.id.llVehicle).getVisibility());
    }

    @Test
    public void applyForAPassAndSendItsQr() {
        passes.findViewById(R.id.tvRight).performClick();
        Intent intent = shadowOf(passes).getNextStartedActivity();
        final AddVisitorPassActivity add = Robolectric.buildActivity(AddVisitorPassActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) add.findViewById(R.id.tvOwnerName)).getText().toString());
        add.findViewById(R.id.rbVehicle).performClick();
        ((EditText) add.findViewById(R.id.etName)).setText("钱七");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13600004444");
        ((EditText) add.findViewById(R.id.etLicensePlateNum)).setText("浙B54321");
        ((EditText) add.findViewById(R.id.etVisitType)).setText("装修");
        add.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Idle.until(add::isFinishing));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(keptQr().length() > 0);

        shadowOf(passes).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue("reloaded", Idle.until(() -> rowOf("钱七") >= 0));
        assertEquals("二维码有效", rowText(rowOf("钱七"), R.id.tvValid));

        VisitorPassDetailsActivity d = details("钱七");
        assertEquals("浙B54321", text(d, R.id.tvLicensePlateNum));
        d.findViewById(R.id.ivQRcode).performLongClick();
        assertTrue(sentToWeChat());
    }

    @Test
    public void applicationRules() {
        AddVisitorPassActivity add = Robolectric.buildActivity(AddVisitorPassActivity.class).setup().get();
        View vehicleRows = add.findViewById(R.id.llVehicle);
        assertEquals(View.GONE, vehicleRows.getVisibility());
        String[] toasts = {"请填写访客姓名", "请填写来访人数", "请输入正确的手机号", "请填写车牌号码", "请填写来访事由",
                "开始时间不能大于结束时间，请重新选择时间"};
        ((EditText) add.findViewById(R.id.etCount)).setText("");
        add.findViewById(R.id.rbVehicle).performClick();
        assertEquals(View.VISIBLE, vehicleRows.getVisibility());
        for (int i = 0; i < toasts.length; i++) {
            add.findViewById(R.id.btnSubmit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            switch (i) {
                case 0: ((EditText) add.findViewById(R.id.etName)).setText("孙八"); break;
                case 1: ((EditText) add.findViewById(R.id.etCount)).setText("0"); break;
                case 2: ((EditText) add.findViewById(R.id.etPhone)).setText("13600005555"); break;
                case 3: ((EditText) add.findViewById(R.id.etLicensePlateNum)).setText("浙C11111"); break;
                case 4: ((EditText) add.findViewById(R.id.etVisitType)).setText("送货");
                    ((TextView) add.findViewById(R.id.tvBeginTime)).setText("2031-01-02 08:00");
                    ((TextView) add.findViewById(R.id.tvEndTime)).setText("2031-01-01 08:00");
                    break;
                default: break;
            }
        }
        // the server refuses what the form lets through: no visitors
        ((TextView) add.findViewById(R.id.tvBeginTime)).setText("2031-01-01 08:00");
        add.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Idle.until(() -> "访客人数不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(add.isFinishing());
        assertFalse(keptQr().exists());
    }

    @Test
    public void qrLongPressWithoutKeptPicture() {
        assertFalse(keptQr().exists());
        VisitorPassDetailsActivity d = details("刘洋");
        d.findViewById(R.id.ivQRcode).performLongClick();
        assertEquals("二维码已被清空，请重新申请", ShadowToast.getTextOfLatestToast());
        assertFalse(sentToWeChat());
    }
}
