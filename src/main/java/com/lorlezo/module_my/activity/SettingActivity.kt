/*
 * Hosts one fragment in the content area, made by the newFragment factory, which gives
 * SettingFragment unless a subclass passes another.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorlezo.module_my.fragment.SettingFragment

/**
 * The settings screen: hosts SettingFragment, or the fragment a subclass names.
 */
open class SettingActivity(private val newFragment: () -> Fragment = { SettingFragment() }) : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the old fragment. Replacing it again
        // would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, newFragment()).commit()
        }
    }
}
