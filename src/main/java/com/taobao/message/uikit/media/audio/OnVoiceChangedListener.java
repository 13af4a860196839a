package com.taobao.message.uikit.media.audio;

/**
 * 音量变化
 */
public interface OnVoiceChangedListener {

    /**
     *录音开始回调成功，可以开始显示界面等
     */
    public void onRecordStartReady();

    /**
     * 录音停止，释放资源成功回调
     * @param aInfo
     */
    public void onRecordFinish(AudioInfo aInfo);

    /**
     *录音时间短
     */
    public void onRecordTimeShort();

    /**
     * 录音时间过长
     */
    public void onRecordTimeOut();

    /**
     * 录音开始回调失败
     */
    public void onRecordStartError();

    /**
     * 变化振幅
     * @param maxAmplitude 最大振幅
     * @param duration
     */
    public void onVoiceChanged(int maxAmplitude, long duration);
}
