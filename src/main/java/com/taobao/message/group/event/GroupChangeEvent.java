/*
 * Carries one group change notice: a group id and a Type, plus either the affected user ids with a
 * subType or a size. Each constructor fills only its own subset of the public fields, so the rest
 * stay null or 0. createUpdateEvent is a shortcut for the plain UPDATE case.
 */
package com.taobao.message.group.event;

import java.util.List;

public class GroupChangeEvent {
  
  public String groupid;
  public Type type;
  public List<String> userIds;
  public Type subType;
  public int size;
  public GroupChangeEvent(String groupid, Type type){
    this.groupid = groupid;
    this.type = type;
  }
  public GroupChangeEvent(String groupid, Type type,int size){
    this.groupid = groupid;
    this.type = type;
    this.size = size;
  }

  public GroupChangeEvent(String groupid, List<String> userIds,Type type, Type subType) {
    this.groupid = groupid;
    this.type = type;
    this.subType = subType;
    this.userIds = userIds;
  }
  
  /**
   * Returns 0 unless the (groupid, type, size) constructor set it.
   */
  public int getSize(){
    return size;
  }

  public String getgroupid() {
    return groupid;
  }

  public List<String> getUserIds() {
    return userIds;
  }

  public Type getType() {
    return type;
  }

  public Type getSubType() {
    return subType;
  }

  public static enum Type {
    OUT_UPDATE,UPDATE, DELETE, DELETE_MEMBER,ADD_MEMBER,UPDATE_MEMBER
  }
  
  public static GroupChangeEvent createUpdateEvent(String groupid) {
    return new GroupChangeEvent(groupid,Type.UPDATE);
  }
}
