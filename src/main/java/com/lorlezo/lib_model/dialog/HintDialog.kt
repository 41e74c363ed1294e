/*
 * Dialog over the dialog_hint layout. Cancel only closes it, while confirm calls the listener
 * first and then closes it.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.R

/**
 * A question with cancel and confirm; confirm tells the listener and closes.
 */
class HintDialog(context: Context, private val listener: ConfrimButtonListener) : Dialog(context) {

    interface ConfrimButtonListener {
        fun onButtonClick()
    }

    init {
        setContentView(R.layout.dialog_hint)
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            listener.onButtonClick()
            dismiss()
        }
    }

    /**
     * The views exist once init has set the content, so this can be called before show.
     */
    fun setContent(content: String) {
        findViewById<TextView>(R.id.tv_content).text = content
    }
}
