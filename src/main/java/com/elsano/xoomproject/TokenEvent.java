/*
 * Empty event posted after GCMIntentService saves a changed registration token.
 */
package com.elsano.xoomproject;

public class TokenEvent {

    public TokenEvent(){
    }
}
