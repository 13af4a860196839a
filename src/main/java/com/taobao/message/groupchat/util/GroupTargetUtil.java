/*
 * Maps Target lists to lists of their target ids, and id lists back to Target lists. Each method
 * returns a new list, which is empty when the input is null or empty, and keeps the input order
 * and any duplicates.
 */
package com.taobao.message.groupchat.util;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.ArrayList;
import java.util.List;

public class GroupTargetUtil {
    public static List<String>  groupTargetListToGroupIdList(List<Target> groupTargetList){
        List<String> groupIdList;
        if(groupTargetList==null||groupTargetList.size()==0){
            groupIdList = new ArrayList<>();
         }else {
            groupIdList = new ArrayList<>();
            for (Target str : groupTargetList){
                groupIdList.add(str.getTargetId());
            }
        }
        return groupIdList;
    }

    /**
     * Works exactly like groupTargetListToGroupIdList; only the names differ.
     */
    public static List<String>  userTargetListToUserIdList(List<Target> userTargetList){
        List<String> userIdList;
        if(userTargetList==null||userTargetList.size()==0){
            userIdList = new ArrayList<>();
        }else {
            userIdList = new ArrayList<>();
            for (Target str : userTargetList){
                userIdList.add(str.getTargetId());
            }
        }
        return userIdList;
    }

    public static List<Target>  userIdListToUserTargetList(String senderId,List<String> userIdList){
        List<Target> userTargetList;
        if(userIdList==null||userIdList.size()==0){
            userTargetList = new ArrayList<>();
        }else {
            userTargetList = new ArrayList<>();
            for (String str : userIdList){
                // Every Target gets the same senderId as the first argument to Target.obtain and
                // the list element as the second.
                userTargetList.add(Target.obtain(senderId,str));
            }
        }
        return userTargetList;
    }

}
