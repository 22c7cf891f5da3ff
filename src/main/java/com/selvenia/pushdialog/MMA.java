/*
 * Initialises Pushe on each start command, then stops itself at once. START_NOT_STICKY keeps the
 * system from restarting it after it is killed, and onBind returns null, so it cannot be bound.
 */
package com.selvenia.pushdialog;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import co.ronash.pushe.Pushe;

/**
 * Started by MST: starts the push service, as MainActivity does, and stops.
 */
public class MMA extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Pushe.initialize(this, false);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
