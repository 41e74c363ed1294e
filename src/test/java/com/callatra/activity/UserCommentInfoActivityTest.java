/*
 * Robolectric tests of the user profile screen against the stub API server. Each test starts with
 * user 7 signed in, opens a profile for a given user_id, and runs the main looper until the loaded
 * name appears. The tests check the filled fields, the sex icon, and labels that depend on whose
 * profile it is. They also check the intents the labels and avatar start, and that a bad token
 * leaves the screen empty.
 */
package com.callatra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.callatra.Await;
import com.callatra.preferences.SharedPreferencesUtil;
import com.callatra.utils.CommonUtil;
import com.example.psygarden.activity.MyTopicsActivity;
import com.example.psygarden.activity.ReplyTopicsActivity;
import com.hulizhiyeyishi.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserCommentInfoActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() throws Exception {
		// the clock starts anew for each test, the last click's time would not
		Field lastClick = CommonUtil.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		// With it at 0, every tap comes at least 1000 ms later after tap's one-second advance,
		// which is past the 500 ms fast-click interval.
		lastClick.setLong(null, 0);
		ApiServer.start();
		// Each test starts with user 7's user_id, token and secret stored.
		signInAs("7");
	}

	private void signInAs(String userId) {
		SharedPreferencesUtil.putString("user_id", userId, app);
		// Token and secret are built from the id, so switching user takes one call.
		SharedPreferencesUtil.putString("token", "token-" + userId, app);
		SharedPreferencesUtil.putString("secret", "secret-" + userId, app);
	}

	private UserCommentInfoActivity profile(String userId) {
		Intent intent = new Intent(app, UserCommentInfoActivity.class).putExtra("user_id", userId);
		// Returns the activity after creation, start and resume, with user_id as its only extra.
		return Robolectric.buildActivity(UserCommentInfoActivity.class, intent).setup().get();
	}

	private static String text(UserCommentInfoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent tap(UserCommentInfoActivity activity, int id) {
		// Moves the clock one second ahead of the previous tap, past CommonUtil's 500 ms window,
		// so every click through here counts. Returns the next started intent, or null when none
		// started.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void anotherUsersProfileIsShownAndItsLabelsOpenTheirScreens() throws Exception {
		final UserCommentInfoActivity activity = profile("8");
		// Await runs the main looper until the name is filled, and fails after 10 s.
		Await.until(() -> text(activity, R.id.tv_username).equals("王磊"));
		assertEquals("中心医院", text(activity, R.id.tv_user_school));
		// getCreatedFromResId gives the drawable resource the background was created from.
		assertEquals(R.drawable.male_icon, shadowOf(activity.findViewById(R.id.iv_user_sex).getBackground()).getCreatedFromResId());
		// Another user's profile gets third-person labels for comments, posted topics and replied
		// topics.
		assertEquals(Arrays.asList("他的评论", "他发表的帖子", "他回复的帖子"),
				Arrays.asList(text(activity, R.id.tv_other_comment), text(activity, R.id.tv_one), text(activity, R.id.tv_two)));

		Intent viewer = tap(activity, R.id.mycenter_icon);
		assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
		// The image viewer gets a one-item list holding the avatar's address.
		assertEquals(Arrays.asList("http://api.example:8023/img/avatar8.png"), viewer.getStringArrayListExtra("list"));

		Intent comments = tap(activity, R.id.tv_other_comment);
		assertEquals(CommentMeActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("王磊的评论", comments.getStringExtra("title"));
		assertEquals("8", comments.getStringExtra("user_id"));
		// The comments intent carries the viewed user's id and a to_user_id of "0".
		assertEquals("0", comments.getStringExtra("to_user_id"));
		// Building CommentMeActivity from the captured intent checks that the title extra becomes
		// the screen title.
		CommentMeActivity commentScreen = Robolectric.buildActivity(CommentMeActivity.class, comments).setup().get();
		assertEquals("王磊的评论", commentScreen.getTitle().toString());

		Intent topics = tap(activity, R.id.tv_one);
		assertEquals(MyTopicsActivity.class.getName(), topics.getComponent().getClassName());
		assertEquals("王磊发表的帖子", topics.getStringExtra("title"));

		Intent replies = tap(activity, R.id.tv_two);
		assertEquals(ReplyTopicsActivity.class.getName(), replies.getComponent().getClassName());
		assertEquals("王磊回复的帖子", replies.getStringExtra("title"));
		// The replies intent has to carry reply_type "1" as well as its title.
		assertEquals("1", replies.getStringExtra("reply_type"));

		tap(activity, R.id.iv_user_back);
		// The back control finishes the profile screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void labelsFollowTheUsersSexAndOwnProfileAndFastTapsCountOnce() throws Exception {
		// Signed in as user 8, viewing user 7 shows the female icon and the matching label form.
		signInAs("8");
		final UserCommentInfoActivity hers = profile("7");
		Await.until(() -> text(hers, R.id.tv_username).equals("林晓"));
		assertEquals(R.drawable.female_icon, shadowOf(hers.findViewById(R.id.iv_user_sex).getBackground()).getCreatedFromResId());
		assertEquals("她发表的帖子", text(hers, R.id.tv_one));

		// Signed in as user 7 again, the same profile is the user's own and gets first-person
		// labels.
		signInAs("7");
		final UserCommentInfoActivity mine = profile("7");
		Await.until(() -> text(mine, R.id.tv_username).equals("林晓"));
		assertEquals(Arrays.asList("我的评论", "我发表的帖子", "我回复的帖子"),
				Arrays.asList(text(mine, R.id.tv_other_comment), text(mine, R.id.tv_one), text(mine, R.id.tv_two)));
		assertEquals("我的评论", tap(mine, R.id.tv_other_comment).getStringExtra("title"));
		// There is no clock advance since the previous tap, so this click falls inside the 500 ms
		// window and the test expects no screen to start.
		mine.findViewById(R.id.tv_one).performClick();
		assertNull(shadowOf(mine).getNextStartedActivity());
	}

	@Test
	public void aWrongTokenLeavesTheProfileUnfilled() throws Exception {
		// Overwrites the token that signIn stored for user 7.
		SharedPreferencesUtil.putString("token", "stale", app);
		final UserCommentInfoActivity activity = profile("8");
		// Waits until a dialog has been shown and then closed, which the test takes as the end of
		// the profile request.
		Await.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(activity, R.id.tv_username));
		assertEquals("", text(activity, R.id.tv_other_comment));
		// With nothing loaded, tapping the avatar starts no screen.
		assertNull(tap(activity, R.id.mycenter_icon));
	}
}
