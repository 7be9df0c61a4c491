/*
 * Stand-in for the Crashlytics crash-reporting service, which can't be had here. It is not the
 * service: start() records nothing and sends nothing, so that the app's calls run.
 */
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {
    public static void start(Context context) {
    }
}
