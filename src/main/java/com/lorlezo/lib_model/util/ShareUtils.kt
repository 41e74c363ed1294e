/*
 * Sends one plain-text ACTION_SEND intent aimed at QQ, WeChat or WeChat's timeline screen; the
 * three public functions differ only in how they target the intent. share reports to the listener:
 * onStart before sending, onResult as soon as startActivity returns (not when sharing is done),
 * and onError when no installed activity matches.
 */
package com.lorlezo.lib_model.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/**
 * Shares a title, content, image url and link with Android's share intent, to QQ or WeChat.
 */
object ShareUtils {
    enum class SHARE_TYPE { QQ, WEIXIN, WEIXIN_CIRCLE }

    interface ShareListener {
        fun onStart()
        fun onResult()
        fun onError()
        fun onCancel()
    }

    fun shareQQ(activity: Activity, title: String, content: String, imageUrl: String, url: String, listener: ShareListener) {
        share(activity, Intent().setPackage("com.tencent.mobileqq"), title, content, imageUrl, url, listener)
    }

    fun shareWeiXin(activity: Activity, title: String, content: String, imageUrl: String, url: String, listener: ShareListener) {
        share(activity, Intent().setPackage("com.tencent.mm"), title, content, imageUrl, url, listener)
    }

    /** Moments, through WeChat's timeline share screen. */
    fun shareWeiXinCircle(activity: Activity, title: String, content: String, imageUrl: String, url: String, listener: ShareListener) {
        // Names the activity class directly, so the call fails with ActivityNotFoundException when
        // that class is absent.
        val intent = Intent().setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        share(activity, intent, title, content, imageUrl, url, listener)
    }

    private fun share(activity: Activity, intent: Intent, title: String, content: String, imageUrl: String, url: String, listener: ShareListener) {
        listener.onStart()
        intent.setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$content\n$imageUrl\n$url")
        try {
            activity.startActivity(intent)
            listener.onResult()
        } catch (e: ActivityNotFoundException) {
            listener.onError()
        }
    }
}
