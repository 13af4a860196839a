/*
 * Turns one gallery entry from a fastjson object into an image URL, pixel size, tracking
 * parameters and a list of LabelData for its tag overlay. The constructor reads every field at
 * once and converts each element of the "anchors" array through AnchorLabel, which first copies
 * the raw anchor fields and then maps them onto LabelData with toLabelData.
 */
package com.taobao.homeai.homepage.view;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.label.LabelData;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryItem {
    public String imageUrl;
    public JSONObject json;
    public int width;
    public int height;
    public JSONObject clickParam;
    public JSONObject exposureParam;
    public ArrayList<LabelData> labels = new ArrayList<>();

    public GalleryItem(JSONObject jsonObject) {
        this.json = jsonObject;
        this.imageUrl = jsonObject.getString("image");
        this.width = jsonObject.getIntValue("width");
        this.height = jsonObject.getIntValue("height");
        this.clickParam = jsonObject.getJSONObject("clickParam");
        // Anchors keep their array order, so labels[i] always comes from anchors[i].
        JSONArray anchors = jsonObject.getJSONArray("anchors");
        for (int i = 0; i < anchors.size(); i++) {
            JSONObject item = anchors.getJSONObject(i);
            AnchorLabel anchorLabel = new AnchorLabel(item);
            this.labels.add(anchorLabel.toLabelData());
        }
        // exposureParam is kept only when the stored value is a JSONObject; an absent key or a
        // value of any other type leaves the field null.
        Object exposureParamJsonObject = jsonObject.get("exposureParam");
        this.exposureParam = exposureParamJsonObject instanceof JSONObject ? (JSONObject) exposureParamJsonObject : null;
    }

    public static class AnchorLabel {
        public float posX;
        public float posY;
        public String tagId;
        public String orientation;
        public String name;
        public String anchorType;
        public String type;
        public String icon;
        public String actionUrl;

        /**
         * posX and posY are copied unchanged. The adapter treats them as fractions of the image's
         * width and height, for example 0.5 for the middle.
         */
        public AnchorLabel(JSONObject item) {
            posX = item.getFloat("posX");
            posY = item.getFloat("posY");
            orientation = item.getString("orientation");
            name = item.getString("name");
            anchorType = item.getString("anchorType");
            type = item.getString("type");
            tagId = item.getString("tagId");
            icon = item.getString("icon");
            actionUrl = item.getString("actionUrl");
        }

        public LabelData toLabelData() {
            LabelData labelData = new LabelData();
            labelData.id = this.tagId;
            labelData.content = this.name;
            // Only the exact string "left" gives direction 0; null, "right" or any other
            // orientation gives 1.
            labelData.direction = "left".equals(this.orientation) ? 0 : 1;
            labelData.posX = this.posX;
            labelData.posY = this.posY;
            labelData.iconUrl = this.icon;
            labelData.extra = new HashMap<>();
            // ImageGalleryAdapter reads "targetUrl" back out of extra, both to navigate when a
            // label is clicked and to fill ImageTag.actionUrl for the viewer.
            labelData.extra.put("targetUrl", this.actionUrl);
            return labelData;
        }
    }
}
