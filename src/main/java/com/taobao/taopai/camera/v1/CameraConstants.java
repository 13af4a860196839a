package com.taobao.taopai.camera.v1;

/**
 * Flash mode codes used during image capture. Only 3, 4 and 5 are defined.
 */
public class CameraConstants {

    /** Flash mode constant to suggest ON during image capture. */
    public static final int FLASH_MODE_ON = 3;

    /** Flash mode constant to suggest AUTO during image capture. */
    public static final int FLASH_MODE_AUTO = 4;

    /** Flash mode constant to suggest RED EYE during image capture. */
    public static final int FLASH_MODE_RED_EYE = 5;
}
