/*
 * Base fragment for presenter-driven screens that implements the IBaseView calls through toasts,
 * one reusable progress dialog and the host activity. onAttach stores the host, and onCreateView
 * inflates initLayoutId(). onViewCreated attaches getPresenter()'s presenter before initView and
 * initData run, so both can already use it. onDestroyView detaches it and closes the dialog.
 * getPresenter is called at each of these steps, so it has to return the same instance every time.
 */
package com.lorlezo.lib_model.base.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * A fragment with a presenter: inflates initLayoutId(), attaches the presenter that getPresenter()
 * gives to itself, then calls initView() and initData(); detaches it when the view goes.
 */
abstract class BasePresenterFragment<T, V : IBaseView, P : IPresenter<V>> : RxFragment(), IBaseView {

    /**
     * Set in onAttach; reading it before the fragment is attached throws.
     */
    lateinit var mActivity: Activity
    private var waitDialog: ProgressDialog? = null

    abstract fun initLayoutId(): Int

    abstract fun initView()

    open fun initData() {
    }

    open fun getPresenter(): IPresenter<V>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context is not an Activity.
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(initLayoutId(), container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unchecked cast assumes the subclass implements V. A mismatch shows up only when the
        // presenter calls the view.
        getPresenter()?.attachView(this as V)
        initView()
        initData()
    }

    override fun onDestroyView() {
        getPresenter()?.detachView()
        hideDialog()
        super.onDestroyView()
    }

    override fun showLoadingLayout() {
        showWaitDialog("加载中")
    }

    override fun finishActivity() {
        mActivity.finish()
    }

    /**
     * Finishes the activity one second later. view is null before onCreateView and after
     * onDestroyView, and then nothing is scheduled.
     */
    override fun finishActivityLater() {
        view?.postDelayed({ mActivity.finish() }, 1000)
    }

    override fun showInfo(value: String) {
        ToastUtils.showShort(value)
    }

    override fun showError(value: String?) {
        ToastUtils.showShort(value)
    }

    override fun showSuccess(value: String) {
        ToastUtils.showShort(value)
    }

    override fun hideDialog() {
        waitDialog?.dismiss()
    }

    override fun showWaitDialog(content: String) {
        // Creates the dialog on first use and keeps it, so later calls only change the message.
        val dialog = waitDialog ?: ProgressDialog(mActivity).also { waitDialog = it }
        dialog.setMessage(content)
        dialog.show()
    }

    override fun getRxFragment(): RxFragment? = this

    override fun getIntentData(): Bundle? = mActivity.intent.extras
}
