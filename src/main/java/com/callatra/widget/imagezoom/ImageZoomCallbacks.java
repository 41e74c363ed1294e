package com.callatra.widget.imagezoom;

import android.view.View;

public interface ImageZoomCallbacks {

	/** Told of a single tap on a PhotoView, with the tap's x and y within the view. */
	interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
