package com.example.psygarden.activity;

import com.callatra.activity.CommentMeActivity;

/**
 * The topics a user posted: shows the title it is given.
 */
public class MyTopicsActivity extends CommentMeActivity {
}
