/*
 * Handles pinch zoom on an image. Every touch goes to a ScaleGestureDetector, whose callback keeps
 * a running scale between 1 and 4 and applies it as the image matrix. The first pinch switches the
 * view to matrix mode and saves the fitted matrix, so zooming all the way out returns exactly to
 * the fitted image.
 */
package com.talvizo.sewa.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that zooms with a pinch, from the fitted size up to four times. */
public class TouchImageView extends ImageView {

    /**
     * The image matrix as laid out before the first pinch, which scale 1 restores.
     */
    Matrix fitted = new Matrix();
    Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image, kept in step with matrix.
     */
    float scale = 1f;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // start from the fitted image the first time, then scale the matrix about the fingers
                if (getScaleType() != ScaleType.MATRIX) {
                    fitted.set(getImageMatrix());
                    matrix.set(fitted);
                    setScaleType(ScaleType.MATRIX);
                }
                // For example, at scale 3 a gesture factor of 1.5 would give 4.5. That is clamped
                // to 4, so the matrix is scaled by 4/3 only.
                float newScale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // At 1 the fitted matrix is restored outright instead of scaling back, so no
                // offset left by earlier focus points remains.
                if (scale == 1f)
                    matrix.set(fitted);
                else
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every touch is consumed and super is not called, so parents and click handling on this
        // view do not receive touches.
        return true;
    }
}
