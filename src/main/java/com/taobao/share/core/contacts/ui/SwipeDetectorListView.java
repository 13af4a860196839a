/*
 * A ListView that sorts finger moves into one of four swipe directions while still handing every
 * touch event to the list's own scrolling. Both onInterceptTouchEvent and onTouchEvent record the
 * down position. Each ACTION_MOVE in onTouchEvent compares the new raw screen position with the
 * one stored from the previous event, writes the direction into mSwipeDetected and reports it to
 * the registered SwipeListener. Horizontal moves must exceed 40 px per event, and vertical moves
 * must exceed the touch slop read in init(), which every constructor calls. When the static
 * $ipChange is non-null, methods that check it pass the call to it and skip their own body, and
 * the ipc$super methods let it reach the superclass implementations.
 */
package com.taobao.share.core.contacts.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;

public class SwipeDetectorListView extends ListView {
    private static final String TAG = "SwipeDetectorListView";
    /**
     * Static hook shared by all instances; while it is null, each method below runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Same value as the 40.0f literal that onTouchEvent tests the horizontal delta against.
     */
    private static final int HORIZONTAL_MIN_DISTANCE = 40;
    /**
     * Direction codes passed to SwipeListener.onSwipe and returned by getAction(); SWIPE_NONE
     * means no move in the current gesture has crossed a threshold yet.
     */
    public static final int SWIPE_BOTTOM_TO_TOP = 2;
    public static final int SWIPE_LEFT_TO_RIGHT = 3;
    public static final int SWIPE_NONE = 0;
    public static final int SWIPE_RIGHT_TO_LEFT = 4;
    public static final int SWIPE_TOP_TO_BOTTOM = 1;
    /**
     * Static, so one value is shared by every instance and rewritten by each init() with that
     * view's context; it is 0 before the first view is built.
     */
    private static int VERTICAL_MIN_DISTANCE = 0;
    /**
     * Raw screen coordinates; after each move they hold that move's position rather than the
     * gesture's start.
     */
    public float downX;
    public float downY;
    /**
     * Set to SWIPE_NONE on each ACTION_DOWN and overwritten by later moves; nothing resets it on
     * ACTION_UP, so it keeps the last direction after the finger lifts.
     */
    public int mSwipeDetected = 0;
    public SwipeListener swipeListener;
    public SwipeTouchListener swipeTouchListener;
    public float upX;
    public float upY;

    /**
     * Scroll callback that passes both events unchanged to SmoothScrollFeature unless $ipChange
     * takes them.
     */
    public class SmoothScrollListener extends SmoothScrollFeature {

        public static transient volatile IpChange $ipChange;

        /**
         * Routes the hook's calls to the superclass: one hash constant runs onScroll and the other
         * runs onScrollStateChanged, with arguments unboxed from objArr in parameter order; any
         * other name throws InstantReloadException.
         */
        public static Object ipc$super(SmoothScrollListener smoothScrollListener, String str, Object... objArr)
                throws InstantReloadException {
            int hashCode = str.hashCode();
            if (hashCode == 783315787) {
                smoothScrollListener.super$onScroll((AbsListView) objArr[0], ((Number) objArr[1]).intValue(), ((Number) objArr[2]).intValue(), ((Number) objArr[3]).intValue());
                return null;
            } else if (hashCode != 1395456776) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/share/core/contacts/ui/SwipeDetectorListView$SmoothScrollListener"));
            } else {
                smoothScrollListener.super$onScrollStateChanged((AbsListView) objArr[0], ((Number) objArr[1]).intValue());
                return null;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", new Object[]{this, absListView, new Integer(scrollState)});
                return;
            }
            super.onScrollStateChanged(absListView, scrollState);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", new Object[]{this, absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)});
                return;
            }
            super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        private void super$onScroll(AbsListView absListView, int i, int i2, int i3) {
            super.onScroll(absListView, i, i2, i3);
        }

        private void super$onScrollStateChanged(AbsListView absListView, int i) {
            super.onScrollStateChanged(absListView, i);
        }
    }

    /**
     * Private bridges that let the static ipc$super reach ListView's own handlers, which only an
     * instance method can call through super.
     */
    private boolean super$onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    private boolean super$onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.onInterceptTouchEvent(motionEvent);
    }

    public SwipeDetectorListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeDetectorListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SwipeDetectorListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public SwipeListener getSwipeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SwipeListener) ipChange.ipc$dispatch("getSwipeListener.()Lcom/taobao/share/core/contacts/ui/b;", new Object[]{this});
        }
        return this.swipeListener;
    }

    public void setSwipeListener(SwipeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSwipeListener.(Lcom/taobao/share/core/contacts/ui/b;)V", new Object[]{this, listener});
            return;
        }
        this.swipeListener = listener;
    }

    public SwipeTouchListener getSwipeTouchListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SwipeTouchListener) ipChange.ipc$dispatch("getSwipeTouchListener.()Lcom/taobao/share/core/contacts/ui/c;", new Object[]{this});
        }
        return this.swipeTouchListener;
    }

    public void setSwipeTouchListener(SwipeTouchListener swipeTouchListener2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSwipeTouchListener.(Lcom/taobao/share/core/contacts/ui/c;)V", new Object[]{this, swipeTouchListener2});
            return;
        }
        this.swipeTouchListener = swipeTouchListener2;
    }

    /**
     * Takes the vertical threshold from the device's scaled touch slop, the distance the platform
     * treats as the start of a drag; a move must exceed it, not merely equal it.
     */
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        VERTICAL_MIN_DISTANCE = ViewConfiguration.get(context).getScaledTouchSlop() * 1;
        // No edge glow or overscroll.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Returns the last detected swipe code, not a MotionEvent action: SWIPE_NONE from the start of
     * a gesture until a move crosses a threshold.
     */
    public int getAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAction.()I", new Object[]{this})).intValue();
        }
        return this.mSwipeDetected;
    }

    /**
     * Records the down position here as well, because ACTION_DOWN reaches onInterceptTouchEvent
     * even when a child row then takes the touch, and in that case onTouchEvent never sees it. The
     * interception result is left entirely to ListView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        // Each new gesture starts from SWIPE_NONE.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            this.mSwipeDetected = SWIPE_NONE;
            TLog.logd(TAG, "Action: " + motionEvent.getAction() + "|downX: " + this.downX + "|downY: " + this.downY);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Only observes the gesture: every event, including moves that fire callbacks, still reaches
     * ListView.onTouchEvent and its result is returned, so the list scrolls as usual while swipes
     * are reported.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        // Compares the full action value, so ACTION_UP, ACTION_CANCEL and pointer-indexed
        // multi-touch actions change no stored state.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            this.mSwipeDetected = SWIPE_NONE;
        } else if (action == MotionEvent.ACTION_MOVE) {
            this.upX = motionEvent.getRawX();
            this.upY = motionEvent.getRawY();
            // The newer position is subtracted from the older one, so a positive deltaX means the
            // finger went left and a positive deltaY means it went up.
            float deltaX = this.downX - this.upX;
            float deltaY = this.downY - this.upY;
            TLog.logi(TAG, "Action: " + motionEvent.getAction() + "|upX: " + this.upX + "|upY: " + this.upY);
            TLog.logi(TAG, "Action: " + motionEvent.getAction() + "|downX: " + this.downX + "|downY: " + this.downY);
            TLog.logi(TAG, "Action: " + motionEvent.getAction() + "|deltaX: " + deltaX + "|deltaY: " + deltaY);
            // Each move is measured against the previous move event
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            // Example: previous x 300, current 250 gives deltaX = 50 > 40, which is
            // SWIPE_RIGHT_TO_LEFT. The two axes are tested separately, so one move can report a
            // horizontal and then a vertical swipe, and mSwipeDetected ends with the vertical one.
            if (Math.abs(deltaX) > 40.0f) {
                // Once the absolute value exceeds 40 the delta is nonzero, so exactly one of these
                // two branches runs.
                if (deltaX < 0.0f) {
                    TLog.logd(TAG, "Swipe Left to Right");
                    this.mSwipeDetected = SWIPE_LEFT_TO_RIGHT;
                    // The listener is read into a local and checked for null, so without a
                    // listener the direction is still stored but no callback runs.
                    SwipeListener listener = this.swipeListener;
                    if (listener != null) {
                        listener.onSwipe(SWIPE_LEFT_TO_RIGHT);
                    }
                }
                if (deltaX > 0.0f) {
                    TLog.logd(TAG, "Swipe Right to Left");
                    this.mSwipeDetected = SWIPE_RIGHT_TO_LEFT;
                    SwipeListener listener = this.swipeListener;
                    if (listener != null) {
                        listener.onSwipe(SWIPE_RIGHT_TO_LEFT);
                    }
                }
            }
            // Uses the touch-slop threshold from init(). With a slop of 24, a finger moving down
            // 25 px gives deltaY = -25, which is SWIPE_TOP_TO_BOTTOM.
            if (Math.abs(deltaY) > ((float) VERTICAL_MIN_DISTANCE)) {
                if (deltaY < 0.0f) {
                    TLog.logd(TAG, "Swipe Top to Bottom");
                    this.mSwipeDetected = SWIPE_TOP_TO_BOTTOM;
                    SwipeListener listener = this.swipeListener;
                    if (listener != null) {
                        listener.onSwipe(SWIPE_TOP_TO_BOTTOM);
                    }
                }
                if (deltaY > 0.0f) {
                    TLog.logd(TAG, "Swipe Bottom to Top");
                    this.mSwipeDetected = SWIPE_BOTTOM_TO_TOP;
                    SwipeListener listener = this.swipeListener;
                    if (listener != null) {
                        listener.onSwipe(SWIPE_BOTTOM_TO_TOP);
                    }
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Same bridge for the list itself: one hash constant calls super$onTouchEvent and the other
     * calls super$onInterceptTouchEvent, each result boxed as Boolean; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(SwipeDetectorListView swipeDetectorListView, String str, Object... objArr)
            throws InstantReloadException {
        int hashCode = str.hashCode();
        if (hashCode == -1447998406) {
            return Boolean.valueOf(swipeDetectorListView.super$onTouchEvent((MotionEvent) objArr[0]));
        }
        if (hashCode != -407533570) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/share/core/contacts/ui/SwipeDetectorListView"));
        }
        return Boolean.valueOf(swipeDetectorListView.super$onInterceptTouchEvent((MotionEvent) objArr[0]));
    }
}
