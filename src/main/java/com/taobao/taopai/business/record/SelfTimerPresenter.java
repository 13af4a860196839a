/*
 * Runs the self-timer UI. The icon switches the timer and the model's muted flag, and a countdown
 * label animates each remaining value while the HUD is hidden. The countdown state lives in
 * RecordModel: beginCountdown and stopRecording pass to startCountdown and cancelCountdown, and
 * countdownTick reads getCountdownRemaining. Every time an animation ends, tickCountdown is called
 * on the model, so the animator's duration sets how long each step lasts. The registered
 * SelfTimerListener hears onCountdownEnd only when notifyCountdownEnd is called.
 */
package com.taobao.taopai.business.record;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.TPUTUtil;

import app.core.VideoRecordingTracker;
import app.core.VideoTrackers;

public class SelfTimerPresenter implements Animator.AnimatorListener, View.OnClickListener {

    private TextView countdownText;
    public final Animator countdownAnimator;
    private final View recordButton;
    public final RecordModel controller;
    private final ImageView selfTimerIcon;
    private final View hud;


    private boolean timerArmed = false;

    public SelfTimerPresenter(RecordModel controller, View view) {
        this.controller = controller;
        // Registers this presenter with the model as its countdown view, before any views are
        // looked up.
        this.controller.setCountdown(this);
        //自拍
        selfTimerIcon = (ImageView) view.findViewById(R.id.taopai_recorder_self_timer_text);
        selfTimerIcon.setOnClickListener(this);
        recordButton = view.findViewById(R.id.btn_record);

        hud =view.findViewById(R.id.hud);
        //3、2、1
        countdownText = (TextView) view.findViewById(R.id.taopai_record_self_timer_countdown_text);
        countdownText.setVisibility(View.GONE);
        countdownAnimator = AnimatorInflater.loadAnimator(
                view.getContext(),
                R.animator.taopai_recorder_self_timer_countdown);
        // The inflated animator acts on the countdown label, so each start replays the digit
        // animation on it.
        countdownAnimator.setTarget(countdownText);

        // Listening for the animation's end is what moves the countdown forward one step.
        countdownAnimator.addListener(this);
    }

    private SelfTimerListener listener;

    public interface SelfTimerListener {
        void onCountdownEnd();
    }

    public void setListener(SelfTimerListener listener) {
        this.listener = listener;
    }

    public void setSelfTimerEnabled(boolean on) {
        selfTimerIcon.setActivated(on);
        if (on) {
            selfTimerIcon.setImageResource(R.drawable.taopai_recorder_self_timer_on);
        } else {
            selfTimerIcon.setImageResource(R.drawable.taopai_recorder_self_timer_off);
        }
        VideoRecordingTracker.TRACKER.trackCountdown(on);

        // Muted follows the timer: switching it on mutes, switching it off unmutes.
        controller.setMuted(on);
    }

    @Override
    public void onClick(View v) {
        // The icon's activated flag is the only on/off state, so a click flips it. Unlike
        // setSelfTimerEnabled, this path sends a switch event rather than calling trackCountdown.
        boolean active = !selfTimerIcon.isActivated();
        controller.setMuted(active);
        if (active) {
            selfTimerIcon.setImageResource(R.drawable.taopai_recorder_self_timer_on);
        } else {
            selfTimerIcon.setImageResource(R.drawable.taopai_recorder_self_timer_off);
        }
        selfTimerIcon.setActivated(active);

        VideoTrackers.trackCountdownSwitch(controller.getParams(), active ? 1 : 0);
    }

    /**
     * 开启倒计时
     */
    public void beginCountdown() {
        // The click statistic is committed only while timerArmed is false, and the model is asked
        // to start the countdown either way.
        if (!timerArmed) {
            TPUTUtil.commitCountdownClick();
        }
        controller.startCountdown();
    }

    public void stopRecording() {
        controller.cancelCountdown();
    }

    public void showCountdown(int value) {
        countdownText.setText(Integer.toString(value));
        countdownAnimator.start();

        countdownText.setVisibility(View.VISIBLE);
        // The HUD is hidden while digits show, and resetCountdown makes it visible again.
        hud.setVisibility(View.INVISIBLE);
    }

    public void scheduleCountdown(int delayMillis) {
        // Posts the tick to the label's message queue, so it runs on the UI thread.
        countdownText.post(countdownTick);
    }

    public void notifyCountdownEnd() {
        if (listener != null) {
            listener.onCountdownEnd();
        }
    }

    public void resetCountdown() {
        countdownText.setVisibility(View.GONE);
        hud.setVisibility(View.VISIBLE);
        // Removing the queued tick stops it from drawing a value after the reset.
        countdownText.removeCallbacks(countdownTick);
    }

    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Shows the model's current remaining count and restarts the animation, whose end
            // triggers the next tickCountdown.
            int value = controller.getCountdownRemaining();
            countdownText.setText(Integer.toString(value));
            countdownAnimator.start();
        }
    };

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Each finished animation moves the model one step forward, which closes the loop between
        // the animator and the countdown state.
        controller.tickCountdown();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
