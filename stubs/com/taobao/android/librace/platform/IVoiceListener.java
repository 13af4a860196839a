// Stand-in for the Race render engine's voice listener (com.taobao.android.librace.platform.IVoiceListener): hears the audio the engine's effects give out.
package com.taobao.android.librace.platform;

public interface IVoiceListener {

    void onVoice(byte[] data, long sampleRate, boolean bits16);
}
