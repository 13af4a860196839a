/*
 * Declares a contract that turns three strings into a download URL, and repeats the same two
 * capability checks.
 */
package com.taobao.tao.image;

public interface ImageUrlBuilder{
	
  /**
   * 构建要下载的图片的URL
   */
	String buildUrl(String url_p,final String originUrl,final String size);
	
	
	/**
	 *  判断当前能力是否可用
	 */
	boolean isAvailable();
	
	/**
	 * 是否能力打开
	 */
	boolean isEnabled();
}
