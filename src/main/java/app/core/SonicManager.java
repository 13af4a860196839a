/*
 * Keeps one process-wide sonic detection session and forwards each token it detects to a single
 * SonicListener. setListener stores the listener, builds the session through initEngine on first
 * use and starts detection with the shared callback, whose onToken passes each token to onMessage.
 * destroy stops detection, releases the session and clears both fields, so a later setListener
 * builds a fresh session. Failures from starting, stopping and releasing are caught rather than
 * rethrown.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;
import com.tmall.wireless.sonic.EngineConfigure;
import com.tmall.wireless.sonic.SonicSession;
import com.tmall.wireless.sonic.SonicEngine.DetectListener;

public class SonicManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Null until initEngine succeeds and again after destroy; each use checks for null first.
     */
    private SonicSession engine;
    private SonicManager.SonicListener listener;

    /**
     * A single callback object is passed to every start call, so repeated setListener calls hand
     * the engine the same instance.
     */
    private final DetectListener callback = new DetectListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onBegin() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }

        }

        @Override
        public void onToken(String content) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, content});
            } else {
                // The listener is read twice, so destroy on another thread can clear it in
                // between; the catch then absorbs that NullPointerException as well as anything
                // onMessage throws.
                try {
                    if (getListener(SonicManager.this) != null) {
                        getListener(SonicManager.this).onMessage(content);
                    }
                } catch (Throwable e) {
                }

            }
        }

        @Override
        public void onEnd() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            }

        }

        @Override
        public void onError(int code, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), msg});
            } else {
                // The listener is not told about the error; only the code and message are logged.
                ShakeLog.error("TMSonic on detectError, code=" + code + ", msg=" + msg);
            }

        }
    };

    /**
     * Replaces any earlier listener and calls start on every call, even when the session already
     * exists; if initEngine leaves the session null, the listener is still stored but start is
     * skipped.
     */
    public void setListener(SonicManager.SonicListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bwn$a;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
            if (engine == null) {
                this.initEngine();
            }

            if (engine != null) {
                try {
                    // Start failures are logged, and the listener stays set even though no tokens
                    // will arrive.
                    engine.getEngine().start(callback);
                } catch (Throwable e) {
                    ShakeLog.error("start TMSonic detect error!");
                }

            }
        }
    }

    /**
     * Stop failures are ignored, and the listener is cleared whether or not a session existed.
     */
    private void unregisterCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            if (engine != null) {
                try {
                    engine.getEngine().stop();
                } catch (Throwable e) {
                }
            }

            listener = null;
        }
    }

    private void initEngine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            // Builds the session on the application context with the sonic engine type; a null
            // result is only logged.
            engine = SonicSession.create(Globals.getApplication(), null, new EngineConfigure(EngineConfigure.EngineType.TMSONIC));
            if (engine == null) {
                ShakeLog.info("init TMSonic engine error!");
            }

        }
    }

    /**
     * Detection is stopped before the session is released, and the field is nulled even when
     * release throws, so destroy can be called again.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            if (engine != null) {
                unregisterCallback();

                try {
                    engine.release();
                } catch (Throwable e) {
                    ShakeLog.error("destroy TMSonic error!");
                }

                engine = null;
            }

            listener = null;
        }
    }

    public interface SonicListener {
        void onMessage(String result);
    }

    /**
     * The JVM initializes this holder class once, on first use, so its instance is built exactly
     * once.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;

        private static final SonicManager instance = new SonicManager();

        public InstanceHolder() {
        }

        public static SonicManager get() {
            return instance;
        }
    }

    public SonicManager() {
    }

    public static SonicManager getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SonicManager)ipChange.ipc$dispatch("b.()Ltb/bwn;", new Object[0]) : InstanceHolder.get();
    }

    public static SonicManager.SonicListener getListener(SonicManager sonicManager) {
        return sonicManager.listener;
    }
}
