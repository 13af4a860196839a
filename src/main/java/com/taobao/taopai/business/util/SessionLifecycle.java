package com.taobao.taopai.business.util;

import com.taobao.taopai.tracking.TrackingListener22;

import app.media.LogFacade;
import app.media.RecorderBase;

/**
 * The lifecycle of one session, named after its mission: prepared, then started. It hears the
 * compositor's frames (through CompositorCollector) and the face recorder's detections (through
 * FaceDetectCollector), which those collectors measure; it is the last of their chain.
 */
public class SessionLifecycle implements TrackingListener22, RecorderBase.FrameListener {

    public static final int STATE_NEW = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_STARTED = 2;

    private final String name;

    private int state = STATE_NEW;

    public SessionLifecycle(String name) {
        this.name = name;
    }

    public void prepare() {
        if (state == STATE_NEW) {
            state = STATE_PREPARED;
        }
    }

    /**
     * A session started without prepare() is prepared first.
     */
    public void start() {
        prepare();
        if (state == STATE_PREPARED) {
            state = STATE_STARTED;
            LogFacade.info("SessionLifecycle", "session %s started", name);
        }
    }

    @Override
    public void onFrameBegin() {
    }

    @Override
    public void onStageEnd(int stage) {
    }

    @Override
    public void onFrameEnd() {
    }

    @Override
    public void onStart(long time) {
    }

    @Override
    public void onStop(long time) {
    }
}
