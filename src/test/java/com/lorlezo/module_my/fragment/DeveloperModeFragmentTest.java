/*
 * Follows the settings screen's developer row to DelevopActivity, then checks the push-alias text
 * that screen shows and its WeChat test button. md5() gives the lowercase 32-hex-digit MD5 of a
 * UTF-8 string. It is used to rebuild the expected uuid and alias from the MAC address that
 * UUID10Utils reports.
 */
package com.lorlezo.module_my.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.callatra.preferences.SharedPreferencesUtil;
import com.lorlezo.lib_model.util.UUID10Utils;
import com.lorlezo.module_my.R;
import com.lorlezo.module_my.activity.DelevopActivity;
import com.lorlezo.module_my.activity.SettingActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeveloperModeFragmentTest {

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// Sign 1 makes BigInteger read the digest as positive, and %032x pads with leading zeros,
		// so a digest beginning with a 0x0f byte still yields 32 digits.
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void theSettingsRowOpensItAndItShowsThePushAliasInputs() throws Exception {
		SharedPreferencesUtil.putString("user_id", "7", RuntimeEnvironment.getApplication());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_develope_layout).performClick();
		// The row navigates through the router, which starts activities from the application, so
		// the intent is read from the application's shadow, not the activity's.
		Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DelevopActivity.class.getName(), route.getComponent().getClassName());

		DelevopActivity activity = Robolectric.buildActivity(DelevopActivity.class, route).setup().get();
		String mac = UUID10Utils.INSTANCE.getMacAddress();
		assertTrue(mac, mac.matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
		String uuid = md5(mac);
		// The expected text is built in four lines: the prefix hulizhiyeyishi_, the user id 7,
		// uuid = md5(mac), and alias = md5 of prefix, user id and uuid run together.
		assertEquals("prefix:hulizhiyeyishi_\nuser_id:7\nuuid:" + uuid + "\nalias:" + md5("hulizhiyeyishi_7" + uuid),
				((TextView) activity.findViewById(R.id.tv_jpush)).getText().toString());

		activity.findViewById(R.id.btn_test_weixin).performClick();
		Intent weixin = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weixin.getAction());
		assertEquals("weixin://?10000000000", weixin.getDataString());

		// a device without WeChat: nothing handles the link, and the tap must not crash the screen
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// checkActivities(true) makes startActivity throw when no activity resolves the intent.
		// The second tap therefore passes only if the screen handles that failure itself.
		activity.findViewById(R.id.btn_test_weixin).performClick();
		assertFalse(activity.isFinishing());
	}
}
