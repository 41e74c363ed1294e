/*
 * Declares the settings screen's contract: the presenter takes a Boolean remove-state change, and
 * the view receives a Boolean back through changeFail.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface SettingConstract {
    interface Presenter : IPresenter<View> {
        fun changeRemoveWrongState(isRemove: Boolean)
    }

    interface View : IBaseView {
        fun changeFail(isRemove: Boolean)

    }
}
