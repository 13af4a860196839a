/*
 * Keeps a process-wide, in-memory set of message ids whose tips were marked, and mirrors it to
 * SharedPreferences. init() loads any persisted JSON on a background thread and merges it into the
 * map. hasStored() and store() both depend on the raw string that init() read: once init() has
 * found data, store() does nothing. Otherwise store() serializes the whole map asynchronously
 * under the processor's key.
 */
package com.taobao.message.groupchat.groupbroad.preload;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageBroadCastTipsNumCache {
    private static final String TAG = "MessageBroadCastTipsNumCache>>>>>>>";
    /**
     * Created eagerly, so every caller shares one map for the life of the process.
     */
    private static MessageBroadCastTipsNumCache instance = new MessageBroadCastTipsNumCache();
    private boolean open = true;
    /**
     * Keys are message ids. Its size is the count compared against the processor's cap.
     */
    private ConcurrentHashMap<String, Object> messageBroadCastTipsNumCache;
    /**
     * Raw persisted JSON, assigned only inside init(). It stays null until init() has run and read
     * a value.
     */
    private String cache;

    private MessageBroadCastTipsNumCache() {
        messageBroadCastTipsNumCache = new ConcurrentHashMap<>();
    }

    public static MessageBroadCastTipsNumCache getInstance() {
        return instance;
    }

    public void open(boolean open) {

        this.open = open;
    }

    public void put(String key, String value) {

        // Writing an existing key replaces its value, so the size changes only for new ids.
        messageBroadCastTipsNumCache.put(key, value);
    }

    public void put(String key) {

    }

    public Object get(String key) {

        return messageBroadCastTipsNumCache.get(key);
    }

    public int getSize() {

        return messageBroadCastTipsNumCache.size();
    }

    /**
     * 读取已存储的记录，缓存一份到map
     */
    public void init() {
        // Loading is asynchronous, so getSize() called right after init() may not yet include the
        // persisted ids.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                cache = SharedPreferencesUtil.getStringSharedPreference(BroadCastMessageTypeSupportTipsProcessor
                        .KEY_SP_NUM);
                MessageLog.d("BaseRunnable", "injectDependencies====>>>>>>cache==" + cache);
                if (!TextUtils.isEmpty(cache)) {
                    //decode cache into the in-memory map
                    try {
                        // This merges the stored ids into the map, so they count toward the cap. A
                        // stored {"a":"1","b":"1","c":"1"} gives size 3. On a parse error the
                        // current map is kept.
                        ConcurrentHashMap<String, Object> stored =
                                JSON.parseObject(cache, ConcurrentHashMap.class);
                        for (Map.Entry<String, Object> entry : stored.entrySet()) {
                            messageBroadCastTipsNumCache.putIfAbsent(entry.getKey(), entry.getValue());
                        }
                    } catch (Exception e) {
                        MessageLog.e("BaseRunnable", MessageLog.getStackTrace(e));
                    }
                    return;
                }
            }
        });
    }

    public synchronized boolean hasStored() {

        // True only after init() has read a non-empty persisted string. store() never sets this
        // field.
        return !TextUtils.isEmpty(cache);
    }

    /**
     * 异步把已记录的消息写入SharedPreferences，已有存储时跳过
     */
    public void store() {
        // When a persisted record was loaded, it is left as is and not overwritten.
        if(!TextUtils.isEmpty(cache)) {
            MessageLog.e(TAG, "store cancle cause cache is \n" + cache);
            return;
        }

        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                // An empty map writes nothing. Otherwise the full current map is saved as one JSON
                // object, replacing the previous value under the key.
                if(messageBroadCastTipsNumCache != null && !messageBroadCastTipsNumCache.isEmpty()) {
                    String save = JSON.toJSONString(messageBroadCastTipsNumCache);
                    SharedPreferencesUtil.addStringSharedPreference(BroadCastMessageTypeSupportTipsProcessor.KEY_SP_NUM, save);
                    MessageLog.d("BaseRunnable",
                            "KEY_SP_NUM stored!!>>>>>>>>" + save);
                }
            }
        });
    }


}
