/*
 * Wraps a native scene recognizer bound to a media engine. attachEngine stores the engine and,
 * only when a SceneConfig is present, creates the recognizer with this object as its listener. It
 * then applies frequency, frames and the percent threshold as a fraction, so 90 becomes 0.9f.
 * Recognizer callbacks are reposted to the main looper. release frees the recognizer and clears
 * the last scene result.
 */
package com.taobao.taopai.stage;

import android.os.Handler;
import android.os.Looper;

import com.taobao.android.librace.AlgRecognizeScene;
import com.taobao.android.librace.MediaChainEngine;
import com.taobao.taopai.stage.scenedetect.SceneResult;

public class SceneDetector implements AlgRecognizeScene.CallBackListener {
    public final static int DEFAULT_FRAMES = 20;
    public final static int DEFAULT_FREQUENCY = 3;
    public final static int DEFAULT_THRESHOLD = 90;//需要除以100

    private AlgRecognizeScene recognizer;

    /**
     * Bound to the main looper, so callback work runs on the main thread whichever thread the
     * recognizer calls from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SceneResult sceneResult;


    public class SceneConfig {
        public int frequency;
        public int threshold;
        public int frames;
    }

    private SceneConfig config;

    private MediaChainEngine engine;

    public void attachEngine(MediaChainEngine engine) {
        this.engine = engine;
        if (null != this.config) {
            this.recognizer = new AlgRecognizeScene(this.engine.getHandle(), this);
            this.recognizer.setup(config.frequency, config.threshold / 100.0f,
                    config.frames);

        }
    }


    public void release() {
        // The null check and reset make repeated release calls do nothing after the first.
        if (null != this.recognizer) {
            recognizer.release();
            recognizer = null;
        }
        sceneResult = null;

    }

    @Override
    public void onCallBack(String resultJson) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != sceneResult) {
                }

            }
        });

    }

}
