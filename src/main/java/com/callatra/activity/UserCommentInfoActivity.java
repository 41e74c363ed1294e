/*
 * Shows a user's profile screen, either another user's or the viewer's own. After the layout is
 * bound, a handler message starts a request for that user's info. The response fills in the
 * avatar, sex icon, nickname and hospital name, and relabels the three entry links by gender or in
 * the first person. The user id comes from the launching intent and is sent with the stored token
 * and secret. The avatar URL and nickname kept from the response are read later by the click
 * listener, which opens a full-screen image viewer or the comment, posted-topic and replied-topic
 * lists for the same user id.
 */
package com.callatra.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.psygarden.activity.MyTopicsActivity;
import com.example.psygarden.activity.ReplyTopicsActivity;
import com.hulizhiyeyishi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callatra.preferences.SharedPreferencesUtil;
import com.callatra.http.HttpUtil;
import com.callatra.utils.CommonUtil;
import com.callatra.utils.LogUtil;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentInfoActivity extends BaseActivity {

    private ImageView mIvUserBack, mIvUserIcon, mIvUserSex;
    private TextView mTvUserName, mTvUserSchool, mTvRanking, mTvUserAllComment, mTvUserAllArticle, mTvUserAllReply;
    /**
     * Read from the "user_id" intent extra in initData. It is sent to the server, and compared
     * with the stored "user_id" to decide whether the profile belongs to the viewer.
     */
    private String user_id = "";//用户ID
    /**
     * Empty until a successful response sets it; the avatar click opens the viewer only when it is
     * non-empty.
     */
    private String userimgUrl = "";//用户头像地址
    /**
     * Filled from the response and used to build the titles of the list screens, so a tap before
     * the response arrives gives titles that start with an empty nickname.
     */
    private String nickname = "";

    @Override
    public void initData() {
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");

        actionBar.hide();
        // The layout has to be set before findViews runs, because its findViewById lookups only
        // find these views once this layout is in place.
        setContentView(R.layout.activity_usercomment_info);
    }

    @Override
    public void bindListeners() {
        mIvUserBack.setOnClickListener(clickListener);
        mIvUserIcon.setOnClickListener(clickListener);
        mTvUserAllComment.setOnClickListener(clickListener);
        mTvUserAllArticle.setOnClickListener(clickListener);
        mTvUserAllReply.setOnClickListener(clickListener);
    }

    @Override
    public void findViews() {
        mIvUserBack = findViewById(R.id.iv_user_back);
        mIvUserIcon = findViewById(R.id.mycenter_icon);
        mIvUserSex = findViewById(R.id.iv_user_sex);
        mTvUserName = findViewById(R.id.tv_username);
        mTvUserSchool = findViewById(R.id.tv_user_school);
        mTvRanking = findViewById(R.id.tv_ranking);
        mTvUserAllComment = findViewById(R.id.tv_other_comment);
        mTvUserAllArticle = findViewById(R.id.tv_one);
        mTvUserAllReply = findViewById(R.id.tv_two);

        // Posting message 1 instead of calling loadUserInfo directly defers the request to a later
        // pass of the message loop, after the current setup call has returned.
        mHandler.sendEmptyMessage(1);

    }

    /**
     * Built with no explicit looper, so it handles messages on the thread that constructs the
     * activity; message 1 is the only code handled, and it starts loadUserInfo.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadUserInfo();
                    break;
            }
        }
    };

    /**
     * 获取用户个人信息
     */
    private void loadUserInfo() {
        // Sends the stored token and secret along with the target user id. The loading indicator
        // is shown in onStart and hidden either on failure or after the response has been handled.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("token", SharedPreferencesUtil.getString("token", mContext));
        ajaxParams.put("secret", SharedPreferencesUtil.getString("secret", mContext));
        ajaxParams.put("user_id", user_id);
        HttpUtil.sendRequest(mContext, "http://api.example:8023/index.php/user/user/get_info", ajaxParams, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handleResponse(s);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
            }

            // Views are updated only when "code" is "200". Any other code, or a JSONException from
            // malformed text, leaves them unchanged, and hideLoading still runs because it sits
            // after the try block.
            public void handleResponse(String s) {
                LogUtil.e(mTag, s);
                try {
                    JSONObject obj = new JSONObject(s);
                    String code = obj.optString("code");
                    if (code.equals("200")) {
                        userimgUrl = obj.optJSONObject("data").optString("avatar");
                        ImageLoader.getInstance().displayImage(userimgUrl, mIvUserIcon);

                        // A "sex" of "1" picks the male icon and the "his" labels. Any other
                        // value, including a missing field, picks the female icon and the "her"
                        // labels.
                        if (obj.optJSONObject("data").optString("sex").equals("1")) {
                            mIvUserSex.setBackgroundResource(R.drawable.male_icon);
                            mTvUserAllComment.setText("他的评论");
                            mTvUserAllArticle.setText("他发表的帖子");
                            mTvUserAllReply.setText("他回复的帖子");
                        } else {
                            mIvUserSex.setBackgroundResource(R.drawable.female_icon);
                            mTvUserAllComment.setText("她的评论");
                            mTvUserAllArticle.setText("她发表的帖子");
                            mTvUserAllReply.setText("她回复的帖子");
                        }
                        // Runs after the gender branch so that, when the viewed id matches the
                        // stored login id, first-person labels replace the gendered ones.
                        if (user_id.equals(SharedPreferencesUtil.getString("user_id", mContext))) {
                            mTvUserAllComment.setText("我的评论");
                            mTvUserAllArticle.setText("我发表的帖子");
                            mTvUserAllReply.setText("我回复的帖子");
                        }
                        // Kept for the click listener's list titles, separately from the text
                        // shown in the name view.
                        nickname = obj.optJSONObject("data").optString("nickname");
                        mTvUserName.setText(obj.optJSONObject("data").optString("nickname"));
                        mTvUserSchool.setText(obj.optJSONObject("data").optString("hospital_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores the tap entirely when CommonUtil.isFastClick() returns true.
            if (CommonUtil.isFastClick()) {
                return;
            }
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_user_back://返回
                    finish();
                    break;
                case R.id.mycenter_icon://头像
                    // The viewer gets a one-element list with position 0. ViewPagerActivity hides
                    // its dot indicator when the list holds exactly one URL, so only the avatar
                    // shows.
                    if (!userimgUrl.equals("")) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(userimgUrl);
                        Intent intent1 = new Intent(mContext, ViewPagerActivity.class);
                        intent1.putExtra("position", 0);
                        intent1.putStringArrayListExtra("list", list);
                        startActivity(intent1);
                    }
                    break;
                case R.id.tv_other_comment:
                    intent = new Intent(mContext, CommentMeActivity.class);

                    // Uses the same own-profile test as handleResponse: the viewer sees the
                    // first-person title, and anyone else sees the nickname followed by the
                    // comments suffix.
                    if (user_id.equals(SharedPreferencesUtil.getString("user_id", mContext))) {
                        intent.putExtra("title", "我的评论");
                    } else {
                        intent.putExtra("title", nickname + "的评论");
                    }
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("to_user_id", "0");
                    startActivity(intent);
                    break;
                case R.id.tv_one:
                    intent = new Intent(mContext, MyTopicsActivity.class);
                    intent.putExtra("user_id", user_id);
                    // Unlike the comment title, this title and the reply title always start with
                    // the nickname, even on the viewer's own profile.
                    intent.putExtra("title", nickname + "发表的帖子");
                    startActivity(intent);
                    break;
                case R.id.tv_two:
                    intent = new Intent(mContext, ReplyTopicsActivity.class);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("reply_type", "1");
                    intent.putExtra("title", nickname + "回复的帖子");
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onEventMainThread(String s) {

    }

}
