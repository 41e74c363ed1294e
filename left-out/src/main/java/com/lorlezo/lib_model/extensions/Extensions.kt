/*
 * Gathers top-level helpers for image loading, layout inflation, dp conversion, main-thread
 * dispatch, LiveData access, Gson output, layout and timer waits, URL night-mode tagging and
 * crash-report user data. The load variants all build on get(url) and differ only in the Glide
 * options or transition they add. The layout-wait and timer helpers route their callbacks through
 * uiThread, which runs the work at once on the main thread or else posts it to MainHandler. Each
 * timer helper hands back its Disposable, so the caller can cancel a pending callback.
 */
package com.lorlezo.lib_model.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.RegexUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.tencent.bugly.crashreport.CrashReport

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl

/**
 * 加载无过度图片
 */
fun ImageView.load(url: String?) {
    get(url).apply(GlideHelp.answerOptions())
        .into(this)
}

/**
 * 加载有过度图片
 */
var factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

/**
 * Fades the image in with the shared factory, whose cross-fade setting also fades the previous
 * drawable out.
 */
fun ImageView.load2(url: String?) {
    get(url).transition(DrawableTransitionOptions.withCrossFade(factory))
        .into(this)
}

/**
 * dontAnimate turns off Glide's transitions, so the image appears at once.
 */
fun ImageView.load3(url: String?) {
    get(url).apply(RequestOptions().dontAnimate())
        .into(this)
}


/**
 * 加载图片
 * @param resourceID Int?
 * @return RequestBuilder<Drawable>
 */
fun ImageView.get(resourceID: Int?): RequestBuilder<Drawable> {
    return Glide.with(context)
        .load(resourceID)
}

/**
 * 加载网络图片
 * @param url String?
 * @return RequestBuilder<Drawable>
 */
fun ImageView.get(url: String?): RequestBuilder<Drawable> {
    return Glide.with(context)
        .load(url)
}

/**
 * 加载bitmap
 * @param url String?
 * @return RequestBuilder<Bitmap>
 */
fun ImageView.getBitmap(url: String?): RequestBuilder<Bitmap> {
    // asBitmap makes Glide decode to a Bitmap instead of a Drawable.
    return Glide.with(context).asBitmap().load(url)
}

/**
 * 加载 drawable
 * @param drawable Drawable?
 * @return RequestBuilder<Drawable>
 */
fun ImageView.get(drawable: Drawable?): RequestBuilder<Drawable> {
    return Glide
        .with(context)
        .load(drawable)
}

/**
 *
 * 实例化布局
 * @receiver ViewGroup
 * @param layoutRes Int
 * @return View
 */
fun ViewGroup.inflate(layoutRes: Int): View {
    // Passing false for attachToRoot applies this parent's layout params but leaves adding the
    // view to the caller.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

fun dp2px(value: Int, context: Context): Int {
    // Adding 0.5 rounds non-negative results to the nearest pixel: with density 2.75 and value 10,
    // 27.5 + 0.5 = 28.0 gives 28.
    val scale = context.resources.displayMetrics.density
    return (value * scale + 0.5f).toInt()
}

/**
 * 执行在UI线程
 * @param uiWork Function0<Unit>
 */
fun uiThread(uiWork: () -> Unit) {
    // On the main thread the work runs synchronously; from any other thread it is posted and runs
    // later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        uiWork()
    } else {
        MainHandler.post(uiWork)
    }
}

fun <T> MutableLiveData<T>.set(value: T?) {
    // postValue works from any thread, but the value is applied later on the main thread, so an
    // immediate get() may still return the old value.
    this.postValue(value)
}

fun <T> MutableLiveData<T>.get(): T? {
    return this.value
}


/**
 * A new Gson is built on every call; the strategy decides which fields or classes are left out of
 * the JSON.
 */
fun toJsonWithStrategy(obj: Any, strategy: ExclusionStrategy): String {
    return GsonBuilder()
        .setExclusionStrategies(strategy)
        .create().toJson(obj)
}

/**
 * crossinline is needed because f is called from inside the anonymous listener; the listener
 * removes itself first, so f runs once, on the next global layout.
 */
inline fun waitForLayout(vto: ViewTreeObserver, crossinline f: () -> Unit) {
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            vto.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}

/**
 * The result is Unit when a listener is added, or the Boolean from view.post otherwise.
 */
fun waitForLayout(view: View, f: () -> Unit): Any {
    val viewTreeObserver = view.viewTreeObserver
    // An observer that is no longer alive cannot take listeners, so the code falls back to posting
    // on the view.
    return if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes the listener through the view's current observer rather than the
                // captured one, which may no longer be alive.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                uiThread { f() }
            }
        })
    } else {
        view.post {
            uiThread { f() }
        }
    }
}

/**
 *
 * @param seconds Long
 * @param listener Function0<Unit>
 */
fun waitSeconds(seconds: Long, listener: () -> Unit): Disposable {
    // Observable.timer emits on its default scheduler, so listener runs off the main thread;
    // errors are only printed.
    return Observable.timer(seconds, TimeUnit.SECONDS).subscribe({ listener() }, {
        it.printStackTrace()
    })
}


/**
 * 等待秒数后执行 UI 线程
 * @param seconds Long
 * @param listener Function0<Unit>
 */
fun waitSecondsUI(seconds: Long, listener: () -> Unit): Disposable {
    // Same timer as waitSeconds, but the callback is moved to the main thread through uiThread.
    return Observable.timer(seconds, TimeUnit.SECONDS).subscribe({ _ ->
        uiThread { listener() }
    }, {
        it.printStackTrace()
    })
}

/**
 * 等待毫秒数后执行 UI 线程
 * @param mill Long
 * @param listener Function0<Unit>
 * @return Disposable
 */
fun waitMillsUI(mill: Long, listener: () -> Unit): Disposable {
    return Observable.timer(mill, TimeUnit.MILLISECONDS).subscribe({
        uiThread { listener() }
    }, { it.printStackTrace() })
}

/**
 * 给url增加白天黑夜模式
 */
fun String.urlWithNight() : String{
    var url = this
    // Only strings RegexUtils accepts as URLs are changed; anything else is returned as given.
    if(RegexUtils.isURL(url)){
        // setQueryParameter replaces an existing is_night value instead of adding a second one;
        // other parameters are kept.
        url = HttpUrl.get(url)
            .newBuilder()
            .setQueryParameter("is_night",if(NightModeUtil.isNightMode()) "1" else "0")
            .build().toString()
    }
    return url
}

fun setReportUserData(){
    // Exceptions are caught, including the one from a null application instance, so they are
    // printed instead of being thrown to the caller.
    try {
        CrashReport.putUserData(BaseApplication.instance!!.application,"current_tiku",TiKuHelper.currentTiKu.toString())
        CrashReport.putUserData(BaseApplication.instance!!.application,"user_id",UserUtils.getUserID())
        CrashReport.putUserData(BaseApplication.instance!!.application,"big_user_id",UserUtils.getBigUserId())
    }catch (e:Exception){
        e.printStackTrace()
    }


}
