package com.prinetix.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.prinetix.lib.R;
import com.prinetix.lib.utils.NetWorkUtils;
import com.prinetix.lib.utils.ToastUtils;

/**
 * 网络状态监听: BaseActivity registers one per screen for CONNECTIVITY_ACTION. When the network
 * goes away the user is told so.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (!NetWorkUtils.isConnected(context)) {
            ToastUtils.showShortToast(context, R.string.base_network_unavailable);
        }
    }
}
