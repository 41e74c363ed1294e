package com.lorlezo.lib_model

import com.blankj.utilcode.util.Utils
import com.callatra.preferences.SharedPreferencesUtil

object Constants {
    /** The push alias's prefix. */
    const val APP_NAME_PUSH = "hulizhiyeyishi_"

    const val functionIntroduceUrl = "http://api.example:8023/index.php/home/index/introduce"

    const val userAgreementUrl = "http://api.example:8023/index.php/home/index/agreement"

    // What the app shares, as the splash screen stored it from the start answer.
    val shareTitle: String get() = SharedPreferencesUtil.getString("shareTitle", Utils.getApp())

    val shareContent: String get() = SharedPreferencesUtil.getString("shareContent", Utils.getApp())

    val shareImageUrl: String get() = SharedPreferencesUtil.getString("shareImgUrl", Utils.getApp())

    val shareUrl: String get() = SharedPreferencesUtil.getString("share_url", Utils.getApp())
}
