/*
 * Reads camera settings out of one configuration string kept in a static field, looking for tokens
 * wrapped in semicolons. setCameraParamConfigStr has to run first: until it stores a non-empty
 * string, getCameraFocusModeConfig returns null and setOthersConfigCameraParams changes nothing.
 * When $ipChange holds an IpChange, each method hands its call to ipc$dispatch and skips its own
 * body.
 */
package com.alipay.camera.util;

import android.hardware.Camera;
import android.text.TextUtils;

import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.android.alibaba.ip.runtime.IpChange;

public class CameraParamConfigUtils {

    public static transient volatile /* synthetic */ IpChange $ipChange;
    /**
     * Null until set. Tokens match only as ";name;", so a token at either end of the string needs
     * its own outer semicolon, e.g. ";auto;focus-areas;".
     */
    private static String cameraParamConfigStr = null;
    /**
     * Written only by getCameraFocusModeConfig, which resets it on every call that finds a
     * non-empty config and sets it true only for the combined token. An empty config leaves the
     * previous value.
     */
    public static boolean configContinuousAndAutoFocus = false;
    public static final String CONTINUOUS_AND_AUTO_FOCUS = "continous_and_autofocus";
    public static boolean isConfigEffect = false;

    /**
     * 设置配置表中相机参数相关的string
     */
    public static void setCameraParamConfigStr(String str){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCameraParamConfigStr.(Ljava/lang/String;)V", new Object[]{str});
        } else {
            cameraParamConfigStr = str;
        }
    }

    /**
     * 获取配置表中使用何种对焦模式
     */
    public static String getCameraFocusModeConfig(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCameraFocusModeConfig.()Ljava/lang/String;", new Object[0]);
        }
        if(TextUtils.isEmpty(cameraParamConfigStr)){
            MPaasLogger.d("CameraParamConfigUtils", "cameraParamConfigStr is null, return");
            return null;
        }
        else {
            configContinuousAndAutoFocus = false;

            // Tokens are tried in a fixed order, so the combined token wins over the others, and
            // ";auto;continuous-video;" yields continuous-video, not auto.
            if (cameraParamConfigStr.contains(";" + CONTINUOUS_AND_AUTO_FOCUS + ";")) {
                configContinuousAndAutoFocus = true;
                // With the combined token, getPreviewOptimize() chooses between video and picture
                // continuous focus.
                if (CameraConfigurationUtils.getPreviewOptimize()) {
                    MPaasLogger.d("CameraParamConfigUtils", "FOCUS_MODE_CONTINUOUS_VIDEO");
                    return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                } else {
                    MPaasLogger.d("CameraParamConfigUtils", "FOCUS_MODE_CONTINUOUS_PICTURE");
                    return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                }
            } else if (cameraParamConfigStr.contains(";" + "continuous-picture" + ";")) {
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            } else if (cameraParamConfigStr.contains(";" + "continuous-video" + ";")) {
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            } else if (cameraParamConfigStr.contains(";" + "auto" + ";")){
                return Camera.Parameters.FOCUS_MODE_AUTO;
            }
        }
        return null;
    }

    /**
     * 处理配置项中FOCUS_AREAS以及METERING_AREAS两个配置
     */
    public static void setOthersConfigCameraParams(Camera.Parameters params){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOthersConfigCameraParams.(Landroid/hardware/Camera$Parameters;)V", new Object[]{params});
            return;
        }
        if(params == null){
            MPaasLogger.d("CameraParamConfigUtils", "params is null, return");
            return;
        }
        if(TextUtils.isEmpty(cameraParamConfigStr)) {
            MPaasLogger.d("CameraParamConfigUtils", "cameraParamConfigStr is null, return");
            return;
        } else {
            // The two checks are independent, so a config holding both tokens applies focus areas
            // first and then metering to the same params object.
            if (cameraParamConfigStr.contains(";" + "focus-areas" + ";")) {
                MPaasLogger.d("CameraParamConfigUtils", " Config setFocusArea is called");
                CameraConfigurationUtils.setFocusArea(params);
            }
            if(cameraParamConfigStr.contains(";" + "metering-areas" + ";")){
                MPaasLogger.d("CameraParamConfigUtils", " Config setMetering is called");
                CameraConfigurationUtils.setMetering(params);
            }
        }
    }

}
