/*
 * Builds a GroupChangeEvent with the matching constructor and posts it on the bus returned by
 * EventBusHelper. Neither overload sets size, so events posted here carry size 0.
 */
package com.taobao.message.group.event;

import com.taobao.message.util.EventBusHelper;

import java.util.List;

public class PostGroupEvent {

  public static void postGroupChangeEvent(String groupid,List<String> userIds,
      GroupChangeEvent.Type type,GroupChangeEvent.Type subType) {
    GroupChangeEvent event = new GroupChangeEvent(groupid, userIds, type, subType);

    EventBusHelper.getEventBusInstance().post(event);
  }

  public static void postGroupChangeEvent(String groupid, GroupChangeEvent.Type type) {
    GroupChangeEvent event = new GroupChangeEvent(groupid, type);

    EventBusHelper.getEventBusInstance().post(event);
  }
}
