/*
 * Extends the API 21 scanner for API 23 and later with a real location-permission check and
 * default settings that report every matching advertisement. Scanning, stopping and filter
 * handling are inherited unchanged from ScannerDelegateImplV21.
 */
package com.alibaba.ariver.commonability.bluetooth.ble.compat.scanner;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

@RequiresApi(Build.VERSION_CODES.M)
public class ScannerDelegateImplV23 extends ScannerDelegateImplV21 {
    public static transient volatile IpChange $ipChange;

    public ScannerDelegateImplV23(BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter);
    }

    @Override
    public int checkConditions(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("checkConditions.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        // Either coarse or fine location permission counts as granted, giving 1; otherwise the
        // result is 4. This method never sets the GPS state flags.
        return checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                ? ScannerCompatDelegate.CONDITION_GRANTED_LOCATION_PERMISSION
                : ScannerCompatDelegate.CONDITION_DENIED_LOCATION_PERMISSION;
    }

    /**
     * Static, so its forwarded call passes only the context and the permission, without this.
     */
    private static boolean checkPermission(Context context, String permission) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("checkPermission.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, permission})).booleanValue();
        }
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public ScanSettings createDefaultScanSettings() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ScanSettings) change.ipc$dispatch("createDefaultScanSettings.()Landroid/bluetooth/le/ScanSettings;", new Object[]{this});
        }
        // Adds CALLBACK_TYPE_ALL_MATCHES to the low-latency mode, so onScanResult fires for every
        // advertisement that matches the filters, not just the first sighting.
        return new ScanSettings.Builder()
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
    }

    /**
     * Always throws InstantReloadException, because no method name is matched here.
     */
    public static Object ipc$super(ScannerDelegateImplV23 self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/alibaba/ariver/commonability/bluetooth/ble/compat/scanner/ScannerDelegateImplV23"));
    }
}
