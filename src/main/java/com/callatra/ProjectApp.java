/*
 * Sets up the image loader with its default configuration, the utility library, MMKV storage and
 * ARouter routing once at process start, before any activity is created.
 */
package com.callatra;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mmkv.MMKV;

public class ProjectApp extends Application {

	/** Set by the screens while one of them is in the foreground. */
	public static boolean isForeground = false;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		Utils.init(this);
		MMKV.initialize(this);
		ARouter.init(this);
	}
}
