/*
 * Holds one row of per-target configuration: an id, a target id, an enable flag, a request
 * interval, the last request time, a business type and an extra string. Each accessor first reads
 * the static $ipChange hook. When the hook is set, the accessor forwards the call to it with a
 * name-and-JVM-descriptor string plus the arguments, and the field is neither read nor written.
 * Only when the hook is null do the accessors act as plain getters and setters. Nothing is
 * validated, so null strings and negative numbers are stored exactly as given.
 */
package com.taobao.message.biz.orm.po;

import com.android.alibaba.ip.runtime.IpChange;

public class AssociationInputConfigPO {
  /**
   * Shared by all instances and volatile, so a hook installed on one thread is seen by accessors
   * running on others. Each accessor copies it into a local once, so the null check and the
   * dispatch use the same object even if the field changes in between.
   */
  public static transient volatile IpChange $ipChange;
  private long id;
  private String targetId;
  /**
   * Two accessor pairs reach this one field: isEnable/setEnable and getIsEnable/setIsEnable. A
   * write through either pair is visible through the other.
   */
  private boolean isEnable;
  private int requestInterval;
  private long lastRequestTime;
  private String bizType;

  /**
   * Only the no-argument constructor leaves this as an empty string; the full constructor stores
   * whatever it is given, including null.
   */
  private String extra = "";

  public AssociationInputConfigPO(){}

  public AssociationInputConfigPO(
      long id,
      String targetId,
      boolean isEnable,
      int requestInterval,
      long lastRequestTime,
      String bizType,
      String extra) {
    this.id = id;
    this.targetId = targetId;
    this.isEnable = isEnable;
    this.requestInterval = requestInterval;
    this.lastRequestTime = lastRequestTime;
    this.bizType = bizType;
    this.extra = extra;
  }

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

  public boolean isEnable() {
    IpChange change = $ipChange;
    if(change != null){
      // The hook's result is cast to Boolean and unboxed, so the hook must return a non-null
      // Boolean or this line throws.
      return((Boolean)change.ipc$dispatch("isEnable.()Z",new Object[]{this})).booleanValue();
    }
    return isEnable;
  }

  public void setEnable(boolean enable) {
    IpChange change = $ipChange;
    if(change != null){
      // Primitives are boxed because the dispatch takes an Object array. For example,
      // setEnable(true) passes {this, a Boolean holding true} and returns without touching
      // isEnable.
      change.ipc$dispatch("setEnable.(Z)V",new Object[]{this , new Boolean(enable)});
      return;
    }
    isEnable = enable;
  }

  public int getRequestInterval() {
    IpChange change = $ipChange;
    if(change != null){
      return((Number)change.ipc$dispatch("getRequestInterval.()I",new Object[]{this})).intValue();
    }
    return requestInterval;
  }

  public void setRequestInterval(int requestInterval) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setRequestInterval.(I)V",new Object[]{this , new Integer(requestInterval)});
      return;
    }
    this.requestInterval = requestInterval;
  }

  public long getLastRequestTime() {
    IpChange change = $ipChange;
    if(change != null){
      return((Number)change.ipc$dispatch("getLastRequestTime.()J",new Object[]{this})).longValue();
    }
    return lastRequestTime;
  }

  public void setLastRequestTime(long lastRequestTime) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setLastRequestTime.(J)V",new Object[]{this , new Long(lastRequestTime)});
      return;
    }
    this.lastRequestTime = lastRequestTime;
  }

  public String getExtra() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getExtra.()Ljava/lang/String;",new Object[]{this});
    }
    return extra;
  }

  public void setExtra(String extra) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setExtra.(Ljava/lang/String;)V",new Object[]{this , extra});
      return;
    }
    this.extra = extra;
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

  public boolean getIsEnable() {
    IpChange change = $ipChange;
    if(change != null){
      return((Boolean)change.ipc$dispatch("getIsEnable.()Z",new Object[]{this})).booleanValue();
    }
    return isEnable;
  }

  public void setIsEnable(boolean enable) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setIsEnable.(Z)V",new Object[]{this , new Boolean(enable)});
      return;
    }
    isEnable = enable;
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
