/*
 * Runs activities under Robolectric as a demo and asserts nothing. start turns system properties
 * into the launch intent and stored settings. It then loops on the main looper, pushing each
 * screen that an activity starts onto a stack and reporting screens as they finish. launch creates
 * and resumes an activity from an intent. report prints a screen's visible texts and draws its
 * decor view into a PNG.
 */
package com.callatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callatra.preferences.SharedPreferencesUtil;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/**
 * Starts the app as a device would: mvn -B -q test -Dtest=Start [-Dactivity=class]
 * [-Dextra.name=value] [-Dpref.name=value] [-Dseconds=n]; a pref is a stored setting, such as a
 * signed-in user's user_id, token and secret. Starts the stub server, launches the activity (the launcher by
 * default), runs the clock in real time and opens each screen that a screen starts; each screen is
 * printed (class, extras, shown texts) and saved as target/screen-N-Name.png when it finishes or
 * when the time is up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Counts reports, so each PNG name is unique and follows the order in which screens were
	 * reported.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Intent intent = new Intent().setClassName(app, System.getProperty("activity", "com.callatra.activity.WelcomeActivity"));
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("extra.")) {
				// -Dextra.user_id=8 becomes the string extra user_id with value "8"; every extra
				// passed this way is a string.
				intent.putExtra(key.substring("extra.".length()), System.getProperty(key));
			} else if (key.startsWith("pref.")) {
				// Stored before launch, so the first screen already reads them.
				SharedPreferencesUtil.putString(key.substring("pref.".length()), System.getProperty(key), app);
			}
		}
		Deque<Activity> screens = new ArrayDeque<>();
		screens.push(launch(intent));
		long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 10);
		while (System.currentTimeMillis() < end && !screens.isEmpty()) {
			// Advances the looper clock 50 ms and also sleeps 50 ms, so posted delays and
			// background threads both move at roughly real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			// Takes at most one started intent per pass. An intent without a component is an
			// implicit one, such as a view or share, and is only printed.
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				screens.push(launch(started));
			} else if (started != null) {
				System.out.println("-> to another app: " + started + " " + started.getExtras());
			}
			// Iterates over a copy because remove changes the deque inside the loop.
			for (Activity screen : screens.toArray(new Activity[0])) {
				if (screen.isFinishing()) {
					report(screen);
					screens.remove(screen);
				}
			}
		}
		// Screens still open at the deadline are reported too, newest first, since push adds at
		// the head.
		for (Activity screen : screens) {
			report(screen);
		}
	}

	private Activity launch(Intent intent) throws ClassNotFoundException {
		System.out.println("-> " + intent.getComponent().getClassName() + " " + intent.getExtras());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create, resume and visible, so the screen is laid out and
		// takes clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void report(Activity screen) throws Exception {
		View decor = screen.getWindow().getDecorView();
		Bundle extras = screen.getIntent().getExtras();
		StringBuilder texts = new StringBuilder();
		collectTexts(decor, texts);
		System.out.println("== " + screen.getClass().getName() + " extras " + extras + "\n   title: " + screen.getTitle() + texts);
		// The bitmap takes the decor's laid-out size; NATIVE graphics mode makes draw produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		String file = "target/screen-" + (++shots) + "-" + screen.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Only shown, non-empty TextViews are listed. The walk is depth-first in child order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.append("\n   text: ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
