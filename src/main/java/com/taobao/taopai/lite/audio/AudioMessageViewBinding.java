/*
 * Keeps the recording and playback time displays, the playback seek bar and snackbar errors in
 * step with an AudioRecordViewModel. Each property change from the view model becomes a bit in
 * changedBitSet. The bits are flushed in one run posted on the view, which calls one handler per
 * set bit, while seek bar events go back to the view model. setViewModel starts the updates and
 * unbind stops them. run reads viewModel, so it depends on unbind cancelling any pending post.
 * Each method first defers to $ipChange.ipc$dispatch when that field holds an IpChange.
 */
package com.taobao.taopai.lite.audio;

import android.databinding.Observable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.media.TypefaceUtil2;

public class AudioMessageViewBinding extends Observable.OnPropertyChangedCallback implements SeekBar.OnSeekBarChangeListener, Runnable {

    /**
     * Each bit marks one kind of pending update. run tests the bits in its own fixed order, not in
     * bit order.
     */
    private static final int BIT_SNACKBAR_MESSAGE = 1;
    private static final int BIT_RECORDING_STATE = 1 << 1;
    private static final int BIT_PLAYBACK_STATE = 1 << 2;
    private static final int BIT_AUDIO_DATA = 1 << 3;
    private static final int BIT_DURATION_MILLIS = 1 << 4;
    /**
     * No single property id sets this bit; it is set only when changedBitSet is -1, which is the
     * initial value and the value after property id 0.
     */
    private static final int BIT_MAX_DURATION_MILLIS_CHANGED = 1 << 5;

    /**
     * Recording time has no seek bar and counts up; playback time also drives the seek bar.
     */
    private final ProgressBinding recordingProgressBinding;
    private final ProgressBinding playbackProgressBinding;
    private final View view;

    /**
     * A value of -1 sets every bit, so the first run after construction, or after a full refresh,
     * calls every handler.
     */
    private int changedBitSet = -1;
    /**
     * True while a run is posted and not yet executed, so several changes share a single post.
     */
    private boolean bindingUpdateScheduled = false;
    private AudioRecordViewModel viewModel;

    
    public static transient /* synthetic */ volatile IpChange $ipChange;

    public AudioMessageViewBinding(View view) {
        this.view = view;
        TextView durationTextView = ((TextView) view.findViewById(R.id.tv_recording_time));
        recordingProgressBinding = new ProgressBinding(null, durationTextView);
        recordingProgressBinding.setCountingUp(true);

        durationTextView.setTypeface(TypefaceUtil2.getMonospaceTypeface());

        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_playback_progress);
        // This object receives the seek bar's events and forwards them to the view model.
        seekBar.setOnSeekBarChangeListener(this);
        durationTextView = (TextView) view.findViewById(R.id.tv_playback_time);
        playbackProgressBinding = new ProgressBinding(seekBar, durationTextView);
    }

    public void unbind() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unbind.()V", new Object[]{this});
            return;
        }
        // Does nothing when already unbound. changedBitSet is left unchanged here, and
        // setViewModel sets it to -1 again for a non-null model.
        if (null != viewModel) {
            viewModel.removeOnPropertyChangedCallback(this);
            viewModel = null;
            // Removing the posted run matters because run dereferences viewModel, which is now
            // null.
            view.removeCallbacks(this);
            bindingUpdateScheduled = false;
        }
    }

    public void setViewModel(AudioRecordViewModel viewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setViewModel.(Lcom/taobao/taopai/lite/audio/f;)V", new Object[]{this, viewModel});
            return;
        }
        // Unbinding first detaches any previous view model, so it can no longer post updates into
        // this binding.
        unbind();
        this.viewModel = viewModel;
        if (viewModel != null) {
            viewModel.addOnPropertyChangedCallback(this);
            // Property id 0 marks every bit and posts a full refresh of all displays.
            onPropertyChanged(viewModel, 0);
        }
    }

    private void onSnackbarMessageChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSnackbarMessageChanged.()V", new Object[]{this});
            return;
        }
        String message = viewModel.getErrorMessage();
        // A null message shows no snackbar. A message that is still set is shown again on every
        // full refresh.
        if (null != message) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    private void onRecordingStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRecordingStart.()V", new Object[]{this});
            return;
        }
        // extra property update is possible, do nothing if modeler is non-idle
        if (recordingProgressBinding.isRunning()) {
            return;
        }
        // A new recording always starts its time display from zero.
        recordingProgressBinding.setPosition(0);
        recordingProgressBinding.start();
    }

    private void onRecordingStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRecordingStop.()V", new Object[]{this});
        } else {
            recordingProgressBinding.stop();
        }
    }

    private void onMaxDurationChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMaxDurationChanged.()V", new Object[]{this});
            return;
        }
        int elapsedTime = viewModel.getRecordedMillis();
        recordingProgressBinding.setDuration(elapsedTime);
    }

    private void onRecordingChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRecordingChanged.()V", new Object[]{this});
        } else if (viewModel.isRecording()) {
            onRecordingStart();
        } else {
            onRecordingStop();
        }
    }

    private void onPlaybackDurationChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlaybackDurationChanged.()V", new Object[]{this});
            return;
        }
        int durationMillis = viewModel.getDurationMillis();
        playbackProgressBinding.setDuration(durationMillis);
    }

    private void onPlaybackStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlaybackStart.()V", new Object[]{this});
            return;
        }
        // extra property update is possible, do nothing if modeler is non-idle
        if (playbackProgressBinding.isRunning()) {
            return;
        }
        // Unlike recording, playback display starts from the view model's current playback
        // position rather than zero.
        playbackProgressBinding.setPosition(viewModel.getPlaybackMillis());
        playbackProgressBinding.start();
    }

    private void onPlaybackStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlaybackStop.()V", new Object[]{this});
            return;
        }
        // Stopping first and then re-reading the position snaps the display to where playback
        // actually stopped.
        playbackProgressBinding.stop();
        playbackProgressBinding.setPosition(viewModel.getPlaybackMillis());
    }

    private void onPlaybackStateChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPlaybackStateChanged.()V", new Object[]{this});
        } else if (viewModel.isPlaying()) {
            onPlaybackStart();
        } else {
            onPlaybackStop();
        }
    }

    private void onAudioDataChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAudioDataChanged.()V", new Object[]{this});
            return;
        }
        if (!viewModel.hasAudioData()) {
            // Reset recorded audio clip timestamp, if audio data has been invalidated
            recordingProgressBinding.setPosition(0);
        }
    }

    @Override
    public void onPropertyChanged(Observable source, int propertyId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPropertyChanged.(Landroid/databinding/f;I)V", new Object[]{this, source, new Integer(propertyId)});
            return;
        }
        // Example: ids 3 then 1 arrive before the run executes, so the set becomes 2 | 4 = 6, and
        // a single run calls onPlaybackStateChanged and then onRecordingChanged. Ids not listed
        // here leave the set unchanged.
        if (0 == propertyId) {
            changedBitSet = -1;
        } else if (4 == propertyId) {
            changedBitSet |= BIT_SNACKBAR_MESSAGE;
        } else if (3 == propertyId) {
            changedBitSet |= BIT_RECORDING_STATE;
        } else if (1 == propertyId) {
            changedBitSet |= BIT_PLAYBACK_STATE;
        } else if (2 == propertyId) {
            changedBitSet |= BIT_AUDIO_DATA;
        } else if (14 == propertyId) {
            changedBitSet |= BIT_DURATION_MILLIS;
        }
        // A post happens only when some bit is set and no run is already pending, so an unlisted
        // id arriving with an empty set posts nothing.
        if (0 != changedBitSet && !bindingUpdateScheduled) {
            view.post(this);
            bindingUpdateScheduled = true;
        }
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The flag and the set are cleared before the handlers run, so a change reported while a
        // handler runs schedules a fresh run instead of being dropped.
        bindingUpdateScheduled = false;
        int bitSet = changedBitSet;
        changedBitSet = 0;
        // Playback duration is applied before playback state, so a start in the same run sets its
        // position against the new duration.
        if (0 != (bitSet & BIT_DURATION_MILLIS)) {
            onPlaybackDurationChanged();
        }
        if (0 != (bitSet & BIT_MAX_DURATION_MILLIS_CHANGED)) {
            onMaxDurationChanged();
        }
        if (0 != (bitSet & BIT_SNACKBAR_MESSAGE)) {
            onSnackbarMessageChanged();
        }
        if (0 != (bitSet & BIT_PLAYBACK_STATE)) {
            onPlaybackStateChanged();
        }
        if (0 != (bitSet & BIT_RECORDING_STATE)) {
            onRecordingChanged();
        }
        if (0 != (bitSet & BIT_AUDIO_DATA)) {
            onAudioDataChanged();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V", new Object[]{this, seekBar, new Integer(progress), new Boolean(fromUser)});
        } else if (fromUser) {
            viewModel.seekPlayback(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
        } else {
            // Touch start passes the seek bar's current value to the view model before any drag
            // has moved it.
            viewModel.scrubPlayback(seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
        } else {
            viewModel.scrubRecording(seekBar.getProgress());
        }
    }
}
