/*
 * A LinkMovementMethod that also passes plain taps and long presses to the widget's parent
 * ViewGroup. Link handling runs first; only when it leaves the event unhandled does the parent get
 * a click on a quick up or a long-click on a slow move. Timing and the long-press flag are static,
 * so every widget using this method shares them.
 */
package com.taobao.android.community.comment.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class LongPressLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created on the first getSharedInstance call and reused afterwards.
     */
    private static LongPressLinkMovementMethod instance;

    /**
     * Time of the most recent ACTION_DOWN in milliseconds; a touch on any widget using this method
     * overwrites it.
     */
    private static long lastTouchTime;
    private static boolean longPressTriggered;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // A move more than 1000 ms after down long-clicks the parent once; the flag is cleared
        // on down and on an unhandled up. An up within 1000 ms of down clicks the parent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String test = "actionDoen " + System.currentTimeMillis();
            lastTouchTime = System.currentTimeMillis();
            longPressTriggered = false;
        }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!result) {

                ViewParent p = widget.getParent();
                if (p instanceof ViewGroup) {
                    String test = "actionmove " + System.currentTimeMillis();

                    if (!longPressTriggered) {
                        if (isLongPressTimeout()) {
                            longPressTriggered = true;
                            // The parent's result is returned, so this move counts as handled only
                            // if the long-click was.
                            return ((ViewGroup) p).performLongClick();
                        }
                    }

                }
            }
        }

        // Down at 0 ms and up at 600 ms clicks the parent; an up at 1500 ms does nothing, so no
        // click follows a long-click.
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            longPressTriggered  = false;
            ViewParent p = widget.getParent();
            if (p instanceof ViewGroup) {
                if (isRecentTouch()) {
                    return ((ViewGroup)p).performClick();
                }
            }
        }

        return result;
    }


    private static boolean isRecentTouch() {

        String test = "current:  " + System.currentTimeMillis()+ " last: " + lastTouchTime ;
        String testb = "diff:  " + (System.currentTimeMillis() - lastTouchTime) ;
        // Exactly 1000 ms counts as neither a recent touch nor a long press.
        return (System.currentTimeMillis() - lastTouchTime < 1000);

    }

    private static boolean isLongPressTimeout() {
        String test = "current:  " + System.currentTimeMillis()+ " last: " + lastTouchTime ;
        String testb = "diff:  " + (System.currentTimeMillis() - lastTouchTime) ;
        return (System.currentTimeMillis() - lastTouchTime > 1000);
    }

    public static LongPressLinkMovementMethod getSharedInstance() {
        if (instance == null)
            instance = new LongPressLinkMovementMethod();
        return instance;
    }

}
