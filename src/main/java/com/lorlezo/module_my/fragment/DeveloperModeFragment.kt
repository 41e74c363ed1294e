/*
 * Shows a developer screen with push-related values and a button that fires a weixin: link. The
 * label lists the push prefix, the user id, the MD5 of the device MAC address, and an alias built
 * from those three. The fragment hands its eagerly created presenter to the base class through
 * getPresenter and fills the view in initView. The private bindData helper, when called, writes
 * each non-null value from the view model's LiveData into a progress bar.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.DeveloperModeContract
import com.lorlezo.module_my.presenter.DeveloperModePresenter
import com.lorlezo.module_my.viewmodel.DeveloperViewModel

/**
 * 开发者模式
 */
class DeveloperModeFragment : BasePresenterFragment<String, DeveloperModeContract.View, DeveloperModeContract.Presenter>(),
        DeveloperModeContract.View, View.OnClickListener {

    var developerViewModel: DeveloperViewModel? = null
    /**
     * Created together with the fragment and returned by getPresenter, so the base class always
     * receives this one instance.
     */
    var mPresenter: DeveloperModePresenter = DeveloperModePresenter()

    override fun getPresenter(): IPresenter<DeveloperModeContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_developer_mode
    }

    override fun initView() {
        val macAddress = UUID10Utils.getMacAddress()
        val userId = UserUtils.userID
        // The alias is MD5(prefix + userId + MD5(mac)). The uuid line on screen shows that same
        // inner hash, so every input of the alias is visible. For example, prefix "P" and user id
        // "7" give MD5Encode("P7" + MD5Encode(mac)).
        val alias = Md5Util.MD5Encode(Constants.APP_NAME_PUSH + userId + Md5Util.MD5Encode(macAddress))
        val prefix = Constants.APP_NAME_PUSH
        val tvJPush = requireView().findViewById<TextView>(R.id.tv_jpush)
        tvJPush.text = "prefix:${prefix}\nuser_id:${userId}\nuuid:${Md5Util.MD5Encode(macAddress)}\nalias:${alias}"
        val btnTestWeiXin = requireView().findViewById<Button>(R.id.btn_test_weixin)
        // Opens a weixin: scheme link through ACTION_VIEW, so the system picks the handling app.
        // Without WeChat nothing handles it: the exception is only printed.
        btnTestWeiXin.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val url = "weixin://?10000000000"
            intent.data = Uri.parse(url)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun initData() {
    }

    override fun onClick(v: View?) {

    }

    /**
     * Observes with the fragment as lifecycle owner. Null values are logged but skipped, and if
     * developerViewModel or its value is null, nothing is observed at all.
     */
    private fun bindData() {
        developerViewModel?.value?.observe(this, Observer {
            Log.i("devmode", "${it}")
            it?.let { value ->
                requireView().findViewById<ProgressBar>(R.id.progress).progress = value
            }
        })
    }
}
