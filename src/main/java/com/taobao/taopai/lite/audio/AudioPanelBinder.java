/*
 * Keeps a recording panel's views in step with an AudioRecordViewModel. The binder registers
 * itself as the model's property callback. Each change ORs bits into pendingFlags and posts the
 * binder once to the root view, and the posted run() applies only the view updates whose bits are
 * set. Click listeners made on bind forward the upload, playback, record and delete buttons to the
 * model. Binding a model sets every bit and updates at once, while unbinding detaches the callback
 * and clears the listeners.
 */
package com.taobao.taopai.lite.audio;

import android.databinding.Observable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * Serves both as the callback registered on the model and as the Runnable posted to rootView, so
 * one object carries the dirty bits between the two.
 */
public class AudioPanelBinder extends Observable.OnPropertyChangedCallback implements Runnable {
    /**
     * Used to post update passes, and its enabled state follows the upload idle flag.
     */
    private final View rootView;

    public final ProgressBar playbackProgress;
    public final View uploadButton;
    public final View playbackToggle;
    public final View recordToggle;
    public final View deleteButton;
    public final ProgressBar uploadProgress;
    public final TextView titleView;
    public final TextView durationView;
    public final TextView hintView;
    public final TextView playbackTimeView;
    public final TextView recordingTimeView;
    public final TextView recorderGuideView;

    private AudioRecordViewModel viewModel;
    /**
     * Bit set of view groups awaiting refresh. The value -1 has every bit set, so the first pass
     * refreshes all views.
     */
    private int pendingFlags = -1;
    /**
     * True from the post until run() starts, so a burst of property changes queues a single update
     * pass.
     */
    private boolean updateScheduled;

    public AudioPanelBinder(View view) {
        this.rootView = view;

        playbackProgress = (ProgressBar) view.findViewById(R.id.sb_playback_progress);
        uploadButton = view.findViewById(R.id.btn_upload);
        playbackToggle = view.findViewById(R.id.iv_toggle_playback);
        recordToggle = view.findViewById(R.id.iv_toggle_record);
        deleteButton = view.findViewById(R.id.btn_delete);
        uploadProgress = (ProgressBar) view.findViewById(R.id.pb_upload_progress);
        titleView = (TextView) view.findViewById(R.id.tv_page_title);
        durationView = (TextView) view.findViewById(R.id.tv_duration);
        hintView = (TextView) view.findViewById(R.id.tv_hint);
        playbackTimeView = (TextView) view.findViewById(R.id.tv_playback_time);
        recordingTimeView = (TextView) view.findViewById(R.id.tv_recording_time);
        recorderGuideView = (TextView) view.findViewById(R.id.tv_recorder_guide);
    }

    /**
     * Detaches from the previous model before attaching to the new one, so a rebound binder never
     * hears from two models. A null argument clears all four click listeners.
     */
    public void bindViewModel(@Nullable AudioRecordViewModel viewModel) {
        if (this.viewModel != null) {
            this.viewModel.removeOnPropertyChangedCallback(this);
        }

        this.viewModel = viewModel;

        if (viewModel != null) {
            viewModel.addOnPropertyChangedCallback(this);
        }

        uploadButton.setOnClickListener(viewModel != null ? new UploadClickListener(viewModel) : null);
        playbackToggle.setOnClickListener(viewModel != null ? new PlaybackToggleClickListener(viewModel) : null);
        recordToggle.setOnClickListener(viewModel != null ? new RecordToggleClickListener(viewModel) : null);
        deleteButton.setOnClickListener(viewModel != null ? new DeleteClickListener(viewModel) : null);

        // A new model gets a synchronous full refresh instead of waiting for a posted pass. With
        // no model, pending bits are dropped and the views are left as they are.
        if (viewModel != null) {
            pendingFlags = -1;
            updateViews();
        } else {
            pendingFlags = 0;
        }
    }

    public void unbindViewModel() {
        bindViewModel(null);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        // A change from any other sender sets no bits but still requests a pass, which then
        // applies only the bits already pending.
        if (sender == viewModel) {
            updateDirtyFlags(propertyId);
        }
        scheduleUpdate();
    }

    // maps generated binding property ids to dirty bits
    private boolean updateDirtyFlags(int propertyId) {
        // Id 0 means every property changed, so all bits are set, and each other known id ORs in
        // one bit. For example, id 3 sets 0x8, which updateViews reads through the masks 0x8,
        // 0x1428, 0xc08, 0x10408 and 0x20008 to refresh the record toggle's activated state, the
        // hint, the title, the guide visibility and the recording time visibility.
        if (propertyId == 0) {
            pendingFlags = -1;
        }
        else if (propertyId == 6) {
            pendingFlags |= 1;
        }
        else if (propertyId == 5) {
            pendingFlags |= 0x200;
        }
        else if (propertyId == 8) {
            pendingFlags |= 4;
        }
        else if (propertyId == 3) {
            pendingFlags |= 8;
        }
        else if (propertyId == 9) {
            pendingFlags |= 0x10;
        }
        else if (propertyId == 2) {
            pendingFlags |= 0x400;
        }
        else if (propertyId == 1) {
            pendingFlags |= 0x20;
        }
        else if (propertyId == 10) {
            pendingFlags |= 0x40;
        }
        else if (propertyId == 12) {
            pendingFlags |= 0x80;
        }
        else if (propertyId == 13) {
            pendingFlags |= 0x100;
        }
        else if (propertyId == 14) {
            pendingFlags |= 0x2000;
        }
        else if (propertyId == 15) {
            pendingFlags |= 0x800;
        }
        else if (propertyId == 16) {
            pendingFlags |= 0x1000;
        }
        else if (propertyId == 17) {
            pendingFlags |= 2;
        }
        else if (propertyId == 18) {
            pendingFlags |= 0x4000;
        }
        else if (propertyId == 19) {
            pendingFlags |= 0x8000;
        }
        else if (propertyId == 20) {
            pendingFlags |= 0x10000;
        }
        else if (propertyId == 21) {
            pendingFlags |= 0x20000;
        }
        else if (propertyId == 22) {
            pendingFlags |= 0x40000;
        }
        else {
            // Unknown ids leave the bits untouched and report false.
            return false;
        }
        return true;
    }

    /**
     * Snapshots and clears the pending bits first, so changes raised while views are being set
     * build up for the next pass instead of being lost. Each mask is the OR of the bits whose
     * properties feed one value: 0x680 covers 0x400, 0x200 and 0x80, so any of the three re-reads
     * the upload visibility. The same mask gates the getter call and the matching view call, so
     * views whose bits are clear stay as they are.
     */
    private void updateViews() {
        final int flags = pendingFlags;
        pendingFlags = 0;

        boolean uploadIdle = false;
        int uploadVisibility = 0;
        int recordedMillis = 0;
        int playbackVisibility = 0;
        boolean available = false;
        boolean recording = false;
        boolean playing = false;
        int recordVisibility = 0;
        int uploadProgressVisibility = 0;
        String durationText = null;
        int hintRes = 0;
        int titleRes = 0;
        int panelVisibility = 0;
        int recordingIndicatorVisibility = 0;
        String guideText = null;

        // Mask 0x201 is bit 0x1 (id 6) or bit 0x200 (id 5), so either id re-reads the upload idle
        // state.
        if ((flags & 0x201) != 0 && viewModel != null) {
            uploadIdle = viewModel.isUploadIdle();
        }

        if ((flags & 0x680) != 0 && viewModel != null) {
            uploadVisibility = viewModel.getUploadVisibility();
        }

        if ((flags & 2) != 0 && viewModel != null) {
            recordedMillis = viewModel.getRecordedMillis();
        }

        if ((flags & 0x410) != 0 && viewModel != null) {
            playbackVisibility = viewModel.getPlaybackVisibility();
        }

        if ((flags & 4) != 0 && viewModel != null) {
            available = viewModel.isAvailable();
        }

        if ((flags & 8) != 0 && viewModel != null) {
            recording = viewModel.isRecording();
        }

        if ((flags & 0x20) != 0 && viewModel != null) {
            playing = viewModel.isPlaying();
        }

        if ((flags & 0x440) != 0 && viewModel != null) {
            recordVisibility = viewModel.getRecordVisibility();
        }

        if ((flags & 0x300) != 0 && viewModel != null) {
            uploadProgressVisibility = viewModel.getUploadProgressVisibility();
        }

        if ((flags & 0xa000) != 0 && viewModel != null) {
            durationText = viewModel.getDurationText();
        }

        if ((flags & 0x1428) != 0 && viewModel != null) {
            hintRes = viewModel.getHintRes();
        }

        if ((flags & 0xc08) != 0 && viewModel != null) {
            titleRes = viewModel.getTitleRes();
        }

        if ((flags & 0x10408) != 0 && viewModel != null) {
            panelVisibility = viewModel.getPanelVisibility();
        }

        if ((flags & 0x20008) != 0 && viewModel != null) {
            recordingIndicatorVisibility = viewModel.getRecordingIndicatorVisibility();
        }

        if ((flags & 0x40000) != 0 && viewModel != null) {
            guideText = viewModel.getGuideText();
        }

        if ((flags & 4) != 0) {
            recordToggle.setEnabled(available);
        }

        if ((flags & 8) != 0) {
            recordToggle.setActivated(recording);
        }

        if ((flags & 0x410) != 0) {
            recordToggle.setVisibility(playbackVisibility);
        }

        if ((flags & 0x201) != 0) {
            rootView.setEnabled(uploadIdle);
        }

        if ((flags & 0x20) != 0) {
            playbackToggle.setActivated(playing);
        }

        // One value sets the visibility of all five playback controls together.
        if ((flags & 0x440) != 0) {
            playbackToggle.setVisibility(recordVisibility);
            deleteButton.setVisibility(recordVisibility);
            playbackProgress.setVisibility(recordVisibility);
            durationView.setVisibility(recordVisibility);
            playbackTimeView.setVisibility(recordVisibility);
        }

        if ((flags & 0x680) != 0) {
            uploadButton.setVisibility(uploadVisibility);
        }

        if ((flags & 0x300) != 0) {
            uploadProgress.setVisibility(uploadProgressVisibility);
        }

        if ((flags & 2) != 0) {
            playbackProgress.setMax(recordedMillis);
        }

        if ((flags & 0xc08) != 0) {
            titleView.setText(titleRes);
        }

        if ((flags & 0x1428) != 0) {
            hintView.setText(hintRes);
        }

        if ((flags & 0xa000) != 0) {
            durationView.setText(durationText);
        }

        if ((flags & 0x10408) != 0) {
            recorderGuideView.setVisibility(panelVisibility);
        }

        if ((flags & 0x20008) != 0) {
            recordingTimeView.setVisibility(recordingIndicatorVisibility);
        }

        if ((flags & 0x40000) != 0) {
            recorderGuideView.setText(guideText);
        }
    }

    /**
     * Posts at most one pass at a time. The flag is set after post() and cleared at the top of
     * run().
     */
    private void scheduleUpdate() {
        if (updateScheduled) {
            return;
        }
        rootView.post(this);
        updateScheduled = true;
    }

    @Override
    public void run() {
        // Cleared before updating so that property changes fired during this pass schedule another
        // one.
        updateScheduled = false;
        updateViews();
    }
}
