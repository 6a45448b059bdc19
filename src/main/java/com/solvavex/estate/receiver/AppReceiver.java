/*
 * Receives broadcasts but ignores each intent, because onReceive has an empty body.
 */
package com.solvavex.estate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
