/*
 * Runs the settings screen. Rows open other pages through ARouter, rate the app in a market, open
 * a share popup or start logout, and a switch holds a per-user answer-removal flag. Row clicks
 * arrive in onClick. Logout goes through a HintDialog whose confirm callback, onButtonClick,
 * commits local answer history before logging out and closing the activity. Switch changes go to
 * SettingPresenter, which can push a state back through changeFail. The share popup is built once;
 * its buttons are wired in getChildView and lead to shareWXAndQQ.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.help.SQLTiKuHelper
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CommonPopBuilder
import com.lorlezo.lib_model.widget.CommonPopWindow
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SettingConstract
import com.lorlezo.module_my.presenter.SettingPresenter
import com.suke.widget.SwitchButton
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class SettingFragment : BasePresenterFragment<String, SettingConstract.View,
        SettingConstract.Presenter>(), SettingConstract.View, View.OnClickListener, HintDialog.ConfrimButtonListener,
    CommonPopBuilder.ViewClickListener {


    /**
     * Created in initView with this fragment as its confirm listener, so confirming the dialog
     * calls onButtonClick.
     */
    var mDialog: HintDialog? = null
    /**
     * Stays null until the first share click, then the same popup is reused for every later show.
     */
    var shareDialog: CommonPopWindow? = null
    var presenter: SettingPresenter = SettingPresenter()
    /**
     * Every callback is empty, so the result of a share (success, error or cancel) has no effect
     * on this screen.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onStart() {}
        override fun onResult() {}
        override fun onError() {}
        override fun onCancel() {}
    }

    override fun getPresenter(): IPresenter<SettingConstract.View> {
        return presenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * All eight clickable rows share this fragment as their listener and are told apart by view id
     * in onClick.
     */
    override fun initView() {

        requireView().findViewById<RelativeLayout>(R.id.setting_function_introduction_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.setting_to_score_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.setting_share_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.setting_feedBack_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.setting_user_agreement_layout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.setting_about_layout).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.setting_logout_btn).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.setting_develope_layout).setOnClickListener(this)

        mDialog = HintDialog(mActivity, this)
        //初始化是否被移除状态

        setAnswerRemoveState()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setAnswerRemoveState() {
        val needRemove = MMKV.defaultMMKV()
                .decodeBool("right_answer_remove-${UserUtils.userID}", false)

        requireView().findViewById<SwitchButton>(R.id.switch_button).isChecked = needRemove
        // Returning false leaves the touch unconsumed, so the switch still handles the touch
        // itself.
        requireView().findViewById<SwitchButton>(R.id.switch_button).setOnTouchListener { _, _ -> false }
        requireView().findViewById<SwitchButton>(R.id.switch_button).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                // Each toggle sends the new checked state to the presenter.
                presenter.changeRemoveWrongState(isChecked)
            }
        })
    }

    /**
     * A null view or an unlisted id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setting_function_introduction_layout  //功能介绍
            -> ARouter.getInstance().build("/my/FunctionIntroductionActivity")
                .withString("title", "功能介绍")
                .withString("url", Constants.functionIntroduceUrl)
                .navigation()
            R.id.setting_feedBack_layout  //意见反馈
            -> ARouter.getInstance().build("/my/FeedBackActivity").navigation()
            R.id.setting_user_agreement_layout  //用户协议及隐私政策
            -> ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", "用户协议及隐私政策")
                .withString("web_view_url", Constants.userAgreementUrl)
                .navigation()
            R.id.setting_about_layout  //关于页面
            -> ARouter.getInstance().build("/my/AboutActivity").navigation()
            R.id.setting_to_score_layout  //给我们评价
            -> toMarket("")
            R.id.setting_share_layout  //分享好友
            -> showShareDialog()
            R.id.setting_logout_btn  ->{ //退出登录
                // Logout is offered only while the network is connected; offline, a toast is shown
                // instead and the dialog never opens.
                if (NetworkUtils.isConnected()) {
                    mDialog?.show()
                    mDialog?.setContent("是否确定退出登录")
                } else {
                    ToastUtils.showShort("离线状态禁止退出")
                }
            }
            R.id.setting_develope_layout->
                ARouter.getInstance().build("/my/DelevopActivity").navigation()
        }
    }

    /**
     * The wait dialog stays up until commitQuestionHistory invokes its callback. Only then is the
     * user logged out, the activity finished and the "logout_success" string posted on the default
     * EventBus. If the callback never runs, none of these steps happen.
     */
    override fun onButtonClick() {
        showWaitDialog("正在提交本地答题记录")
        SQLTiKuHelper.commitQuestionHistory {
            hideDialog()
            UserUtils.logOut()
            ToastUtils.showShort("退出登录成功")
            mActivity.finish()
            EventBus.getDefault().post("logout_success")
        }

    }

    /**
     * Sets the switch to the state the presenter passes in.
     */
    override fun changeFail(isRemove: Boolean) {

        requireView().findViewById<SwitchButton>(R.id.switch_button).isChecked = isRemove
    }

    private fun toMarket(marketPkg: String) {
        val uri: Uri = Uri.parse("market://details?id=${AppUtils.getAppPackageName()}")
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Only when Build.MODEL equals this exact model string is the intent tied to one market
        // package; on every other device the system chooses the handler.
        if ("Redmi 8A" == android.os.Build.MODEL) {//小米手机 指向小米应用市场
            intent.setPackage("com.xiaomi.market");
        }
        // NEW_TASK lets the market open in its own task. If no app handles the link, the exception
        // is only printed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The popup's outside touches do not dismiss it, and the background is darkened to 0.6 alpha.
     * Passing this fragment as the click listener makes the popup call getChildView with its
     * inflated view.
     */
    private fun showShareDialog() {
        if (shareDialog == null) {
            shareDialog = CommonPopBuilder()
                .setView(R.layout.pop_share_wx_qq)
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this@SettingFragment)
                .setOutsideTouchable(false)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setTitle("")
                .setSonTitle("")
                .build(mActivity)
        }
        // Anchored to the root layout at the bottom with zero offset.
        shareDialog?.showAtLocation(requireView().findViewById<LinearLayout>(R.id.setting_root_layout), Gravity.BOTTOM, 0, 0)
    }


    @SuppressLint("CheckResult")
    override fun getChildView(mPopupWindow: PopupWindow?, view:  View?, mLayoutResId: Int) {
        if(view==null){
            throw NullPointerException()
        }
        RxView.clicks(view.findViewById<View>(R.id.tv_cancel))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPopupWindow?.dismiss()
                }
        RxView.clicks(view.findViewById<View>(R.id.ll_wx_friend))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The share starts before the popup is dismissed; the same order is used for
                    // all three share buttons.
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss()
                    }
                }
        RxView.clicks(view.findViewById<View>(R.id.ll_wx_around))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss()
                    }
                }
        RxView.clicks(view.findViewById<View>(R.id.ll_qq_class))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss()
                    }
                }
    }

    /**
     * Maps each share type to its ShareUtils call. All three send the same title, content, image
     * and URL from Constants, along with the same empty listener.
     */
    private fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE) {
        when (v) {
            ShareUtils.SHARE_TYPE.QQ//分享到qq
            -> ShareUtils.shareQQ(
                mActivity, Constants.shareTitle, Constants.shareContent,
                Constants.shareImageUrl, Constants.shareUrl, mShareListener
            )
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE//分享到微信朋友圈
            -> ShareUtils.shareWeiXinCircle(
                mActivity, Constants.shareTitle, Constants.shareContent,
                Constants.shareImageUrl, Constants.shareUrl, mShareListener
            )
            ShareUtils.SHARE_TYPE.WEIXIN//分享到微信好友
            -> ShareUtils.shareWeiXin(
                mActivity, Constants.shareTitle, Constants.shareContent,
                Constants.shareImageUrl, Constants.shareUrl, mShareListener
            )
        }
    }
}
