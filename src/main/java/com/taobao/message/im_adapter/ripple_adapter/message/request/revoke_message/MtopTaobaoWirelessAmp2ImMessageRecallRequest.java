/*
 * Request for recalling one message through the mtop recall API, version 1.0, with the ECODE and
 * session flags on by default. It holds accessKey, accessSecret, the target msgId, sdkVersion and
 * cid, all null until set. Each getter and setter first reads the static $ipChange into a local.
 * When that is non-null, the call goes through ipc$dispatch with a key of the method name plus its
 * descriptor. Otherwise the method reads or writes the field.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.revoke_message;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImMessageRecallRequest implements IMTOPDataObject {
  /**
   * Shared by all instances and volatile, so a value set on one thread is visible on all. Each
   * method copies it into a local so that the null check and the dispatch see the same value.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Mutable per instance, so setAPI_NAME and setVERSION can retarget a single request without
   * affecting others.
   */
  private String API_NAME = "mtop.taobao.wireless.amp2.im.message.recall";
  private String VERSION = "1.0";
  private boolean NEED_ECODE = true;
  private boolean NEED_SESSION = true;

  private String accessKey = null;
  /**
   * 撤回的消息ID
   */
  private String msgId = null;
  /**
   * SDK版本号
   */
  private String sdkVersion = null;
  /**
   * 鉴权信息
   */
  private String accessSecret = null;
  private String cid = null;

  /**
   * When dispatching, the argument array always starts with this, followed by the setter's
   * argument if there is one. The key string must match the method's name and JVM descriptor
   * exactly, as in "getAPI_NAME.()Ljava/lang/String;".
   */
  public String getAPI_NAME() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    } else {
      return API_NAME;
    }
  }


  public void setAPI_NAME(String API_NAME) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
    } else {
      this.API_NAME = API_NAME;
    }
  }


  public String getVERSION() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    } else {
      return VERSION;
    }
  }


  public void setVERSION(String VERSION) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
    } else {
      this.VERSION = VERSION;
    }
  }


  /**
   * A dispatched result is cast to Boolean and unboxed, so the dispatcher must return a non-null
   * Boolean or this throws NullPointerException.
   */
  public boolean isNEED_ECODE() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Boolean) change.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    } else {
      return NEED_ECODE;
    }
  }


  /**
   * The boolean argument is boxed into a Boolean because ipc$dispatch only takes an Object[].
   */
  public void setNEED_ECODE(boolean NEED_ECODE) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
    } else {
      this.NEED_ECODE = NEED_ECODE;
    }
  }


  public boolean isNEED_SESSION() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Boolean) change.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    } else {
      return NEED_SESSION;
    }
  }


  public void setNEED_SESSION(boolean NEED_SESSION) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
    } else {
      this.NEED_SESSION = NEED_SESSION;
    }
  }


  public String getAccessKey() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
    } else {
      return accessKey;
    }
  }


  public void setAccessKey(String accessKey) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
    } else {
      this.accessKey = accessKey;
    }
  }


  public String getMsgId() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getMsgId.()Ljava/lang/String;", new Object[]{this});
    } else {
      return msgId;
    }
  }


  /**
   * Stores the id of the message to recall as given; no null or empty check is made, so an unset
   * id stays null.
   */
  public void setMsgId(String msgId) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setMsgId.(Ljava/lang/String;)V", new Object[]{this, msgId});
    } else {
      this.msgId = msgId;
    }
  }


  public String getSdkVersion() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getSdkVersion.()Ljava/lang/String;", new Object[]{this});
    } else {
      return sdkVersion;
    }
  }


  public void setSdkVersion(String sdkVersion) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
    } else {
      this.sdkVersion = sdkVersion;
    }
  }


  public String getAccessSecret() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
    } else {
      return accessSecret;
    }
  }


  public void setAccessSecret(String accessSecret) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
    } else {
      this.accessSecret = accessSecret;
    }
  }


  public String getCid() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getCid.()Ljava/lang/String;", new Object[]{this});
    } else {
      return cid;
    }
  }


  public void setCid(String cid) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setCid.(Ljava/lang/String;)V", new Object[]{this, cid});
    } else {
      this.cid = cid;
    }
  }

}
