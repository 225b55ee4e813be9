package com.talvizo.sewa.library;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads horizontal flings on a view and tells its listener: a fling to the left asks for the
 * next item, a fling to the right for the previous one. It installs itself as the view's touch
 * listener, so the caller need not keep it.
 */
public class SwipeDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /** Told of each horizontal swipe on the view. */
    public interface SwipeListener {
        void onSwipeLeft();

        void onSwipeRight();
    }

    static final int MIN_DISTANCE = 100;
    static final int MIN_VELOCITY = 100;

    GestureDetector gestureDetector;
    SwipeListener listener;

    public SwipeDetector(View view, SwipeListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(view.getContext(), this);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // the gesture is followed only when its first touch is taken
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null)
            return false;
        float distanceX = end.getX() - start.getX();
        float distanceY = end.getY() - start.getY();
        if (Math.abs(distanceX) < Math.abs(distanceY) || Math.abs(distanceX) < MIN_DISTANCE
                || Math.abs(velocityX) < MIN_VELOCITY)
            return false;
        if (distanceX < 0)
            listener.onSwipeLeft();
        else
            listener.onSwipeRight();
        return true;
    }
}
