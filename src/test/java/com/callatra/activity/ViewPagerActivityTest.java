/*
 * Robolectric tests of the image viewer screen, started with a page position and a list of image
 * URLs. viewer() builds the screen from those extras, and activeDot() reads which page-indicator
 * dot carries the active background. The tests check three things: the dots follow the page, a
 * single tap closes a one-image viewer only after the double-tap window, and a swipe from the left
 * edge closes another screen but not the viewer.
 */
package com.callatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.hulizhiyeyishi.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

	/**
	 * Builds the intent with the extras "position" and "list" and runs the full lifecycle through
	 * setup(), so the layout and its dots exist before the test reads them.
	 */
	private ViewPagerActivity viewer(int position, String... urls) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class)
				.putExtra("position", position)
				.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(urls)));
		return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
	}

	/** The index of the active dot. */
	private static int activeDot(ViewPagerActivity activity) {
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.linearLayout2);
		int active = -1;
		// Each dot's background is compared with the drawable resource it was created from. The
		// assertEquals inside the loop fails if a second dot is active, and -1 comes back when
		// none is.
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.scroll_but_active) {
				assertEquals(-1, active);
				active = i;
			}
		}
		return active;
	}

	@Test
	public void aDotPerImageFollowsThePage() {
		ViewPagerActivity activity = viewer(1, "http://api.example:8023/img/a.png",
				"http://api.example:8023/img/b.png", "http://api.example:8023/img/c.png");
		// Three URLs give three dots, and position 1 from the intent must mark the middle one.
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.linearLayout2)).getChildCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout2).getVisibility());
		assertEquals(1, activeDot(activity));

		((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
		// The count is checked again after paging to item 2, so a page change that added dots
		// instead of moving the active one fails here.
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.linearLayout2)).getChildCount());
		assertEquals(2, activeDot(activity));
	}

	@Test
	public void oneImageHasNoDotsAndATapOnThePhotoCloses() {
		ViewPagerActivity activity = viewer(0, "http://api.example:8023/img/avatar8.png");
		// With a single URL the dot row is hidden altogether, not just left with one dot.
		assertEquals(View.GONE, activity.findViewById(R.id.linearLayout2).getVisibility());

		// Child 0 of the pager is the only page's view; a down and an up at the same point 50 ms
		// apart make a tap.
		View photo = ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// The up event alone must not close the screen, because it could still be the first half
		// of a double tap; the main looper is advanced past the double-tap timeout (plus 10 ms)
		// before the close is expected.
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
		assertTrue(activity.isFinishing());
	}

	/**
	 * Sends a 200 px rightward swipe at y = 200 through the activity's own dispatchTouchEvent
	 * rather than a child view, then reports whether the activity has started finishing.
	 */
	private static boolean swipeCloses(BaseActivity activity, float fromX) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, fromX + 200, 200, 0));
		return activity.isFinishing();
	}

	@Test
	public void aSwipeFromTheLeftEdgeClosesAScreenUnlessTurnedOff() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCommentInfoActivity.class).putExtra("user_id", "8");
		UserCommentInfoActivity profile = Robolectric.buildActivity(UserCommentInfoActivity.class, intent).setup().get();
		// The x = 100 case must run first: once the profile is finishing it would report true for
		// every later swipe. A start at x = 100 does not close it, a start at x = 5 does, and the
		// viewer ignores even the edge swipe.
		assertFalse(swipeCloses(profile, 100));
		assertTrue(swipeCloses(profile, 5));
		assertFalse(swipeCloses(viewer(0, "http://api.example:8023/img/avatar8.png"), 5));
	}
}
