/*
 * Audio attachment that adds a fixed duration, optional audio text, a show flag and a sound-wave
 * list. None of the fields has a setter, so the object does not change after construction.
 */
package com.taobao.message.extmodel.message.param;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class AudioParam extends AttachmentParam {

    private final int duration;
    @Nullable private String audioText;
    @Nullable private Boolean showAudioText;
    @Nullable private List<Integer> soundWave;

    public AudioParam(@NonNull String path, int duration, @NonNull String mimeType, @Nullable String audioText, @Nullable Boolean showAudioText, @Nullable List<Integer> soundWave) {
        super(mimeType, path);
        this.duration = duration;
        this.audioText = audioText;
        this.showAudioText = showAudioText;
        // Keeps the caller's list reference, and getSoundWave returns that same reference, so
        // later changes to the list show through.
        this.soundWave = soundWave;
    }

    public int getDuration() {
        return duration;
    }

    public @Nullable String getAudioText() {
        return audioText;
    }

    /**
     * Returns the boxed Boolean, which may be null; using it directly in a condition unboxes it
     * and throws NullPointerException when it is null.
     */
    public @Nullable Boolean isShowAudioText() {
        return showAudioText;
    }

    public @Nullable List<Integer> getSoundWave() {
        return soundWave;
    }
}
