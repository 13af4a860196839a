// Stand-in for the image label library's label sides (com.taobao.android.label.LabelDirection, outside code): a tag's orientation text ("left"/"right") as the side LabelData.direction takes (0 left, 1 right).
package com.taobao.android.label;

public class LabelDirection {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static int fromOrientation(String orientation) {
        return "right".equalsIgnoreCase(orientation) ? RIGHT : LEFT;
    }
}
