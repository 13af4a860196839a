/*
 * Loads the native libraries the head-pose estimator needs and wraps its native entry point with
 * argument checks. Before loading, initialize appends the library file names to a static String
 * array field that it finds by reflection on a class looked up by name. initialize must run before
 * estimateHeadPose can reach the native code.
 */
package com.taobao.android.face3d;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Face3d implements Serializable{
    /**
     * 使用mobisec混淆时锁定so要加入混淆黑名单
     */
    private static void useAddSo(){
        List<String> blacklist = new ArrayList<>();
        blacklist.add("libAliCVKit.so");
        blacklist.add("libFace3D.so");
        blacklist.add("libface3d_jni.so");
        updateblackSoMap(blacklist);
    }

    /**
     * 使用mobisec混淆时锁定so要加入混淆黑名单
     */
    public static void updateblackSoMap(List<String> blackList) {
        // Builds a new array whose length is the old length plus the list size, copies the old
        // entries first and the list after them, then writes it back. For example, 2 existing
        // names and a 3-name list give 5 entries. Any exception leaves the field as it was and is
        // only printed.
        try {
            Class<?> clazz = Class.forName("com.ali.mobisecenhance.Library");
            Field filed = clazz.getField("blackSoMap");
            filed.setAccessible(true);
            String[] blackSoMap = (String[]) filed.get(filed);
            String[] newArray = new String[blackSoMap.length + blackList.size()];
            int index = 0;
            for (int i = 0; i < blackSoMap.length; i++) {
                newArray[i] = blackSoMap[i];
            }
            for (int j = blackSoMap.length; j < newArray.length; j++) {
                newArray[j] = blackList.get(index++);
            }
            filed.set(filed, newArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initialize() throws UnsatisfiedLinkError {
        // Link errors are caught and printed, not rethrown. A library that fails to load stops the
        // libraries after it from loading, and the failure surfaces later as an
        // UnsatisfiedLinkError from the native call.
        try {
            useAddSo();
            useAddSo();
            System.loadLibrary("AliCVKit");
            System.loadLibrary("Face3D");
            System.loadLibrary("face3d_jni");
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Analyze face image to estimate the head pose.
     *
     * @param nv21       Pointer of memory that stores NV21 data as input image.
     * @param width      Width of input image.
     * @param rotation   clock rotation of nv21.input is [0, 90, 180, 270].
     * @param axisAngles Estimate result to be outputed.
     * @return EFR_SUCCESS means successfully, others mean failed.
     */
    public static int estimateHeadPose(@NonNull ByteBuffer nv21, int width, int rotation, @NonNull float[] axisAngles) {
        // A null buffer or output array throws NullPointerException, and a heap buffer throws
        // IllegalArgumentException, so only a direct buffer reaches native code.
        if (null == nv21) {
            throw new NullPointerException();
        }

        if (!nv21.isDirect()) {
            throw new IllegalArgumentException();
        }

        if (null == axisAngles) {
            throw new NullPointerException();
        }

        // axisAngles must hold exactly three floats.
        if (AXIS_ANGLE_COUNT != axisAngles.length) {
            throw new IllegalArgumentException();
        }
        int height = 212;
        int code = nEstimateHeadPose(nv21, width, height, axisAngles);
        // For rotation 180 or 270, indices 0 and 1 are negated after the native call, so {10, -5,
        // 3} at 270 becomes {-10, 5, 3}. Other rotations return the native values unchanged.
        if ((rotation == 180) || (rotation == 270))// need to flip x-z component
        {
            axisAngles[0] = -axisAngles[0];
            axisAngles[1] = -axisAngles[1];
        }
        return code;
    }

    public static int eyesBlinkDetector(ByteBuffer argbdata, int length) {
        int status = 0;
        return status;
    }

    public static int mouthOpenDetector(ByteBuffer argbdata, int length) {
        int status = 0;
        return status;
    }

    public static int kissDetector(ByteBuffer argbdata, int length){
        int status = 0;
        return status;
    }

    public static int headShakeDetector(ByteBuffer argbdata, int length){
        int status = 0;
        return status;
    }


    private static native int nEstimateHeadPose(ByteBuffer nv21, int width, int height, float[] axisAngles);


    private static final int AXIS_ANGLE_COUNT = 3;

}
