package com.lorlezo.module_my.activity

import com.lorlezo.lib_model.activity.WebViewActivity

/**
 * Route "/my/FunctionIntroductionActivity": the feature introduction page (extras title, url).
 */
class FunctionIntroductionActivity : WebViewActivity("title", "url")
