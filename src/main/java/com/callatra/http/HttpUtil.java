/*
 * Sends a form-encoded POST on a new thread for each call and hands the result back through an
 * AjaxCallBack. sendRequest calls onStart on the caller's thread, then the request thread writes
 * the params' string as UTF-8 and reads the whole body. It passes either the body or the caught
 * exception to deliver, which posts the matching callback to the main looper.
 */
package com.callatra.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * POSTs a form to the API off the main thread and answers the callback on the main thread:
 * onStart first, then onSuccess with the body, or onFailure on an error or a non-2xx status.
 */
public class HttpUtil {

	/**
	 * Bound to the main looper, so every callback that deliver posts runs on the main thread,
	 * whatever thread calls deliver.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void sendRequest(Context context, final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays 0 when connecting or writing fails before a status is read, so onFailure
				// then gets status 0.
				int status = 0;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(params.getParamString().getBytes("UTF-8"));
					out.close();
					status = connection.getResponseCode();
					// Integer division keeps only the status class. 204 gives 2 and passes, while
					// 404 gives 4 and becomes a failure whose message is the server's reason
					// phrase.
					if (status / 100 != 2) {
						throw new IOException(connection.getResponseMessage());
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// read returns -1 at the end of the stream, which ends the loop.
					for (int n; (n = in.read(buffer)) > 0; ) {
						body.write(buffer, 0, n);
					}
					in.close();
					deliver(callBack, body.toString("UTF-8"), null, status);
				} catch (Exception e) {
					deliver(callBack, null, e, status);
				}
			}
		}).start();
	}

	private static void deliver(final AjaxCallBack<String> callBack, final String body, final Exception error, final int status) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callBack.onSuccess(body);
				} else {
					callBack.onFailure(error, status, error.getMessage());
				}
			}
		});
	}
}
