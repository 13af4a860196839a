/*
 * Extends the post data with the fields of an image-text card: a title, a background colour, card
 * attributes, a tag title and icon, and two type codes.
 */
package com.taobao.homeai.myhome.datatype;

import android.support.annotation.Keep;

import java.util.ArrayList;

/**
 * 图文新内容类型
 */
@Keep
public class ImageTextInfo extends PostInfo {
    public String title;
    public String bgColor;
    public ArrayList<String> cardAttributes;
    public int imageTextType;
    public String tagTitle;
    public String tagIcon;
    public int contentType;
}
