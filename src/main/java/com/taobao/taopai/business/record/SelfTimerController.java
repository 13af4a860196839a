/*
 * Runs the self-timer UI for recording: a toggle button, a countdown label animated by an inflated
 * animator, and the HUD that is hidden while counting. The model owns the count, and this class
 * registers as its countdown listener. startRecording and cancelRecording forward to
 * startCountdown and stopCountdown. Each finished animation calls tickCountdown on the model, and
 * postTick reads the current count, shows it and restarts the animation, so one count step lasts
 * one animation run. notifyFinished passes the end of the countdown on to the optional listener.
 */
package com.taobao.taopai.business.record;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.ut.VideoRecordingTracker;
import com.taobao.taopai.business.util.TPUTUtil;

import app.media.RecordTracker;

public class SelfTimerController implements Animator.AnimatorListener,View.OnClickListener
{
    private final ImageView toggleButton;
    private TextView countdownText;
    public final RecordModel controller;
    public final Animator countdownAnimator;
    private final View recordButton;
    private final View hudView;
    private boolean hasReported=false;
    private SelfTimerListener listener;

    private final Runnable tickRunnable=new Runnable()
    {
        @Override
        public void run()
        {
            final int countdown=controller.getCountdown();
            countdownText.setText(Integer.toString(countdown));
            countdownAnimator.start();
        }
    };

    public SelfTimerController(final RecordModel controller,final View root)
    {
        this.controller=controller;

        this.controller.setCountdownListener(this);

        toggleButton=(ImageView)root.findViewById(R.id.taopai_recorder_self_timer_text);
        toggleButton.setOnClickListener(this);

        recordButton=root.findViewById(R.id.btn_record);
        hudView=root.findViewById(R.id.hud);

        countdownText=(TextView)root.findViewById(R.id.taopai_record_self_timer_countdown_text);
        countdownText.setVisibility(View.GONE);

        // The animator targets the countdown label and reports to this class; its end callback is
        // the hook that advances the count.
        countdownAnimator=AnimatorInflater.loadAnimator(root.getContext(),R.animator.taopai_recorder_self_timer_countdown);
        countdownAnimator.setTarget(countdownText);
        countdownAnimator.addListener(this);
    }

    public void setListener(final SelfTimerListener listener)
    {
        this.listener=listener;
    }

    public void setSelfTimerEnabled(final boolean enabled)
    {
        toggleButton.setActivated(enabled);
        if(enabled)
        {
            toggleButton.setImageResource(R.drawable.taopai_recorder_self_timer_on);
        }
        else
        {
            toggleButton.setImageResource(R.drawable.taopai_recorder_self_timer_off);
        }
        VideoRecordingTracker.TRACKER.trackCountdownSwitch(enabled);
    }

    @Override
    public void onClick(final View view)
    {
        // The button's activated state stores the toggle; the flipped value picks the icon and is
        // reported as 1 for on and 0 for off.
        final boolean active=!toggleButton.isActivated();
        controller.setTorchOn(active);
        if(active)
        {
            toggleButton.setImageResource(R.drawable.taopai_recorder_self_timer_on);
        }
        else
        {
            toggleButton.setImageResource(R.drawable.taopai_recorder_self_timer_off);
        }
        toggleButton.setActivated(active);

        RecordTracker.countdownSwitched(controller.getParams(), active ? 1 : 0);
    }

    public void startRecording()
    {
        if(!this.hasReported){
            TPUTUtil.trackCountdownClick();
        }
        controller.startCountdown();
    }

    public void cancelRecording()
    {
        controller.stopCountdown();
    }

    public void postTick(int seconds)
    {
        // Posting through the label's view runs the label update and the animation start on the UI
        // thread.
        countdownText.post(tickRunnable);
    }

    public void notifyFinished()
    {
        if(null!=listener)
        {
            listener.onFinished();
        }
    }

    public void hideCountdown()
    {
        countdownText.setVisibility(View.GONE);
        hudView.setVisibility(View.VISIBLE);
        // Drops a queued tick so it cannot restart the animation after the countdown is hidden.
        countdownText.removeCallbacks(tickRunnable);
    }

    public void showCountdown(int seconds)
    {
        countdownText.setText(Integer.toString(seconds));
        countdownAnimator.start();
        countdownText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the HUD's layout space while the countdown shows.
        hudView.setVisibility(View.INVISIBLE);
    }

    public interface SelfTimerListener
    {
        void onFinished();
    }

	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
        controller.tickCountdown();
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}
}
