/*
 * Holds the string-valued drawing attributes of one box element: end coordinates, colour, text
 * styling, image render mode, button and line styles, content and a local image, added on top of
 * what Box declares. Every getter and setter first reads the static $ipChange field once. When
 * that field holds an IpChange, the call goes to its ipc$dispatch with a JVM-style method
 * descriptor and an argument array that starts with this, and the field here is neither read nor
 * written. When $ipChange is null, the instanceof test is false and the accessor reads or assigns
 * its own field.
 */
package com.taobao.wangxin.inflater.data.bean;

import com.android.alibaba.ip.runtime.IpChange;

public class BoxItem extends Box {
    /**
     * Shared by all instances and all accessors of this class. It is static and volatile, so each
     * accessor copies it into a local first; the instanceof test and the dispatch then use the
     * same object even if the field changes between them.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * End coordinates default to the string "0", not null, so a fresh instance returns "0" from
     * getxLocationEnd and getyLocationEnd until a setter runs with $ipChange null.
     */
    private String xLocationEnd = "0";
    private String yLocationEnd = "0";
    /**
     * These defaults are non-null strings, so reading an unset attribute gives "#000000", "fill",
     * "bb", "dot" or an empty string rather than null.
     */
    private String color = "#000000";
    private String textDecoration = "";
    private String textSize = "";
    private String imageRender = "fill";
    private String buttonStyle = "bb";
    private String lineStyle = "dot";
    private String content = "";
    /**
     * Unlike the fields above, these two have no initializer, so they start as null and stay null
     * until their setters store a value.
     */
    private String textFontSize;
    private String localImg;

    /**
     * Returns the field directly only when $ipChange is null. Otherwise the dispatch result is
     * cast to String, which throws ClassCastException if the dispatcher returns another type.
     */
    public String getxLocationEnd() {
        IpChange ipChange = $ipChange;
        // The descriptor "getxLocationEnd.()Ljava/lang/String;" gives the method name, an empty
        // parameter list and a String return type, and the array carries only the receiver.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getxLocationEnd.()Ljava/lang/String;", new Object[]{this}) : this.xLocationEnd;
    }

    /**
     * Stores the value as given, null included, with no parsing or checks. When $ipChange is set,
     * the field keeps its old value and the dispatcher receives the receiver and the new value.
     */
    public void setxLocationEnd(String xLocationEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setxLocationEnd.(Ljava/lang/String;)V", new Object[]{this, xLocationEnd});
        } else {
            this.xLocationEnd = xLocationEnd;
        }
    }

    public String getyLocationEnd() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getyLocationEnd.()Ljava/lang/String;", new Object[]{this}) : this.yLocationEnd;
    }

    public void setyLocationEnd(String yLocationEnd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setyLocationEnd.(Ljava/lang/String;)V", new Object[]{this, yLocationEnd});
        } else {
            this.yLocationEnd = yLocationEnd;
        }
    }

    public String getColor() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getColor.()Ljava/lang/String;", new Object[]{this}) : this.color;
    }

    /**
     * Any string is accepted here, so a value that is not a "#RRGGBB" form like the default is
     * stored as is.
     */
    public void setColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColor.(Ljava/lang/String;)V", new Object[]{this, color});
        } else {
            this.color = color;
        }
    }

    public String getTextDecoration() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTextDecoration.()Ljava/lang/String;", new Object[]{this}) : this.textDecoration;
    }

    public void setTextDecoration(String textDecoration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextDecoration.(Ljava/lang/String;)V", new Object[]{this, textDecoration});
        } else {
            this.textDecoration = textDecoration;
        }
    }

    public String getTextSize() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTextSize.()Ljava/lang/String;", new Object[]{this}) : this.textSize;
    }

    public void setTextSize(String textSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextSize.(Ljava/lang/String;)V", new Object[]{this, textSize});
        } else {
            this.textSize = textSize;
        }
    }

    public String getImageRender() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getImageRender.()Ljava/lang/String;", new Object[]{this}) : this.imageRender;
    }

    public void setImageRender(String imageRender) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageRender.(Ljava/lang/String;)V", new Object[]{this, imageRender});
        } else {
            this.imageRender = imageRender;
        }
    }

    public String getButtonStyle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getButtonStyle.()Ljava/lang/String;", new Object[]{this}) : this.buttonStyle;
    }

    public void setButtonStyle(String buttonStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setButtonStyle.(Ljava/lang/String;)V", new Object[]{this, buttonStyle});
        } else {
            this.buttonStyle = buttonStyle;
        }
    }

    public String getLineStyle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getLineStyle.()Ljava/lang/String;", new Object[]{this}) : this.lineStyle;
    }

    public void setLineStyle(String lineStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLineStyle.(Ljava/lang/String;)V", new Object[]{this, lineStyle});
        } else {
            this.lineStyle = lineStyle;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this}) : this.content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    /**
     * Can return null on a fresh instance, since textFontSize has no initializer. textSize and
     * textFontSize are separate fields, and setting one does not change the other.
     */
    public String getTextFontSize() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTextFontSize.()Ljava/lang/String;", new Object[]{this}) : this.textFontSize;
    }

    public void setTextFontSize(String textFontSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTextFontSize.(Ljava/lang/String;)V", new Object[]{this, textFontSize});
        } else {
            this.textFontSize = textFontSize;
        }
    }

    /**
     * Also null until set; nothing in this class checks what the stored value refers to.
     */
    public String getLocalImg() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getLocalImg.()Ljava/lang/String;", new Object[]{this}) : this.localImg;
    }

    /**
     * The descriptor "(Ljava/lang/String;)V" marks one String parameter and a void return. When
     * dispatching, localImg keeps its previous value.
     */
    public void setLocalImg(String localImg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLocalImg.(Ljava/lang/String;)V", new Object[]{this, localImg});
        } else {
            this.localImg = localImg;
        }
    }
}
