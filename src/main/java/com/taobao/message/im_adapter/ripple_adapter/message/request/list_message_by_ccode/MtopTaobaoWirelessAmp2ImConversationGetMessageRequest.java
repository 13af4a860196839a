/*
 * Request object for fetching messages in one conversation through the mtop getMessage API,
 * version 1.0, with the ECODE and session flags on by default. Callers fill it through setters:
 * the conversation, the credentials, a starting point given by lasgMsgId and/or lastMsgTime, a
 * fetchCount and a direction. The long fields start at 0 and the String fields at null. Every
 * accessor and toString first reads the shared static $ipChange, and when it is non-null hands the
 * call to it instead of touching the field.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.list_message_by_ccode;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Function : 获取会话内的消息.
 */

public class MtopTaobaoWirelessAmp2ImConversationGetMessageRequest implements IMTOPDataObject {
  /**
   * Static and volatile, so one dispatcher serves all instances and a value set by one thread is
   * seen by the others. Each method copies it into a local first, so the null check and the
   * dispatch always use the same value. While it is null, every method falls through to plain
   * field access.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Instance fields rather than constants, so the setters can point one request at another API
   * name or version without affecting other requests.
   */
  private String API_NAME = "mtop.taobao.wireless.amp2.im.conversation.getMessage";
  private String VERSION = "1.0";
  /**
   * Both flags start true and can only be changed per request through their setters.
   */
  private boolean NEED_ECODE = true;
  private boolean NEED_SESSION = true;

  /**
   * 起始位置
   */
  private String lasgMsgId = null;
  private String accessKey = null;
  /**
   * 取回消息个数
   */
  private long fetchCount = 0;
  private String conversationId = null;
  /**
   * SDK版本号
   */
  private String sdkVersion = null;
  /**
   * 鉴权信息
   */
  private String accessSecret = null;
  /**
   * 查询起始时间
   */
  private long lastMsgTime = 0;
  /**
   * 查询方向
   */
  private long direction = 0;

  /**
   * Pattern shared by every getter and setter here. Copy $ipChange into a local; if it is
   * non-null, call ipc$dispatch with a key made of the method name plus its JVM descriptor, and an
   * argument array whose first element is this. Otherwise read or write the field directly. The
   * key must match the method exactly, as in "getAPI_NAME.()Ljava/lang/String;".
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


  public boolean isNEED_ECODE() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Boolean) change.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    } else {
      return NEED_ECODE;
    }
  }


  /**
   * When dispatching, the primitive argument is boxed into a Boolean, and long setters box into a
   * Long, because ipc$dispatch takes an Object[].
   */
  public void setNEED_ECODE(boolean NEED_ECODE) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
    } else {
      this.NEED_ECODE = NEED_ECODE;
    }
  }


  /**
   * A dispatched boolean result is cast to Boolean and unboxed with booleanValue(), so the
   * dispatcher must return a non-null Boolean here.
   */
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


  public String getLasgMsgId() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getLasgMsgId.()Ljava/lang/String;", new Object[]{this});
    } else {
      return lasgMsgId;
    }
  }


  public void setLasgMsgId(String lasgMsgId) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setLasgMsgId.(Ljava/lang/String;)V", new Object[]{this, lasgMsgId});
    } else {
      this.lasgMsgId = lasgMsgId;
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


  /**
   * A dispatched long result is cast to Number and unboxed with longValue(). A null return would
   * therefore throw NullPointerException, and a return that is not a Number would throw
   * ClassCastException. Without a dispatcher this returns 0 until setFetchCount is called.
   */
  public long getFetchCount() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Number) change.ipc$dispatch("getFetchCount.()J", new Object[]{this})).longValue();
    } else {
      return fetchCount;
    }
  }


  public void setFetchCount(long fetchCount) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setFetchCount.(J)V", new Object[]{this, new Long(fetchCount)});
    } else {
      this.fetchCount = fetchCount;
    }
  }


  public String getConversationId() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("getConversationId.()Ljava/lang/String;", new Object[]{this});
    } else {
      return conversationId;
    }
  }


  public void setConversationId(String conversationId) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setConversationId.(Ljava/lang/String;)V", new Object[]{this, conversationId});
    } else {
      this.conversationId = conversationId;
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


  public long getLastMsgTime() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Number) change.ipc$dispatch("getLastMsgTime.()J", new Object[]{this})).longValue();
    } else {
      return lastMsgTime;
    }
  }


  public void setLastMsgTime(long lastMsgTime) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setLastMsgTime.(J)V", new Object[]{this, new Long(lastMsgTime)});
    } else {
      this.lastMsgTime = lastMsgTime;
    }
  }


  public long getDirection() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Number) change.ipc$dispatch("getDirection.()J", new Object[]{this})).longValue();
    } else {
      return direction;
    }
  }


  public void setDirection(long direction) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setDirection.(J)V", new Object[]{this, new Long(direction)});
    } else {
      this.direction = direction;
    }
  }


  /**
   * Without a dispatcher, builds a one-line summary of the paging and identity fields. sdkVersion
   * and the four protocol fields are left out. Null Strings print as the text null inside the
   * quotes. For example, a fresh request with fetchCount set to 20 gives "GetMessageRequest
   * {lasgMsgId='null', accessKey='null', fetchCount=20, conversationId='null',
   * accessSecret='null', lastMsgTime=0, direction=0}".
   */
  @Override
  public String toString() {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
    } else {
      return "GetMessageRequest {" +
          "lasgMsgId='" + lasgMsgId + '\'' +
          ", accessKey='" + accessKey + '\'' +
          ", fetchCount=" + fetchCount +
          ", conversationId='" + conversationId + '\'' +
          ", accessSecret='" + accessSecret + '\'' +
          ", lastMsgTime=" + lastMsgTime +
          ", direction=" + direction +
          '}';
    }
  }

}
