package com.example.psygarden.activity;

import com.callatra.activity.CommentMeActivity;

/**
 * The topics a user replied to: shows the title it is given.
 */
public class ReplyTopicsActivity extends CommentMeActivity {
}
