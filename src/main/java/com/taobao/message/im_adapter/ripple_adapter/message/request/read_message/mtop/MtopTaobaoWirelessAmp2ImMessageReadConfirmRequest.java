/*
 * Request for the mtop readConfirm API, version 1.0, with every parameter held in a public field
 * that is set directly rather than through accessors; msgIds carries several message ids in a
 * single String.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.read_message.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImMessageReadConfirmRequest implements IMTOPDataObject {
  public static transient volatile IpChange $ipChange;
  public String API_NAME = "mtop.taobao.wireless.amp2.im.message.readConfirm";
  public String VERSION = "1.0";
  public boolean NEED_ECODE = true;
  public boolean NEED_SESSION = true;

  /**
   * 多个消息id
   */
  public String msgIds = null;
  public String accessKey = null;

  public String entityId = null;
  /**
   * SDK版本号
   */
  public String sdkVersion = null;
  /**
   * 鉴权信息
   */
  public String accessSecret = null;
}
