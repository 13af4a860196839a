// Stand-in for the image label library's label style (com.taobao.android.label.LabelStyle, outside code): a label's background on its left and right side and its anchor dot, as drawable ids (0 the library's own).
package com.taobao.android.label;

public class LabelStyle {
    public int labelBgLeft;
    public int labelBgRight;
    public int dotSrc;
}
