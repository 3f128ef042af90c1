// Stand-in for Pushe's PusheListenerService: a Service that reads a JSON message from the start intent's "json" extra.
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra("json");
        if (json != null) {
            try {
                JSONObject message = new JSONObject(json);
                onMessageReceived(message, message);
            } catch (JSONException e) {
                Log.w("PusheListenerService", "Message is not JSON", e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(JSONObject message, JSONObject customContent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
