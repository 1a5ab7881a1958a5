// Stand-in for Google's GCM client and push service.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {

    public static void register(Context context, String senderId) {
        // Fakes the reply locally; Google's registrar asks GCM servers.
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra("registration_id", senderId + ":" + context.getPackageName());
        context.sendBroadcast(intent);
    }
}
