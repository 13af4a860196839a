package com.alibaba.mobileim.upload;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;

/**
 * 
 * <p>Description: 通过http方式阻塞获取token接口 </p>
 *
 */
public interface IHttpWantuTokenGetter {
	
	/**
	 * 设置账号，会用于请求token
	 */
	public void setAccount(String aAccount);
	
	/**
	 * 通过网络IO阻塞获取token
	 */
	public void netIOGetWanTuToken(IWxCallback callback);
	
	/**
	 * 通过文件IO阻塞获取token
	 */
	public String fileIOGetWanTuToken(String aLocalPath);
}
