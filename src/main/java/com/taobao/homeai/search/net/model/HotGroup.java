/*
 * Serializable holder for one group entry, made of a click URL, a group name and a group id. The
 * getters and setters read and write the same public fields directly.
 */
package com.taobao.homeai.search.net.model;

import java.io.Serializable;

public class HotGroup implements Serializable {
  public String clickUrl;
  public String groupName;
  public String groupId;


  public String getClickUrl() {
    return clickUrl;
  }

  public void setClickUrl(String clickUrl) {
    this.clickUrl = clickUrl;
  }


  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }
}
