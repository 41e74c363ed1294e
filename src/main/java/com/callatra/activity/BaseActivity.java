package com.callatra.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screens' base: sets mContext, mTag and actionBar, then calls initData, findViews and
 * bindListeners in that order. Receives the app's String events on the main thread, and closes
 * the screen on a swipe from its left edge unless that is turned off.
 */
public abstract class BaseActivity extends Activity {

	protected Context mContext;
	protected String mTag;
	protected ActionBar actionBar;
	private ProgressDialog loadingDialog;
	private boolean swipeBackEnable = true;
	private float swipeStartX = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mTag = getClass().getSimpleName();
		actionBar = getActionBar();
		initData();
		findViews();
		bindListeners();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		hideLoading();
		super.onDestroy();
	}

	public abstract void initData();

	public abstract void findViews();

	public abstract void bindListeners();

	public abstract void onEventMainThread(String s);

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onStringEvent(String s) {
		onEventMainThread(s);
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void setSwipeBackEnable(boolean enable) {
		swipeBackEnable = enable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (swipeBackEnable) {
			float density = getResources().getDisplayMetrics().density;
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				swipeStartX = ev.getX() < 20 * density ? ev.getX() : -1;
			} else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0
					&& ev.getX() - swipeStartX > 100 * density) {
				finish();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
