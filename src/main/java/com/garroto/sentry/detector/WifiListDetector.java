/*
 * Detects nearby Wi-Fi networks on Android. Each scan() first reports the currently connected
 * access point when Wi-Fi is the active network. It then registers a receiver for scan-results
 * broadcasts, starts a Wi-Fi scan and posts a task that unregisters the receiver after the
 * effective period. When results arrive, every network is posted to the listener and indexed under
 * two keys, and each key that getScene resolves gets its signal level set and is reported. The
 * WifiManager is fetched lazily and shared by scan, computeTotalCount and fetchConnectionInfo;
 * stop cancels the pending unregister, unregisters the receiver and drops the manager.
 */
package com.garroto.sentry.detector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.garroto.sentry.DetectorObserver;
import com.garroto.sentry.Sentry;

import java.util.Collection;
import java.util.HashMap;

import app.core.HotspotRequest;
import app.core.PermissionHelper;
import app.core.SceneCallback;
import app.core.SentryLog;

public final class WifiListDetector extends Detector<HotspotRequest> {

    private static final String TAG = "WifiListDetector";

    private WifiManager wifiManager;

    /**
     * Rebuilt on every results broadcast. Two access points with the same SSID share the SSID-only
     * key, so that key ends up holding whichever came later in the list.
     */
    private final HashMap<String, ScanResult> scanResults = new HashMap<String, ScanResult>();

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                scanResults.clear();
                // Null when scan permission is missing, no WifiManager is available or
                // getScanResults threw; the map then stays empty and nothing is reported.
                final Collection<ScanResult> networks = computeTotalCount();
                if (networks != null) {
                    scanResults.clear();
                    for (ScanResult result : networks) {

                        DetectorObserver<HotspotRequest> l = getListener();
                        if (l != null) {
                             l.postScene(new HotspotRequest(result.SSID).withBssid(result.BSSID));
                        }

                        // index each result both by SSID+BSSID and by SSID alone
                        scanResults.put(HotspotRequest.buildKey(result.SSID, result.BSSID), result);
                        scanResults.put(HotspotRequest.buildKey(result.SSID, null), result);
                    }
                    // Runs only after the whole list is indexed, so a scene registered under
                    // either key form can match. A network whose two keys both resolve to scenes
                    // is reported once per key.
                    for (String id : scanResults.keySet()) {
                        final HotspotRequest scene = getScene(id);
                        final ScanResult result = scanResults.get(id);

                        if (scene != null && result != null) {
                            // The level is the RSSI in dBm taken from the scan result, for example
                            // -60.
                            scene.setLevel(result.level);
                            report(scene);
                        }
                    }
                }
            }
        }
    };

    public WifiListDetector(Context context, SceneCallback callback, Handler handler) {
        super(context, callback, handler);
    }

    @Override
    public void scan() {
        // Without scan permission nothing is reported, not even the connected network.
        if (!PermissionHelper.hasScanPermission(getContext())) {
            SentryLog.debug(TAG, "doScan canceled because of PERMISSION_DENIED");
            return;
        }

        if (wifiManager == null) {
            wifiManager = (WifiManager) getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }

        if (wifiManager == null) {
            SentryLog.debug(TAG, "doScan canceled because WifiManager is null");
            return;
        }

        if (Sentry.config != null) {
            DetectorType type = DetectorType.WIFI_LIST;
        }

        // Null unless the active network is an available Wi-Fi network.
        final WifiInfo currentConnectedWifi = fetchConnectionInfo();
        if (currentConnectedWifi != null) {

            DetectorObserver<HotspotRequest> l = getListener();

            if (l != null) {
                l.postScene(new HotspotRequest(currentConnectedWifi.getSSID())
                        .withBssid(currentConnectedWifi.getBSSID()));
            }

            // Only the SSID+BSSID key is looked up here, while the broadcast path also tries the
            // SSID-only key.
            final HotspotRequest scene = getScene(
                    HotspotRequest.buildKey(
                            currentConnectedWifi.getSSID(),
                            currentConnectedWifi.getBSSID()));
            if (scene != null) {
                scene.setLevel(currentConnectedWifi.getRssi());
                report(scene);
            }
        }

        try {
            // The receiver is registered before startScan so that it is already in place when the
            // results broadcast arrives.
            getContext().registerReceiver(scanReceiver, new IntentFilter(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            wifiManager.startScan();
            // The receiver stays registered for getEffectivePeriod milliseconds, and results
            // broadcast after that go unheard until the next scan.
            getHandler().postDelayed(stopScanTask, getEffectivePeriod());
            SentryLog.debug(TAG, "doScan");
        } catch (Throwable e) {
            Sentry.log(TAG, "register wifi receiver error.");
        }
    }

    private final Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            // The receiver may already have been unregistered, so the error is caught.
            try {
                getContext().unregisterReceiver(scanReceiver);
                SentryLog.debug(TAG, "stopScan");
            } catch (Throwable e) {
                Sentry.log(TAG, "unregister wifi receiver error");
            }
        }
    };

    @Override
    public void stop() {
        // The pending task is removed first so it cannot run after stop has already unregistered
        // the receiver.
        getHandler().removeCallbacks(stopScanTask);
        try {
            getContext().unregisterReceiver(scanReceiver);
        } catch (IllegalArgumentException e) {
            SentryLog.debug(TAG, "wifi receiver was not registered");
        }
        // Cleared so that the next scan or lookup fetches the manager again.
        wifiManager = null;
        if (Sentry.config != null) {
            DetectorType type = DetectorType.WIFI_LIST;
        }
    }

    @Override
    public DetectorType getType() {
        return DetectorType.WIFI_LIST;
    }

    @Override
    public long getDefaultPeriod() {
        // 6000 ms, which is six seconds.
        return 1000L * 6;
    }

    /**
     * wrapper for {@link WifiManager#getScanResults()}
     */
    private Collection<ScanResult> computeTotalCount() {
        // It repeats scan's permission and manager checks because the receiver calls it on its
        // own, possibly after stop has cleared wifiManager.
        if (!PermissionHelper.hasScanPermission(getContext())) {
            SentryLog.debug(TAG, "getWifiScanResult canceled because of PERMISSION_DENIED");
            return null;
        }

        if (wifiManager == null) {
            wifiManager = (WifiManager)getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if (wifiManager == null) {
            SentryLog.debug(TAG, "getWifiScanResult canceled because WifiManager is null");
            return null;
        }

        try {
            return wifiManager.getScanResults();
        } catch (Exception e) {
            SentryLog.error(TAG, e.getMessage());
        }
        return null;
    }

    private WifiInfo fetchConnectionInfo() {
        if ((getContext().getApplicationContext() == null) || !isWifiConnected()) {
            return null;
        }

        try {
            if (wifiManager == null) {
                wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            if (wifiManager == null) {
                SentryLog.debug(TAG, "getWifiScanResult canceled because WifiManager is null");
                return null;
            }

            return wifiManager.getConnectionInfo();
        } catch (Throwable e) {
            SentryLog.error(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * True only when an active network exists, reports itself available and has type TYPE_WIFI. It
     * is false when ConnectivityManager is absent.
     */
    private boolean isWifiConnected() {
        boolean connected = false;
        final ConnectivityManager connMgr = (ConnectivityManager) getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                connected = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return connected;
    }
}
