/*
 * Holds app-wide settings: splash delay in seconds, project names, notification title and colour,
 * plus a mutable token and context.
 */
package com.elsano.xoomproject;

import android.content.Context;

public class Constants {

    public final static int DELAY_SPLASH = 5;

    public final static String PROJECT_ID = "xoom-project";
    public final static String COMPANY= "xoomproject";
    public final static String NOTIFICATION_TITLE= "XoomProject";

    public static String TOKEN = "";
    public static Context context;

    public static String COLOR_NOTI_CIRCLE = "#942192";
}
