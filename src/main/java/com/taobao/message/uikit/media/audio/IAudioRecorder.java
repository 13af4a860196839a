package com.taobao.message.uikit.media.audio;

/**
 * A voice recorder as the chat's hold-to-talk presenters drive it: start on press, stop on
 * release (the recording is then told to the listener), cancel when the finger leaves.
 */
public interface IAudioRecorder {

    /** Whether a new recording can start (none is running). */
    boolean isReady();

    void start();

    /** Ends the recording and tells the listener its result (finish, or too short). */
    void stop();

    /** Ends the recording and drops it, telling nobody. */
    void cancel();

    void setOnVoiceChangedListener(OnVoiceChangedListener listener);
}
