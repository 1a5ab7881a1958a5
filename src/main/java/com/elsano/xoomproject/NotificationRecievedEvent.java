/*
 * Carries an intent over EventBus to MainActivity, which loads its target_url extra.
 */
package com.elsano.xoomproject;

import android.content.Intent;

public class NotificationRecievedEvent {

    public Intent intent;

    public NotificationRecievedEvent(Intent _intent){
        intent = _intent;
    }
}
