/*
 * A SurfaceView that passes each first-finger touch-down to one registered listener and then lets
 * the base class handle the event as usual.
 */
package com.mivenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class CustomSurfaceView extends SurfaceView {

    private ONTouchEvent mTouchEvent;

    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so only a first-pointer ACTION_DOWN matches; extra fingers
        // arrive as pointer-down actions and skip the listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no null check here, so setCustomEvent must be called before a
                // touch-down reaches this view.
                mTouchEvent.onTouchEvent(event);
                break;
        }
        // The return value always comes from SurfaceView's own handling; the listener cannot
        // consume the event.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    public void setCustomEvent(ONTouchEvent mTouchEvent){
        this.mTouchEvent = mTouchEvent;
    }

    public interface ONTouchEvent{
        void onTouchEvent(MotionEvent event);
    }
}
