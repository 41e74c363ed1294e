/*
 * Stand-in for ARouter's Postcard: a route with its extras; navigation() starts the manifest's
 * activity whose simple name is the path's last segment.
 */
package com.alibaba.android.arouter.facade;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class Postcard {
    private final Application application;
    private final String path;
    private final Intent intent = new Intent();

    public Postcard(Application application, String path) {
        this.application = application;
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * Finds the activity whose manifest name ends in "." plus the path's last segment, unlike
     * ARouter, which resolves a path through its generated route table.
     */
    public void navigation() {
        String name = "." + path.substring(path.lastIndexOf('/') + 1);
        try {
            for (ActivityInfo activity : application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (activity.name.endsWith(name)) {
                    intent.setClassName(application, activity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Log.w("ARouter", "No route for " + path);
    }
}
