/*
 * Converts between account id strings of the form "part#part" and Target objects, singly and for
 * lists. The string side puts the target id before '#' and the target type after it, which is how
 * targetToAccountId and userIdAndTypeToAccountId build them.
 */
package com.taobao.message.groupchat.util;

import android.text.TextUtils;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.ArrayList;
import java.util.List;

public class GroupAccountUtil {
    public static Target accountIdToTarget(String accountId){
        String[] accountClub;
        Target target;
        if(TextUtils.isEmpty(accountId)){
            return null ;
        }else {
            // Only the first two parts of the split are used: for "123#3", Target.obtain gets "3"
            // first and "123" second, the reverse of the string order.
            accountClub = accountId.split("#");
            target=Target.obtain(accountClub[1],accountClub[0]);
            return target;
        }
    }
    public static List<Target> accountIdListToTargetList(List<String> accountIdList){
        List<Target> targetList;
        // Null or empty input yields a new empty list, never null; an empty entry inside a
        // non-empty list adds a null element, because accountIdToTarget returns null for it.
        if(accountIdList==null||accountIdList.size()==0){
            targetList = new ArrayList<>();
        }else { targetList = new ArrayList<>();
            for (String accountId : accountIdList){
                targetList.add(accountIdToTarget(accountId));
            }
           }
         return targetList;
    }
    public static String targetToAccountId(Target target){
        return  target.getTargetId()+"#"+target.getTargetType();
    }
    public static List<String> targetListToAccountIdList(List<Target> targetList){
        List<String> accountIdList;
        if(targetList==null||targetList.size()==0){
            accountIdList = new ArrayList<>();
        }else { accountIdList = new ArrayList<>();
            for (Target target : targetList){
                accountIdList.add(targetToAccountId(target));
            }
        }
        return accountIdList;
    }
    public static String userIdAndTypeToAccountId(String id, String type){
        return id+"#"+type;
    }
}
