/*
 * Turns one image JSON object into plain fields plus a list of LabelData markers for the points
 * drawn on the image. The constructor reads the scalar fields, then wraps each entry of the
 * "anchors" array in an Anchor and converts it with toLabelData. Labels are appended in array
 * order. The raw object is kept in json so that callers can still read keys that are not parsed
 * here.
 */
package com.taobao.android.cmykit.componentNew;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.label.LabelData;

import java.util.ArrayList;
import java.util.HashMap;

public class AnchorImageData {

    public JSONObject json;
    public String image;
    public String originImageUrl;
    public int width;
    public int height;
    public JSONObject clickParam;
    public JSONObject exposureParam;
    /**
     * Starts empty and stays empty when "anchors" is absent, so callers never see a null list.
     */
    public ArrayList<LabelData> labels = new ArrayList<LabelData>();

    public AnchorImageData(JSONObject obj) {
        json = obj;
        image = obj.getString("image");
        originImageUrl = obj.getString("originImageUrl");
        // getIntValue yields 0 for a missing key, so a width or height of 0 can mean "not given".
        width = obj.getIntValue("width");
        height = obj.getIntValue("height");
        clickParam = obj.getJSONObject("clickParam");

        JSONArray anchorsJson = obj.getJSONArray("anchors");
        if (anchorsJson != null) {
            for (int i = 0; i < anchorsJson.size(); i++) {
                labels.add(new Anchor(anchorsJson.getJSONObject(i)).toLabelData());
            }
        }
        Object exposureParamJson = obj.get("exposureParam");
        // Only a real JSONObject is kept; a value of any other type leaves exposureParam null.
        exposureParam = exposureParamJson instanceof JSONObject ? ((JSONObject) exposureParamJson) : null;
    }

    public static class Anchor {

        public float posX;
        public float posY;
        public String orientation;
        public String name;
        public String anchorType;
        public String type;
        public String tagId;
        public String icon;
        public String actionUrl;

        public Anchor(JSONObject object) {
            // posX and posY must be present, because getFloat returns a boxed Float that is
            // unboxed into a primitive here.
            posX = object.getFloat("posX");
            posY = object.getFloat("posY");
            orientation = object.getString("orientation");
            name = object.getString("name");
            anchorType = object.getString("anchorType");
            type = object.getString("type");
            tagId = object.getString("tagId");
            icon = object.getString("icon");
            actionUrl = object.getString("actionUrl");
        }

        public LabelData toLabelData() {
            LabelData data = new LabelData();
            data.id = this.tagId;
            data.content = this.name;
            // Only the exact string "left" gives 0; any other value, including null, gives 1.
            data.direction = "left".equals(this.orientation) ? 0 : 1;
            data.posX = this.posX;
            data.posY = this.posY;
            data.iconUrl = this.icon;
            // Each label gets its own map with the single key "targetUrl", whose value is null
            // when actionUrl is absent.
            data.extra = new HashMap<>();
            data.extra.put("targetUrl", this.actionUrl);
            return data;
        }
    }
}
