package com.taobao.message.uikit.media.audio;

/**
 * 录音回调
 */
public interface AudioRecordCallback {

    /**
     * 录音出错回调
     * @param code
     * @param msg
     */
    void onError(int code, String msg);

    /**
     * 录音成功回调，返回录音AudioInfo
     * @param aInfo
     */
    void onSuccess(AudioInfo aInfo);
}
