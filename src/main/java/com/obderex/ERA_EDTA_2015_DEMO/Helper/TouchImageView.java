package com.obderex.ERA_EDTA_2015_DEMO.Helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers and pans with one. resetZoom shows the whole image again.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;
	private int lastPointerCount;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	/**
	 * Fits the whole image into the view, centred.
	 */
	public void resetZoom() {
		Drawable image = getDrawable();
		if (image != null && getWidth() > 0) {
			matrix.setRectToRect(new RectF(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
			setImageMatrix(matrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// One finger pans; the move is taken from the last event with the same single finger.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && lastPointerCount == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		lastX = event.getX();
		lastY = event.getY();
		lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : event.getPointerCount();
		return true;
	}
}
