/*
 * Public-field holder for width, height, x and y offsets that default to zero, and the image
 * strings for the selected and unselected looks.
 */
package com.taobao.android.community.collection.component.state;

import com.android.alibaba.ip.runtime.IpChange;

public class StyleConfig {

    public static transient volatile IpChange $ipChange;

    public int width;
    public int height;
    public int offsetX = 0;
    public int offsetY = 0;
    public String selectedImage;
    public String unselectedImage;
}
