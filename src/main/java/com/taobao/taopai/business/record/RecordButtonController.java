/*
 * Turns touches on the record button into start and stop requests for a RecordButtonListener, and
 * mirrors the model's recording state onto the button and its background. The touch handler reads
 * RecordModel.isRecordingState() to choose between onRecordToggle and onRecordStop. A press that
 * moves after more than 100 ms counts as hold-to-record, while a short tap toggles.
 * onRecordStateChanged, refresh and the end of any animation this object listens to all copy the
 * model's state back onto the views.
 */
package com.taobao.taopai.business.record;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.taobao.homeai.R;

public class RecordButtonController implements Animator.AnimatorListener {

    public interface RecordButtonListener {

        void onRecordToggle(boolean start);

        void onRecordStop();
    }

    private final View recordButton;
    private final View recordButtonBg;

    private Handler handler;

    // 防止touchMoved事件重复触发
    private boolean touchMoved = false;
    /**
     * Set by the first ACTION_MOVE that comes more than 100 ms after the press. It marks the
     * gesture as hold-to-record until the finger lifts.
     */
    private boolean longPressed;
    private RecordModel controller;
    private RecordButtonListener listener;

    public RecordButtonController(View parent, RecordModel controller, RecordButtonListener listener) {
        final Context context = parent.getContext();
        this.controller = controller;
        this.listener = listener;
        handler = new Handler();

        recordButton = parent.findViewById(R.id.btn_record);
        recordButtonBg = parent.findViewById(R.id.btn_record_bg);
        recordButton.setOnTouchListener(touchListener);
    }

    public void disableRecordButton() {
        recordButton.setClickable(false);
    }

    public void enableRecordButton() {
        recordButton.setClickable(true);
    }

    public void refresh() {
        updateCheckedState();
    }

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getActionMasked();
            // With no listener this returns false, so the view gets no more events from the
            // gesture. With a listener every action returns true, ACTION_DOWN included, so the
            // move and up events keep arriving.
            if (null != listener) {
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Hold-to-record: lifting stops recording only if it is running. Lifting a
                        // long press that never started recording does nothing.
                        if (longPressed) {
                            if (controller.isRecordingState()) {
                                listener.onRecordStop();
                            }
                        } else {
                            // 拍摄模式下：点击开始录制，再次点击结束录制
                            if (controller.isRecordingState()) {
                                listener.onRecordStop();
                            } else {
                                // A tap while idle sends onRecordToggle(false), the same callback
                                // the hold path calls with true.
                                listener.onRecordToggle(false);
                            }
                        }
                        // Both flags are cleared on every lift or cancel, so the next gesture
                        // starts out as a tap.
                        touchMoved = false;
                        longPressed = false;
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: down at 1000 ms and a move at 1150 ms gives 150 > 100, so
                        // longPressed turns true. A move at 1080 ms leaves it false.
                        if (event.getEventTime() - event.getDownTime() > 100) {
                            longPressed = true;
                        }
                        // touchMoved makes the start fire only once per gesture: later move events
                        // see it set and skip the toggle.
                        if (longPressed && !controller.isRecordingState() && !touchMoved) {
                            listener.onRecordToggle(true);
                            touchMoved = true;
                        }
                        break;
                }
                return true;
            }
            return false;
        }
    };

    public void onRecordStateChanged() {
        updateCheckedState();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resyncs after the animation so both views match the state the model holds now.
        updateCheckedState();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Copies controller.isRecordingState() onto both views; a view that is not Checkable is left
     * unchanged.
     */
    private void updateCheckedState() {
        boolean state = controller.isRecordingState();
        if (recordButton instanceof Checkable) {
            ((Checkable) recordButton).setChecked(state);
        }
        if (recordButtonBg instanceof Checkable) {
            ((Checkable) recordButtonBg).setChecked(state);
        }
    }

}
