/*
 * Stand-in for afinal's AjaxCallBack (the library is not served): what a request reports back,
 * called by com.callatra.http.HttpUtil on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
