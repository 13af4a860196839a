// Stand-in for com.taobao.tao.sku.widget.multitouch.TouchGestureDetector, a class that the first commit uses and holds in no file of its package, written from its callers: The SKU picture popup's tap and drag detector (written from {@code SkuImagePopup}'s calls): the platform's gesture detector, telling its listener of scrolls, confirmed single taps and double taps.
package com.taobao.tao.sku.widget.multitouch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The SKU picture popup's tap and drag detector (written from {@code SkuImagePopup}'s calls): the
 * platform's gesture detector, telling its listener of scrolls, confirmed single taps and double
 * taps.
 */
public class TouchGestureDetector {

    /** Answers each gesture; the defaults take none. */
    public static class SimpleGestureListener {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public boolean onSingleTap(MotionEvent e) {
            return false;
        }

        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }
    }

    private final GestureDetector detector;

    public TouchGestureDetector(Context context, final SimpleGestureListener listener) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return listener.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener.onSingleTap(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener.onDoubleTap(e);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
