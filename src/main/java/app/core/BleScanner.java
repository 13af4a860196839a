/*
 * Wraps the platform Bluetooth LE scan API so that scan results reach one BluetoothDataListener.
 * The constructor looks up the system adapter once; startScan and stopScan then register and
 * unregister a single lazily built callback, which passes each result on to the listener
 * unchanged. If the adapter lookup fails, the error is logged and the adapter stays null, after
 * which start and stop do nothing. When the static $ipChange hook is set, each method hands its
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package app.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.garroto.sentry.Sentry;

public class BleScanner {
    public static transient volatile IpChange $ipChange;

    private Context context;

    private BluetoothDataListener listener;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Cached so that stopScan passes the same instance that startScan registered; stopLeScan
     * identifies the scan by its callback, so a fresh instance would not stop the running scan.
     */
    private BluetoothAdapter.LeScanCallback scanCallback;

    public BleScanner(Context context, BluetoothDataListener listener) {
        this.context = context;
        this.listener = listener;
        // The return value is ignored; the call matters only because it stores the adapter in the
        // field.
        obtainAdapter();
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothAdapter obtainAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BluetoothAdapter) ipChange.ipc$dispatch("c.()Landroid/bluetooth/BluetoothAdapter;", new Object[]{this});
        }


        try {
            // The lookup runs only while the field is null, so later calls return the cached
            // adapter.
            if (bluetoothAdapter == null) {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                if (bluetoothAdapter == null) {
                    SentryLog.info("DistanceCalculator", "Failed to construct a BluetoothAdapter");
                }

                // A disabled adapter is still kept; startScan and stopScan check isEnabled again
                // on every call.
                if(bluetoothAdapter != null && !bluetoothAdapter.isEnabled()){
                    SentryLog.info("DistanceCalculator", "BluetoothAdapter is Disabled");
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors that are not Exceptions, such as a missing
            // class; the adapter then stays null.
            SentryLog.error("LeSingleScanner", "Cannot consruct bluetooth adapter, Security Exception: " + e.getMessage());
            Sentry.log("LeSingleScanner", "BluetoothManager ClassNotfound by XiaoMi or SecurityException by Samsung");
        }
        return bluetoothAdapter;

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothAdapter.LeScanCallback getScanCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BluetoothAdapter.LeScanCallback) ipChange.ipc$dispatch("d.()Landroid/bluetooth/BluetoothAdapter$LeScanCallback;", new Object[]{this});
        }

        // Built on first use only, so every start and stop call after that shares one instance.
        if (scanCallback == null) {
            scanCallback = new BluetoothAdapter.LeScanCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, final byte[] bytes) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onLeScan.(Landroid/bluetooth/BluetoothDevice;I[B)V", new Object[]{this, bluetoothDevice, new Integer(rssi), bytes});
                        return;
                    }
                    listener.onBluetoothData(bluetoothDevice, rssi, bytes);
                }
            };
        }

        return scanCallback;
    }

    @TargetApi(18)
    public void startScan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (bluetoothAdapter != null) {
            try {
                // If Bluetooth is off at this moment, the call returns without scanning and
                // without any log entry.
                if (bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.startLeScan(getScanCallback());
                }
            } catch (Exception e) {
                Sentry.log("Beacon", "beacon start error:" + e.getMessage());
            }
        }
    }

    @TargetApi(18)
    public void stopScan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if (bluetoothAdapter != null) {
            try {
                if (bluetoothAdapter.isEnabled()) {
                    // If Bluetooth was turned off after startScan, the stop call is skipped here.
                    bluetoothAdapter.stopLeScan(getScanCallback());
                }
            } catch (Exception e) {
                Sentry.log("Beacon", "beacon stop error:" + e.getMessage());
            }
        }
    }
}
