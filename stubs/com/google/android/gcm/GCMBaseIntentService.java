// Stand-in for Google's GCM client and push service.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (intent.hasExtra("error")) {
            onError(this, intent.getStringExtra("error"));
        } else {
            // Every other non-error intent reaches onRegistered here; Google's client calls
            // onUnregistered for unregistrations.
            onRegistered(this, intent.getStringExtra("registration_id"));
        }
    }

    protected abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
