package com.veldatia.view.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for full-screen pictures. With scale type MATRIX the picture is fitted into the view
 * and can be zoomed (pinch, or a double tap toggling 2x) up to 3x and dragged while zoomed. A
 * single tap calls finisAcvivity.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/** Fits the picture into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and drag on top of the fit. */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final RectF rect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private float lastX;
	private float lastY;
	private boolean resetLast;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
						suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(),
								detector.getFocusY());
						fixBounds();
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				finisAcvivity();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (!isZoomable()) {
					return false;
				}
				if (getScale() > 1f) {
					suppMatrix.reset();
				} else {
					suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				fixBounds();
				return true;
			}
		});
	}

	/**
	 * Called on a single tap on the picture. Nothing happens here; the screen showing the picture
	 * overrides it to close itself.
	 */
	public void finisAcvivity() {
	}

	private boolean isZoomable() {
		return getScaleType() == ScaleType.MATRIX && getDrawable() != null;
	}

	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Also called from ImageView's constructor, before the fields exist.
		if (suppMatrix != null) {
			suppMatrix.reset();
			updateBaseMatrix();
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		if (baseMatrix == null || !isZoomable() || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Drawable d = getDrawable();
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		baseMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()),
				Matrix.ScaleToFit.CENTER);
		fixBounds();
	}

	/** The picture's rectangle on screen. */
	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/**
	 * Keeps the picture on screen: centred along a side where it is smaller than the view, and
	 * with no gap at the edges where it is larger. Then shows it.
	 */
	private void fixBounds() {
		RectF r = getDisplayRect();
		float dx = 0;
		float dy = 0;
		if (r.width() <= getWidth()) {
			dx = (getWidth() - r.width()) / 2 - r.left;
		} else if (r.left > 0) {
			dx = -r.left;
		} else if (r.right < getWidth()) {
			dx = getWidth() - r.right;
		}
		if (r.height() <= getHeight()) {
			dy = (getHeight() - r.height()) / 2 - r.top;
		} else if (r.top > 0) {
			dy = -r.top;
		} else if (r.bottom < getHeight()) {
			dy = getHeight() - r.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	/** True while the zoomed picture can still move in that direction (negative: left). */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (!isZoomable() || getScale() <= 1f) {
			return false;
		}
		RectF r = getDisplayRect();
		return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		if (isZoomable()) {
			scaleDetector.onTouchEvent(event);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				resetLast = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// The drag picks up again from wherever the remaining finger is.
				resetLast = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (resetLast) {
					resetLast = false;
				} else if (!scaleDetector.isInProgress() && event.getPointerCount() == 1
						&& getScale() > 1f) {
					suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					fixBounds();
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			default:
				break;
			}
		}
		return true;
	}
}
