/*
 * Keeps a registry of search tasks for each identity, plus a use count for each
 * keyword-and-condition string, so running searches can be cancelled and shared caches released.
 * getInstance hands out one manager per identity string. addTaskInfo issues increasing task ids,
 * stores the task as running and raises that key's count. cancelSearchTask marks a task not
 * running, which isCancel then reports. cutDownCount lowers the count and removes the entry at
 * zero.
 */
package com.taobao.message.search.engine;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.search.engine.module.SearchTaskInfo;
import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 该类对外提供 获取taskId，取消任务，方式
 *
 */

public class SearchTaskManager {

    public static transient volatile IpChange $ipChange;

    /**
     * Source of task ids; the first id issued is 1, and ids are unique only within one identity's
     * manager.
     */
    public final AtomicInteger mAtomicInteger = new AtomicInteger(0);


    /**
     * Entries stay after cancellation, so isCancel can still answer for those tasks.
     */
    private Map<Integer, SearchTaskInfo> taskInfoMap = new ConcurrentHashMap<>();

    /**
     * Number of registered tasks for each searchKey+searchCondition string.
     */
    private Map<String, Integer> searchKeyCountMap = new ConcurrentHashMap<>();

    private SearchTaskManager mSearchTaskManager;

    private String mIdentity;

    private static Map<String, SearchTaskManager> instanceMap = new ConcurrentHashMap<>(1);

    /**
     * The second get under the class lock keeps two threads from each creating a manager for the
     * same identity.
     */
    public static SearchTaskManager getInstance(String identity){
        SearchTaskManager searchTaskManager = instanceMap.get(identity);

        if (searchTaskManager == null){

            synchronized (SearchTaskManager.class){
                searchTaskManager = instanceMap.get(identity);
                if (searchTaskManager == null){
                    searchTaskManager = new SearchTaskManager(identity);
                    instanceMap.put(identity,searchTaskManager);
                }

            }
        }

        return searchTaskManager;
    }

    public SearchTaskManager(String identity) {
        mIdentity = identity;
    }

    /**
     * 生成taskId
     */
    public int addTaskInfo(String searchKey, String searchCondition) {

        int newTaskId = mAtomicInteger.addAndGet(1);

        SearchTaskInfo searchTaskInfo = new SearchTaskInfo();
        searchTaskInfo.setStatus(true);
        searchTaskInfo.setSearchKey(searchKey);
        searchTaskInfo.setSearchCondition(searchCondition);


        addTaskInfo(newTaskId,searchTaskInfo);

        return newTaskId;
    }

    public void addTaskInfo(int searchTaskId, SearchTaskInfo taskInfo) {

        if (taskInfo != null) {
            taskInfoMap.put(searchTaskId, taskInfo);
        }

        String searchKey = taskInfo.getSearchKey() + taskInfo.getSearchCondition();

        // The read and the write sit under one lock, so concurrent adds for the same key don't
        // lose an increment; cutDownCount uses the same lock.
        synchronized (searchKeyCountMap) {
            int currentCount = getSearchKeyCount(searchKey);

            searchKeyCountMap.put(searchKey, ++currentCount);
        }

    }

    public SearchTaskInfo cancelSearchTask(int searchTaskId) {
        SearchTaskInfo searchTaskInfo = taskInfoMap.get(searchTaskId);
        if (searchTaskInfo != null) {
            searchTaskInfo.setStatus(false);
        }
        return searchTaskInfo;
    }


    public SearchTaskInfo getTaskInfo(int searchTaskId) {
        return taskInfoMap.get(searchTaskId);
    }

    /**
     * 返回该次搜索请求是否已经被取消
     */
    public boolean isCancel(int searchTaskId) {

        // Unknown ids count as cancelled, so results for an id that was never registered are
        // dropped.
        boolean isCancel = true;
        SearchTaskInfo searchTaskInfo = getTaskInfo(searchTaskId);
        if (searchTaskInfo!=null){
           isCancel = searchTaskInfo.isRunning() ? false : true;
        }
        return isCancel;
    }

    public int getSearchKeyCount(String searchKey) {
        return ValueUtil.getInteger(searchKeyCountMap, searchKey, 0);
    }

    /**
     * Example: a count of 2 becomes 1 and is stored, while 1 becomes 0 and the entry is removed. A
     * missing key gives -1, which is stored.
     */
    public int cutDownCount(String searchKey){
        synchronized (searchKeyCountMap) {
            int count = ValueUtil.getInteger(searchKeyCountMap, searchKey, 0)-1;
            if (count == 0){
                searchKeyCountMap.remove(searchKey);
            }else{
                searchKeyCountMap.put(searchKey,count);
            }

            return count;
        }
    }


}
