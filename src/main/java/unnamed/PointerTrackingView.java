/*
 * Tracks which touch pointer drives a gesture so that the base detector reads one finger's
 * coordinates. A down event picks the first pointer, and up or cancel clears it. When the active
 * pointer lifts while another remains, tracking moves to the other pointer and the last position
 * is reset to that pointer. Each event recomputes the active pointer index before the base class
 * handles it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class PointerTrackingView extends BaseGestureDetector {

    /**
     * Holds a pointer id, which stays stable across events, while activePointerIndex is the
     * per-event position of that id.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public int activePointerIndex = 0;

    public PointerTrackingView(Context context) {
        super(context);
    }

    @Override
    public float getActiveX(MotionEvent ev) {
        try {
            // If the stored index is not valid for this event, the catch falls back to the first
            // pointer's coordinate.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    public float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventUtils.getActionIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // With two pointers, the remaining one is at index 1 if index 0 lifted,
                    // otherwise at index 0. Resetting lastX and lastY to it avoids a jump in the
                    // next movement.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // When no pointer is active, pointer id 0 is looked up instead. An id that is not found
        // yields an index the getters then catch.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

        return super.onTouchEvent(event);
    }
}
