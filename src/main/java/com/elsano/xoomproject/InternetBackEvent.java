/*
 * Empty event class with no fields; its type alone signals.
 */
package com.elsano.xoomproject;

public class InternetBackEvent {

    public InternetBackEvent(){
    }
}
