/*
 * Holds the look and behavior settings for a comment reply input, with plain public fields and
 * defaults set at construction; colors are kept as hex strings and sizes, paddings and margins as
 * plain ints. The empty requestApi and apiVersion defaults and showAit set to true are what a new
 * instance starts with until a caller assigns them.
 */
package com.taobao.android.community.comment.style;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CommentReplyStyle implements Serializable {
    /**
     * Has no initializer, so it stays zero until a caller sets it.
     */
    public int textMaxLength;

    public String cursorColor;
    public static transient volatile IpChange $ipChange;

    public int paddingLeft = 4;
    public int paddingRight = 0;
    public int paddingTop = 0;
    public int paddingBottom = 0;

    public int inputPaddingLeft;
    public int inputPaddingRight;
    public int inputPaddingTop;
    public int inputPaddingBottom;
    public int inputMarginTop = 18;
    public int inputMarginBottom = 0;
    public int inputMarginLeft = 0;
    public int inputMarginRight = 18;
    public String disableButtonTextColor = "#9C9C9C";
    public String enabledButtonTextColor = "#14BAFF";
    public int buttonTextSize = 14;
    public int buttonPaddingLeft = 20;
    public int buttonPaddingTop = 20;
    public int buttonPaddingRight = 20;
    public int buttonPaddingBottom = 29;
    public String hintTextColor = "#9C9C9C";
    public String inputTextColor = "#222222";
    public int inputTextSize = 14;
    public String inputBackgroundColor = "#F8F8F8";
    public int inputBackgroundRadius = 30;
    public boolean showAit = true;
    public String requestApi = "";

    public String apiVersion = "";
}
