/*
 * Wraps an IChannelCallback together with a biz type and user id. On a successful response, the
 * response data and its arrival time are first handed to InetPush.doAction, and then forwarded to
 * the wrapped callback. Failures are forwarded unchanged, and a null wrapped callback is skipped.
 */
package com.alibaba.mobileim.channel.service;

import com.android.alibaba.ip.runtime.IpChange;

public class WxNetCallbackWrapper
  implements IChannelCallback
{
  public static transient volatile IpChange $ipChange;
  private int mBizType;
  private IChannelCallback mCallback;
  private String mUserId;

  public WxNetCallbackWrapper(IChannelCallback callback, int bizType, String userId)
  {
    this.mCallback = callback;
    this.mBizType = bizType;
    this.mUserId = userId;
  }

  public void responseFail(int cmdId, int code, byte[] rspData)
  {
  	IpChange $ipChange = WxNetCallbackWrapper.$ipChange;
  	if($ipChange != null) {
  		Object[] args = new Object[]{this, Integer.valueOf(cmdId), Integer.valueOf(code), rspData};
  		$ipChange.ipc$dispatch("responseFail.(II[B)V", args);
  	}else{
	  if (this.mCallback != null)
	    this.mCallback.responseFail(cmdId, code, rspData);
  	}
  }

  public void responseSuccess(int cmdId, byte[] rspData)
  {
  	IpChange $ipChange = WxNetCallbackWrapper.$ipChange;
  	if($ipChange!=null)
	{
		Object[] args = new Object[]{this, Integer.valueOf(cmdId), rspData};
    	$ipChange.ipc$dispatch("responseSuccess.(I[B)V", args);
    }
	else
	{
		// The arrival time is taken before InetPush runs, so it does not include time spent in
		// that call or in the wrapped callback.
		long arriveTime = System.currentTimeMillis();
		InetPush.getInstance().doAction(this.mUserId, this.mBizType, cmdId, rspData, arriveTime);
		if (this.mCallback != null)
			this.mCallback.responseSuccess(cmdId, rspData);
	}
  }
}
