/*
 * Keeps a process-wide, in-memory map from target id to chat background record. Records enter the
 * map through addItem, or through preload, which reads a stored record on a thread-pool thread.
 * needRequest then decides from a record's last update time and interval whether a new fetch is
 * due.
 */
package com.taobao.message.uibiz.chat.chatbg;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.uibiz.bo.chat.MPChatBackground;
import com.taobao.message.uibiz.datastore.MPChatBackgroundDaoHelper;

import java.util.concurrent.ConcurrentHashMap;

public class MPChatBackgroundManager {

    /**
     * Keyed by target id. A concurrent map is used because preload writes from a pool thread while
     * callers may be reading.
     */
    private ConcurrentHashMap<String, MPChatBackground> cache;
    /**
     * Created by the first preload call. The account id and type it is built with are kept for
     * every later preload.
     */
    private MPChatBackgroundDaoHelper daoHelper;

    private MPChatBackgroundManager(){
        cache = new ConcurrentHashMap<>(4);
    }

    public static class ChatBackgroundManagerHolder{
        public static MPChatBackgroundManager instance = new MPChatBackgroundManager();

        private ChatBackgroundManagerHolder(){}
    }

    public static MPChatBackgroundManager getInstance(){
        return ChatBackgroundManagerHolder.instance;
    }

    public void addItem(MPChatBackground chatBackground){
        cache.put(chatBackground.getTargetId(), chatBackground);
    }

    public MPChatBackground getItem(String targetId){
        // A null or empty id returns null before the map is touched, since ConcurrentHashMap
        // rejects null keys.
        if (TextUtils.isEmpty(targetId)) {
            return null;
        }
        return cache.get(targetId);
    }

    /**
     * Returns true when no record is cached, or when the time since its last update exceeds its
     * interval. For example, last update 1000, now 5000 and interval 3000 give 4000 > 3000, so
     * true.
     */
    public boolean needRequest(String targetId){
        MPChatBackground chatBackground = cache.get(targetId);
        if (chatBackground == null) {
            return true;
        }
        long spaceTime = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp() - chatBackground.getLastUpdateTime();
        return  spaceTime > chatBackground.getIntervalTime();
    }
    public void preload(final String accountId, final String accountType, final String targetId){
        if (this.daoHelper == null) {
            this.daoHelper = new MPChatBackgroundDaoHelper(accountId, accountType);
        }
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                // Runs later on a pool thread, so a getItem call made right after preload may
                // still see no entry.
                MPChatBackground mpChatBackground = daoHelper.queryConfig(targetId);
                if (mpChatBackground != null) {
                    addItem(mpChatBackground);
                }
            }
        });
    }
}
