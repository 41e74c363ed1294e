/*
 * Robolectric tests of the splash screen, run against the local ApiServer. adShown() builds the
 * screen and waits until the skip control turns visible, which it takes as the sign that the start
 * call was answered. The tests then check the share data and unlock counts written to preferences,
 * and where tapping the ad or the skip control leads. A last test covers the countdown used when
 * the start data carries no ad image.
 */
package com.callatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.callatra.Await;
import com.callatra.preferences.SharedPreferencesUtil;
import com.hulizhiyeyishi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		// start() re-reads the data file on every call, so the empty img_url one test writes into
		// ApiServer.data does not reach the others.
		ApiServer.start();
	}

	private WelcomeActivity adShown() throws Exception {
		final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The answer arrives on another thread, so the test polls with Await until the view
		// changes instead of asserting right after setup().
		Await.until(() -> activity.findViewById(R.id.llay_jump).getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void adIsShownShareDataStoredAndTappingItOpensItsUrl() throws Exception {
		// Seeds a signed-in user and an unlock count so the screen's changes can be seen:
		// unlock_one goes from 10 to 11, and unlock_six is expected at 6.
		SharedPreferencesUtil.putString("user_id", "7", app);
		SharedPreferencesUtil.putInt("unlock_one", 10, app);
		WelcomeActivity activity = adShown();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.image_top).getVisibility());
		// The share fields must be stored under exactly these keys; the settings tests read
		// shareTitle and share_url back for the share popup.
		assertEquals("http://api.example:8023/index.php/home/index/share", SharedPreferencesUtil.getString("share_url", app));
		assertEquals("护理题库", SharedPreferencesUtil.getString("shareTitle", app));
		assertEquals("每天练一练，考试不用愁", SharedPreferencesUtil.getString("shareContent", app));
		assertEquals("http://api.example:8023/img/ad.png", SharedPreferencesUtil.getString("shareImgUrl", app));
		assertEquals(11, SharedPreferencesUtil.getInt("unlock_one", app, 0));
		assertEquals(6, SharedPreferencesUtil.getInt("unlock_six", app, 0));

		// Tapping the ad opens home with isshow true and finishes the splash. The home screen,
		// built from that same intent, must then itself start an ACTION_VIEW for the ad page.
		activity.findViewById(R.id.image_top).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("isshow", false));
		assertTrue(activity.isFinishing());

		HomePageActivity homePage = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
		Intent ad = shadowOf(homePage).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ad.getAction());
		assertEquals("http://api.example:8023/index.php/home/index/ad", ad.getDataString());
	}

	@Test
	public void signedOutUserGetsNoUnlocksAndSkipOpensHomeAtOnce() throws Exception {
		// With no user_id stored, no unlock count is written, so the default 0 comes back.
		WelcomeActivity activity = adShown();
		assertEquals(0, SharedPreferencesUtil.getInt("unlock_one", app, 0));

		// Skip opens home at once with isshow false, yet the ad page still travels along as the
		// "url" extra.
		activity.findViewById(R.id.llay_jump).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertFalse(home.getBooleanExtra("isshow", true));
		assertEquals("http://api.example:8023/index.php/home/index/ad", home.getStringExtra("url"));
	}

	@Test
	public void withoutAnAdImageTheCountdownIsTwoAndThenOpensHome() throws Exception {
		// An empty img_url in the start data leaves the screen with no ad to show; the change
		// lasts only until the next start() re-reads the file.
		ApiServer.data.getJSONObject("start").put("img_url", "");
		final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The ad image turning disabled is taken as the moment the answer was handled, and the
		// countdown is timed from there.
		Await.until(() -> !activity.findViewById(R.id.image_top).isEnabled());
		long answered = System.currentTimeMillis();
		Await.until(() -> activity.isFinishing());
		// Whole seconds from that moment until finishing; a countdown of two runs about 2 s, which
		// gives 2, well under the 5 s bound.
		long seconds = (System.currentTimeMillis() - answered) / 1000;

		assertTrue("opened " + seconds + " s after the answer", seconds < 5);
		// The skip control stays hidden in this path, and the counter must end showing 0.
		assertEquals(View.GONE, activity.findViewById(R.id.llay_jump).getVisibility());
		assertEquals("0", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertFalse(home.getBooleanExtra("isshow", true));
	}
}
