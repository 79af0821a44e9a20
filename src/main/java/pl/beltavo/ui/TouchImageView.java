/*
 * All drawing goes through one Matrix. dopasuj resets it to the fitted, centred picture, pinches
 * scale it around the pinch focus, and one-finger moves translate it. skala holds the zoom
 * relative to that fit and decides dragging, horizontal scrolling and the listener calls.
 */
package pl.beltavo.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Obrazek powiekszany dwoma palcami (do maxZoom) i przesuwany jednym palcem, gdy jest
 * powiekszony. Sluchacz dostaje onZoom po powiekszeniu i onZoomToOriginal po powrocie do skali 1.
 */
public class TouchImageView extends ImageView {

	public interface TouchEventListener {
		void onZoom();

		void onZoomToOriginal();
	}

	Matrix matrix = new Matrix();
	float skala = 1f;
	float maxZoom = 3f;
	PointF ostatni = new PointF();
	ScaleGestureDetector detektorSkali;
	TouchEventListener touchEventListener;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		detektorSkali = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the zoom to 1..maxZoom and applies only the step from the old scale: at
				// skala 2.5 a factor of 1.5 gives 3.75, which is clamped to 3, so krok is 3 / 2.5
				// = 1.2.
				float nowaSkala = Math.max(1f, Math.min(maxZoom, skala * detector.getScaleFactor()));
				float krok = nowaSkala / skala;
				matrix.postScale(krok, krok, detector.getFocusX(), detector.getFocusY());
				ustawSkale(nowaSkala);
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setTouchEventListener(TouchEventListener touchEventListener) {
		this.touchEventListener = touchEventListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		dopasuj();
	}

	/**
	 * Obrazek wpisany w widok i wysrodkowany, w skali 1.
	 */
	private void dopasuj() {
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float szer = getDrawable().getIntrinsicWidth();
		float wys = getDrawable().getIntrinsicHeight();
		// The smaller ratio makes the whole picture fit: a 200x100 picture in a 400x400 view gets
		// s = min(2, 4) = 2, shows as 400x200, and is shifted down by (400 − 200) / 2 = 100.
		float s = Math.min(getWidth() / szer, getHeight() / wys);
		matrix.setScale(s, s);
		matrix.postTranslate((getWidth() - szer * s) / 2, (getHeight() - wys * s) / 2);
		skala = 1f;
		setImageMatrix(matrix);
	}

	private void ustawSkale(float nowaSkala) {
		boolean bylPowiekszony = skala > 1f;
		skala = nowaSkala;
		// Back at scale 1 the matrix is rebuilt from the fit instead of being kept, which drops
		// any pan and any rounding left by the scale steps.
		if (skala <= 1f) {
			dopasuj();
		} else {
			setImageMatrix(matrix);
		}
		// Only a change between zoomed and not zoomed is reported, so pinching within the zoomed
		// range calls no listener.
		if (touchEventListener != null && bylPowiekszony != skala > 1f) {
			if (skala > 1f) {
				touchEventListener.onZoom();
			} else {
				touchEventListener.onZoomToOriginal();
			}
		}
	}

	/**
	 * Powiekszony obrazek przewija sie sam, wiec rodzic (ViewPager) nie przejmuje jego przesuniec.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		return skala > 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detektorSkali.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				ostatni.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				if (skala > 1f && !detektorSkali.isInProgress()) {
					matrix.postTranslate(event.getX() - ostatni.x, event.getY() - ostatni.y);
					setImageMatrix(matrix);
				}
				ostatni.set(event.getX(), event.getY());
				break;
		}
		// Returning true for every event keeps the rest of the gesture's move events coming to
		// this view.
		return true;
	}
}
