/*
 * Declares what a screen offers beyond IView: loading layout, messages, wait dialogs, finishing,
 * and its nullable RxFragment and intent Bundle.
 */
package com.lorlezo.lib_model.base.interfaces

import android.os.Bundle

import com.trello.rxlifecycle2.components.support.RxFragment

interface IBaseView : IView {
    fun showLoadingLayout()

    fun finishActivity()

    fun finishActivityLater()

    fun showInfo(value:String)

    fun showError(value:String?)

    fun showSuccess(value:String)

    fun hideDialog()

    fun showWaitDialog(content:String)

    fun getRxFragment(): RxFragment?

    fun getIntentData(): Bundle?


}
