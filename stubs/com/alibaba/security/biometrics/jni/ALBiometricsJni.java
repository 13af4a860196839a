// Stand-in for the face biometrics SDK's native engine (com.alibaba.security.biometrics.jni.ALBiometricsJni, a native library not on this host): its library is not loaded, so the license check, the recap scores and the key token answer as an unloaded engine does, and its log calls are kept only as the last step logged.
package com.alibaba.security.biometrics.jni;

import android.content.Context;

import com.alibaba.security.biometrics.service.ALBiometricsServiceEventListener;

public class ALBiometricsJni {
    /** The last step code handed to bh (the engine's step log), -1 before any. */
    public static int lastStep = -1;

    public static boolean isLoaded() {
        return false;
    }

    public static boolean IsEnabled() {
        return false;
    }

    public static void bh(int step, String data) {
        lastStep = step;
    }

    public static byte[] genKeyToken(String secToken) {
        return new byte[0];
    }

    public static int checkLicense(Context context, ALBiometricsServiceEventListener listener) {
        return -1;
    }

    public static int GetCombinedRecapScore(float[] scores) {
        return -1;
    }

    public static void Release() {
    }

    public static float GetRecapScore(byte[] frame, int width, int height, float[] landmarks, float[] faceRect) {
        return 0f;
    }
}
