/*
 * Attaches a view to a presenter and detaches it afterwards.
 */
package com.lorlezo.lib_model.base.interfaces

interface IPresenter<V : IView> {
    fun attachView(view: V)

    fun detachView()
}
