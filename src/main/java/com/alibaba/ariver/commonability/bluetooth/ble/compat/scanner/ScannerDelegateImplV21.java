/*
 * Scans for BLE devices through BluetoothLeScanner on API 21 and later while still reporting to
 * the legacy LeScanCallback interface. setFilters turns service UUIDs into ScanFilter objects, and
 * getScanSettings lazily supplies settings from createDefaultScanSettings. startScan combines both
 * with a ScanCallback wrapper that turns each ScanResult into an onLeScan call. The class keeps
 * its own client-to-wrapper map, separate from the parent's, and its start, stop and destroy all
 * reach that map through getLeScanClients. A registration failure reported by the platform tears
 * down all scans.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scanner delegate for API level 21 or higher, scanning through {@link BluetoothLeScanner}
 * and reporting results to {@link LeScanCallback}s.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class ScannerDelegateImplV21 extends ScannerDelegateImpl {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "CommonAbility#ScannerDelegateImplV21";
    private List<ScanFilter> mFilters;
    private ScanSettings mSettings;
    /**
     * Maps each caller's LeScanCallback to the ScanCallback given to the scanner. This field hides
     * the parent's map of the same name, which the overridden methods here never touch.
     */
    private Map<LeScanCallback, ScanCallback> mLeScanClients = new ArrayMap<>();

    public ScannerDelegateImplV21(BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter);
    }

    @Override
    public void setFilters(UUID[] serviceUuids) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setFilters.([Ljava/util/UUID;)V", new Object[]{this, serviceUuids});
            return;
        }
        // Builds one service-UUID filter per entry, so an empty array yields an empty list; the
        // new list replaces any earlier filters instead of adding to them.
        List<ScanFilter> filters = new ArrayList<>();
        for (UUID serviceUuid : serviceUuids) {
            ScanFilter filter = new ScanFilter.Builder()
                    .setServiceUuid(new ParcelUuid(serviceUuid))
                    .build();
            filters.add(filter);
        }

        setFilters(filters);
    }

    public void setFilters(List<ScanFilter> filters) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setFilters.(Ljava/util/List;)V", new Object[]{this, filters});
            return;
        }
        // Stored as given; startScan passes it to the scanner unchanged, including null when no
        // filter was ever set.
        this.mFilters = filters;
    }

    public List<ScanFilter> getFilters() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<ScanFilter>) change.ipc$dispatch("getFilters.()Ljava/util/List;", new Object[]{this});
        }
        return mFilters;
    }

    public void setScanSettings(ScanSettings settings) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setScanSettings.(Landroid/bluetooth/le/ScanSettings;)V", new Object[]{this, settings});
            return;
        }
        this.mSettings = settings;
    }

    public ScanSettings getScanSettings() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ScanSettings) change.ipc$dispatch("getScanSettings.()Landroid/bluetooth/le/ScanSettings;", new Object[]{this});
        }
        // Settings are created on first use, so setScanSettings must run before startScan to
        // override the default; setting null brings the default back on the next read.
        if (mSettings == null) mSettings = createDefaultScanSettings();
        return mSettings;
    }

    public Map<LeScanCallback, ScanCallback> getLeScanClients() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Map<LeScanCallback, ScanCallback>) change.ipc$dispatch("getLeScanClients.()Ljava/util/Map;", new Object[]{this});
        }
        return mLeScanClients;
    }

    @Override
    public boolean startScan(final LeScanCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("startScan.(Landroid/bluetooth/BluetoothAdapter$LeScanCallback;)Z", new Object[]{this, callback})).booleanValue();
        }
        if (getBluetoothAdapter() == null || callback == null) return false;

        // The scanner can be null, in which case nothing is registered and false is returned.
        BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
        if (scanner == null) return false;

        final Map<LeScanCallback, ScanCallback> clients = getLeScanClients();
        // A callback that is already scanning is stopped first, so each client has at most one
        // live ScanCallback.
        if (clients.containsKey(callback)) {
            stopScan(callback);
        }

        ScanCallback wrapper = createCallbackWrapper(callback);
        clients.put(callback, wrapper);

        scanner.startScan(getFilters(), getScanSettings(), wrapper);
        // Returns true once the request has been handed over; any failure after that arrives
        // asynchronously through onScanFailed.
        return true;
    }

    /**
     * Create a default {@link ScanSettings}. Sub-classes can override this method to return
     * another ScanSettings.
     */
    public ScanSettings createDefaultScanSettings() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ScanSettings) change.ipc$dispatch("createDefaultScanSettings.()Landroid/bluetooth/le/ScanSettings;", new Object[]{this});
        }
        // Low-latency mode is the default here; subclasses replace this method, as the API 23 one
        // does.
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    private ScanCallback createCallbackWrapper(final LeScanCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ScanCallback) change.ipc$dispatch("createCallbackWrapper.(Landroid/bluetooth/BluetoothAdapter$LeScanCallback;)Landroid/bluetooth/le/ScanCallback;", new Object[]{this, callback});
        }
        return new ScanCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onScanResult.(ILandroid/bluetooth/le/ScanResult;)V", new Object[]{this, new Integer(callbackType), result});
                    return;
                }
                // The scan record is optional, so bytes stays null when it is missing and the
                // client then receives null as scanRecord.
                if (callback == null || result.getDevice() == null) return;

                byte[] bytes = null;
                if (result.getScanRecord() != null && result.getScanRecord().getBytes() != null) {
                    bytes = result.getScanRecord().getBytes();
                }
                RVLogger.d(TAG, "onScanResult#device:" + result.getDevice()
                        + ",rssi:" + result.getRssi() + ",scanRecord" + result.getScanRecord());
                callback.onLeScan(result.getDevice(), result.getRssi(), bytes);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onBatchScanResults.(Ljava/util/List;)V", new Object[]{this, results});
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onScanFailed.(I)V", new Object[]{this, new Integer(errorCode)});
                    return;
                }
                RVLogger.d(TAG, "onScanFailed#errorCode:" + errorCode);
                // Only an application registration failure triggers destroy, which stops every
                // registered wrapper and empties the map, not just this one. Other error codes are
                // only logged.
                if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                    destroy();
                }
            }
        };
    }

    @Override
    public void stopScan(LeScanCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("stopScan.(Landroid/bluetooth/BluetoothAdapter$LeScanCallback;)V", new Object[]{this, callback});
            return;
        }
        Map<LeScanCallback, ScanCallback> clients = getLeScanClients();
        // Returns early for callbacks that were never started or are already stopped, so stopScan
        // can be called repeatedly.
        if (getBluetoothAdapter() == null || callback == null
                || !clients.containsKey(callback)) return;

        BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
        if (scanner == null) return;

        ScanCallback stored = clients.get(callback);
        if (stored == null) return;

        // The map entry is removed only after the scanner has stopped it; if the scanner is
        // unavailable, the entry stays for a later stop or destroy.
        scanner.stopScan(stored);
        getLeScanClients().remove(callback);
    }

    @Override
    public void destroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        final Map<LeScanCallback, ScanCallback> clients = getLeScanClients();

        // If the adapter or the scanner is unavailable, the map is left unchanged, so the clients
        // stay registered until a later destroy succeeds.
        if (clients.isEmpty() || getBluetoothAdapter() == null) return;

        BluetoothLeScanner scanner = getBluetoothAdapter().getBluetoothLeScanner();
        if (scanner == null) return;

        for (ScanCallback callback : clients.values()) {
            scanner.stopScan(callback);
        }

        clients.clear();
    }

    /**
     * Always throws InstantReloadException naming the method, its hash code and this class,
     * because no method name is matched here.
     */
    public static Object ipc$super(ScannerDelegateImplV21 self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/alibaba/ariver/commonability/bluetooth/ble/compat/scanner/ScannerDelegateImplV21"));
    }
}
