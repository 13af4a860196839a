/*
 * Integer keys 1 to 3 for engine settings, with the annotation kept only at source level.
 */
package com.taobao.android.librace.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EngineParams {
    int kAlgRunSync       = 1; // 算法是否同步
    int kAudioVolume      = 2; // 背景音乐音量
    int kMaxFPS           = 3; // 视频最大帧率
}
