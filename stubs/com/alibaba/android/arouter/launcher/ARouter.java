/*
 * Stand-in for ARouter (it finds routes by scanning the APK's dex files, which don't exist
 * here): a path's last segment names the manifest's activity that it opens.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter instance = new ARouter();
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(application, path);
    }
}
