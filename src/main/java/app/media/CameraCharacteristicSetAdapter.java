package app.media;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;

import com.taobao.tixel.android.camera.CameraCharacteristicSet;

/**
 * A camera2 device's characteristics under the camera API's keys (CameraCharacteristicSet: flash,
 * version 2, lens facing, sensor orientation, the table of output sizes), and by its own keys.
 */
public class CameraCharacteristicSetAdapter implements CameraCharacteristicSet {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicSetAdapter(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getObject(int key) {
        if (key == KEY_SCALER_STREAM_CONFIGURATION_MAP) {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return map == null ? null : (T) new CameraSizeMap(map);
        }
        return null;
    }

    @Override
    public int getInt(int key) {
        Integer value = null;
        switch (key) {
            case KEY_VERSION:
                return VERSION_2;
            case KEY_LENS_FACING:
                value = characteristics.get(CameraCharacteristics.LENS_FACING);
                break;
            case KEY_SENSOR_ORIENTATION:
                value = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                break;
        }
        return value != null ? value : 0;
    }

    @Override
    public boolean getBoolean(int key) {
        if (key == KEY_FLASH_INFO_AVAILABLE) {
            Boolean value = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            return value != null && value;
        }
        return false;
    }
}
