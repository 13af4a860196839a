/*
 * Loads native libraries, first through a managed, configured copy and then through the system
 * loader, and reports the outcome to an optional callback. init runs SoLoaderManager setup once,
 * on a task handed to SoFileUtils.execute. loadSo asks the manager for the library's config, loads
 * it and records success or failure with SoMonitor. If that path fails or throws, loadSo tries
 * System.loadLibrary before calling notifyFailure. loadAbsolute skips the manager and loads a file
 * path directly.
 */
package app.media;

import android.app.Application;
import android.util.Log;

public class SoLoader {

    public static final String TAG = "SoLoader";
    /**
     * Volatile so that a value set on one thread is seen by callers on other threads.
     */
    public static volatile boolean initialized = false;

    public static void init(final Application application) {
        if (initialized) {
            return;
        }
        if (application == null) {
            SoLoaderLog.logError("soLoader init failed cause app is null");
            return;
        }
        // Set only after the null check, so a call with a null application leaves the loader
        // uninitialized and a later call can try again.
        initialized = true;
        SoFileUtils.execute(new Runnable() {
            @Override
            public void run() {
                SoLoaderManager.getInstance().init(application);
            }
        },"soLoader init");
    }

    /**
     * The result starts as a copy of ERROR, and each branch swaps in a copy of another status, so
     * editing the message never changes the shared constants. For example, an unknown name "foo"
     * with the switch on ends with code -8 and message "foo so config is not existed".
     */
    private static void loadInternal(String soName, boolean loadLibrary, LoadCallback callback) {
        SoLoaderStatus.LoadResult loadResult = SoLoaderStatus.ERROR.copy();
        try {
            if (SoLoaderManager.getInstance().isSwitchOn()) {
                ConfigValue configValue = SoLoaderManager.getInstance().getConfig(soName);
                if (configValue != null) {
                    loadResult = configValue.load();
                    // Only success returns here; every other outcome falls through to the
                    // system-loader fallback below.
                    if (loadResult == SoLoaderStatus.SUCCESS) {
                        notifySuccess(callback);
                        SoMonitor.commitLoadSuccess(soName);
                        return;
                    }
                    SoMonitor.commitLoadFailure(soName, String.valueOf(loadResult.code), loadResult.message);
                } else {
                    // Tells a name that is a config key but not ready yet (-9, sent to SoMonitor)
                    // from a name with no config at all (-8, not sent).
                    if (SoLoaderManager.getInstance().isConfigKey(soName)) {
                        loadResult = SoLoaderStatus.SO_FILE_NOT_PREPARED.copy();
                        SoMonitor.commitLoadFailure(soName, String.valueOf(loadResult.code), loadResult.message);
                    } else {
                        loadResult = SoLoaderStatus.SO_CONFIG_NOT_EXISTED.copy();
                    }
                    loadResult.message = soName + " " + loadResult.message;
                }
            } else {
                loadResult = SoLoaderStatus.OFF.copy();
                SoLoaderLog.logError(loadResult.message);
            }
        } catch (Throwable e) {
            // The code held when the throw happened is kept; only the message is replaced by the
            // stack trace.
            loadResult.message = SoFileUtils.toStackString(e);
            SoLoaderLog.logError(loadResult.message);
        }

        // Fall back to the system loader when the managed copy could not be used.
        if (loadLibrary) {
            try {
                System.loadLibrary(soName);
                notifySuccess(callback);
                return;
            } catch (Throwable e1) {
                // Appended rather than replaced, so the final message carries both the
                // managed-load reason and the system loader's error.
                loadResult.message += SoFileUtils.toStackString(e1);
                SoLoaderLog.logError(loadResult.message);
            }
        }

        notifyFailure(callback, loadResult);
    }

    public static void notifyFailure(LoadCallback callback, SoLoaderStatus.LoadResult loadResult) {
        // Logs even when the callback is null, so a failure is always visible in the log.
        Log.e(TAG, loadResult.message);
        if (callback != null) {
            callback.onFailure(loadResult);
        }
    }

    public static void notifySuccess(LoadCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void loadSo(final String soName, final LoadCallback callback) {
        loadInternal(soName, true, callback);
    }

    /**
     * Skips the switch, the config lookup and the fallback; on failure it reports code -11111 with
     * the stack trace as the message.
     */
    public static void loadAbsolute(final String absPath, final LoadCallback callback) {
        try {
            System.load(absPath);
        } catch (Throwable e) {
            SoLoaderStatus.LoadResult loadResult = SoLoaderStatus.ERROR.copy();
            loadResult.message =  SoFileUtils.toStackString(e);
            notifyFailure(callback, loadResult);
            SoLoaderLog.logError(loadResult.message);
            return;
        }
        notifySuccess(callback);
    }

    public interface LoadCallback {
        public abstract void onSuccess();

        public abstract void onFailure(SoLoaderStatus.LoadResult errorMsg);
    }
}
