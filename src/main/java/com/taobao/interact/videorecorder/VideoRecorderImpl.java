package com.taobao.interact.videorecorder;

import android.content.Context;

/**
 * The video recorder (a device: its camera recording screen is in no file). A plain stand-in: a
 * recording ends at once with no video, which the listener is told; after release nothing is
 * recorded.
 */
public class VideoRecorderImpl implements VideoRecorder {

    private Context mContext;

    public VideoRecorderImpl(Context context) {
        mContext = context;
    }

    @Override
    public void record(CropWindow config, RecordListener listener) {
        if (listener == null) {
            return;
        }
        listener.onRecordResult(new RecordResult(null, mContext == null ? "released" : "no video recorder on this device"));
    }

    @Override
    public void release() {
        mContext = null;
    }
}
