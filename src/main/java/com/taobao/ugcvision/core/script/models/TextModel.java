package com.taobao.ugcvision.core.script.models;

import java.io.Serializable;

import com.taobao.ugcvision.core.UgcUtils;

public class TextModel extends VisualBaseModel implements Serializable {

    public enum Justification {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER
    }

    public String content;
    public String fontName;
    public int fontSize;
    public float tracking;
    public String textColor;
    public boolean obliqueEnable;
    public int textColorInt;
    public float strokeWidth;
    public int strokeColor;
    public boolean strokeOverFill;
    public Justification justification;

    public String placeHolderContent;

    public String style;

    /**
     * fontSize is stored unscaled. Callers that draw text should use this value, which
     * UgcUtils.scaleForScreen scales on each call.
     */
    public int getAdaptedFontSize() {
        return UgcUtils.scaleForScreen(fontSize);
    }

}
