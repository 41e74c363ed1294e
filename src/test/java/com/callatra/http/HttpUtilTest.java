/*
 * Checks that HttpUtil reports a request for a missing image as onStart followed by onFailure with
 * errorNo 404; the local server answers 404 for it. It also checks that onFailure runs on the main
 * looper. The calls are recorded in order as strings.
 */
package com.callatra.http;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.callatra.Await;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Test
	public void aNon2xxAnswerIsAFailureOnTheMainThreadAfterStart() throws Exception {
		ApiServer.start();
		final List<String> calls = new ArrayList<>();
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), "http://api.example:8023/img/none.png", new AjaxParams(), new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				calls.add("start");
			}

			@Override
			public void onSuccess(String s) {
				calls.add("success");
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				calls.add("failure " + errorNo + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		});
		// Polls until two calls have arrived; a stray success would then show up as a mismatch in
		// the list.
		Await.until(() -> calls.size() == 2);
		assertEquals(Arrays.asList("start", "failure 404 on main true"), calls);
	}
}
