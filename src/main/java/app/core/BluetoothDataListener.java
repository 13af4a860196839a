/*
 * Callback that receives a Bluetooth device, its signal strength and raw advertisement bytes.
 */
package app.core;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDataListener {

    void onBluetoothData(BluetoothDevice device, int rssi, byte[] advertisement);
}
