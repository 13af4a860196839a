/*
 * Holds one row describing a chat background for a target: an id, the target id, an image URL, a
 * last-update time, an interval and a business type. Each accessor defers to the static $ipChange
 * hook when it is non-null, forwarding the method's name and JVM descriptor together with this and
 * any argument. The field is touched only when the hook is null. No field has a default, so the
 * no-argument constructor leaves the strings null and the numbers zero.
 */
package com.taobao.message.biz.orm.po;

import com.android.alibaba.ip.runtime.IpChange;

public class ChatBackgroundPO {
  /**
   * Read into a local once per call, so the null check and the forwarded call always see the same
   * value.
   */
  public static transient volatile IpChange $ipChange;

  private long id;

  private String targetId;
  private String imageUrl;
  private long lastUpdateTime;
  /**
   * Stored as given with no range check. Nothing here relates it to lastUpdateTime, so any
   * comparison between the two is left to callers.
   */
  private long intervalTime;
  private String bizType;

  public ChatBackgroundPO(
      long id,
      String targetId,
      String imageUrl,
      long lastUpdateTime,
      long intervalTime,
      String bizType) {
    this.id = id;
    this.targetId = targetId;
    this.imageUrl = imageUrl;
    this.lastUpdateTime = lastUpdateTime;
    this.intervalTime = intervalTime;
    this.bizType = bizType;
  }

  public ChatBackgroundPO(){}

  public String getTargetId() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getTargetId.()Ljava/lang/String;",new Object[]{this});
    }
    return targetId;
  }

  public void setTargetId(String targetId) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setTargetId.(Ljava/lang/String;)V",new Object[]{this , targetId});
      return;
    }
    this.targetId = targetId;
  }

  public String getImageUrl() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getImageUrl.()Ljava/lang/String;",new Object[]{this});
    }
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setImageUrl.(Ljava/lang/String;)V",new Object[]{this , imageUrl});
      return;
    }
    this.imageUrl = imageUrl;
  }

  public long getLastUpdateTime() {
    IpChange change = $ipChange;
    if(change != null){
      // The hook's result is taken as a Number and narrowed with longValue(), so any Number
      // subtype is accepted; a null result throws on unboxing.
      return((Number)change.ipc$dispatch("getLastUpdateTime.()J",new Object[]{this})).longValue();
    }
    return lastUpdateTime;
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    IpChange change = $ipChange;
    if(change != null){
      // The long argument is boxed into a Long so it fits the Object array. For example,
      // setLastUpdateTime(5000) passes {this, Long 5000} and leaves the field unchanged.
      change.ipc$dispatch("setLastUpdateTime.(J)V",new Object[]{this , new Long(lastUpdateTime)});
      return;
    }
    this.lastUpdateTime = lastUpdateTime;
  }

  public long getIntervalTime() {
    IpChange change = $ipChange;
    if(change != null){
      return((Number)change.ipc$dispatch("getIntervalTime.()J",new Object[]{this})).longValue();
    }
    return intervalTime;
  }

  public void setIntervalTime(long intervalTime) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setIntervalTime.(J)V",new Object[]{this , new Long(intervalTime)});
      return;
    }
    this.intervalTime = intervalTime;
  }

  public long getId() {
    IpChange change = $ipChange;
    if(change != null){
      return((Number)change.ipc$dispatch("getId.()J",new Object[]{this})).longValue();
    }
    return id;
  }

  public void setId(long id) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setId.(J)V",new Object[]{this , new Long(id)});
      return;
    }
    this.id = id;
  }

  public String getBizType() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getBizType.()Ljava/lang/String;",new Object[]{this});
    }
    return bizType;
  }

  public void setBizType(String bizType) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setBizType.(Ljava/lang/String;)V",new Object[]{this , bizType});
      return;
    }
    this.bizType = bizType;
  }
}
