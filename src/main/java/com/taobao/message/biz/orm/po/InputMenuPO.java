/*
 * Holds one row of an input menu for a target: an id, a label, the target id, the menu as a JSON
 * string, a last-update time, a request interval and a business type. Each accessor checks the
 * static $ipChange hook first. When the hook is set, the accessor forwards the call with a
 * name-and-JVM-descriptor string and its arguments instead of using the field. With the hook null,
 * the accessors are plain getters and setters with no validation.
 */
package com.taobao.message.biz.orm.po;

import com.android.alibaba.ip.runtime.IpChange;

public class InputMenuPO {
  public static transient volatile IpChange $ipChange;
  private long id;
  private String label;
  private String targetId;
  /**
   * Kept as raw text. Nothing here parses or checks it, so malformed JSON is stored and returned
   * unchanged.
   */
  private String menuJson;
  private long lastUpdateTime;
  /**
   * An int, while lastUpdateTime is a long. This class enforces no unit and no relation between
   * the two.
   */
  private int requestInterval;
  private String bizType;

  public InputMenuPO(
      long id,
      String label,
      String targetId,
      String menuJson,
      long lastUpdateTime,
      int requestInterval,
      String bizType) {
    this.id = id;
    this.label = label;
    this.targetId = targetId;
    this.menuJson = menuJson;
    this.lastUpdateTime = lastUpdateTime;
    this.requestInterval = requestInterval;
    this.bizType = bizType;
  }

  /**
   * Leaves every string null and every number zero, since no field here has an initializer.
   */
  public InputMenuPO(){}

  public String getLabel() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getLabel.()Ljava/lang/String;",new Object[]{this});
    }
    return label;
  }

  public void setLabel(String label) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setLabel.(Ljava/lang/String;)V",new Object[]{this , label});
      return;
    }
    this.label = label;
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

  public String getMenuJson() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getMenuJson.()Ljava/lang/String;",new Object[]{this});
    }
    return menuJson;
  }

  public void setMenuJson(String menuJson) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setMenuJson.(Ljava/lang/String;)V",new Object[]{this , menuJson});
      return;
    }
    this.menuJson = menuJson;
  }

  public long getLastUpdateTime() {
    IpChange change = $ipChange;
    if(change != null){
      return((Number)change.ipc$dispatch("getLastUpdateTime.()J",new Object[]{this})).longValue();
    }
    return lastUpdateTime;
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setLastUpdateTime.(J)V",new Object[]{this , new Long(lastUpdateTime)});
      return;
    }
    this.lastUpdateTime = lastUpdateTime;
  }

  public int getRequestInterval() {
    IpChange change = $ipChange;
    if(change != null){
      // The hook's result goes through Number, so intValue() narrows it. For example, a Long
      // 4294967297 would come back as 1.
      return((Number)change.ipc$dispatch("getRequestInterval.()I",new Object[]{this})).intValue();
    }
    return requestInterval;
  }

  public void setRequestInterval(int requestInterval) {
    IpChange change = $ipChange;
    if(change != null){
      // For example, setRequestInterval(60) passes {this, Integer 60} to the hook and returns,
      // leaving requestInterval unchanged.
      change.ipc$dispatch("setRequestInterval.(I)V",new Object[]{this , new Integer(requestInterval)});
      return;
    }
    this.requestInterval = requestInterval;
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
