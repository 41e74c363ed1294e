/*
 * An ImageView, scaled with FIT_CENTER, whose touches all go to a GestureDetector. Only a single
 * tap that the detector confirms reaches the listener, with the tap's coordinates inside the view.
 */
package com.callatra.widget.imagezoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that reports a confirmed single tap to its OnViewTapListener.
 */
public class PhotoView extends ImageView {

	private ImageZoomCallbacks.OnViewTapListener viewTapListener;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector receive the rest of the gesture. If it
				// returned false, onTouchEvent would refuse the gesture and no tap could be
				// confirmed.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(ImageZoomCallbacks.OnViewTapListener listener) {
		viewTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
