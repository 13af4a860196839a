/*
 * Video message contract in which only content and preview URL are writable. Size, dimensions,
 * duration, MIME type, service, video id and degrade text are read-only.
 */
package com.alibaba.mobileim.message.base;

public interface IVideoMsg extends IMsg {

    public void setPreviewUrl(String url);
    public @Override String getContent();
    public void setContent(String url);
    public int getWidth();
    public int getHeight();
    public int getDuration();
    public int getFileSize();
    public String getMimeType();
    public String getPreviewUrl();
    public String getService();
    public long getVideoId();
    public String getDegradeText();
}
