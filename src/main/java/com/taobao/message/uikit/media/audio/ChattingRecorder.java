package com.taobao.message.uikit.media.audio;

import java.util.List;

/**
 * 声音录制
 */
public interface ChattingRecorder {
    /**
     * 开始录制声音
     * @param aInfo
     * @param callback
     */
    public void startRecord(AudioInfo aInfo,AudioRecordCallback callback);

    /**
     * 停止录制声音
     */
    public void stop();

    /**
     * 获取振幅
     * @return 振幅
     */
    public int getAmplitude();

    /**
     * 获取录音声音编码类型
     * @return 编码类型
     */
    public AudioEncodeType getAudioEncodeType();

    /**
     * 获取采样
     */
    public List<Integer> getSoundWave();
}
