package com.callatra.utils;

import android.content.Context;
import android.os.SystemClock;

public class CommonUtil {

	/** Clicks closer together than this count as one. */
	private static final long FAST_CLICK_INTERVAL = 500;
	private static long lastClickTime;

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** True when this click follows the previous one within FAST_CLICK_INTERVAL. */
	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
		lastClickTime = now;
		return fast;
	}
}
