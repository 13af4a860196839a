/*
 * Holds one process-wide camera rotation in degrees. It starts at 90 and is adjusted for two
 * device models when the class loads and on each updateRotation call.
 */
package com.taobao.taobao.scancode.gateway.util;

import android.os.Build;

import java.util.Locale;

public class DeviceRotation {
	private static int rotation = 90; //判断设备方向

    static {
        updateRotation(rotation);
    }

	public static int getRotation(){
		return rotation;
	}
	
	public static void updateRotation(int rot){
		//魅族M9特殊处理
		if (Build.MODEL.contains("M9") && Build.BRAND.contains("Meizu")) {
		    rot += 90;
		}
		//Nexus 5x 特殊处理 Orientation
		rotation = Build.MODEL.toLowerCase(Locale.US).replace(" ", "").contains("nexus5x") ? rot + 180 : rot;
	}
}
