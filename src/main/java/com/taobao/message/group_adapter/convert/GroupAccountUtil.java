/*
 * Converts between account id strings of the form "{id}#{type}" and Target objects, singly or as
 * lists; a null or empty list gives a new empty list.
 */
package com.taobao.message.group_adapter.convert;

import android.text.TextUtils;

import com.taobao.message.service.inter.Target;

import java.util.ArrayList;
import java.util.List;

public class GroupAccountUtil {

  /**
   * "{accountId}#{accountType}"
   */
  public static String userIdAndTypeToAccountId(String userId, String accountType) {
    return userId + "#" + accountType;
  }

  public static Target accountIdToTarget(String targetId) {
    if (TextUtils.isEmpty(targetId)) {
      return null;
    }
    // The input must contain '#', since part 1 is read; only parts 0 and 1 are used, so "123#3"
    // yields a Target with id "123" and type "3", the inverse of targetToAccountId.
    String[] userArray = targetId.split("#");
    Target target = Target.obtain(userArray[1], userArray[0]);
    return target;
  }

  public static List<Target> accountIdListToTargetList(List<String> targetIdList) {
    if (targetIdList == null || targetIdList.size() == 0) {
      return new ArrayList<>();
    }
    List<Target> targetList = new ArrayList<Target>();
    for (String targetId : targetIdList) {
      // An empty or null string in the list adds a null entry rather than being skipped.
      targetList.add(accountIdToTarget(targetId));
    }
    return targetList;
  }

  public static String targetToAccountId(Target target) {
    return target.getTargetId() + "#" + target.getTargetType();
  }

  public static List<String> targetListToAccountIdList(List<Target> targetList) {
    if (targetList == null || targetList.size() == 0) {
      return new ArrayList<>();
    }
    List<String> targetIdList = new ArrayList<String>();
    for (Target target : targetList) {
      targetIdList.add(targetToAccountId(target));
    }
    return targetIdList;
  }
}
