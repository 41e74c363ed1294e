package com.callatra.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A user's comments: shows the title it is given.
 */
public class CommentMeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}
}
