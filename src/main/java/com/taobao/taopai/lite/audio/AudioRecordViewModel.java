/*
 * Exposes audio recorder state for data binding and turns panel actions into recorder calls and
 * analytics events. Every bindable getter derives its value from AudioRecorderController on each
 * call, so no state is cached here. After a recorder change, the code calls notifyPropertyChanged
 * with numeric ids grouped by playback, recording and error state, and observers such as
 * AudioPanelBinder then re-read the getters. The constructor hands the recorder three notifier
 * Runnables, one per group, so the recorder can raise those groups when it runs them.
 */
package com.taobao.taopai.lite.audio;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.media.MediaRecorder;
import android.support.annotation.StringRes;
import android.text.format.DateUtils;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.api.publish.PublishService;

import java.util.concurrent.TimeoutException;

import app.media.AudioTracker;

public class AudioRecordViewModel extends BaseObservable {

    private final Context context;

    private final AudioRecorderController recorder;

    private final AudioTracker analytics;

    public AudioRecordViewModel(Context context, AudioRecorderController recorder, AudioTracker analytics) {
        this.context = context;
        this.recorder = recorder;
        this.analytics = analytics;

        // Each notifier holds this model and calls one of the static notify entry points below.
        recorder.setPlaybackCallback(new PlaybackStateNotifier(this));
        recorder.setRecordFinishedCallback(new RecordingStateNotifier(this));
        recorder.setUploadStateCallback(new ErrorStateNotifier(this));
    }

    @Bindable
    public boolean isAvailable() {
        return true;
    }

    @Bindable
    public boolean isRecording() {
        return recorder.isRecording();
    }

    /**
     * The checks run in priority order: recording beats playback, which beats having output. For
     * example, with output present and the player running, the pause-playback hint wins.
     */
    @StringRes
    @Bindable({"recording", "hasAudioData", "playing"})
    public int getHintRes() {
        if (recorder.isRecording()) {
            return R.string.taopai_lite_hint_stop_recording;
        }
        if (recorder.isPlayerPlaying()) {
            return R.string.taopai_lite_hint_pause_playback;
        }
        if (recorder.hasOutput()) {
            return R.string.taopai_lite_hint_start_playback;
        }
        return R.string.taopai_lite_hint_start_recording;
    }

    @Bindable
    public boolean hasAudioData() {
        return recorder.hasOutput();
    }

    /**
     * Hidden as soon as recording starts or any output exists.
     */
    @Bindable({"recording", "hasAudioData"})
    public int getPanelVisibility() {
        if (recorder.hasOutput() || recorder.isRecording()) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    @Bindable({"recording"})
    public int getRecordingIndicatorVisibility() {
        return recorder.isRecording() ? View.VISIBLE : View.GONE;
    }

    /**
     * The complement of getRecordVisibility: with output present this returns GONE and that one
     * returns VISIBLE.
     */
    @Bindable({"hasAudioData"})
    public int getPlaybackVisibility() {
        return recorder.hasOutput() ? View.GONE : View.VISIBLE;
    }

    @Bindable({"hasAudioData"})
    public int getRecordVisibility() {
        return recorder.hasOutput() ? View.VISIBLE : View.GONE;
    }

    @Bindable({"audioDataUploading"})
    public boolean isUploadIdle() {
        return !recorder.isUploading();
    }

    /**
     * Shown only when output exists and no upload is running.
     */
    @Bindable({"audioDataUploading", "hasAudioData"})
    public int getUploadVisibility() {
        return !recorder.hasOutput() || recorder.isUploading() ? View.GONE : View.VISIBLE;
    }

    @Bindable({"audioDataUploading"})
    public int getUploadProgressVisibility() {
        return recorder.isUploading() ? View.VISIBLE : View.GONE;
    }

    /**
     * When both output and recording are true, the playback title is returned.
     */
    @Bindable({"hasAudioData", "recording"})
    @StringRes
    public int getTitleRes() {
        if (recorder.hasOutput()) {
            return R.string.taopai_lite_label_audio_message_title_playback;
        }

        if (recorder.isRecording()) {
            return R.string.taopai_lite_label_audio_message_title_recording;
        }

        return R.string.taopai_lite_label_audio_message_title_idle;
    }

    @Bindable
    public boolean isPlaying() {
        return recorder.isPlayerPlaying();
    }

    /**
     * Reports the recorder's maximum duration, and the binder uses it as the playback progress
     * bar's maximum.
     */
    @Bindable
    public int getRecordedMillis() {
        return recorder.getMaxDuration();
    }

    @Bindable
    public int getPlaybackMillis() {
        return recorder.getPlayerDuration();
    }

    @Bindable
    public int getDurationMillis() {
        return recorder.getRecordedDuration();
    }

    /**
     * Milliseconds are truncated to whole seconds before formatting. For example, 65,900 ms
     * becomes 65 s and is shown as 01:05.
     */
    @Bindable({"durationMillis"})
    public String getDurationText() {
        return DateUtils.formatElapsedTime(recorder.getRecordedDuration() / 1000);
    }

    /**
     * An error counts only when both the throwable and its source are set. MediaRecorder and
     * PublishService sources get their own messages, and any other source gets the player failure
     * text. Without an error, a true consumeStopPending() yields the minimum-duration message
     * built from getMinDurationSeconds; otherwise the result is null.
     */
    @Bindable
    public String getErrorMessage() {
        Throwable e = recorder.getError();
        Class source = recorder.getErrorSource();
        if (e != null && source != null) {
            if (source == MediaRecorder.class) {
                return context.getString(R.string.taopai_lite_snack_media_recorder_failure);
            }
            if (source == PublishService.class) {
                return getUploadErrorMessage(e);
            }
            return context.getString(R.string.taopai_lite_snack_media_player_failure);
        }
        if (recorder.consumeStopPending()) {
            float minDuration = recorder.getMinDurationSeconds();
            return context.getString(R.string.taopai_lite_snack_audio_recorder_min_duration, minDuration);
        }
        return null;
    }

    @Bindable
    public String getGuideText() {
        // Milliseconds are truncated to whole seconds for the format argument, so 60,000 gives 60.
        int min = recorder.getMaxDuration() / 1000;
        return context.getString(R.string.taopai_lite_recorder_guide, min);
    }

    private String getUploadErrorMessage(Throwable e) {
        if (e instanceof TimeoutException) {
            return context.getString(R.string.taopai_lite_snackbar_upload_timeout);
        }
        return context.getString(R.string.taopai_lite_snackbar_upload_failure);
    }

    /**
     * The clicked view's activated state, which the binder sets from isPlaying, stands for the
     * current playback state. An activated toggle pauses and any other starts playback. No
     * property change is sent here.
     */
    public void onPlaybackToggle(View view) {
        if (view.isActivated()) {
            analytics.trackPlaybackPause();
            recorder.pausePlayback();
        }
        else {
            analytics.trackPlaybackStart();
            recorder.startPlayback();
        }
    }

    // the numbers passed to notifyPropertyChanged are generated binding property ids
    private void notifyPlaybackStateChanged() {
        // In AudioPanelBinder, id 1 sets bit 0x20 (playing state) and id 14 sets bit 0x2000
        // (duration text).
        notifyPropertyChanged(1);
        notifyPropertyChanged(14);
    }

    private void notifyRecordingStateChanged() {
        // In the binder, ids 2 and 3 map to bits 0x400 and 0x8, which refresh the visibilities,
        // title, hint and record toggle.
        notifyPropertyChanged(2);
        notifyPropertyChanged(3);
        notifyPropertyChanged(14);
    }

    private void notifyErrorStateChanged() {
        notifyPropertyChanged(5);
        // Id 4 is sent only while the recorder reports an error.
        if (recorder.getError() != null) {
            notifyPropertyChanged(4);
        }
    }

    /**
     * As with playback, the view's activated state, set by the binder from isRecording, decides
     * between stop and start. A successful stop or start sends the recording group, while a
     * failure sends only id 4.
     */
    public void onRecordToggle(View view) {
        if (view.isActivated()) {
            int recordMillis = recorder.getElapsedTime();
            analytics.trackRecordStop(recordMillis);

            if (recorder.finishRecording()) {
                notifyRecordingStateChanged();
            }
            else {
                notifyPropertyChanged(4);
            }
        }
        else {
            analytics.createErrorReporter();

            if (recorder.startRecording()) {
                notifyRecordingStateChanged();
            }
            else {
                notifyPropertyChanged(4);
            }
        }
    }

    public void onDeleteClick(View view) {
        analytics.trackRecordRetake();

        recorder.discardOutput();
        // Sends the playback group's ids plus id 2, so views that depend on output refresh after
        // the discard.
        notifyPropertyChanged(1);
        notifyPropertyChanged(2);
        notifyPropertyChanged(14);
    }

    public void onUploadClick(View view) {
        int durationMillis = recorder.getRecordedDuration();
        analytics.trackUploadAudio(durationMillis);

        recorder.startUpload();

        // In the binder this is bit 0x200, which re-reads the upload idle, upload button and
        // upload progress visibility values.
        notifyPropertyChanged(5);
    }

    public void seekPlayback(int progress) {
        recorder.seekWithoutResume(progress);
    }

    public void scrubPlayback(int progress) {
        analytics.trackSeekStart(progress);
        recorder.beginSeek(progress);
    }

    public void scrubRecording(int progress) {
        analytics.trackSeekStop(progress);
        recorder.restorePlaybackState(progress);
    }

    public void startRecording() {
        if (recorder.stopRecording(true)) {
            notifyRecordingStateChanged();
        }
    }

    /**
     * These static entry points let the notifier Runnables reach the private notify groups.
     */
    public static void notifyPlaybackStateFor(AudioRecordViewModel model) {
        model.notifyPlaybackStateChanged();
    }

    public static void notifyRecordingStateFor(AudioRecordViewModel model) {
        model.notifyRecordingStateChanged();
    }

    public static void notifyErrorStateFor(AudioRecordViewModel model) {
        model.notifyErrorStateChanged();
    }
}
