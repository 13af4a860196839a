/*
 * Turns touches, single taps, double taps and long presses on a message bubble view into
 * BubbleEvents and sends them to the injected dispatcher. initEventListener gives the view a touch
 * listener that posts a touch event and feeds a GestureDetector, plus a long-click listener. The
 * detector's tap callbacks go through the helper's shared click and double-click listener
 * instances. Each event carries the view's tag as the MessageVO, the view itself and, when
 * present, its position tag.
 */
package com.taobao.message.ui.messageflow.view.extend.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventDispatcher;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.HashMap;

/**
 * Message View Helper
 *
 */
public class MessageViewHelper {
    /**
     * 事件分发器
     * 这个类本身只有事件发送往外分发的功能，只处理了气泡，没有处理avatar，只是简单的调用了eventDispatcher.dispatch分发事件
     */
    private IEventDispatcher eventDispatcher;

    /**
     * 内容点击 mContentClickListener
     */
    private View.OnClickListener mContentClickListener = new OnDispatchEventListener(MessageViewConstant.EVENT_BUBBLE_CLICK);

    /**
     * 内容长按 mContentLongClickListener
     */
    private View.OnLongClickListener mContentLongClickListener = new OnDispatchEventListener(MessageViewConstant.EVENT_BUBBLE_LONG_CLICK);

    /**
     * 内容双击 mContentDoubleClickListener
     */
    private OnDispatchEventListener mContentDoubleClickListener = new OnDispatchEventListener(MessageViewConstant.EVENT_BUBBLE_DOUBLE_CLICK);


    /**
     * Constructor with EventDispatcher
     *
     * @param eventDispatcher EventDispatcher
     */
    public MessageViewHelper(IEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Init event related listeners.
     */
    public void initEventListener(View view) {
        // Each view gets its own detector, bound to that view so the tap callbacks post events for
        // it.
        GestureDetector gestureDetector = new GestureDetector(view.getContext(),
            new MessageSimpleOnGestureListener(view));
        view.setOnTouchListener(new OnDispatchEventListener(MessageViewConstant.EVENT_BUBBLE_TOUCH).withGestureDetector(gestureDetector));
        // Long press comes from the view's built-in long-click handling, not from the gesture
        // detector.
        view.setOnLongClickListener(mContentLongClickListener);
    }


    /**
     * One instance can act as a click, long-click or touch listener; the click, long-click and
     * double-click callbacks overwrite eventName before posting, so a shared instance sends the
     * name of whichever callback ran.
     */
    public class OnDispatchEventListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        private String eventName;
        private GestureDetector gestureDetector;

        public OnDispatchEventListener(String eventName) {
            this.eventName = eventName;
        }

        public OnDispatchEventListener withGestureDetector(GestureDetector gestureDetector) {
            this.gestureDetector = gestureDetector;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The name is reset here because the same instance may last have posted a different
            // kind of event.
            eventName = MessageViewConstant.EVENT_BUBBLE_CLICK;
            postEvent(v);
        }

        @Override
        public boolean onLongClick(View v) {
            eventName = MessageViewConstant.EVENT_BUBBLE_LONG_CLICK;
            postEvent(v);
            // Returning true consumes the long press, so Android does not follow it with a click
            // on release.
            return true;
        }

        public void onDoubleClick(View v){
            eventName = MessageViewConstant.EVENT_BUBBLE_DOUBLE_CLICK;
            postEvent(v);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A touch event is posted for every MotionEvent, including down, move and up, before
            // the detector sees it. When the detector reports the event handled, returning true
            // keeps the view's own onTouchEvent from running for it.
            postEvent(v);
            return (gestureDetector != null && gestureDetector.onTouchEvent(event));
        }

        private void postEvent(View view) {
            // bubble事件
            BubbleEvent event = new BubbleEvent<>(eventName);
            event.data = new HashMap<>(4);
            event.data.put(MessageViewConstant.EVENT_PARAM_BUBBLE_VO, view.getTag());
            event.data.put(MessageViewConstant.EVENT_PARAM_BUBBLE_VIEW, view);
            // The position is stored under a separate tag id and is left out of the data when
            // absent.
            Object pos = view.getTag(R.id.message_vo_position_tag);
            if (pos != null) {
                event.data.put(MessageViewConstant.EVENT_PARAM_BUBBLE_POSITION, pos);
            }

            event.object = (MessageVO) view.getTag();
            postEvent(event);
        }

        private void postEvent(BubbleEvent event) {
            eventDispatcher.dispatch(event);
        }
    }

    public class MessageSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private View mView;

        public MessageSimpleOnGestureListener(View v) {
            super();
            this.mView = v;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mContentDoubleClickListener.onDoubleClick(mView);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Android calls this only once the double-tap timeout passes without a second tap, so
            // a single click is posted a little after the finger lifts.
            mContentClickListener.onClick(mView);
            return false;
        }
    }
}
