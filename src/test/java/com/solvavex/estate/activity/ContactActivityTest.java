/*
 * Robolectric tests of the phone book screen reached from Home grid cell 3. They cover its first
 * page, loading more, and calling a listed number through the CALL_PHONE permission flow. open
 * builds the screen with owner 0 signed in and waits for the first page. tapNumber renders a row
 * and clicks its number, returning the confirm dialog. Every test starts from open, so all of them
 * depend on the test server's data for that owner. The call tests check the permission request
 * first, then the outcome after a granted or a denied answer.
 */
package com.solvavex.estate.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvavex.estate.view.AlertDialog;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.testing.Idle;
import com.solvavex.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solvavex.testing.EstateLists.pull;
import static com.solvavex.testing.EstateLists.rows;
import static com.solvavex.testing.EstateLists.spinning;
import static com.solvavex.testing.Outages.offline;
import static com.solvavex.testing.Outages.unreachable;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone book (Home grid cell 3). */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    /** What the system starts to ask the user for a permission. */
    private static final String ASK = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Waits for more than 2 adapter rows, since the header and footer alone already make 2 before
     * any contact arrives.
     */
    private static ContactActivity open() throws Exception {
        ContactActivity a = Robolectric.buildActivity(ContactActivity.class, NoticeActivityTest.fromHomeCell(3)).setup().get();
        XListView list = (XListView) a.findViewById(R.id.xlvContact);
        Idle.until(() -> list.getAdapter().getCount() > 2);
        return a;
    }

    /** Taps the number of list row {@code position} (1 is the first contact) and answers the dialog. */
    private static AlertDialog tapNumber(ContactActivity a, int position) {
        XListView list = (XListView) a.findViewById(R.id.xlvContact);
        // Builds the row view straight from the adapter instead of the laid-out list, so any
        // position can be tapped.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.tvTel).performClick();
        // The latest dialog shown is taken to be the confirm dialog this tap opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheBookAndCallsANumber() throws Exception {
        ContactActivity a = open();
        XListView list = (XListView) a.findViewById(R.id.xlvContact);
        // a header row, 10 contacts of the owner's village and building, the footer
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("王敏", NoticeActivityTest.rowText(list, 1, R.id.tvName));
        assertEquals("0571-88880001", NoticeActivityTest.rowText(list, 2, R.id.tvTel));

        AlertDialog dialog = tapNumber(a, 2);
        assertEquals("物业服务中心", ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
        assertEquals("0571-88880001", ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        Button call = (Button) dialog.findViewById(R.id.btnDialogPositive);
        assertEquals("拨打电话", call.getText().toString());
        // Tapping call first asks for CALL_PHONE, so what starts is the system's permission
        // request and not the dialer.
        call.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        assertEquals(ASK, shadowOf(a).getNextStartedActivity().getAction());

        // Grants the permission, then replays a granted result with the same request code; after
        // this the screen starts ACTION_CALL on the tapped number.
        shadowOf(a).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());

        // The title bar's right button opens a popup whose title names the manager and a phone
        // number.
        a.findViewById(R.id.tvRight).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("物业管家：王敏  电话：13912345678",
                ((TextView) popup.getContentView().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void loadsMoreAndReportsARefusedCall() throws Exception {
        ContactActivity a = open();
        XListView list = (XListView) a.findViewById(R.id.xlvContact);
        // Taps the footer to load page 2. rows(list) then reaches 11 while the adapter counts 12,
        // so rows counts contacts only.
        list.mFooterView.performClick();
        Idle.until(() -> rows(list).getCount() > 10);
        // a header row and the 11 contacts: page 2 was the last, so the footer goes
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("赵刚", NoticeActivityTest.rowText(list, 11, R.id.tvName));

        tapNumber(a, 11).findViewById(R.id.btnDialogPositive).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(ASK, shadowOf(a).getNextStartedActivity().getAction());
        ShadowToast.reset();
        // A denied answer shows the failure toast and starts nothing.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // With the permission already held, the next tap on the positive button starts the call at
        // once, with no request screen in between.
        shadowOf(a).grantPermissions(Manifest.permission.CALL_PHONE);
        tapNumber(a, 11).findViewById(R.id.btnDialogPositive).performClick();
        assertEquals("tel:13900001111", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLoadsStopAndAskForTheSamePageAgain() throws Exception {
        ContactActivity a = open();
        XListView list = (XListView) a.findViewById(R.id.xlvContact);
        // A refresh and two footer loads fail under the outage helpers, and afterwards the list
        // must not be left in its loading state.
        offline(() -> pull(list));
        offline(() -> list.mFooterView.performClick());
        unreachable(() -> list.mFooterView.performClick());
        assertFalse(spinning(list));

        // The next footer tap must still fetch page 2: 11 rows means 10 from page 1 plus one, so
        // the failed tries did not move the page on.
        list.mFooterView.performClick();
        assertTrue("page 2", Idle.until(() -> rows(list).getCount() == 11));
    }
}
