/*
 * Stand-in for Pushe's listener service, which no registry serves. Started with an intent whose
 * extra "message" holds a push message as JSON text, it hands the message to onMessageReceived, as
 * the real service does when a message arrives. It shows no notification, so the content is empty.
 */
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {
    public static final String EXTRA_MESSAGE = "message";

    public abstract void onMessageReceived(JSONObject message, JSONObject content);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA_MESSAGE);
        if (json != null) {
            try {
                onMessageReceived(new JSONObject(json), new JSONObject());
            } catch (JSONException e) {
                Log.w("Pushe", "Dropped a message that is not JSON", e);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
