/*
 * A started (not bound) service that runs video generation in the background. Four gates are
 * checked in order: generation enabled in config, a valid login session, enough free memory, and a
 * device not on the blacklist. The first gate that fails logs the reason and stops the service.
 * Once all pass, one generator is kept across start commands and started on each command. The
 * generator reports back through onError or onFinish, and both stop the service; onDestroy then
 * stops the generator.
 */
package com.taobao.android.publisher.homemv.generator;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.ArrayMap;

import com.taobao.homeai.beans.impl.IHomeLogin;

import java.util.Map;

import app.core.DeviceUiUtils;
import app.core.HomeMvConfig;
import app.core.HomeMvLog;
import app.core.HomeMvTracker;

public class HomeMvService extends Service implements HomeMvGenerator.GeneratorCallback {

    private HomeMvGenerator generator;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!HomeMvConfig.isGenerateEnabled()) {
            HomeMvLog.logInfo("HomeMVService", "Auto generate enable is false.");
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (!IHomeLogin.getInstance().isSessionValid()) {
            HomeMvLog.logInfo("HomeMVService", "Login session is invalid.");
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (!isMemoryEnough()) {
            HomeMvLog.logInfo("HomeMVService", "System resource is not enough.");
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (DeviceUiUtils.isInBlackList()) {
            HomeMvLog.logInfo("HomeMVService", "Hit black list, brand: " + Build.BRAND + ", model: " + Build.MODEL);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Created lazily on the first command that passes all gates. Later commands call start
        // again on the same instance.
        if (generator == null) {
            generator = new HomeMvGenerator(this);
        }
        generator.start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (generator != null) {
            generator.stop();
        }
    }

    @Override
    public void onError(String code) {
        stopSelf();
    }

    @Override
    public void onFinish() {
        stopSelf();
    }

    /**
     * Returns false when ActivityManager is unavailable, when the system reports low memory, or
     * when available memory is below the configured threshold. A failing check also sends a
     * tracking event with total and available memory, the low flag and the system's threshold.
     */
    private boolean isMemoryEnough() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mi);

            long availMem = mi.availMem;
            boolean isLowMemory = mi.lowMemory;
            HomeMvLog.logInfo("HomeMVService", "availMem: " + availMem + " isLowMemory: " + isLowMemory);
            // configured minimum is in megabytes
            if (isLowMemory || availMem < HomeMvConfig.getSystemAvailMemThreshold() << 10 << 10) {
                Map<String, String> args = new ArrayMap<>();
                args.put("totalMem", String.valueOf(mi.totalMem));
                args.put("availMem", String.valueOf(availMem));
                args.put("isLowMemory", String.valueOf(isLowMemory));
                args.put("lowMemoryThreshold", String.valueOf(mi.threshold));
                HomeMvTracker.customEventTrack("IHEMVGenerator", "systemResourceNotEnough", args);
                return false;
            }
            return true;
        }
        return false;
    }
}
