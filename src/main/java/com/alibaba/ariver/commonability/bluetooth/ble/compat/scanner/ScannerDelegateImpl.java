/*
 * Scans for BLE devices through BluetoothAdapter.startLeScan on the API 18 path, filtering by the
 * service UUIDs stored by setFilters. Each client callback is wrapped in a logging callback. The
 * map from client to wrapper lets stopScan and destroy give the adapter the exact object that the
 * scan was started with. checkConditions reports fixed flags here and does no real permission or
 * GPS check.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.UUID;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ScannerDelegateImpl extends ScannerCompatDelegate {
    public static transient volatile IpChange $ipChange;

    private static final String                      TAG = "CommonAbility#ScannerDelegateImpl";
    private BluetoothAdapter                         mBluetoothAdapter;
    /**
     * Keyed by the caller's callback and valued by the wrapper registered with the adapter, which
     * allows one active scan per client callback.
     */
    private Map<LeScanCallback, LeScanCallback> mLeScanClients = new ArrayMap<>();

    /**
     * Null until setFilters is called; it is passed unchanged to startLeScan, so it must be set
     * before startScan to affect that scan.
     */
    private UUID[] mServiceUuids;

    public ScannerDelegateImpl(BluetoothAdapter bluetoothAdapter) {
        this.mBluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void setFilters(UUID[] serviceUuids) {
        // When a handler is set in $ipChange, the call and its arguments are forwarded to it and
        // the body below is skipped; the other methods in these classes open with the same guard.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setFilters.([Ljava/util/UUID;)V", new Object[]{this, serviceUuids});
            return;
        }
        this.mServiceUuids = serviceUuids;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (BluetoothAdapter) change.ipc$dispatch("getBluetoothAdapter.()Landroid/bluetooth/BluetoothAdapter;", new Object[]{this});
        }
        return mBluetoothAdapter;
    }

    @Override
    public boolean startScan(final LeScanCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("startScan.(Landroid/bluetooth/BluetoothAdapter$LeScanCallback;)Z", new Object[]{this, callback})).booleanValue();
        }
        if (getBluetoothAdapter() == null || callback == null) {
            return false;
        }

        LeScanCallback callbackW = createCallbackWrapper(callback);

        // Restarting with a callback that is already in the map first stops its old wrapper, so no
        // orphaned scan remains. For example, calling startScan(cb) twice stops wrapper w1 and
        // removes it, then registers and starts w2.
        if (mLeScanClients.containsKey(callback)) {
            stopScan(callback);
        }
        mLeScanClients.put(callback, callbackW);
        // Returns the adapter's own result; the map entry is already stored, so it stays even when
        // this returns false.
        return getBluetoothAdapter().startLeScan(mServiceUuids, callbackW);
    }

    private LeScanCallback createCallbackWrapper(final LeScanCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (LeScanCallback) change.ipc$dispatch("createCallbackWrapper.(Landroid/bluetooth/BluetoothAdapter$LeScanCallback;)Landroid/bluetooth/BluetoothAdapter$LeScanCallback;", new Object[]{this, callback});
        }
        return new LeScanCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onLeScan.(Landroid/bluetooth/BluetoothDevice;I[B)V", new Object[]{this, device, new Integer(rssi), scanRecord});
                    return;
                }
                // Drops null devices before logging, because the log line reads the device
                // address.
                if (device == null || callback == null) {
                    return;
                }

                RVLogger.d(TAG, "onLeScan#device:" + device.getAddress() + ",rssi:" + rssi
                        + ",scanRecord" + scanRecord);
                callback.onLeScan(device, rssi, scanRecord);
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
        if (getBluetoothAdapter() == null || callback == null) {
            return;
        }
        // Unknown callbacks are ignored; the entry is removed only after the adapter has stopped
        // the stored wrapper.
        if (mLeScanClients.containsKey(callback)) {
            LeScanCallback stored = mLeScanClients.get(callback);
            if (stored == null) return;
            getBluetoothAdapter().stopLeScan(stored);
            mLeScanClients.remove(callback);
        }
    }

    @Override
    public void destroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        if (mLeScanClients.isEmpty()) {
            return;
        }
        // Stops every stored wrapper, then replaces the map instead of clearing it, which leaves
        // the instance usable for new startScan calls.
        for (LeScanCallback callback : mLeScanClients.values()) {
            getBluetoothAdapter().stopLeScan(callback);
        }
        mLeScanClients = new ArrayMap<>();
    }

    /**
     * Always throws InstantReloadException carrying the method name, its hash code and this class
     * path, because no method name is matched here.
     */
    public static Object ipc$super(ScannerDelegateImpl self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/alibaba/ariver/commonability/bluetooth/ble/compat/scanner/ScannerDelegateImpl"));
    }

    @Override
    public int checkConditions(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("checkConditions.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        // Yields 3 (GPS open plus permission granted) whatever context is passed.
        return ScannerCompatDelegate.CONDITION_GPS_OPEN_STATE | ScannerCompatDelegate.CONDITION_GRANTED_LOCATION_PERMISSION;
    }
}
