/*
 * Shows and drives the recording-time label. startTicking posts a runnable on the main thread that
 * seeks the model's clip to the recorded duration, refreshes the label and reposts itself every 25
 * ms. It stops once the model reports that the clip can be edited, and then it runs the end
 * callback. stopTicking removes any pending post.
 */
package com.taobao.taopai.business.record;

import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import app.media.MainThread2;

public class RecordTimeController
{
    private final RecordModel controller;
    private final TextView timeText;
    private Runnable endCallback;

    private Runnable tickRunnable=new Runnable()
    {
        @Override
        public void run()
        {
            final long recordedDurationMs=controller.getRecordedDurationMs();
            controller.seekClip(recordedDurationMs);
            updateTimeText();
            // The loop ends on this branch because there is no repost, so the end callback is the
            // last step of a run.
            if(controller.canEditClip())
            {
                if(null!=endCallback)
                {
                    endCallback.run();
                }
            }
            else
            {
                MainThread2.postDelayed(this,25);
            }
        }
    };

    public RecordTimeController(final View view,final RecordModel controller)
    {
        this.controller=controller;
        this.timeText=(TextView)view.findViewById(R.id.taopai_record_video_recordtime_txt);
        // Fills the label at once so it does not stay blank until the first tick.
        updateTimeText();
    }

    public void setEndCallback(Runnable endCallback){
        this.endCallback=endCallback;
    }

    public void updateTimeText()
    {
        final float clipProgress=controller.getClipProgress();
        final float clipDuration=controller.getDurationSeconds();
        // A positive progress is capped at the duration; otherwise the full duration shows. For a
        // 15 s duration, progress 3.2 shows 3.2, progress 20 shows 15 and progress 0 shows 15.
        final float actual=!(clipProgress<=0) ? Math.min(clipProgress, clipDuration) : clipDuration;
        final String formatted=timeText.getContext().getString(R.string.taopai_second_pattern, actual);
        timeText.setText(formatted);
    }

    public void startTicking()
    {
        MainThread2.post(tickRunnable);
    }

    public void stopTicking()
    {
        MainThread2.removeCallbacks(tickRunnable);
    }
}
