/*
 * Holds a notice block read from a fastjson object: parseJson copies text, colors, link, logo,
 * padding and a horizontal-line flag onto public fields, and isEmpty treats the component as empty
 * when no text was read.
 */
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
    public void parseJson(JSONObject mapping) {
        // getString yields null for an absent key, so a missing field stays null instead of
        // failing.
        this.text = mapping.getString("text");
        this.titleColor = mapping.getString("titleColor");
        this.lineColor = mapping.getString("lineColor");
        this.linkText = mapping.getString("linkText");
        this.linkUrl = mapping.getString("linkUrl");
        this.backgroundColor = mapping.getString("backgroundColor");
        this.logo = mapping.getString("logo");
        this.paddingBottom = mapping.getString("paddingBottom");
        // The JSON key is isHLine, and getBooleanValue gives false when it is absent.
        this.horizontalLine = mapping.getBooleanValue("isHLine");
    }

    @Override
    public String getTitle() {
        // parseJson never sets title, so this returns whatever the superclass holds.
        return this.title;
    }

    @Override
    public boolean isEmpty() {
        // A null or empty text both count as empty, so a mapping without text yields true.
        return TextUtils.isEmpty(this.text);
    }
}
