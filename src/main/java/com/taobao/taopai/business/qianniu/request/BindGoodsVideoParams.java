/*
 * Serializable description of a video to bind to a goods item: its title, cover, duration, aspect,
 * seller, file id and content, plus nested anchor info whose anchors each pair a tag name with a
 * time string.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;
import java.util.ArrayList;

public class BindGoodsVideoParams implements Serializable {
    public String title;
    public String cover;
    public String duration;
    public String aspect;
    /**
     * Preset to "itemBind", so callers only set it to send a different type.
     */
    public String rippleType = "itemBind";
    public String sellerId;
    public String fileId;
    public String content;
    public AnchorInfoParam anchorInfo;

    /**
     * A top-level item id kept apart from the one inside anchorInfo; nothing here keeps the two in
     * step.
     */
    public String itemId;

    public static class AnchorInfoParam implements Serializable {
        public String itemId;
        public String mainCateId;
        public ArrayList<Anchor> anchors;

        public AnchorInfoParam(String itemId, String mainCateId, ArrayList<Anchor> anchors) {
            this.itemId = itemId;
            this.mainCateId = mainCateId;
            this.anchors = anchors;
        }
    }
    public static class Anchor implements Serializable {
        public String tagName;
        public String time;

        public Anchor(String tagName, String time) {
            this.tagName = tagName;
            this.time = time;
        }
    }
}
