/*
 * Turns touches, long presses, single taps and double taps on message bubble views into
 * BubbleEvents sent through the IEventDispatcher given to the constructor. initEventListener gives
 * a view a touch listener that posts a touched event for each MotionEvent and feeds a
 * GestureDetector. Its gesture listener routes double taps to the shared double-click listener and
 * confirmed single taps to the shared click listener, while long presses go to the shared
 * long-click listener. Every posted event takes its MessageVO, position and extra argument from
 * the view's tags at that moment, so those tags must be set before the view is touched. Most
 * methods forward to $ipChange when that hook is set.
 */
package com.taobao.message.chat.component.messageflow;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventDispatcher;

import java.util.HashMap;

public class MessageViewHelper {
    public static transient volatile IpChange $ipChange;
    /**
     * Receives every event posted by this helper's listeners, reached from the inner classes
     * through access$000.
     */
    private IEventDispatcher eventDispatcher;
    /**
     * One click, long-press and double-click listener per helper, shared by every view it serves.
     * Sharing works because each dispatch reads the bubble's data from the tags of the view passed
     * in.
     */
    private View.OnClickListener mContentClickListener = new OnDispatchEventListener("MPMMIEventBubbleClicked");
    private View.OnLongClickListener mContentLongClickListener = new OnDispatchEventListener("MPMMIEventBubbleLongPress");
    private OnDispatchEventListener mContentDoubleClickListener = new OnDispatchEventListener("MPMMIEventBubbleDoubleClicked");

    /**
     * Static accessors let the inner listener classes read this helper's private fields; each
     * forwards to $ipChange when it is set.
     */
    public static IEventDispatcher access$000(MessageViewHelper helper) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (IEventDispatcher) change.ipc$dispatch("access$000.(Lcom/taobao/message/chat/component/messageflow/MessageViewHelper;)Lcom/taobao/message/container/common/event/IEventDispatcher;",
                    new Object[]{helper});
        }
        return helper.eventDispatcher;
    }

    public static OnDispatchEventListener access$100(MessageViewHelper helper) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OnDispatchEventListener) change.ipc$dispatch("access$100.(Lcom/taobao/message/chat/component/messageflow/MessageViewHelper;)Lcom/taobao/message/chat/component/messageflow/MessageViewHelper$OnDispatchEventListener;",
                    new Object[]{helper});
        }
        return helper.mContentDoubleClickListener;
    }

    public static View.OnClickListener access$200(MessageViewHelper helper) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View.OnClickListener) change.ipc$dispatch("access$200.(Lcom/taobao/message/chat/component/messageflow/MessageViewHelper;)Landroid/view/View$OnClickListener;",
                    new Object[]{helper});
        }
        return helper.mContentClickListener;
    }

    public MessageViewHelper(IEventDispatcher iEventDispatcher) {
        this.eventDispatcher = iEventDispatcher;
    }

    public void initEventListener(View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initEventListener.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // A fresh touch listener and GestureDetector are made per view, because the detector
        // tracks tap timing for one view and the gesture listener reports that view. A detector
        // built this way needs a Looper on the calling thread. The click listener is not installed
        // here: clicks reach it only as confirmed single taps.
        view.setOnTouchListener(new OnDispatchEventListener("MPMMIEventBubbleTouched").withGestureDetector(new GestureDetector(view.getContext(), new MessageSimpleOnGestureListener(view))));
        // Long presses go straight to the shared listener, whose onLongClick returns true and so
        // consumes the press.
        view.setOnLongClickListener(this.mContentLongClickListener);
    }

    /**
     * Callers may install this on other views; it posts the clicked event with the tags of
     * whichever view was clicked.
     */
    public View.OnClickListener getContentClickListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View.OnClickListener) change.ipc$dispatch("getContentClickListener.()Landroid/view/View$OnClickListener;",
                    new Object[]{this});
        }
        return this.mContentClickListener;
    }

    public View.OnLongClickListener getContentLongClickListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View.OnLongClickListener) change.ipc$dispatch("getContentLongClickListener.()Landroid/view/View$OnLongClickListener;",
                    new Object[]{this});
        }
        return this.mContentLongClickListener;
    }

    public OnDispatchEventListener getContentDoubleClickListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (OnDispatchEventListener) change.ipc$dispatch("getContentDoubleClickListener.()Lcom/taobao/message/chat/component/messageflow/MessageViewHelper$OnDispatchEventListener;",
                    new Object[]{this});
        }
        return this.mContentDoubleClickListener;
    }

    /**
     * Turns detector callbacks into the helper's double-click and click dispatches for the single
     * view it was created with.
     */
    public class MessageSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Needed because gesture callbacks receive only the MotionEvent, not the view that was
         * touched.
         */
        private View mView;

        public MessageSimpleOnGestureListener(View mView) {
            this.mView = mView;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("onDoubleTap.(Landroid/view/MotionEvent;)Z",
                        new Object[]{this, event});
            }
            // Reports the double tap on mView through the shared double-click listener and returns
            // true to consume it.
            MessageViewHelper.access$100(MessageViewHelper.this).onDoubleClick(mView);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("onSingleTapConfirmed.(Landroid/view/MotionEvent;)Z",
                        new Object[]{this, event});
            }
            // The detector confirms a single tap only after the double-tap window passes with no
            // second tap, so a double tap yields one double-click event and no click. Returns
            // false.
            MessageViewHelper.access$200(MessageViewHelper.this).onClick(mView);
            return false;
        }

        public static Object ipc$super(MessageSimpleOnGestureListener listener, String s, Object... os)
                throws InstantReloadException {
            // Every call ends in InstantReloadException whatever the name, so no superclass method
            // is routed through here.
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/message/chat/component/messageflow/MessageViewHelper$MessageSimpleOnGestureListener"));
        }
    }

    /**
     * Posts a BubbleEvent named by eventName for clicks, long presses, double clicks and touches,
     * and can pass touches on to a GestureDetector.
     */
    public class OnDispatchEventListener implements View.OnClickListener, View.OnLongClickListener,
            View.OnTouchListener {
        public static transient volatile IpChange $ipChange;
        private GestureDetector gestureDetector;
        /**
         * Set by the constructor, then overwritten by onClick, onLongClick and onDoubleClick;
         * after one of them runs, onTouch on the same instance posts the new name. For example, a
         * listener made with the touched name that then receives onClick posts the clicked name on
         * later touches.
         */
        private String eventName;

        public OnDispatchEventListener(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Returns this so it can be chained onto the constructor, as initEventListener does.
         */
        public OnDispatchEventListener withGestureDetector(GestureDetector gestureDetector) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (OnDispatchEventListener) change.ipc$dispatch("withGestureDetector.(Landroid/view/GestureDetector;)Lcom/taobao/message/chat/component/messageflow/MessageViewHelper$OnDispatchEventListener;",
                        new Object[]{this, gestureDetector});
            }
            this.gestureDetector = gestureDetector;
            return this;
        }

        @Override
        public void onClick(View view) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            eventName = "MPMMIEventBubbleClicked";
            postEvent(view);
        }

        @Override
        public boolean onLongClick(View view) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, view});
            }
            eventName = "MPMMIEventBubbleLongPress";
            postEvent(view);
            // true consumes the long press after the event is posted.
            return true;
        }

        public void onDoubleClick(View view) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onDoubleClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            eventName = "MPMMIEventBubbleDoubleClicked";
            postEvent(view);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                        new Object[]{this, view, event});
            }
            // Posts for every MotionEvent before gesture detection, so one tap made of down, moves
            // and up yields several touched events ahead of any click or double-click event.
            postEvent(view);
            GestureDetector gestureDetector = this.gestureDetector;
            // With no detector this returns false, leaving the view to handle the touch itself;
            // otherwise the detector's result decides.
            return gestureDetector != null && gestureDetector.onTouchEvent(event);
        }

        private void postEvent(View view) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("postEvent.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            BubbleEvent event = new BubbleEvent<>(eventName);
            // Entries are the untyped tag under MPMMLMessageVO, the view itself, and the position
            // tag only when one is set.
            event.data = new HashMap<>(4);
            event.data.put("MPMMLMessageVO", view.getTag());
            event.data.put("MPMMLSourceBubble", view);
            Object positionTag = view.getTag(R.id.message_vo_position_tag);
            if (positionTag != null) {
                event.data.put("MPMMLMessagePosition", positionTag);
            }
            Object argTag = view.getTag(R.id.message_arg4_position_tag);
            if (argTag != null) {
                // Any tag type is turned into text, e.g. an Integer 3 becomes "3"; strArg0 stays
                // unset when there is no tag.
                event.strArg0 = String.valueOf(argTag);
            }
            // The plain tag must be a MessageVO or null; otherwise this cast throws
            // ClassCastException before anything is dispatched.
            event.object = (MessageVO) view.getTag();
            postEvent(event);
        }

        private void postEvent(BubbleEvent event) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("postEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)V",
                        new Object[]{this, event});
                return;
            }
            // Dispatch goes through the outer helper, so all listener instances of one helper
            // share its single dispatcher.
            MessageViewHelper.access$000(MessageViewHelper.this).dispatch(event);
        }
    }
}
