package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail data's bubble: its tip, link, icon, status and button text, and the ut block
 * whose "event" and "track" the bubble reports.
 */
public class BubbleNode extends DetailNode {
    public String tip;
    public String link;
    public String picIcon;
    public String status;
    public String buttonText;
    public JSONObject ut;

    public BubbleNode(JSONObject data) {
        super(data);
        this.tip = data.getString("tip");
        this.link = data.getString("link");
        this.picIcon = data.getString("picIcon");
        this.status = data.getString("status");
        this.buttonText = data.getString("buttonText");
        this.ut = data.getJSONObject("ut");
    }
}
