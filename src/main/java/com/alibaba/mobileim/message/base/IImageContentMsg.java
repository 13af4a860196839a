/*
 * Read-only image view: content, height, width, file size, preview URL and md5, with no setters.
 */
package com.alibaba.mobileim.message.base;

public interface IImageContentMsg extends IMsg {

	public @Override String getContent();
	
	public int getHeight();
	
	public int getWidth();
	
	public int getFileSize();
	
	public String getPreviewUrl();
	
	public String getMd5();
}
