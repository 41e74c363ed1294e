/*
 * Builds its screen in code: one centered TextView showing the package's version name after a
 * fixed label.
 */
package com.lorlezo.module_my.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils

/**
 * Route "/my/AboutActivity": shows the app's version.
 */
class AboutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = TextView(this)
        version.gravity = Gravity.CENTER
        version.text = "版本 ${AppUtils.getAppVersionName()}"
        setContentView(version)
    }
}
