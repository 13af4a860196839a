/*
 * Gathers size constants and bone indices for face landmark and rig data, plus native entry points
 * that work on those buffers. Only mirrorFace is public, and it checks the array length before
 * handing the array to native code.
 */
package com.taobao.taopai.stage.content;

import java.nio.ByteBuffer;

public class SkeletonInterop {

    public final static int ST106_POINT_COUNT = 106;

    public final static int BU114_POINT_COUNT = (ST106_POINT_COUNT + 8);

    public final static int MAT4_SIZE = 64;

    public final static int FACE_RIG1_BONE_COUNT = 16;

    /**
     * 212 values, two per point; the byte size below is 4 * 212 = 848.
     */
    public final static int ST106_ARRAY_LENGTH = (2 * ST106_POINT_COUNT);

    public final static int ST106_BYTE_SIZE = (4 * ST106_ARRAY_LENGTH);

    // 16 dword
    // position 2 dword
    // scale 2 dword
    // anim 12 dword
    public final static int FACE_RIG1_DATA_SIZE = (FACE_RIG1_BONE_COUNT * (2 + 2 + 12) * 4);

    /**
     * Indices 0 to 6 all fall within the 16 bones.
     */
    public final static int FACE_RIG1_FOREHEAD = 0;

    public final static int FACE_RIG1_EYE = 1;

    public final static int FACE_RIG1_NOSE = 2;

    public final static int FACE_RIG1_EAR = 3;

    public final static int FACE_RIG1_MOUTH = 4;

    public final static int FACE_RIG1_CHIN = 5;

    public final static int FACE_RIG1_SHOULDER = 6;

    // NDK way to convert ST106 data into BU114 data.
    private static native void nST106ToBU114(ByteBuffer src, int offset);

    private static native void nCreateFaceRig1(
        ByteBuffer localTransforms,
        int transformsOffset,
        ByteBuffer out,
        int offset,
        int width,
        int height,
        boolean mirror,
        ByteBuffer st106,
        int st106Offset);

    private static native void nTransformFace(
            ByteBuffer st106,
            int bone,
            int property,
            boolean mirror,
            ByteBuffer out,
            int offset);

    private static native void nMirrorFace(float[] st106);

    public static void mirrorFace(float[] st106) {
        // Arrays shorter than 212 floats are rejected before the native call, while longer ones
        // are passed on whole.
        if (st106.length < ST106_ARRAY_LENGTH) {
            throw new IndexOutOfBoundsException();
        }
        nMirrorFace(st106);
    }
}
