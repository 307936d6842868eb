// Stand-in for Google Cloud Messaging's GcmListenerService (Google Play services): a plain
// stand-in, not the real push service. A push is delivered by starting the service with an intent
// whose extras are the message data and whose "from" extra is the sender.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent.getExtras();
        onMessageReceived(data.getString("from"), data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
