// Stand-in for the tixel tracking SDK's camera1 report model (com.taobao.tixel.tracking.model.android.BasePublishController, the name the code gives it): a camera's id, facing, sensor orientation, shutter sound switch and parameters, as reported in JSON.
package com.taobao.tixel.tracking.model.android;

import java.util.Map;

public class BasePublishController {
    public int cameraId;
    public int facing;
    public int sensorOrientation;
    public boolean canDisableShutterSound;
    public Map<String, String> parameters;
}
