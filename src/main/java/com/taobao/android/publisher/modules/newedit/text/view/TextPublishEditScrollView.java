/*
 * Turns a ScrollView into a fling detector on demand. While a caller has switched interception on,
 * touch input goes to a GestureDetector instead of scrolling, and a fling that moves more than one
 * pixel on either axis calls the registered PublishDetector. The detector is built once in init
 * through the constructor chain, and both dispatchTouchEvent and onTouchEvent read it. With
 * interception off the view behaves as a plain ScrollView.
 */
package com.taobao.android.publisher.modules.newedit.text.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;

public class TextPublishEditScrollView extends ScrollView {

    /**
     * When this is set, each method below hands its arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * 最小滑动距离
     */
    private int SWIPE_MIN_DISTANCE = 1;
    private PublishDetector publishDetector;
    private GestureDetector gestureDetector;
    /**
     * Off by default, so the view scrolls normally until setInterceptEvent(true) is called.
     */
    private boolean isInterceptEvent = false;

    public TextPublishEditScrollView(Context context) {
        this(context, null);
    }

    public TextPublishEditScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextPublishEditScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        gestureDetector = new GestureDetector(new FlingListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }

        // While intercepting, an event the detector reports as consumed stops here and never
        // reaches ScrollView's dispatch; a fling that passes onFling's distance test is one such
        // event.
        if (isInterceptEvent && gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }

        // With interception on, the detector's answer replaces ScrollView's own handling, so drags
        // no longer scroll the content.
        if (isInterceptEvent) {
            return gestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("setInterceptEvent.(Z)V", new Object[]{this, new Boolean(interceptEvent)});
            return;
        }

        isInterceptEvent = interceptEvent;
    }

    public void setPublishDetector(PublishDetector publishDetector) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("setPublishDetector.(Lcom/taobao/android/publisher/modules/newedit/text/view/TextPublishEditScrollView$a;)V", new Object[]{this, publishDetector});
            return;
        }

        this.publishDetector = publishDetector;
    }

    /**
     * Lets a dispatched body still reach ScrollView's own touch handling. The method-name string
     * is matched by hash code to one of the two super$ helpers at the bottom, and any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(TextPublishEditScrollView view, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1447998406) {
            if (hashCode != 2075560917) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/text/view/TextPublishEditScrollView"));
            }
            boolean dispatchTouchEvent = view.super$dispatchTouchEvent((MotionEvent) os[0]);
            return new Boolean(dispatchTouchEvent);
        }
        boolean onTouchEvent = view.super$onTouchEvent((MotionEvent) os[0]);
        return new Boolean(onTouchEvent);
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {

        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

        private FlingListener() {}

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)})).booleanValue();
            }

            // A fling counts when its start and end points differ by more than SWIPE_MIN_DISTANCE
            // (1) on either axis. For example, from (100,200) to (100,202) the Y gap of 2 passes,
            // while a move of 1 pixel on both axes does not.
            boolean shouldPublish = Math.abs(e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
                    || Math.abs(e1.getY() - e2.getY()) > SWIPE_MIN_DISTANCE;
            if (shouldPublish && publishDetector != null) {
                publishDetector.onDetect();
            }
            // Returning true marks the event as used, even when no PublishDetector is registered.
            return shouldPublish;
        }

        public static Object ipc$super(FlingListener listener, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/publisher/modules/newedit/text/view/TextPublishEditScrollView$b"));
        }
    }

    public interface PublishDetector {
        void onDetect();
    }

    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
