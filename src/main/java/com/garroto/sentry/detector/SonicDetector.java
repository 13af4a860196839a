/*
 * Runs timed listening sessions with the TMSonic engine and turns decoded tokens into scene
 * reports. The base poll task calls scan, which, in the foreground and with permission, creates a
 * SonicSession, starts its engine with callback and posts stopTask after getEffectivePeriod
 * milliseconds. onToken posts a raw SonicRequest to the listener and reports the registered
 * request under that token's key. destroyEngine stops the engine and then calls stop, which
 * releases the session and clears engine.
 */
package com.garroto.sentry.detector;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.sonic.EngineConfigure;
import com.tmall.wireless.sonic.SonicEngine;
import com.tmall.wireless.sonic.SonicSession;
import com.garroto.sentry.DetectorObserver;
import com.garroto.sentry.Sentry;

import app.core.PermissionChecker;
import app.core.SceneCallback;
import app.core.SentryLog;
import app.core.SonicRequest;

public final class SonicDetector extends Detector<SonicRequest> {

    public transient static volatile IpChange $ipChange;

    /**
     * Null when no session is held; scan treats a leftover value as a session to tear down.
     */
    private SonicSession engine;

    /**
     * Set only after a session starts and cleared only by stopTask, so it stays true even if
     * onError or the background hook already stopped the engine.
     */
    private boolean scanning = false;

    /**
     * Closes a window: clears scanning and tears down any session still held.
     */
    private final Runnable stopTask = new Runnable() {

        public transient static volatile IpChange $ipChange;

        @Override
        public void run() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
                scanning = false;
                if (null != engine) {
                    destroyEngine();
                    SentryLog.debug("SonicDetector", "stopScan");
                }
            }
        }
    };

    /**
     * Only onToken feeds detection; onError also stops the engine but keeps the session for a
     * later teardown.
     */
    private final SonicEngine.DetectListener callback = new SonicEngine.DetectListener() {

        public transient static volatile IpChange $ipChange;

        @Override
        public void onBegin() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else {
                SentryLog.debug("SonicDetector", "sonic detect begin!");
            }
        }

        @Override
        public void onToken(String token) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, token});
            } else {
                SentryLog.debug("SonicDetector", "sonic token detected:" + token);

                DetectorObserver<SonicRequest> callback = getListener();
                //回调
                if (null != callback) {
                    // Every decoded token reaches the listener, registered or not.
                    callback.postScene(new SonicRequest(token));
                }
                //寻找符合的声波数据
                SonicRequest request = getScene(SonicRequest.keyOf(token));
                // No signal comparison here: each detection of a registered token reports it
                // again.
                if (null != request) {
                    report(request);
                }

            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(errorCode), errorMessage});
            } else {
                Sentry.log("SonicDetector", "sonic_system_error");
                if (null != engine) {
                    try {
                        engine.getEngine().stop();
                    } catch (Throwable thr) {
                        Sentry.log("SonicDetector", "sonic stop error");
                    }
                }
            }
        }

        @Override
        public void onEnd() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            } else {
                SentryLog.debug("SonicDetector", "sonic detect end!");
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SonicDetector(Context context, SceneCallback reporter, Handler handler) {
        super(context, reporter, handler);
    }

    @Override
    public long getDefaultPeriod() {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
        }
        // Each listening window lasts 7000 ms when no Timing is set.
        return 7 * DateUtils.SECOND_IN_MILLIS;
    }

    @Override
    public void scan() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Checks run in order and each returns without changing state: open window, missing
            // permission, background.
            if (scanning) {
                SentryLog.debug("SonicDetector", "doScan canceled by scan in progress");
                return;
            }

            if (!PermissionChecker.isGranted(getContext())) {
                SentryLog.debug("SonicDetector", "doScan canceled because of PERMISSION_DENIED");
                return;
            }

            if (isBackground()) {
                //app不处于前台，不支持声波扫描
                SentryLog.debug("SonicDetector", "doScan canceled by sonic should not run at background");
                return;
            }

            // A session still held is torn down and this round starts nothing; the next poll
            // creates a fresh one.
            if (engine != null) {
                destroyEngine();
            } else {
                if (Sentry.config != null) {
                    DetectorType type = DetectorType.SONIC;
                }
                try {
                    // scanning is set and stopTask posted only after start returns, so a throw
                    // leaves scanning false and nothing queued.
                    engine = SonicSession.create(getContext(), null, new EngineConfigure(EngineConfigure.EngineType.TMSONIC));
                    engine.getEngine().start(callback);
                    SentryLog.debug("SonicDetector", "doScan");
                    scanning = true;
                    getHandler().postDelayed(stopTask, getEffectivePeriod());
                } catch (Throwable thr) {
                    Sentry.log("SonicDetector", "TMSonic Error: " + thr.getMessage());
                    destroyEngine();
                }
            }
        }
    }

    @Override
    public DetectorType getType() {
        if (null != $ipChange) {
            return (DetectorType)$ipChange.ipc$dispatch("c.()Lcom/garroto/sentry/detector/DetectorType;", new Object[]{this});
        }
        return DetectorType.SONIC;
    }

    /**
     * Going to background mid-window posts the teardown to the handler, where scan and stopTask
     * run; scanning stays true until stopTask.
     */
    @Override
    public void setBackground(boolean bg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(bg)});
        } else {
            super.setBackground(bg);
            if (bg && scanning) {
                getHandler().post(new Runnable() {

                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            try {
                                if (null != engine) {
                                    destroyEngine();
                                }
                            } catch (Exception ex) {
                                SentryLog.error("SonicDetector", ex.getMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Releases the session without stopping the engine first; if release throws, the error is
     * logged and engine stays set.
     */
    @Override
    public void stop() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            try {
                if (engine != null) {
                    engine.release();
                    engine = null;
                }
            } catch (Exception thr) {
                Sentry.log("SonicDetector", "sonic destroy error");
            }

            if (Sentry.config != null) {
                DetectorType type = DetectorType.SONIC;
            }
        }
    }

    /**
     * If the engine stop throws, stop is skipped and the session stays held for the next scan to
     * tear down.
     */
    private void destroyEngine() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            try {
                engine.getEngine().stop();
                stop();
            } catch (Throwable thr) {
                Sentry.log("SonicDetector", "sonic destroy error");
            }
        }
    }
}
