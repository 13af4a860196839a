/*
 * Models an input menu as a Serializable holder of a label, a target id, a last update time, a
 * request interval, an identifier type and a list of MPInputMenuItem entries. Each getter and
 * setter checks the static $ipChange hook first and, when it is non-null, hands the call to
 * ipc$dispatch with the method signature and arguments instead of touching the field. With no hook
 * installed, every accessor is a plain field read or write.
 */
package com.taobao.message.uibiz.bo.chat;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * Input menu entity
 *
 */
public class MPInputMenu implements Serializable{
  /**
   * Being static, the hook belongs to the class and is never part of an instance's serialized
   * state.
   */
  public static transient volatile IpChange $ipChange;
  private String label;
  private String targetId;
  /**
   * Stored as a long; its getter reads the hook result through Number.longValue to match the J
   * descriptor.
   */
  private long lastUpdateTime;
  private int requestInterval;
  private String identifierType;
  /**
   * The setter stores the list reference it is given, so later changes to that list are seen
   * through the getter; null is accepted.
   */
  private List<MPInputMenuItem> menuItemList;

  public String getLabel() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getLabel.()Ljava/lang/String;", new Object[] {this}) : label;
  }

  public void setLabel(String label) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setLabel.(Ljava/lang/String;)V", new Object[] {this, label});
      return;
    }
    this.label = label;
  }

  public String getTargetId() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[] {this}) : targetId;
  }

  public void setTargetId(String targetId) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[] {this, targetId});
      return;
    }
    this.targetId = targetId;
  }

  public long getLastUpdateTime() {
    IpChange ipChange = $ipChange;
    // A hook returning any Number is accepted here and widened or narrowed by longValue.
    return ipChange != null ? ((Number)ipChange.ipc$dispatch("getLastUpdateTime.()J", new Object[] {this})).longValue() : lastUpdateTime;
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setLastUpdateTime.(J)V", new Object[] {this, lastUpdateTime});
      return;
    }
    this.lastUpdateTime = lastUpdateTime;
  }

  public int getRequestInterval() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? ((Number)ipChange.ipc$dispatch("getRequestInterval.()I", new Object[] {this})).intValue() : requestInterval;
  }

  public void setRequestInterval(int requestInterval) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setRequestInterval.(I)V", new Object[] {this, requestInterval});
      return;
    }
    this.requestInterval = requestInterval;
  }

  public String getIdentifierType() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (String)ipChange.ipc$dispatch("getIdentifierType.()Ljava/lang/String;", new Object[] {this}) : identifierType;
  }

  public void setIdentifierType(String identifierType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setIdentifierType.(Ljava/lang/String;)V", new Object[] {this, identifierType});
      return;
    }
    this.identifierType = identifierType;
  }

  public List<MPInputMenuItem> getMenuItemList() {
    IpChange ipChange = $ipChange;
    // The cast is unchecked: element types are not verified until items are read from the returned
    // list.
    return ipChange != null ? (List<MPInputMenuItem>)ipChange.ipc$dispatch("getMenuItemList.()Ljava/util/List;", new Object[] {this}) : menuItemList;
  }

  public void setMenuItemList(List<MPInputMenuItem> menuItemList) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setMenuItemList.(Ljava/util/List;)V", new Object[] {this, menuItemList});
      return;
    }
    this.menuItemList = menuItemList;
  }
}
