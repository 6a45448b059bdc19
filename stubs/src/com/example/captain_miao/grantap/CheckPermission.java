package com.example.captain_miao.grantap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.example.captain_miao.grantap.listeners.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the grantap permission helper's CheckPermission (com.example.captain_miao:grantap,
 * not served here). check() asks Android for the permissions not yet granted
 * (checkSelfPermission, then requestPermissions through a small headless fragment, which is how
 * ActivityCompat hands the answer back to a FragmentActivity) and answers the listener:
 * permissionGranted() when all are granted, otherwise a dialog with the denied message (a close
 * button and, when asked for, a button that opens the app's system settings) and
 * permissionDenied().
 */
public class CheckPermission {

    private static final String FRAGMENT_TAG = "grantap.CheckPermission";
    private static final int REQUEST_CODE = 0x4750;

    private final Activity activity;
    private String[] permissions = new String[0];
    private String rationaleConfirmText;
    private String deniedMsg;
    private boolean gotoSettingButton;
    private int deniedCloseButtonText;
    private PermissionListener permissionListener;

    private CheckPermission(Activity activity) {
        this.activity = activity;
    }

    public static CheckPermission from(Activity activity) {
        return new CheckPermission(activity);
    }

    public CheckPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Text of the confirm button of a rationale dialog. The rationale step of the library needs a
     * rationale message, which no caller gives, so this stand-in keeps the text only.
     */
    public CheckPermission setRationaleConfirmText(String rationaleConfirmText) {
        this.rationaleConfirmText = rationaleConfirmText;
        return this;
    }

    public CheckPermission setDeniedMsg(String deniedMsg) {
        this.deniedMsg = deniedMsg;
        return this;
    }

    public CheckPermission setGotoSettingButton(boolean gotoSettingButton) {
        this.gotoSettingButton = gotoSettingButton;
        return this;
    }

    public CheckPermission setDeniedCloseButtonText(int deniedCloseButtonText) {
        this.deniedCloseButtonText = deniedCloseButtonText;
        return this;
    }

    public CheckPermission setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    public void check() {
        List<String> needed = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            if (permissionListener != null) {
                permissionListener.permissionGranted();
            }
            return;
        }
        String[] ask = needed.toArray(new String[needed.size()]);
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.check = this;
            fragment.ask = ask;
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // A plain Activity gets the answer in its own onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, ask, REQUEST_CODE);
        }
    }

    void onResult(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (permissionListener != null) {
                permissionListener.permissionGranted();
            }
            return;
        }
        if (deniedMsg != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(deniedMsg);
            if (deniedCloseButtonText != 0) {
                builder.setNegativeButton(deniedCloseButtonText, null);
            } else {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            if (gotoSettingButton) {
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                });
            }
            builder.show();
        }
        if (permissionListener != null) {
            permissionListener.permissionDenied();
        }
    }

    /**
     * Headless fragment that asks and receives the answer for the activity.
     */
    public static class RequestFragment extends Fragment {
        CheckPermission check;
        String[] ask;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (check == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(ask, REQUEST_CODE & 0xff);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            CheckPermission c = check;
            check = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (c != null) {
                c.onResult(grantResults);
            }
        }
    }
}
