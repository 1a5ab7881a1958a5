// Stand-in for Google's GCM client and push service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike Google's receiver, this takes no wake lock.
        context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
    }
}
