/*
 * Fixed set of audio encodings, each carrying a lowercase string that getMimeType returns; when
 * the static $ipChange is set, getMimeType forwards the call instead of reading the field.
 */
package com.taobao.message.uikit.media.audio;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 音频编码类型
 */
public enum  AudioEncodeType {

    AMR("amr"),
    OGG("ogg");

    public static transient volatile IpChange $ipChange;
    private String mimeType;
    private AudioEncodeType(String mimeType){
        this.mimeType = mimeType;
    }

    public String getMimeType(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getMimeType.()Ljava/lang/String;", new Object[]{this});
        }

        return mimeType;
    }
}
