/*
 * Picks and defines the BLE scanning back end for the running Android version. create chooses one
 * of three implementations. Each one takes service UUID filters through setFilters and reports
 * found devices to a BluetoothAdapter.LeScanCallback from startScan until stopScan or destroy.
 * checkConditions answers with a bit set built by OR-ing the CONDITION constants.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.UUID;

public abstract class ScannerCompatDelegate {

    /**
     * The condition flags are distinct powers of two (1, 2, 4, 8), so they can be combined; for
     * example, permission granted with GPS open gives 3.
     */
    public static final int CONDITION_GRANTED_LOCATION_PERMISSION = 1;

    public static final int CONDITION_GPS_OPEN_STATE              = 1 << 1;

    public static final int CONDITION_DENIED_LOCATION_PERMISSION  = 1 << 2;

    public static final int CONDITION_GPS_CLOSE_STATE             = 1 << 3;

    public static transient volatile IpChange $ipChange;

    public static ScannerCompatDelegate create(BluetoothAdapter adapter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ScannerCompatDelegate) change.ipc$dispatch("create.(Landroid/bluetooth/BluetoothAdapter;)Lcom/alibaba/ariver/commonability/bluetooth/ble/compat/scanner/ScannerCompatDelegate;", new Object[]{adapter});
        }
        // Below API 18 no implementation exists and null is returned, so callers must check for
        // it. API 18 to 20 gets the adapter-based scanner, 21 and 22 the BluetoothLeScanner one,
        // and 23 and up the permission-checking one.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)) return null;

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                ? new ScannerDelegateImpl(adapter)
                : Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    ? new ScannerDelegateImplV21(adapter)
                    : new ScannerDelegateImplV23(adapter);
    }

    public abstract void setFilters(UUID[] serviceUuids);

    /**
     * check the conditions before scanning ble devices.
     *
     * @return a mix of flags (see CONDITION_XXX constants)
     */
    public abstract int checkConditions(Context context);

    public abstract boolean startScan(BluetoothAdapter.LeScanCallback callback);

    public abstract void stopScan(BluetoothAdapter.LeScanCallback callback);

    public abstract void destroy();
}
