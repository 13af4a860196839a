/*
 * Three static, process-wide lists of activity names for allowed, blocked and pending pages, each
 * checked with an exact-match contains.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 白名单、黑名单及待处理名单
 */
public class UrlLists {

    /**
     * These are plain ArrayLists, so adding the same name twice keeps both copies and each lookup
     * scans the whole list.
     */
    private static List<String> allowList = new ArrayList<>();

    private static List<String> blockList = new ArrayList<>();

    private static List<String> pendingList = new ArrayList<>();

    public static void addAllowed(String activityName){
        allowList.add(activityName);
    }

    public static boolean isAllowed(String activityName){
        return allowList.contains(activityName);
    }

    public static void addBlocked(String activityName){
        blockList.add(activityName);
    }

    public static boolean isBlocked(String activityName){
        return blockList.contains(activityName);
    }

    /**
     * Reports whether any name has been blocked at all, which is a separate question from whether
     * one given name is blocked.
     */
    public static boolean isBlockListEmpty(){
        return blockList.isEmpty();
    }

    public static void addPending(String activityName){
        pendingList.add(activityName);
    }

    public static boolean isPending(String activityName){
        return pendingList.contains(activityName);
    }

}
