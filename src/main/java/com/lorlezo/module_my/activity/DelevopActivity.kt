package com.lorlezo.module_my.activity

import com.lorlezo.module_my.fragment.DeveloperModeFragment

/**
 * Route "/my/DelevopActivity": the developer mode screen.
 */
class DelevopActivity : SettingActivity({ DeveloperModeFragment() })
