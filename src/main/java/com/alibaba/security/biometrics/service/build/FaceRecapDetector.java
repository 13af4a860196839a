/*
 * Keeps one shared detector that feeds camera frames to a native recap engine on a background
 * HandlerThread and later asks native code for a combined score. initialize checks the native
 * library and license, builds the engine, then resets state; submitFrame validates input,
 * throttles, and posts RecapDetectTask objects to a lazily started worker; requestScore posts a
 * CombinedScoreTask to that same worker so it runs after frames already queued. The detecting and
 * pending flags make submitFrame drop frames, count must be positive before scoring, and release,
 * reset and clearInstance stop the worker. Each method with a hook check defers to $ipChange when
 * it is set.
 */
package com.alibaba.security.biometrics.service.build;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.android.alibaba.ip.runtime.IpChange;

public class FaceRecapDetector {
    /**
     * When non-null, every method that checks it forwards its call and arguments to this hook and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "ABFaceRecapDetector";

    /**
     * Negative codes returned to callers; submitFrame answers 0 both for a frame it posted and for
     * one it skipped, so only negatives mean failure.
     */
    public static int ERROR_NOT_LOADED = -1;
    public static int ERROR_INVALID_INPUT = -2;
    public static int ERROR_LICENSE_FAILED = -3;
    public static int ERROR_NULL_SCORES = -4;
    public static int ERROR_INVALID_FLAG = -5;
    public static int ERROR_NO_ENGINE = -6;

    /**
     * Created on first getInstance call and dropped by clearInstance, after which the next
     * getInstance builds a fresh detector.
     */
    public static FaceRecapDetector instance;

    public Context context;

    public ALBiometricsParams params;

    public RecapEngine engine;

    /**
     * Five slots allocated by the constructor; the same array reference is passed to the native
     * combiner and to the score callback.
     */
    public float[] scores;

    public long timestamp;

    /**
     * While true, submitFrame drops every frame; set through setDetecting and cleared by release
     * and reset.
     */
    public boolean detecting;

    /**
     * Set by requestScore so no new frames are queued behind a score request; reset clears it.
     */
    public boolean pending;

    public boolean licensed;

    /**
     * Started on the first accepted frame and quit by quitWorker; frame and score tasks share this
     * handler, so they run one at a time in posting order.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;

    /**
     * Time of the last posted frame in milliseconds; starting at 0 lets the very first frame pass
     * the throttle.
     */
    public long lastDetectTime = 0;

    /**
     * Starts with room for 1024 characters, is appended by CombinedScoreTask and emptied by reset,
     * so it gathers text across one scoring session.
     */
    public StringBuilder log;

    /**
     * requestScore refuses to score while this is 0 or negative.
     */
    public int count;

    public static boolean isDetecting(FaceRecapDetector faceRecapDetector) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/build/l;)Z",
                    new Object[] { faceRecapDetector });
        }


        return faceRecapDetector.detecting;
    }

    public static int incrementCount(FaceRecapDetector faceRecapDetector) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/alibaba/security/biometrics/service/build/l;)I",
                    new Object[] { faceRecapDetector })).intValue();
        }

        // Post-increment returns the old value: with count 3 the caller gets 3 and the field
        // becomes 4.
        return faceRecapDetector.count++;
    }

    public static long getTimestampOf(FaceRecapDetector faceRecapDetector) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.(Lcom/alibaba/security/biometrics/service/build/l;)J",
                    new Object[] { faceRecapDetector })).longValue();
        }

        return faceRecapDetector.timestamp;
    }

    public static float[] getScores(FaceRecapDetector faceRecapDetector) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (float[]) ipChange.ipc$dispatch("d.(Lcom/alibaba/security/biometrics/service/build/l;)[F",
                    new Object[] { faceRecapDetector });
        }

        return faceRecapDetector.scores;
    }

    public boolean isNativeLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[] { this })).booleanValue();
        }

        return ALBiometricsJni.isLoaded();
    }

    /**
     * Frees native resources only when the library is loaded, then stops the worker, so a later
     * requestScore fails until submitFrame starts a new one.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[] { this });
            return;
        }


        if (ALBiometricsJni.isLoaded()) {
            ALBiometricsJni.Release();
        }
        quitWorker();
        // clear
        count = 0;
        timestamp = 0L;
        detecting = false;
    }

    /**
     * HandlerThread.quit discards queued messages that have not started, so pending frame or score
     * tasks are dropped.
     */
    private void quitWorker() {
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
            workerHandler = null;
        }
    }

    /**
     * Clears counters, flags and the log first, then calls release, which also frees native state
     * and stops the worker.
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[] { this });
            return;
        }


        // clear
        count = 0;
        timestamp = 0L;
        detecting = false;
        pending = false;
        log.delete(0, log.length());

        release();
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setDetecting(FaceRecapDetector faceRecapDetector, boolean detecting) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/build/l;Z)Z",
                    new Object[] { faceRecapDetector, new Boolean(detecting) })).booleanValue();
        }

        faceRecapDetector.detecting = detecting;
        return detecting;
    }

    public FaceRecapDetector() {
        scores = new float[5];
        timestamp = 0L;
        detecting = false;
        pending = false;

        lastDetectTime = 0;
        log = new StringBuilder(1024);
        count = 0;
    }

    /**
     * Lazy creation with no locking; callers are expected to share the returned object.
     */
    public static FaceRecapDetector getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FaceRecapDetector) ipChange.ipc$dispatch("d.()Lcom/alibaba/security/biometrics/service/build/l;",
                    new Object[0]);
        }


        if (instance == null) {
            instance = new FaceRecapDetector();
        }
        return instance;
    }

    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()J", new Object[] { this })).longValue();
        }


        return timestamp;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[] { this })).intValue();
        }


        return count;
    }

    public static long setTimestampOf(FaceRecapDetector faceRecapDetector, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/build/l;J)J",
                    new Object[] { faceRecapDetector, new Long(timestamp) })).longValue();
        }

        faceRecapDetector.timestamp = timestamp;
        return timestamp;
    }

    /**
     * Stops the worker of the old instance before dropping it; native resources are not released
     * here.
     */
    public static void clearInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }

        if (instance != null) {
            instance.quitWorker();
        }
        instance = null;
    }

    /**
     * 模型初始化
     *
     * @param context
     * @return 0: 初始化成功
     */
    public int initialize(Context context, ALBiometricsParams alBiometricsParams,
            ALBiometricsServiceEventListener alBiometricsServiceEventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch(
                    "a.(Landroid/content/Context;Lcom/alibaba/security/biometrics/service/model/params/ALBiometricsParams;Lcom/alibaba/security/biometrics/service/ALBiometricsServiceEventListener;)I",
                    new Object[] { this, context, alBiometricsParams, alBiometricsServiceEventListener }))
                            .intValue();
        }


        // Steps run in order: library check, params, engine, license, reset; any failing step
        // returns before the state reset.
        try {
            if (!ALBiometricsJni.isLoaded()) {
                return ERROR_NOT_LOADED;
            }
            this.context = context;
            this.params = alBiometricsParams;
            if (this.params == null) {
                // With no params given, defaults are read from an empty Bundle.
                this.params = new BiometricsParamsBundle(new Bundle()).getParams();
            }

            engine = new DefaultRecapEngine();
            // The engine reports back through a callback that holds this detector.
            engine.init(context, new RecapEngineCallback(this));

            // A license result of 0 means licensed; any other value returns ERROR_NOT_LOADED, the
            // same code as a missing library.
            final int result = ALBiometricsJni.checkLicense(context, alBiometricsServiceEventListener);
            licensed = (result == 0);
            if (!licensed) {
                return ERROR_NOT_LOADED;
            }

            // reset also calls release, so the worker is stopped and native state released before
            // success is reported.
            reset();
            return 0;
        } catch (Throwable e) {
            // Exceptions are handed to DataHandler and the method falls through to -1.
            DataHandler.getInstance().handleException(e);
        }
        return -1;
    }

    /**
     * 提交图片
     *
     * @param frame: 图片数据
     * @param width: 图片宽度
     * @param height: 图片高度
     * @param type: 图片类型，仅支持0
     * @param faceRect
     * @param landmarks
     * @return 0: 图片已提交或被跳过，小于0为失败
     */
    public int submitFrame(byte[] frame, int width, int height, int type, float[] faceRect, float[] landmarks) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.([BIII[F[F)I",
                    new Object[] { this, frame, new Integer(width), new Integer(height), new Integer(type), faceRect, landmarks }))
                            .intValue();
        }


        // Checks run in this order, so a missing library is reported before bad input, and bad
        // input before a wrong type or missing engine.
        if (!ALBiometricsJni.isLoaded()) {
            return ERROR_NOT_LOADED;
        }
        if (faceRect == null || landmarks == null) {
            return ERROR_INVALID_INPUT;
        }
        if (0 != type) {
            return ERROR_INVALID_FLAG;
        }
        if (engine == null) {
            return ERROR_NO_ENGINE;
        }
        // Busy states skip the frame but still return 0, so callers cannot tell a skip from a
        // post.
        if (detecting) {
            return 0;
        }
        if (pending) {
            return 0;
        }

        // at most one frame every 200 ms
        if (System.currentTimeMillis() - lastDetectTime > 200) {
            // The stamp is taken before posting, so the window counts from accepted frames: with a
            // frame posted at 1000 ms, one at 1150 ms is skipped (150 is not over 200) and one at
            // 1201 ms is posted.
            lastDetectTime = System.currentTimeMillis();
            // Recreated here after release or clearInstance stopped the previous worker.
            if (workerThread == null) {
                workerThread = new HandlerThread("ALBiometrics.ABFaceRecapDetector");
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
            // The frame buffer and arrays are handed to the task as passed, and the work runs
            // later on the worker thread.
            workerHandler.post(new RecapDetectTask(this, frame, width, height, landmarks, faceRect));
        }
        return 0;
    }

    /**
     * 请求得分
     *
     * @param scoreCallback: 得分回调函数
     */
    public void requestScore(ScoreCallback scoreCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/service/build/l$a;)V",
                    new Object[] { this, scoreCallback });
            return;
        }


        // Any unmet condition answers at once on the caller's thread with -10216 and null scores
        // and log; with no callback it simply returns.
        if (!ALBiometricsJni.isLoaded()
                || !ALBiometricsJni.IsEnabled()
                || count <= 0
                || workerHandler == null) {
            if (scoreCallback != null) {
                scoreCallback.onScoreResult(-10216, null, null);
            }
            return;
        }

        // Blocks new frames until reset, then queues scoring behind any frames already posted.
        pending = true;
        workerHandler.post(new CombinedScoreTask(this, scoreCallback));
    }

    /**
     * Returns this so setters can be chained.
     */
    public FaceRecapDetector setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FaceRecapDetector) ipChange.ipc$dispatch("a.(I)Lcom/alibaba/security/biometrics/service/build/l;",
                    new Object[] { this, new Integer(count) });
        }


        this.count = count;
        return this;
    }

    public FaceRecapDetector setTimestamp(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FaceRecapDetector) ipChange.ipc$dispatch("a.(J)Lcom/alibaba/security/biometrics/service/build/l;",
                    new Object[] { this, new Long(timestamp) });
        }


        this.timestamp = timestamp;
        return this;
    }

    /**
     * Called on the worker thread by CombinedScoreTask, or directly on the requesting thread when
     * requestScore rejects the request.
     */
    public interface ScoreCallback {
        /**
         * 得分回调
         *
         * @param result: 综合得分结果，失败时为错误码
         * @param scores: 具体的图片得分
         * @param log: 日志
         */
        void onScoreResult(int result, float[] scores, String log);
    }
}
