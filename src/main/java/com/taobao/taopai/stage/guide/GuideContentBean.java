/*
 * Holds one guide instruction parsed from callback JSON: either clear, a text, or an image file
 * name, shown at a fractional position for stayTime milliseconds.
 */
package com.taobao.taopai.stage.guide;

import android.support.annotation.Keep;

import java.io.Serializable;

/*
"fontColor" : "#ffffff", //(可选)字体色号，默认为"#000000"
						"fontSize" : 15, //(可选)字体大小，默认15
						"fontStyle" : "normal", //(可选)字体样式，可选"normal"常规字体, "bold"加粗字体，默认"normal"
						*/
@Keep
public class GuideContentBean implements Serializable {
    public boolean clear;
    /**
     * 文本内容
     */
    public String textContent;
    public String imagePath;

    /**
     * Parsed as floats; a missing or unparseable value means 0.5, the centre.
     */
    public String showPositionX;
    public String showPositionY;
    public int stayTime;

    public String fontColor;
    public int fontSize;
    public String fontStyle;

    public String imageScale;
    public String imageScaleScreen;
}
