package com.lorlezo.lib_model.help

import android.os.Handler
import android.os.Looper

/**
 * The question bank's local answer records. This program keeps none (the question-bank database
 * stays out of the build), so there is nothing to submit and the callback runs at once on the
 * main thread.
 */
object SQLTiKuHelper {
    fun commitQuestionHistory(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post { callback() }
    }
}
