// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging),
// written for this project because no registry here serves Firebase. Not the real library.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Base class of the app's push service. Subclasses override {@link #onMessageReceived} and
 * {@link #onNewToken}. There is no push transport here: a message reaches the service either by a
 * direct call with {@code new RemoteMessage(bundle)}, or by starting the service with an Intent of
 * action {@link #ACTION_RECEIVE} whose extras are the message (the intent FCM itself delivers), or
 * {@link #ACTION_NEW_TOKEN} with a "token" extra. Both are handled on the thread that starts the
 * service, then the service stops itself.
 */
public abstract class FirebaseMessagingService extends Service {

    /** Action of a started-service Intent carrying a message in its extras. */
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** Action of a started-service Intent carrying a new token in its "token" extra. */
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public FirebaseMessagingService() {
    }

    /** Called for each message delivered to this service. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the push token of this install changes. */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_NEW_TOKEN.equals(action)) {
                String token = intent.getStringExtra("token");
                if (token != null) onNewToken(token);
            } else if (ACTION_RECEIVE.equals(action)) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
