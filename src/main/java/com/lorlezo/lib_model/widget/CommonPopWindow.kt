/*
 * Focusable PopupWindow that sets its activity's window alpha to backgroundAlpha when shown at a
 * location, and back to 1 when dismissed.
 */
package com.lorlezo.lib_model.widget

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

/**
 * A popup that dims its activity's window to backgroundAlpha while it shows.
 */
class CommonPopWindow(private val activity: Activity, view: View, width: Int, height: Int,
                      private val backgroundAlpha: Float) : PopupWindow(view, width, height, true) {

    init {
        setOnDismissListener { setWindowAlpha(1f) }
    }

    /**
     * Only showAtLocation dims; showAsDropDown is not overridden and leaves the window at full
     * alpha.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setWindowAlpha(backgroundAlpha)
    }

    private fun setWindowAlpha(alpha: Float) {
        val attributes = activity.window.attributes
        attributes.alpha = alpha
        activity.window.attributes = attributes
    }
}
