package com.lorlezo.module_my.activity

import android.app.Activity

/**
 * Route "/my/FeedBackActivity": the feedback screen, titled by its manifest label.
 */
class FeedBackActivity : Activity()
