/*
 * Shows a full-screen gallery of images with a row of dots marking the current page. initData
 * reads a list of image URLs and a starting index from the intent. findViews then builds one dot
 * per URL and attaches a pager whose adapter creates a zoomable PhotoView for each page. Each page
 * change rebuilds the dots so that only the selected one is active. A tap on any photo sends
 * message 1 to the activity's handler, which closes the screen. The adapter reads the activity's
 * imageUrls directly, so the list must be set before findViews runs.
 */
package com.callatra.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hulizhiyeyishi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callatra.widget.imagezoom.PhotoView;
import com.callatra.widget.imagezoom.ImageZoomCallbacks;

import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity {
    private ViewPager pager;
    /**
     * Index of the page to open first, taken from the "position" extra with a default of 0, and
     * overwritten on each page selection.
     */
    private int position = 0;
    private LinearLayout mLinearLayout;
    /**
     * URLs from the "list" extra; each entry becomes one page and one indicator dot.
     */
    private ArrayList<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        setSwipeBackEnable(false);
        actionBar.hide();
        position = getIntent().getIntExtra("position", 0);
        imageUrls = getIntent().getStringArrayListExtra("list");
        setContentView(R.layout.activity_view_pager);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void findViews() {
        mLinearLayout = findViewById(R.id.linearLayout2);

        // A single image needs no indicator, so the dot row is hidden; with two or more URLs it
        // stays visible.
        if (imageUrls.size() == 1) {
            mLinearLayout.setVisibility(View.GONE);
        }

        // Example: three URLs with position 2 give two inactive dots followed by one active dot,
        // each with 5 px left and right margins.
        for (int i = 0; i < imageUrls.size(); i++) {
            //添加圆点图片
            ImageView tempImageView = new ImageView(mContext);
            if (position == i) {
                tempImageView.setBackgroundResource(R.drawable.scroll_but_active);
            } else {
                tempImageView.setBackgroundResource(R.drawable.scroll_but);
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置indicator左右边距
            linearParams.setMargins(5, 0, 5, 0);
            mLinearLayout.addView(tempImageView, linearParams);
        }
        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new ImagePagerAdapter(mContext, handler));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                //i为当前页面位置
                mLinearLayout.removeAllViews();
                for (int j = 0; j < imageUrls.size(); j++) {
                    //添加圆点图片
                    ImageView tempImageView = new ImageView(mContext);
                    if (i == j) {
                        tempImageView.setBackgroundResource(R.drawable.scroll_but_active);
                    } else {
                        tempImageView.setBackgroundResource(R.drawable.scroll_but);
                    }
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置indicator左右边距
                    linearParams.setMargins(5, 0, 5, 0);
                    mLinearLayout.addView(tempImageView, linearParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves to the requested starting page once the adapter is attached; before this call the
        // pager sits on page 0.
        pager.setCurrentItem(position);
    }

    /**
     * Message 1, sent by a photo tap, finishes the activity; any other message code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    finish();
                    break;
            }
        }

        ;
    };

    @Override
    public void onEventMainThread(String s) {

    }

    /**
     * Each page object is the PhotoView itself: instantiateItem returns the view it added to the
     * container, isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        Context context;
        Handler handler;

        public ImagePagerAdapter(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(container.getContext());
            // A tap anywhere on the photo sends message 1 to the handler passed into the adapter,
            // which closes the gallery.
            photoView.setOnViewTapListener(new ImageZoomCallbacks.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            });
            // The shared ImageLoader fills the view with the image at this page's index, and the
            // view is then added to the container at full width and height.
            ImageLoader.getInstance().displayImage(imageUrls.get(position), photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
