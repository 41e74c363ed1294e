/*
 * Runs the launch splash screen, which counts down from 6 before opening HomePageActivity while
 * startup data is fetched from the server. A Timer posts a tick each second to countdownHandler,
 * which shows the count and opens the home page when the count reaches 0. Tapping skip or the ad
 * cancels the timer and opens the home page at once, and only the ad tap sets the flag. The
 * startup response supplies the ad image and target URL. It is also saved to shared preferences as
 * share settings and, for a logged-in user, added to the stored unlock counters.
 */
package com.callatra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hulizhiyeyishi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callatra.ProjectApp;
import com.callatra.preferences.SharedPreferencesUtil;
import com.callatra.http.HttpUtil;
import com.callatra.utils.CommonUtil;
import com.callatra.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {

	private ImageView adImage;
	private LinearLayout skipLayout;
	private TextView countdownView;

	/**
	 * Cancelled on every path that leaves this screen and again in onDestroy, so it stops
	 * scheduling ticks once the splash is gone.
	 */
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * Seconds remaining; each tick shows it and then decrements it, and it drops to 2 when the
	 * response has no ad image.
	 */
	private long countdown = 6;
	private String imgUrl;
	/**
	 * Set from the response's "url" field and passed to the home page; it is still null if the
	 * user leaves before the response arrives.
	 */
	private String targetUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupLayout();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	public void setupLayout() {
		setContentView(R.layout.activity_welcome);
	}
	
	public void initViews(){
		countdownTimer = new Timer();
		countdownView = findViewById(R.id.tv_time);
		
		skipLayout = findViewById(R.id.llay_jump);
		skipLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(countdownTimer != null) {
					countdownTimer.cancel();
				}
				openHomePage(false);
			}
		});

		adImage = findViewById(R.id.image_top);
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(countdownTimer != null) {
					countdownTimer.cancel();
				}
				// Only the ad tap passes true as the "isshow" extra; the skip tap and countdown
				// expiry both pass false.
				openHomePage(true);
			}
		});
		loadStartData();
		
		countdownTask = new TimerTask() {
			@Override
			public void run() {
				Message message = Message.obtain();
				message.what = 1;
				countdownHandler.sendMessage(message);
			}
		};
		
		// The first tick comes after 1 s and the rest follow every 1 s. The task runs on the
		// timer's own thread, so it only posts a message and leaves the view update to the
		// handler.
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}
	
	/**
	 * Created with the activity, so ticks are handled on the thread that builds it. Left unchanged
	 * from 6, the screen shows 6, 5, down to 0 over about seven seconds and opens the home page on
	 * the 0 tick. If a response with no ad arrives after the tick showing 6, countdown goes from 5
	 * to 2, so the following ticks show 2, 1 and then 0.
	 */
	Handler countdownHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			countdownView.setText(countdown + "");
			if(countdown == 0) {
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				openHomePage(false);
			}
			countdown--;
		};
	};
	
	/**
	 * 引导页广告信息 /index.php/home/index/start
	 */
	private void loadStartData() {
		AjaxParams ajaxParams = new AjaxParams();
		// Screen size is sent as width and height joined by an underscore, for example
		// "1080_1920".
		ajaxParams.put("resolution", CommonUtil.getScreenWidth(this)+"_"+CommonUtil.getScreenHeight(this));//手机屏幕参数
		HttpUtil.sendRequest(this, "http://api.example:8023/index.php/home/index/start", ajaxParams, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				handleResponse(s);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			public void handleResponse(String s) {
				super.onSuccess(s);
				try {
					JSONObject obj = new JSONObject(s);
					String code = obj.optString("code");
					if (code.equals("200")) {
						// Reading "data" through optString and parsing it again accepts the field
						// either as a nested object or as a string holding JSON.
						JSONObject jsonObject = new JSONObject(obj.optString("data"));

						LogUtil.i("广告业", jsonObject + "");
						imgUrl = jsonObject.optString("img_url");
						// A non-blank img_url shows the ad and the skip control. A blank one
						// shortens the countdown to 2 and disables the ad tap, so the home page
						// cannot be opened with the ad flag.
						if (imgUrl.trim() != null && !imgUrl.trim().equals("")) {
							adImage.setVisibility(View.VISIBLE);
							DisplayImageOptions options = new DisplayImageOptions.Builder()
									.showImageOnLoading(null)
									.showImageForEmptyUri(null)
									.showImageOnFail(null)
									.cacheInMemory(true)
									.cacheOnDisc(true)
									.build();

							ImageLoader.getInstance().displayImage(imgUrl, adImage,options);

							skipLayout.setVisibility(View.VISIBLE);
						} else {
							countdown = 2;
							adImage.setEnabled(false);
						}

						targetUrl = jsonObject.optString("url");

						SharedPreferencesUtil.putString("share_url", jsonObject.optString("share"), WelcomeActivity.this);//分享地址
						// Elements 0, 1 and 2 become the share title, content and image URL.
						// Further elements are ignored, and missing ones leave earlier stored
						// values in place. A missing or malformed share_array throws here, which
						// also skips the unlock update below.
						JSONArray shareShopJson = new JSONArray(jsonObject.optString("share_array"));
						for (int i = 0; i < shareShopJson.length(); i++) {
							switch (i) {
								case 0:
									SharedPreferencesUtil.putString("shareTitle", shareShopJson.getString(i), WelcomeActivity.this);
									break;
								case 1:
									SharedPreferencesUtil.putString("shareContent", shareShopJson.getString(i), WelcomeActivity.this);
									break;
								case 2:
									SharedPreferencesUtil.putString("shareImgUrl", shareShopJson.getString(i), WelcomeActivity.this);
									break;
							}
						}
						String user_id = SharedPreferencesUtil.getStringWithDefault("user_id", WelcomeActivity.this, "");//用户ID
						// Runs only when a user id is saved. Element 0 is skipped, and elements 1
						// to 6 are added to the counters unlock_one to unlock_six, each defaulting
						// to 0, so every launch adds again. Example: a stored unlock_two of 3 and
						// an element 2 of 2 give 5.
						if (!user_id.equals("")) {//累加解锁数量
							String json = jsonObject.optString("unlock");
							JSONArray unlockJsonArray = new JSONArray(json);
							for (int i = 0; i < unlockJsonArray.length(); i++) {
								switch (i) {
									case 1:
										int one = unlockJsonArray.optInt(i) + SharedPreferencesUtil.getInt("unlock_one", WelcomeActivity.this, 0);
										SharedPreferencesUtil.putInt("unlock_one", one, WelcomeActivity.this);
										break;
									case 2:
										int two = unlockJsonArray.optInt(i) + SharedPreferencesUtil.getInt("unlock_two", WelcomeActivity.this, 0);
										SharedPreferencesUtil.putInt("unlock_two", two, WelcomeActivity.this);
										break;
									case 3:
										int three = unlockJsonArray.optInt(i) + SharedPreferencesUtil.getInt("unlock_three", WelcomeActivity.this, 0);
										SharedPreferencesUtil.putInt("unlock_three", three, WelcomeActivity.this);
										break;
									case 4:
										int four = unlockJsonArray.optInt(i) + SharedPreferencesUtil.getInt("unlock_four", WelcomeActivity.this, 0);
										SharedPreferencesUtil.putInt("unlock_four", four, WelcomeActivity.this);
										break;
									case 5:
										int five = unlockJsonArray.optInt(i) + SharedPreferencesUtil.getInt("unlock_five", WelcomeActivity.this, 0);
										SharedPreferencesUtil.putInt("unlock_five", five, WelcomeActivity.this);
										break;
									case 6:
										int six = unlockJsonArray.optInt(i) + SharedPreferencesUtil.getInt("unlock_six", WelcomeActivity.this, 0);
										SharedPreferencesUtil.putInt("unlock_six", six, WelcomeActivity.this);
										break;
								}

							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Marks the app as in the foreground for code that reads ProjectApp.isForeground, and
		// reports the resume to the analytics and push libraries; onPause reverses both.
		ProjectApp.isForeground = true;
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ProjectApp.isForeground = false;
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
	
	/**
	 * Finishes the splash so Back from the home page does not return to it. The "url" extra
	 * carries the ad target, and "isshow" records whether the ad was tapped.
	 */
	private void openHomePage(boolean isshow) {
		Intent intent = new Intent(WelcomeActivity.this, HomePageActivity.class);
		intent.putExtra("url", targetUrl);
		intent.putExtra("isshow", isshow);
		startActivity(intent);
		finish();
	}

}
