/*
 * Callback that receives a command id with a failure code or with response bytes.
 */
package com.alibaba.mobileim.channel.service;

public abstract interface IChannelCallback
{
  public abstract void responseFail(int cmdId, int code, byte[] rspData);
  
  public abstract void responseSuccess(int cmdId, byte[] rspData);
}
