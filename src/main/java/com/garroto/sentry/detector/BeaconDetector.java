/*
 * Runs timed BLE scans for the base Detector and turns advertisement packets into beacon requests.
 * The base poll task calls scan, which starts the BleScanner and posts stopTask to end the scan
 * window after getEffectivePeriod milliseconds; the scanning flag blocks overlapping scans
 * meanwhile. Each packet arrives in onBluetoothData, is parsed, keyed with and without its minor,
 * and handed to processBeacon. processBeacon gives the listener a raw request, then reports
 * registered requests whose stored RSSI the packet beats.
 */
package com.garroto.sentry.detector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.garroto.sentry.DetectorObserver;
import com.garroto.sentry.Sentry;
import com.garroto.sentry.ble.beacon.BeaconPacket;
import com.garroto.sentry.ble.beacon.BeaconParser;

import java.util.HashMap;
import java.util.Set;

import app.core.BeaconRequest;
import app.core.BleScanner;
import app.core.BluetoothDataListener;
import app.core.BluetoothSupport;
import app.core.SceneCallback;
import app.core.SentryLog;

public final class BeaconDetector extends Detector<BeaconRequest> implements BluetoothDataListener {

    /**
     * While this static field is set, each method passes its call to ipc$dispatch as a signature
     * string plus arguments and skips its own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * BLE感知器
     */
    private BleScanner scanner;

    /**
     * beacon-mutex
     */
    private boolean scanning = false;

    /**
     * One parser with a fixed layout is shared by every onBluetoothData call; a null result from
     * parse is dropped there.
     */
    private final BeaconParser parser = new BeaconParser().setFormat("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");

    /**
     * Posted by scan to close a window: it clears scanning so the next poll may scan again, and it
     * skips stopScan once stop has dropped the scanner.
     */
    private final Runnable stopTask = new Runnable() {

        public transient static volatile IpChange $ipChange;

        @Override
        public void run() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
                scanning = false;
                if (null != scanner) {
                    scanner.stopScan();
                }
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param reporter 场景回调
     * @param handler 定时器
     */
    public BeaconDetector(Context context, SceneCallback reporter, Handler handler) {
        super(context, reporter, handler);
        // The scanner gets this detector as its data listener, so packets it sees come back
        // through onBluetoothData.
        scanner = new BleScanner(context, this);
    }

    @Override
    public long getDefaultPeriod() {
        if (null != $ipChange) {
            return ((Number)$ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue();
        }
        // Scan window length when no Timing is set: 6000 ms below Android N (API 24), 7000 ms from
        // N on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? 6 * DateUtils.SECOND_IN_MILLIS : 7 * DateUtils.SECOND_IN_MILLIS;
    }

    private void processBeacon(BeaconPacket beacon, HashMap<String, BeaconPacket> keyWithBeacon) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/b/a/a;Ljava/util/HashMap;)V", new Object[]{this, beacon, keyWithBeacon});
        } else {
            //首先发送原始扫描信息
            final DetectorObserver<BeaconRequest> callback = getListener();
            if (null != callback) {
                // Built for every parsed packet, matched or not, so the listener sees all nearby
                // beacons.
                BeaconRequest request = new BeaconRequest(beacon.getUuid().toString(), beacon.getIdentifier().getMajor())
                    .setMinor(beacon.getMinor().toString());
                request.setRssi(beacon.getRssi());
                //回调
                callback.postScene(request);
            }

            //寻找符合的蓝牙请求
            final Set<String> keys = keyWithBeacon.keySet();
            //找到缓存并更新
            for (final String key : keys) {
                // getScene yields null unless a request under this key was added more times than
                // removed.
                BeaconRequest request = getScene(key);
                BeaconPacket packet = keyWithBeacon.get(key);
                SentryLog.debug("BeaconDetector", "processBeacon", key, beacon.getRssi(),
                    null != request ? "matched" : "not match");

                //匹配到请求且信号更强时更新并上报
                if (null != request && null != packet) {
                    // A match is reported only when the new RSSI is stronger: a stored -80 and a
                    // received -70 give -70 > -80, so the request is set to -70 and reported,
                    // while a later -75 is not. The stored request is changed in place, so the
                    // higher value persists.
                    if (beacon.getRssi() > request.getRssi()) {
                        request.setRssi(beacon.getRssi());
                        report(request);
                    }
                }
            }

        }

    }

    @Override
    public void scan() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Polls can come faster than a window ends; a call during an active window does
            // nothing.
            if (scanning) {
                SentryLog.debug("BeaconDetector", "doScan canceled by scan in progress");
                return;
            }

            if (!BluetoothSupport.isSupported(getContext())) {
                //不支持直接返回
                Sentry.log("BeaconDetector", "beacon_system_no_support");
                return;
            }

            if (scanner != null) {
                SentryLog.debug("BeaconDetector", "doScan");
                if (Sentry.config != null) {
                    DetectorType type = DetectorType.BEACON;
                }
                // scanning is set and stopTask posted only after startScan, so each started scan
                // has one stop queued.
                scanner.startScan();
                scanning = true;
                getHandler().postDelayed(stopTask, getEffectivePeriod());
            }
        }
    }

    @Override
    public DetectorType getType() {
        if (null != $ipChange) {
            return (DetectorType)$ipChange.ipc$dispatch("c.()Lcom/garroto/sentry/detector/DetectorType;", new Object[]{this});
        }
        return DetectorType.BEACON;
    }

    @Override
    public void onBluetoothData(BluetoothDevice device, int rssi, byte[] data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Landroid/bluetooth/BluetoothDevice;I[B)V",
                new Object[]{this, device, new Integer(rssi), data});
        } else {
            try {
                BeaconPacket beacon = parser.parse(data, rssi, device);
                if (null != beacon && null != beacon.getIdentifier() && null != beacon.getUuid()) {
                    //分别按含minor和不含minor的键匹配
                    HashMap<String, BeaconPacket> keyWithBeacon = new HashMap<>();
                    // Two keys let one packet match a request naming this exact minor and one
                    // naming only uuid and major (null minor); if keyOf makes them equal, the map
                    // keeps one entry.
                    String key = BeaconRequest.keyOf(beacon.getIdentifier().getMajor(), beacon.getUuid().toString(), beacon.getMinor().toString());
                    keyWithBeacon.put(key, beacon);
                    String majorKey = BeaconRequest.keyOf(beacon.getIdentifier().getMajor(), beacon.getUuid().toString(), null);
                    keyWithBeacon.put(majorKey, beacon);
                    processBeacon(beacon, keyWithBeacon);
                }
            } catch (Exception e) {
                // Parse or matching errors are logged and the packet dropped, so they do not
                // propagate into the scanner.
                Sentry.log("BeaconDetector", e);
            }
        }
    }

    @Override
    public void stop() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // scanner becomes null, so scan and stopTask skip it from then on; no new scanner is
            // created.
            scanner.stopScan();
            scanner = null;
            if (Sentry.config != null) {
                DetectorType type = DetectorType.BEACON;
            }
        }
    }

}
