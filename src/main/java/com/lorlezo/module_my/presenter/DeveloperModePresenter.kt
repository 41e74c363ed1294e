/*
 * The developer mode presenter, adding nothing to BasePresenter's view and subscription handling.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.DeveloperModeContract

class DeveloperModePresenter : BasePresenter<DeveloperModeContract.View>(), DeveloperModeContract.Presenter
