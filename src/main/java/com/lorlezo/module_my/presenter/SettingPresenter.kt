package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.SettingConstract
import com.tencent.mmkv.MMKV

class SettingPresenter : BasePresenter<SettingConstract.View>(), SettingConstract.Presenter {

    /** Saves the signed-in user's flag; when that fails, the switch goes back. */
    override fun changeRemoveWrongState(isRemove: Boolean) {
        if (!MMKV.defaultMMKV().encode("right_answer_remove-${UserUtils.userID}", isRemove)) {
            mView.changeFail(!isRemove)
        }
    }
}
