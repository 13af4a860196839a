/*
 * Plain holder for the text, image, button and action fields of a popup.
 */
package com.taobao.share.core.globalpop;

public class PopData {
    public String titleText;
    public String subtitleText;
    public String imageUrl;
    public String buttonText;
    public String actionUrl;
    public String extraInfo;
}
