/*
 * Pairs the developer mode presenter and view types; the view keeps only IBaseView's calls.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DeveloperModeContract {
    interface Presenter : IPresenter<View>

    interface View : IBaseView
}
