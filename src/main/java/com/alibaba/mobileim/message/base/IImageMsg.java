/*
 * Image message contract where preview URL, content, width, height and send resolution type are
 * read-write. Subtype gains a setter next to IMsg's getter, while MIME type and file size stay
 * read-only.
 */
package com.alibaba.mobileim.message.base;

import com.alibaba.mobileim.message.WxEnum;

public interface IImageMsg extends IMsg{
    public String getPreviewUrl();
    public void setPreviewUrl(String url);
    public @Override String getContent();
    public void setContent(String url);
    public int getWidth();
    public void setWidth(int width);
    public int getHeight();
    public void setHeight(int height);
    
    public void setSubType(int subType);
    public String getMimeType();
    public int getFileSize();
    
    public WxEnum.SendImageResolutionType getSendImageResolutionType();
    public void setSendImageResolutionType(WxEnum.SendImageResolutionType type);
}
