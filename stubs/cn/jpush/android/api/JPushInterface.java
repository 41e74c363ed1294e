/*
 * Stand-in for JPush (a push service, not served): the screens report their resume and pause;
 * with no push service here there is nothing to tell.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
