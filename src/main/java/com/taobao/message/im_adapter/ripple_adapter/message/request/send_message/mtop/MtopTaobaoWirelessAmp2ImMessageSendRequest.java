/*
 * Holds the parameters of one MTOP message-send call: an API name, version and two flags, plus the
 * caller's credentials, target entity, business type, SDK version and the messages payload as one
 * string. Implementing IMTOPDataObject marks it as an MTOP data object. Callers fill it through
 * the setters. Every accessor first checks the shared static $ipChange hook and, when one is set,
 * hands the call to it instead of touching the field.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.send_message.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImMessageSendRequest implements IMTOPDataObject {
  /**
   * Shared by all instances; while it is null every accessor reads or writes its own field
   * directly, and volatile makes a hook set on one thread visible to calls on any other.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Defaults for the endpoint and its version; as instance fields rather than constants, a setter
   * can point a single request elsewhere.
   */
  private String API_NAME = "mtop.taobao.wireless.amp2.im.message.send";
  private String VERSION = "1.0";
  /**
   * Both flags start true and can be switched off per request through their setters.
   */
  private boolean NEED_ECODE = true;

  private boolean NEED_SESSION = true;

  /**
   * The remaining parameters start null and stay null until their setter runs; nothing here
   * validates them.
   */
  private String accessKey = null;

  private String entityType = null;

  private String bizType = null;

  /**
   * The messages travel as one string, not a list, so the caller must encode any batch before
   * setMessages.
   */
  private String messages = null;

  private String entityId = null;

  private String sdkVersion = null;

  private String accessSecret = null;

  public String getAPI_NAME() {
    // Every accessor copies the volatile hook into a local once, so the null check and the
    // dispatch use the same instance; the dispatch gets a signature string for this method and an
    // argument array starting with this.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // The hook's result is cast to the declared type, so a hook returning anything else throws
      // ClassCastException here.
      return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",
          new Object[]{this});
    }
    return API_NAME;
  }

  public void setAPI_NAME(String API_NAME) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // With a hook present the write is skipped and the field keeps its old value unless the hook
      // changes it.
      ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
    } else {
      this.API_NAME = API_NAME;
    }
  }

  public String getVERSION() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",
          new Object[]{this});
    }
    return VERSION;
  }

  public void setVERSION(String VERSION) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
    } else {
      this.VERSION = VERSION;
    }
  }

  public boolean isNEED_ECODE() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // The hook returns a boxed Boolean; a null result would throw NullPointerException on
      // unboxing.
      return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }
    return NEED_ECODE;
  }

  public void setNEED_ECODE(boolean NEED_ECODE) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // The primitive is boxed because dispatch only takes an Object array.
      ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
    } else {
      this.NEED_ECODE = NEED_ECODE;
    }
  }

  public boolean isNEED_SESSION() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }
    return NEED_SESSION;
  }

  public void setNEED_SESSION(boolean NEED_SESSION) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
    } else {
      this.NEED_SESSION = NEED_SESSION;
    }
  }

  public String getAccessKey() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;",
          new Object[]{this});
    }
    return accessKey;
  }

  public void setAccessKey(String accessKey) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
    } else {
      this.accessKey = accessKey;
    }
  }

  public String getEntityType() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getEntityType.()Ljava/lang/String;",
          new Object[]{this});
    }
    return entityType;
  }

  public void setEntityType(String entityType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setEntityType.(Ljava/lang/String;)V", new Object[]{this, entityType});
    } else {
      this.entityType = entityType;
    }
  }

  public String getBizType() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;",
          new Object[]{this});
    }
    return bizType;
  }

  public void setBizType(String bizType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
    } else {
      this.bizType = bizType;
    }
  }

  public String getMessages() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getMessages.()Ljava/lang/String;",
          new Object[]{this});
    }
    return messages;
  }

  public void setMessages(String messages) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setMessages.(Ljava/lang/String;)V", new Object[]{this, messages});
    } else {
      this.messages = messages;
    }
  }

  public String getEntityId() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getEntityId.()Ljava/lang/String;",
          new Object[]{this});
    }
    return entityId;
  }

  public void setEntityId(String entityId) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setEntityId.(Ljava/lang/String;)V", new Object[]{this, entityId});
    } else {
      this.entityId = entityId;
    }
  }

  public String getSdkVersion() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getSdkVersion.()Ljava/lang/String;",
          new Object[]{this});
    }
    return sdkVersion;
  }

  public void setSdkVersion(String sdkVersion) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V", new Object[]{this, sdkVersion});
    } else {
      this.sdkVersion = sdkVersion;
    }
  }

  public String getAccessSecret() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;",
          new Object[]{this});
    }
    return accessSecret;
  }

  public void setAccessSecret(String accessSecret) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // Same dispatch-or-write rule as the other setters; passing null clears the stored value.
      ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
    } else {
      this.accessSecret = accessSecret;
    }
  }

}
