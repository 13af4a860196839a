/*
 * Integer rectangle given by position x, y and size width, height.
 */
package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;

public class FrameModel implements Serializable {
    public int x;
    public int y;
    public int width;
    public int height;
}
