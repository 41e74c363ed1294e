/*
 * Loads the shop home screen: tab categories come from the find model and banners from the main
 * model. getData starts both requests, and each one runs on the io scheduler and reports to the
 * view on the main thread. Every request is registered through addDispose, so BasePresenter can
 * dispose of it. Only the tab request ends the view's refresh state, and banner or list failures
 * never show the empty view.
 */
package com.lorlezo.module_find.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_find.contract.ShopHomeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ShopHomePresenter : BasePresenter<ShopHomeContract.View>(), ShopHomeContract.Presenter {
    private var findModel: FindModel = AllModelSingleton.getFindModel()
    private var mainModel: MainModel = AllModelSingleton.getMainModel()

    /**
     * The two requests start one after the other without waiting, so their results can reach the
     * view in either order.
     */
    override fun getData() {
        getShopTabData()
        getBannerData()
    }

    @SuppressLint("CheckResult")
    override fun getShopTabData() {
        addDispose(findModel.shopTabData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { t ->
                    mView.showTabData(t)
                    // refreshSuccess runs on both success and failure, so the refresh indicator
                    // stops either way.
                    mView.refreshSuccess()
                }, Consumer {
                    it.printStackTrace()
                    mView.refreshSuccess()
                    // Only a failed tab load switches the view to its empty state.
                    mView.showEmptyView()
                }))
    }

    @SuppressLint("CheckResult")
    override fun getShopListData(category_id: String) {
        // The success consumer is empty, so a loaded list is discarded and only a failure shows
        // up, as a toast.
        addDispose(findModel.getShopListData(category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    @SuppressLint("CheckResult")
    override fun getBannerData() {
        // Banner failures are only printed, and the view keeps whatever banners it had before.
        addDispose(mainModel.getBannerData("6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bannerData -> mView.showBannerData(bannerData) }, Consumer { it.printStackTrace() }))
    }


    /**
     * The body is empty, so a pull to refresh has to go through getData to reload anything.
     */
    override fun refresh() {

    }
}
