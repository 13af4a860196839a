/*
 * Builds request packets for the socket-based server channel and hands them to
 * WxNetServiceProxy.asyncCall. Each request method checks the user id, fills a packer
 * (CascReqSiteApp or ImReqCommoncmd), and wraps the caller's IWxCallback in a WxNetServiceCallback
 * bound to the expected command id. The result arrives later through that wrapper. The single
 * instance comes from a holder class.
 */
package com.alibaba.mobileim.channel.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.CascReqSiteApp;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqCommoncmd;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspCommoncmd;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.AppBuildInfo;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class SocketChannel
{
  /**
   * When non-null, each method forwards its arguments to ipc$dispatch instead of running the body
   * below.
   */
  public static transient volatile IpChange $ipChange;
  private static final String TAG = "SocketChannel";
  
  private SocketChannel() {}
  
  public static SocketChannel getInstance()
  {
    IpChange ipChange = SocketChannel.$ipChange;
    if(ipChange != null) {
      return (SocketChannel) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/channel/service/SocketChannel;", new Object[0]);
    }
  	return SocketChannelHolder.instance;
  }
  
  /**
   * Wraps version, data, fromId, toId, the app version and (only when non-null) wua into one JSON
   * string. It is sent as a site-app request for site "cntaobao" under the given appId, using the
   * same command id as reqCascSiteApp.
   */
  public void reqAutoReply(String userId, IWxCallback callback, String version, String appId, JSONObject data, String fromId, String toId, String wua)
  {
  	IpChange $ipChange = SocketChannel.$ipChange;
  	if($ipChange != null) {
  		Object[] args = new Object[]{this, userId, callback, version, appId, data, fromId, toId, wua};
  		$ipChange.ipc$dispatch("reqAutoReply.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", args);
  	}else{
	  // Throws before any packet is built if userId is null or empty.
	  checkValid(userId);
	  JSONObject propRsp = new JSONObject();
	  // If a put fails, the error is logged and the partly filled JSON is still sent.
	  try
	  {
	      propRsp.put("version", version);
	      propRsp.put("data", data);
	      propRsp.put("fromId", fromId);
	      propRsp.put("toId", toId);
	      propRsp.put("appVersion", AppBuildInfo.getAppVersionName());
	      if (wua != null)
	      {
	          propRsp.put("wua", wua);
	      }
	  }
	  catch (JSONException e)
	  {
	      WxLog.e("SocketChannel", e.getMessage(), e);
	  }
	  CascReqSiteApp cmdSiteApp = new CascReqSiteApp();
	  cmdSiteApp.setSite("cntaobao");
	  cmdSiteApp.setReqData(propRsp.toString());
	  cmdSiteApp.setAppid(appId);
	  // The command id given here must match the one passed to asyncCall, or WxNetServiceCallback
	  // reports an error instead of unpacking the reply.
	  WxNetServiceCallback netCallback = new WxNetServiceCallback(callback, 301991425, CascRspSiteApp.class);
	  // A failure to pack or submit is only logged; the caller's callback is not invoked from this
	  // method.
	  try
	  {
	      WxNetServiceProxy.getInstance().asyncCall(userId, 301991425, cmdSiteApp.packData(), 10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
	  }
	  catch (Throwable t)
	  {
	      WxLog.e("SocketChannel", t.getMessage(), t);
	  }
	  WxLog.i("SocketChannel.api", "reqAutoReply");
  	}
  }
  
  /**
   * Sends a generic command packet carrying serviceCode, cmd and a request string. The reply is
   * unpacked as ImRspCommoncmd.
   */
  public void reqCommonCmd(String userId, IWxCallback callback, int serviceCode, int cmd, String data)
  {
  	IpChange $ipChange = SocketChannel.$ipChange;
  	if($ipChange != null) {
  		Object[] args = new Object[]{this, userId, callback, Integer.valueOf(serviceCode), Integer.valueOf(cmd), data};
  		$ipChange.ipc$dispatch("reqCommonCmd.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;IILjava/lang/String;)V", args);
  	}else{
	  checkValid(userId);
	  WxLog.d("SocketChannel", "reqCommonCmd, cmdid = " + cmd + "reqPara = " + data);
	  ImReqCommoncmd msgCascSyncLogout = new ImReqCommoncmd();
	  msgCascSyncLogout.setServiceCode(serviceCode);
	  msgCascSyncLogout.setCmd(cmd);
	  msgCascSyncLogout.setReq(data);
	  WxNetServiceCallback netCallback = new WxNetServiceCallback(callback, 16778240, ImRspCommoncmd.class);
	  try
	  {
	      WxNetServiceProxy.getInstance().asyncCall(userId, 16778240, msgCascSyncLogout.packData(), 10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
	  }
	  catch (Throwable t)
	  {
	      WxLog.e("WxSdk", t.getMessage(), t);
	  }
	  WxLog.i("SocketChannel.api", "reqCommonCmd");
  	}
  }
  
  /**
   * Sends reqData unchanged as a site-app request. CommonLogManager uses this to deliver and
   * resend log payloads.
   */
  public void reqCascSiteApp(String userId, IWxCallback callback, String reqData, String appId, String site)
  {
    IpChange ipChange = SocketChannel.$ipChange;
	if(ipChange!=null)
	{
	Object[] args = new Object[]{this, userId, callback, reqData, appId, site};
    ipChange.ipc$dispatch("reqCascSiteApp.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", args);
	}
	else{
    checkValid(userId);
    
    CascReqSiteApp msgCascSyncLogout = new CascReqSiteApp();
    msgCascSyncLogout.setSite(site);
    msgCascSyncLogout.setReqData(reqData);
    msgCascSyncLogout.setAppid(appId);
    WxNetServiceCallback netCallback = new WxNetServiceCallback(callback, 301991425, CascRspSiteApp.class);
    try
    {
      WxNetServiceProxy.getInstance().asyncCall(userId, 301991425, msgCascSyncLogout.packData(), 10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), netCallback);
    }
    catch (Throwable t)
    {
      WxLog.e("WxException", t.getMessage(), t);
    }
    WxLog.i("SocketChannel.api", "reqCascSiteApp");
	}
  }
  
  /**
   * An empty or null uid raises IllegalArgumentException, which reaches the caller because none of
   * the request methods catch it around this call.
   */
  private void checkValid(String uid)
  {
    IpChange ipChange = SocketChannel.$ipChange;
	if(ipChange!=null)
	{
	Object[] args = new Object[]{this, uid};
    ipChange.ipc$dispatch("checkValid.(Ljava/lang/String;)V", args);
	}
	else{
    if (TextUtils.isEmpty(uid)) {
      throw new IllegalArgumentException("account is null");
    }
	}
  }
  
  /**
   * The static block creates the single SocketChannel when this holder class is first loaded.
   */
  public static class SocketChannelHolder
  {
    public static transient volatile IpChange $ipChange;
    public static SocketChannel instance;
	
    static
    {
      instance = new SocketChannel();
    }
    
    private SocketChannelHolder() {}
  }
}
