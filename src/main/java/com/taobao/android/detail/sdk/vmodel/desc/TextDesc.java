/*
 * Reads text styling from the component fields and converts textHeight and fontSize from dp to
 * pixels through DensityUtils. It is always reported valid, returns no content and uses a fixed
 * view model type.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DensityUtils;

public class TextDesc extends BaseDesc {

    // 字体颜色
    public String textColor;

    public String text;

    // 字体背景颜色
    public String bgColor;

    // 字体类型
    public String fontName;

    // 对齐方式，解析失败时为0
    public int alignment;

    // 字体大小，解析失败时为14
    public int fontSize;

    // 是否显示双行
    public boolean hasDoubleLine;

    public int textHeight;
    public TextDesc(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject filedJson) {
        this.textColor = filedJson.getString("textColor");
        this.text = filedJson.getString("text");
        this.bgColor = filedJson.getString("bgColor");
        this.fontName = filedJson.getString("fontName");
        this.hasDoubleLine = filedJson.getBooleanValue("hasDoubleLine");
        this.textHeight = filedJson.getIntValue("textHeight");
        // Only positive heights are scaled; a missing key reads as 0 and stays 0.
        if(textHeight > 0){
            textHeight = DensityUtils.dpToPx(textHeight);
        }
        // Parsing from the string form means "2" and 2 both give 2, while an unparsable value like
        // "left" gives 0.
        if (filedJson.containsKey("alignment")) {
            try {
                alignment = Integer.parseInt(filedJson.getString("alignment"));
            } catch (Throwable e) {
                alignment = 0;
            }
        }

        // An absent key leaves fontSize at 0, not 14; the 14 applies only when a value exists but
        // fails to parse.
        if (filedJson.containsKey("fontSize")) {
            try {
                fontSize = Integer.parseInt(filedJson.getString("fontSize"));
            } catch (Throwable e) {
                fontSize = 14;
            }
        }

        // This runs after the fallback, so a 14 from a failed parse is scaled too.
        if (fontSize > 0){
            fontSize = DensityUtils.dpToPx(fontSize);
        }
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public DescContent getContent() {
        return null;
    }

    @Override
    public int getViewModelType() {
        return 35023;
    }
}
