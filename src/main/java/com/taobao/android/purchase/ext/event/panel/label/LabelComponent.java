package com.taobao.android.purchase.ext.event.panel.label;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A label row of a purchase panel, read from its JSON: the value, a description, an icon, the
 * link its link icon opens, and the styles of the value and the description.
 */
public class LabelComponent implements Serializable {

    public String value;
    public String desc;
    public String icon;
    public String url;
    public TextStyle css;
    public TextStyle descCss;

    public LabelComponent(JSONObject data) {
        value = data.getString("value");
        desc = data.getString("desc");
        icon = data.getString("icon");
        url = data.getString("url");
        css = TextStyle.from(data.getJSONObject("css"));
        descCss = TextStyle.from(data.getJSONObject("descCss"));
    }

    /** A text's style: colours and the strike-through, bold and italic switches. */
    public static class TextStyle implements Serializable {

        public String color;
        public String backgroundColor;
        public boolean strikeThrough;
        public boolean bold;
        public boolean italic;

        /** No style object gives no style. */
        static TextStyle from(JSONObject data) {
            if (data == null) {
                return null;
            }
            TextStyle style = new TextStyle();
            style.color = data.getString("color");
            style.backgroundColor = data.getString("backgroundColor");
            style.strikeThrough = data.getBooleanValue("strikeThrough");
            style.bold = data.getBooleanValue("bold");
            style.italic = data.getBooleanValue("italic");
            return style;
        }
    }
}
