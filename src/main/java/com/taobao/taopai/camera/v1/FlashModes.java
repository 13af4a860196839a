/*
 * Integer flash codes that CameraParams pairs with the Camera.Parameters flash strings, alongside
 * the literals 0 for off and 2 for torch.
 */
package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Flash modes.
 */
public class FlashModes
{
    public static transient volatile IpChange $ipChange;
    public static final int FLASH_MODE_AUTO = 4;
    public static final int FLASH_MODE_ON = 3;
    public static final int FLASH_MODE_RED_EYE = 5;
}
