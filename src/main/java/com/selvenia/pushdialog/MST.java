/*
 * Starts the MMA service on every broadcast it receives, without reading the received Intent.
 */
package com.selvenia.pushdialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MST extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        Intent intent = new Intent(context, MMA.class);
        context.startService(intent);
    }

}
