/*
 * Listener contract for an encoder's start, its output MediaFormat, and its stop.
 */
package com.taobao.taopai.tracking;

import android.media.MediaFormat;

public interface EncoderCallbacks {
    void onStart();

    /**
     * @param outputFormat 视频编码之后对应的格式
     */
    void onOutputFormat(MediaFormat outputFormat);

    void onStop();
}
