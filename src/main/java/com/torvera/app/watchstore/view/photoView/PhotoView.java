/*
 * Lets an ImageView be zoomed and panned by rewriting its image matrix. Gestures work only after
 * enable() creates the detectors; until then, touches take ImageView's usual path.
 */
package com.torvera.app.watchstore.view.photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once enabled, zooms with a pinch, pans with a drag and resets on a double tap.
 */
public class PhotoView extends ImageView {

    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // On the first pinch the matrix starts from what the current scale type
                    // displays, so the zoom continues from the visible picture rather than
                    // jumping.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleType() != ScaleType.MATRIX) {
                    return false;
                }
                // dx and dy are the distance scrolled since the last event, so they are negated to
                // move the picture with the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Leaving MATRIX mode discards the zoom; the next pinch copies the fitted matrix
                // afresh, and dragging stops panning.
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, a drag pans the picture instead of turning the pager's page
        if (getParent() != null) {
            // A second finger also keeps the parent from taking the gesture, so a pinch that
            // begins unzoomed reaches the scale detector.
            getParent().requestDisallowInterceptTouchEvent(getScaleType() == ScaleType.MATRIX || event.getPointerCount() > 1);
        }
        return true;
    }
}
