/*
 * Connects a cut seek-line view to an editor model's playback timeline. The constructor finds the
 * SeekLineLayout in the parent view and seeds it with a thumbnailer and durations. It then
 * registers callbacks that seek or pause the timeline and that call applyCut when a restart is not
 * a seek. Playback and progress events from outside are passed on to the seek line. applyCut
 * pushes the selected left/right range into the editor model and keeps the last applied range in
 * startMillis/endMillis, so an unchanged selection is not applied again.
 */
package app.media;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.CutFeatureFragment;
import com.taobao.taopai.business.edit.EditorModel;
import com.taobao.taopai.business.edit.PlaybackController;
import com.taobao.taopai.business.edit.TextEditorHost;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.media.MediaPlayer2;

public class CutPreviewManager {
    private final CutFeatureFragment fragment;
    private final EditorModel editorModel;
    private final PlaybackController timeline;
    private final Context context;
    private final TextEditorHost callback;

    private SeekLineLayout seekLayout;

    /**
     * startMillis and endMillis hold the last applied range as seek-line progress times 1000. Both
     * start at 0, so the first applyCut goes ahead unless both handles read 0.
     */
    public long startMillis;
    public long endMillis;

    public CutPreviewManager(CutFeatureFragment fragment, View parentView, EditorModel model) {
        this.fragment = fragment;
        this.editorModel = model;
        // The host activity must implement TextEditorHost, or this cast throws ClassCastException.
        this.callback = (TextEditorHost) fragment.getActivity();
        this.timeline = editorModel.getTimeline();
        this.context = fragment.getContext();
        seekLayout = (SeekLineLayout) parentView.findViewById(R.id.edit_cut_seeklinelayout);
        seekLayout.setAutoPlay(true);
        seekLayout.initData(editorModel.createTimelineThumbnailer(), model.getDurationMillis(), editorModel.getDurationMillis());
        seekLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
            @Override
            public void onSeekPosition(int leftMillis) {
                if (timeline != null) {
                    // Seek-line positions are integer milliseconds, and dividing by 1000.0f turns
                    // them into seconds, so 2500 becomes 2.5.
                    timeline.seekToSeconds(leftMillis / 1000.0f);
                    // Pausing after the seek holds the preview on the frame that was sought to.
                    timeline.pause();
                }
            }

            @Override
            public void onRestart(int currentPlayTime, boolean isSeekTime) {
                if (timeline != null) {
                    timeline.seekToSeconds(currentPlayTime / 1000.0f);
                }
                // Only a non-seek restart commits the selection through applyCut; a seek restart
                // just moves playback.
                if (!isSeekTime) {
                    applyCut();
                }
            }

            @Override
            public void onCutTimeChanged(long durationMs) {
                // The toast says videos under 3 seconds cannot be cut; durationMs is not used.
                ToastUtil.showToast(context, "3秒以下视频不支持裁剪");
            }
        });
    }

    /**
     * The progress argument is ignored; the seek line is updated from the timeline's own current
     * time instead.
     */
    public void onProgressChanged(long progress) {
        Logger7.logError("TPCutPreviewManager", "progressChanged: " + timeline.getCurrentTimeMillis());
        int progress2 = timeline.getCurrentTimeMillis();
        if (seekLayout != null) {
            seekLayout.updateCurrentTimeMillis(progress2);
        }
    }

    /**
     * Copies the player's playing state into the seek line so it knows whether playback is
     * running.
     */
    public void onPlaybackChanged(MediaPlayer2 player) {
        if (player.isPlaying()) {
            seekLayout.setTargetPlaying(true);
        } else {
            seekLayout.setTargetPlaying(false);
        }
    }

    public void positionSeekLine() {
        if (seekLayout != null) {
            seekLayout.positionAnim();
        }
    }

    /**
     * 应用裁剪
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void applyCut() {
        // Returns early when both handles match the last applied range, so repeated calls neither
        // reapply the cut nor send the tracking event again.
        if (startMillis == seekLayout.getLeftProgress() * 1000L && endMillis == seekLayout.getRightProgress() * 1000L)
            return;
        long left = seekLayout.getLeftProgress();
        long right =  seekLayout.getRightProgress();
        // setVideoTimeRangeMillis reports whether the model's range actually changed, and the host
        // is told through onCutFinish only in that case.
        boolean isTimeRangeChanged = editorModel.setVideoTimeRangeMillis(left,right );
        // The cache uses the same times-1000 scaling as the check above, so a left progress of
        // 1500 stores 1500000.
        startMillis = seekLayout.getLeftProgress() * 1000L;
        endMillis = seekLayout.getRightProgress() * 1000L;
        if (isTimeRangeChanged) {
            callback.onCutFinish();
        }
        // The confirm tracking event fires on every call that gets past the early return, whether
        // or not the range changed.
        TPUTUtil.VideoWatch.trackCutSure();
    }
}
