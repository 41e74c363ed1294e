package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.Utils
import com.callatra.preferences.SharedPreferencesUtil

/**
 * The signed-in user, as the app's screens keep it: user_id, token and secret.
 */
object UserUtils {
    /** The signed-in user's id, "" when nobody is signed in. */
    val userID: String get() = SharedPreferencesUtil.getString("user_id", Utils.getApp())

    fun logOut() {
        for (key in arrayOf("user_id", "token", "secret")) {
            SharedPreferencesUtil.putString(key, "", Utils.getApp())
        }
    }
}
