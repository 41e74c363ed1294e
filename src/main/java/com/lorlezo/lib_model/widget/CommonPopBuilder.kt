/*
 * Fluent builder whose setters each store one option and return the builder; build(activity) turns
 * the options into a CommonPopWindow. build inflates the layout without a parent and fills
 * tv_title and tv_son_title when the layout has them. It then creates the window and sets its
 * background and outside touch. Last, it gives the window, view and layout id to the listener so
 * it can wire the controls.
 */
package com.lorlezo.lib_model.widget

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.lorlezo.lib_model.R

/**
 * Builds a CommonPopWindow from a layout; the listener wires the inflated view's controls.
 */
class CommonPopBuilder {

    interface ViewClickListener {
        fun getChildView(mPopupWindow: PopupWindow?, view: View?, mLayoutResId: Int)
    }

    private var layoutResId = 0
    private var background: Drawable? = null
    private var width = 0
    private var height = 0
    private var listener: ViewClickListener? = null
    private var outsideTouchable = false
    private var backgroundDark = false
    /**
     * Used only when backgroundDark is true; otherwise build passes 1f, which leaves the activity
     * undimmed. With dark on and alpha 0.5f, the activity's window is drawn at half opacity while
     * the popup shows.
     */
    private var backgroundAlpha = 1f
    private var title = ""
    private var sonTitle = ""

    fun setView(layoutResId: Int) = apply { this.layoutResId = layoutResId }

    fun setBackgroundDrawable(background: Drawable) = apply { this.background = background }

    fun setSize(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun setViewOnClickListener(listener: ViewClickListener) = apply { this.listener = listener }

    fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

    /** Dims the activity's window to the background alpha while the popup shows. */
    fun setBackgroundDarkEnable(dark: Boolean) = apply { backgroundDark = dark }

    fun setBackgroundAlpha(alpha: Float) = apply { backgroundAlpha = alpha }

    fun setTitle(title: String) = apply { this.title = title }

    fun setSonTitle(sonTitle: String) = apply { this.sonTitle = sonTitle }

    fun build(activity: Activity): CommonPopWindow {
        // With a null parent, the layout_* attributes of the layout's root are not applied.
        val view = LayoutInflater.from(activity).inflate(layoutResId, null)
        view.findViewById<TextView?>(R.id.tv_title)?.text = title
        view.findViewById<TextView?>(R.id.tv_son_title)?.text = sonTitle
        val window = CommonPopWindow(activity, view, width, height, if (backgroundDark) backgroundAlpha else 1f)
        window.setBackgroundDrawable(background)
        window.isOutsideTouchable = outsideTouchable
        // Runs after every other setting, so the listener sees the finished window.
        listener?.getChildView(window, view, layoutResId)
        return window
    }
}
