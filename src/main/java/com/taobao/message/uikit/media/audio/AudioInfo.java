/*
 * Mutable record of one recording: file, play time, encoding, wave samples and text;
 * ChattingRecorderDefault returns the instance it was given on success.
 */
package com.taobao.message.uikit.media.audio;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.List;

/**
 * 音频实体
 */
public class AudioInfo {

    public static transient volatile IpChange $ipChange;

    public File localFile;
    public int playTime;
    public AudioEncodeType encodeType;
    public List<Integer> soundWave;
    public String audioText;
}
