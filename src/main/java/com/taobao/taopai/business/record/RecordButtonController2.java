/*
 * Turns touch events on the record button into RecordCallback calls, and keeps the button's
 * selected, checked and activated flags in line with the recording state in RecordModel. The touch
 * listener reads RecordModel on every event. When pressPending is set and nothing is recording, a
 * press arms a one-second delayed runnable that asks to start recording, and a release cancels it.
 * Otherwise a press picks stop, toggle or start from the locked flag and the recording state. The
 * public lock, reset and activate methods change only the button's look and the locked flag.
 */
package com.taobao.taopai.business.record;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.taobao.homeai.R;

/**
 * （1）非长按状态，若record未激活，单击开始；若record已激活，单击结束；
 * （2）长按状态：若record未激活，长按开始；松手后，若record已激活，则结束；
 */
public class RecordButtonController2 {
    private final Context context;
    private final CheckedTextView recordButton;
    private RecordModel controller;
    private RecordCallback callback;
    private boolean pressPending;
    /**
     * Set by lockRecordButton and cleared by unlockRecordButton. While it is true, a press sends
     * onRecordStop whatever the recording state is.
     */
    private boolean locked = false;

    private Handler handler;
    /**
     * Runs on the Handler after the one-second delay. It checks the recording state and the
     * callback again when it runs, so a recording that started in the meantime is not toggled a
     * second time.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!controller.isRecordingState() && callback != null) {
                callback.onRecordToggle(true);
            }
        }
    };

    public RecordButtonController2(View view, RecordModel controller, RecordCallback callback) {
        context = view.getContext();
        this.controller = controller;
        this.callback = callback;
        // The no-argument Handler binds to the looper of the thread that builds this controller,
        // so the delayed runnable runs on that thread.
        handler = new Handler();

        recordButton = (CheckedTextView) view.findViewById(R.id.btn_record);
        recordButton.setOnTouchListener(touchListener);
    }

    public void disableRecordButton() {
        recordButton.setClickable(false);
    }

    public void enableRecordButton() {
        recordButton.setClickable(true);
    }

    /**
     * 暂停以后，恢复按钮状态
     */
    public void resetOnStop() {
        resetButtonState();
    }

    /**
     * 结束以后，重置按钮状态
     */
    public void resetOnFinish() {
        resetButtonState();
    }

    /**
     * 恢复按钮状态
     */
    public void resetButtonState() {
        // Checked mirrors whether RecordModel reports recording. Selected (the lock look) and
        // activated are always cleared.
        boolean active = controller.isRecordingState();

        recordButton.setSelected(false);
        recordButton.setChecked(active);
        recordButton.setActivated(false);
    }

    /**
     * 录制，锁住按钮状态
     */
    public void lockRecordButton() {
        this.locked = true;
        recordButton.setSelected(true);
    }

    /**
     * 松手恢复按钮状态
     */
    public void unlockRecordButton() {
        this.locked = false;
        recordButton.setSelected(false);
    }

    public void activateRecordButton() {
        recordButton.setActivated(true);
    }

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int actionMasked = event.getActionMasked();
            // With no callback the event is not consumed, so the view's default touch handling
            // applies.
            if(callback == null) {
                return false;
            }

            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    // Example: pressPending is true and nothing is recording. Holding for 1000 ms
                    // or longer fires onRecordToggle(true), while releasing sooner removes the
                    // runnable before it runs.
                    if (pressPending && !controller.isRecordingState()) {// 非录制态将时间传递给handler
                        handler.postDelayed(longPressRunnable, 1000);
                    } else {
                        if (locked) {
                            callback.onRecordStop();
                        } else if (!controller.isRecordingState()) {
                            callback.onRecordToggle(false);
                        } else {// 录制态，要手动结束录制
                            callback.onRecordStart();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:// 长按后，手动结束录制
                case MotionEvent.ACTION_CANCEL:
                    // Only the press-and-hold path cancels the pending runnable here. If recording
                    // is running by the time of release, onRecordStart is sent.
                    if (pressPending) {
                        handler.removeCallbacks(longPressRunnable);

                        if (controller.isRecordingState()) {
                            callback.onRecordStart();
                        }
                    }
                    break;
            }
            // Once a callback exists, every event is consumed, so this listener receives the
            // ACTION_UP and ACTION_CANCEL that follow its ACTION_DOWN.
            return true;
        }
    };

    public interface RecordCallback {
        void onRecordToggle(boolean record);
        void onRecordStart();
        void onRecordStop();
    }
}
