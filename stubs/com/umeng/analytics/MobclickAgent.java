/*
 * Stand-in for Umeng analytics (an analytics service, not served): the screens report their
 * resume and pause; with no analytics service here there is nothing to record.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
