/*
 * Turns raw touches on one view into left and right swipe calls. The constructor takes over the
 * view's touch listener, each event is fed to a GestureDetector, and only flings that are mostly
 * horizontal, long enough and fast enough reach the SwipeListener.
 */
package com.talvizo.sewa.library;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Installs itself as a view's touch listener and reports horizontal flings. */
public class SwipeDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /** A fling to the left asks for the next item, one to the right for the previous. */
    public interface SwipeListener {
        void onSwipeLeft();

        void onSwipeRight();
    }

    /**
     * Distance is in pixels and velocity in pixels per second, as GestureDetector reports them.
     */
    static final int MIN_DISTANCE = 100, MIN_VELOCITY = 100;

    GestureDetector gestureDetector;
    SwipeListener listener;

    public SwipeDetector(View view, SwipeListener listener) {
        this.listener = listener;
        // This object serves as the gesture listener here and as the view's touch listener on the
        // next line, replacing any listener set before.
        gestureDetector = new GestureDetector(view.getContext(), this);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's result is passed back, so a touch counts as consumed when a gesture
        // callback accepts it.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // the gesture is followed only when its first touch is taken
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // The start event can be null, and then no swipe is judged.
        if (start == null)
            return false;
        float distanceX = end.getX() - start.getX();
        // Take a fling from x 300 to x 150 with a vertical move of 40 and a speed of 800. Its
        // distance is -150, which is longer than 100 and longer than the vertical 40, so it
        // passes.
        if (Math.abs(distanceX) < Math.abs(end.getY() - start.getY()) || Math.abs(distanceX) < MIN_DISTANCE
                || Math.abs(velocityX) < MIN_VELOCITY)
            return false;
        // A negative distance means the finger moved left.
        if (distanceX < 0)
            listener.onSwipeLeft();
        else
            listener.onSwipeRight();
        return true;
    }
}
