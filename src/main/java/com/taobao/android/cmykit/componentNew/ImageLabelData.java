/*
 * Parses one image entry of a content JSON into public fields: image URLs, size, click parameters,
 * main color, labels built from the "anchors" array, and slide and full-screen parameters that
 * prefer the component JSON. rawJson keeps the source object. LabelAnchor reads one anchor object,
 * and toLabelData maps it onto the LabelData type used for display.
 */
package com.taobao.android.cmykit.componentNew;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.label.LabelData;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageLabelData
{
    public String imageUrl;
    public String originImageUrl;
    public int width;
    public int height;
    public JSONObject clickParam;
    public String mainColor;
    public JSONObject slideParam;
    public JSONObject fullScreenParam;

    /**
     * One LabelData per anchor in array order; stays empty when "anchors" is absent.
     */
    public ArrayList<LabelData> labels = new ArrayList<>();
    /**
     * Not set by the constructor, so it stays 0 unless assigned elsewhere.
     */
    public int index;
    public JSONObject rawJson;

    public ImageLabelData(JSONObject contentJson, JSONObject componentJson) {
        this.rawJson = contentJson;
        imageUrl = contentJson.getString("image");
        originImageUrl = contentJson.getString("originImageUrl");
        // getIntValue gives 0 when the key is missing.
        width = contentJson.getIntValue("width");
        height = contentJson.getIntValue("height");
        clickParam = contentJson.getJSONObject("clickParam");
        mainColor = contentJson.getString("mainColor");
        JSONArray anchors = contentJson.getJSONArray("anchors");
        if (anchors != null) {
            for (int i=0; i<anchors.size(); i++) {
                LabelAnchor anchor = new LabelAnchor(anchors.getJSONObject(i));
                labels.add(anchor.toLabelData());
            }

        }
        // The component's "slideParam" wins whenever that key exists; otherwise the content's
        // "exposureParam" is used only if it is a JSON object, so a string or number there leaves
        // slideParam null.
        if(componentJson != null && componentJson.containsKey("slideParam")){
            slideParam = componentJson.getJSONObject("slideParam");
        }else {
            Object exposureParamValue =  contentJson.get("exposureParam");
            if(exposureParamValue != null && exposureParamValue instanceof JSONObject){
                slideParam = (JSONObject)exposureParamValue;
            }else{
                slideParam = null;
            }
        }
        // Taken only from the component JSON; otherwise it stays null.
        if(componentJson != null && componentJson.containsKey("fullScreenParam")){
            fullScreenParam = componentJson.getJSONObject("fullScreenParam");
        }
    }
public static class LabelAnchor {
    public float posX;
    public float posY;
    public String orientation;
    public String name;
    public String anchorType;
    public String type;
    public String tagId;
    public String icon;
    public String actionUrl;

    public LabelAnchor(JSONObject json) {
        // getFloat returns a boxed Float, so unboxing into these float fields throws when posX or
        // posY is missing.
        posX = json.getFloat("posX");
        posY = json.getFloat("posY");
        orientation = json.getString("orientation");
        name = json.getString("name");
        anchorType = json.getString("anchorType");
        type = json.getString("type");
        tagId = json.getString("tagId");
        icon = json.getString("icon");
        actionUrl = json.getString("actionUrl");
    }

    public LabelData toLabelData() {
        LabelData labelData = new LabelData();
        labelData.id = tagId;
        labelData.content = name;
        // "left" maps to 0; any other value, including null, maps to 1.
        labelData.direction = "left".equals(orientation) ? 0 : 1;
        labelData.posX = posX;
        labelData.posY = posY;
        labelData.iconUrl = icon;
        labelData.extra = new HashMap<>();
        // actionUrl is stored under "targetUrl" and may be null when the anchor has no actionUrl.
        labelData.extra.put("targetUrl", actionUrl);
        return labelData;
    }
}
}
