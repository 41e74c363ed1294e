package com.lorlezo.lib_model.base.presenter

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps the attached view, and the subscriptions that end when the view detaches.
 */
open class BasePresenter<V : IView> : IPresenter<V> {
    protected lateinit var mView: V
    private val disposables = CompositeDisposable()

    override fun attachView(view: V) {
        mView = view
    }

    override fun detachView() {
        disposables.clear()
    }

    fun addDispose(disposable: Disposable) {
        disposables.add(disposable)
    }
}
