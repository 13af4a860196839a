// Stand-in for the image label library's label (com.taobao.android.label.LabelData, outside code): a tag pinned on a picture: its id, text, icon, side (0 left, 1 right), place (x/y in pixels, posX/posY as parts of the picture) and extra data.
package com.taobao.android.label;

import java.util.Map;

public class LabelData {
    public String id;
    public String tagId;
    public String content;
    public String iconUrl;
    public int direction;
    public int x;
    public int y;
    public double posX;
    public double posY;
    public Map<String, Object> extra;
}
