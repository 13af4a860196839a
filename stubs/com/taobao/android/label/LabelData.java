// Stand-in for the image label library's label (com.taobao.android.label.LabelData, outside code): a tag pinned on a picture: its id, text (and its short text), icon, kind (0 plain, 1 with an icon), style, side (0 left, 1 right), place (x/y in pixels, posX/posY as parts of the picture) and extra data.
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
    public int labelType;
    public String minText;
    public LabelStyle labelStyle;

    public LabelData() {
    }

    /** A label with its id and text; its short text starts as the text. */
    public LabelData(String id, String content) {
        this.id = id;
        this.content = content;
        this.minText = content;
    }
}
