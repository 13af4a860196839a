/*
 * Lazily opens a single TMSonic engine and runs sound detection on it. start stores the callback,
 * creates the engine if none exists and starts detection with the fixed listener. release stops
 * detection, frees the engine and clears the callback, so a later start opens a new engine. The
 * one instance comes from the SingletonHolder nested class, and engine failures are logged through
 * ShakeLog rather than thrown.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;
import com.tmall.wireless.sonic.EngineConfigure;
import com.tmall.wireless.sonic.SonicDetector;
import com.tmall.wireless.sonic.TMSonic;

public class SonicManager {
    public static volatile transient IpChange $ipChange;
    private TMSonic sonic;
    private DetectCallback callback;

    private final SonicDetector.IDetectListener detectListener = new SonicDetector.IDetectListener() {};

    public interface DetectCallback {}

    public void start(DetectCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ltb/dbp$a;)V", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
        // The engine is created only once; after release sets sonic to null, the next start opens
        // it again.
        if (this.sonic == null) {
            createSonic();
        }
        // Checked again because createSonic leaves sonic null when the engine fails to open, and
        // in that case detection is skipped.
        if (this.sonic != null) {
            try {
                this.sonic.getDetector().startDetect(this.detectListener);
            } catch (Throwable th) {
                ShakeLog.logError("start TMSonic detect error!");
            }
        }
    }

    private void stopDetecting() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (this.sonic != null) {
            try {
                this.sonic.getDetector().stopDetect();
            } catch (Throwable th) {}
        }
        this.callback = null;
    }

    private void createSonic() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Opens the engine on the application context from Globals with the TMSONIC engine type; a
        // null result is only logged.
        this.sonic = TMSonic.open(Globals.getApplication(), null, new EngineConfigure(EngineConfigure.EngineType.TMSONIC));
        if (this.sonic == null) {
            ShakeLog.log("init TMSonic engine error!");
        }
    }

    public void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (this.sonic != null) {
            // Stops detection first, which also clears the callback, and only then frees the
            // engine.
            stopDetecting();
            try {
                this.sonic.release();
            } catch (Throwable th) {
                ShakeLog.logError("destroy TMSonic error!");
            }
            this.sonic = null;
        }
        this.callback = null;
    }

    public static SonicManager getInstance() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (SonicManager) change.ipc$dispatch("b.()Ltb/dbp;", new Object[0]) : SingletonHolder.getInstance();
    }

    /**
     * Holder class: instance is built when this class is first initialized, on the first
     * getInstance call, without explicit locking.
     */
    public static class SingletonHolder {
        public static volatile transient IpChange $ipChange;
        private static final SonicManager instance = new SonicManager();

        public static SonicManager getInstance() {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange ? (SonicManager) change.ipc$dispatch("a.()Ltb/dbp;", new Object[0]) : instance;
        }
    }
}
