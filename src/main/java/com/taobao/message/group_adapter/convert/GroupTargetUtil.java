/*
 * Converts between plain group id strings and Targets built by the single-argument Target.obtain,
 * and back through each Target's target id. Null or empty input gives a new empty list, and
 * elements keep their order.
 */
package com.taobao.message.group_adapter.convert;

import com.taobao.message.service.inter.Target;

import java.util.ArrayList;
import java.util.List;

public class GroupTargetUtil {

  public static List<Target> groupIdListToGroupTargetList(List<String> groupIdList) {
    if (groupIdList == null || groupIdList.size() == 0) {
      return new ArrayList<>();
    }
    List<Target> targetList = new ArrayList<Target>();
    for (String groupId : groupIdList) {
      targetList.add(Target.obtain(groupId));
    }
    return targetList;
  }

  public static List<String> groupTargetListToGroupIdList(List<Target> targetList) {
    if (targetList == null || targetList.size() == 0) {
      return new ArrayList<>();
    }
    List<String> groupIdList = new ArrayList<String>();
    for (Target target : targetList) {
      groupIdList.add(target.getTargetId());
    }
    return groupIdList;
  }

}
