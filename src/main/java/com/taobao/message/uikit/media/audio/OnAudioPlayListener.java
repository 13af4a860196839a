package com.taobao.message.uikit.media.audio;

/**
 * Told by an AudioPlayer when a clip ends, is cancelled, or moves between loudspeaker and earpiece.
 */
public interface OnAudioPlayListener {

    void onComplete();

    void onCancel();

    void onSpeakerChanged(int status);
}
