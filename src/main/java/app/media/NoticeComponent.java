package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class NoticeComponent extends DescModel2 {
    public String logo;
    public String linkText;
    public String linkUrl;
    public String backgroundColor;
    public String titleColor;
    public String lineColor;
    public String paddingBottom;
    public boolean horizontalLine;
    public String text;

    public NoticeComponent(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parseJson(JSONObject jSONObject) {
        this.text = jSONObject.getString("text");
        this.titleColor = jSONObject.getString("titleColor");
        this.lineColor = jSONObject.getString("lineColor");
        this.linkText = jSONObject.getString("linkText");
        this.linkUrl = jSONObject.getString("linkUrl");
        this.backgroundColor = jSONObject.getString("backgroundColor");
        this.logo = jSONObject.getString("logo");
        this.paddingBottom = jSONObject.getString("paddingBottom");
        // The JSON key "isHLine" feeds this field. A missing key yields false, while missing
        // string keys leave their fields null.
        this.horizontalLine = jSONObject.getBooleanValue("isHLine");
    }

    @Override
    public String getTitle() {
        // parseJson never sets title, so this returns whatever the superclass holds.
        return this.title;
    }

    @Override
    public boolean isEmpty() {
        // Only text decides emptiness. A null or "" text counts as empty whatever the other fields
        // hold.
        return TextUtils.isEmpty(this.text);
    }
}
