/*
 * Robolectric tests of the settings screen, with user 7 signed in before each test. open() builds
 * a fresh SettingActivity, and route() taps a row and reads the intent the application started,
 * which is where routed screens are launched from. The tests check where each row leads, that the
 * switch flag is kept per user, and that each share entry sends to its app and closes the popup. A
 * last test checks that logout is refused offline and, once confirmed, clears the user, closes the
 * screen and posts one event.
 */
package com.lorlezo.module_my.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callatra.preferences.SharedPreferencesUtil;
import com.lorlezo.lib_model.Constants;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.activity.WebViewActivity;
import com.lorlezo.lib_model.util.UserUtils;
import com.lorlezo.module_my.activity.AboutActivity;
import com.lorlezo.module_my.activity.FeedBackActivity;
import com.lorlezo.module_my.activity.FunctionIntroductionActivity;
import com.lorlezo.module_my.activity.SettingActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		// The switch test later replaces user 7 with 8 to show the saved flag does not carry over
		// to another user.
		SharedPreferencesUtil.putString("user_id", "7", app);
	}

	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	private Intent route(SettingActivity activity, int row) {
		activity.findViewById(row).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void rowsOpenTheirRoutesAndRateOpensTheMarket() {
		SettingActivity activity = open();
		Intent intro = route(activity, R.id.setting_function_introduction_layout);
		assertEquals(FunctionIntroductionActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(Constants.functionIntroduceUrl, intro.getStringExtra("url"));
		// Each target screen is also built from the intent it was started with, to check the title
		// it then shows.
		assertEquals("功能介绍", Robolectric.buildActivity(FunctionIntroductionActivity.class, intro).setup().get().getTitle());

		Intent agreement = route(activity, R.id.setting_user_agreement_layout);
		assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals(Constants.userAgreementUrl, agreement.getStringExtra("web_view_url"));
		assertEquals("用户协议及隐私政策", Robolectric.buildActivity(WebViewActivity.class, agreement).setup().get().getTitle());

		assertEquals(FeedBackActivity.class.getName(), route(activity, R.id.setting_feedBack_layout).getComponent().getClassName());
		Intent about = route(activity, R.id.setting_about_layout);
		AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// The about screen's version text is the first child of its content frame.
		TextView version = (TextView) ((ViewGroup) aboutScreen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("版本 1.0", version.getText().toString());

		// The rate row starts its intent from the activity, not through the router, so this intent
		// is read from the activity's shadow.
		activity.findViewById(R.id.setting_to_score_layout).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.hulizhiyeyishi", market.getDataString());
	}

	@Test
	public void theSwitchSavesTheSignedInUsersFlag() {
		// The flag starts off. After toggle(false), a freshly built screen shows it on, so the
		// value was saved rather than only held by the old view.
		SwitchButton button = (SwitchButton) open().findViewById(R.id.switch_button);
		assertFalse(button.isChecked());
		button.toggle(false);
		assertTrue(((SwitchButton) open().findViewById(R.id.switch_button)).isChecked());

		// Under user 8 a fresh screen shows the switch off again, so the flag is stored per user
		// id.
		SharedPreferencesUtil.putString("user_id", "8", app);
		assertFalse(((SwitchButton) open().findViewById(R.id.switch_button)).isChecked());
	}

	@Test
	public void eachShareEntrySendsToItsAppAndClosesThePopup() {
		SharedPreferencesUtil.putString("shareTitle", "护理题库", app);
		SharedPreferencesUtil.putString("share_url", "http://api.example:8023/share", app);
		SettingActivity activity = open();
		int[] entries = {R.id.ll_wx_friend, R.id.ll_wx_around, R.id.ll_qq_class};
		// Targets are listed in the same order as the entries. The timeline entry is addressed by
		// an explicit component and the other two only by package, which is why the check below
		// falls back from component to package.
		String[] apps = {"com.tencent.mm", "com.tencent.mm/com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mobileqq"};
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(R.id.setting_share_layout).performClick();
			PopupWindow popup = shadowOf(app).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			// The window is dimmed to alpha 0.6 while the popup shows. After an entry is tapped,
			// the popup must be dismissed and alpha back at 1, before the next round opens the
			// popup again.
			assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0.001f);
			popup.getContentView().findViewById(entries[i]).performClick();

			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			String target = share.getComponent() != null ? share.getComponent().flattenToString() : share.getPackage();
			assertEquals(apps[i], target);
			assertEquals("护理题库", share.getStringExtra(Intent.EXTRA_SUBJECT));
			// Only the ending is fixed: the text has to end with the stored share link.
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://api.example:8023/share"));
			assertFalse(popup.isShowing());
			assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
		}
	}

	/**
	 * An EventBus subscriber that records every String event in arrival order.
	 */
	public static class Events {
		final List<String> received = new ArrayList<>();

		@Subscribe
		public void onEvent(String event) {
			received.add(event);
		}
	}

	@Test
	public void logoutIsRefusedOfflineAndOnConfirmLogsOut() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline case, which is
		// simulated with a null active network.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		SettingActivity activity = open();
		activity.findViewById(R.id.setting_logout_btn).performClick();
		// Idling the main looper lets the toast be shown before it is read; offline, no confirm
		// dialog may appear.
		shadowOf(Looper.getMainLooper()).idle();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		assertEquals("离线状态禁止退出", toast.getText().toString());
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		Events events = new Events();
		// Registered only around the confirm tap, so received counts just what the logout posts.
		EventBus.getDefault().register(events);
		activity.findViewById(R.id.setting_logout_btn).performClick();
		assertEquals("是否确定退出登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// Idling runs the work posted by the confirm. After that the user id must read as the
		// empty string, the screen must be finishing, and exactly one logout_success event must
		// have arrived.
		shadowOf(Looper.getMainLooper()).idle();
		EventBus.getDefault().unregister(events);

		assertEquals("", UserUtils.INSTANCE.getUserID());
		assertTrue(activity.isFinishing());
		assertEquals(1, events.received.size());
		assertEquals("logout_success", events.received.get(0));
	}
}
