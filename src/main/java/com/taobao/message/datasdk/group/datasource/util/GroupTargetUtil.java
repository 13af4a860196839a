/*
 * Converts between lists of string ids and lists of Target objects, in both directions, for group
 * ids and for user ids. Each method builds a new ArrayList, returns it empty for a null or empty
 * input, and otherwise maps the input one-for-one in the same order.
 */
package com.taobao.message.datasdk.group.datasource.util;

import com.taobao.message.service.inter.Target;

import java.util.ArrayList;
import java.util.List;

public class GroupTargetUtil {

    /**
     * Each Target is built from the id alone with the one-argument Target.obtain, so no target
     * type is passed.
     */
    public static List<Target> groupIdListToGroupTargetList(List<String> groupIdList) {
        List<Target> result = new ArrayList<>();
        if (groupIdList == null
                || groupIdList.size() == 0) {
            return result;
        }
        for (String groupId : groupIdList) {
            result.add(Target.obtain(groupId));
        }
        return result;
    }


    public static List<String> groupTargetListToGroupIdList(List<Target> groupTargetList) {
        List<String> result = new ArrayList<>();
        if (groupTargetList == null
                || groupTargetList.size() == 0) {
            return result;
        }
        for (Target target : groupTargetList) {
            result.add(target.getTargetId());
        }
        return result;
    }

    public static List<String> userTargetListToUserIdList(List<Target> userTargetList) {
        List<String> result = new ArrayList<>();
        if (userTargetList == null
                || userTargetList.size() == 0) {
            return result;
        }
        for (Target target : userTargetList) {
            result.add(target.getTargetId());
        }
        return result;
    }

    /**
     * Unlike the group conversion, every Target here gets the caller's targetType together with
     * the user id.
     */
    public static List<Target> userIdListToUserTargetList(String targetType, List<String> userIdList) {
        List<Target> result = new ArrayList<>();
        if (userIdList == null
                || userIdList.size() == 0) {
            return result;
        }
        for (String userId : userIdList) {
            result.add(Target.obtain(targetType, userId));
        }
        return result;
    }
}
