package com.taobao.interact.videorecorder;

/** Records a video with the settings given and tells the listener how it ended. */
public interface VideoRecorder {

    void record(CropWindow config, RecordListener listener);

    void release();
}
