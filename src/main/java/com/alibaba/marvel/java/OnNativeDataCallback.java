package com.alibaba.marvel.java;

/**
 * Handed to Marvel's native tool box with an audio separation or waveform request, which the
 * native side answers through it.
 */
public interface OnNativeDataCallback {
}
