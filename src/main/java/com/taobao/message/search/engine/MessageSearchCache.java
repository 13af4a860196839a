/*
 * Keeps search result lists per key in a HashMap created on first store. setCacheData sorts a list
 * by the first pinyin letter of each conversation's spell and keeps that same list object.
 * getCacheData returns a new list holding one page of it, and clearCache drops one key.
 */
package com.taobao.message.search.engine;

import android.text.TextUtils;

import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.search.engine.module.MessageSearchModelWap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按关键字保存搜索结果的简单缓存
 */

public class MessageSearchCache {
    private Map<String,List<MessageSearchModelWap>> messageCacheMap = null;
    private final static int MAX_SIZE = 20;

    public List<MessageSearchModelWap> getCacheData(String key,int pageNo,int pageSize){
        List<MessageSearchModelWap> dataList = null;
        if(messageCacheMap != null){
            dataList = messageCacheMap.get(key);
        }
        if(dataList == null){
            return null;
        }
        //分页
        List<MessageSearchModelWap> temp = null;
        // Pages are 1-based. With pageNo 2 and pageSize 10 on 15 entries, indices 10 to 14 are
        // returned. A start equal to the size gives an empty list, and a start beyond it gives
        // null. A pageNo of 0 or less clamps the start to 0 but yields an empty page.
        int count = (pageNo-1) * pageSize;
        count = count < 0 ? 0:count;
        if (count > dataList.size()) {
            return null;
        } else {
            int lastpos = pageNo * pageSize;
            lastpos = (lastpos > dataList.size()) ? dataList.size():lastpos;
            temp = new ArrayList<>();
            for(int index=count;index<lastpos;index++){
                temp.add(dataList.get(index));
            }
        }
        return temp;
    }

    public void setCacheData(String key, int minSize, List<MessageSearchModelWap> messageSearchModelWaps) {
        // An empty list or one shorter than minSize is not stored, and any earlier entry for the
        // key is kept.
        if (messageSearchModelWaps.size() == 0 || messageSearchModelWaps.size() < minSize) {
            return;
        }
        if (messageCacheMap == null) {
            messageCacheMap = new HashMap<>();
        }
        // Sorts the caller's list in place and stores that same object, so later changes by the
        // caller show up in the cache.
        Collections.sort(messageSearchModelWaps, new Comparator<MessageSearchModelWap>() {
            @Override
            public int compare(MessageSearchModelWap o1, MessageSearchModelWap o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                }
                if (o1.getConversationViewMapFts() != null && o2.getConversationViewMapFts() != null) {
                    String c1 = o1.getConversationViewMapFts().getSpell();
                    String c2 = o2.getConversationViewMapFts().getSpell();
                    // Orders by the first letter of the simple pinyin. Any name not starting with
                    // A–Z maps to '#', which sorts before the letters. Items without a
                    // conversation view compare as equal.
                    return getAlphaChar(PinYinUtil.getSimplePinyin(c1)) - getAlphaChar(PinYinUtil.getSimplePinyin(c2));
                }
                return 0;
            }

        });
        messageCacheMap.put(key, messageSearchModelWaps);
    }

    public void clearCache(String key) {
        if (messageCacheMap != null) {
            messageCacheMap.remove(key);
        }
    }

    /**
     * Returns the upper-cased first character if it is A–Z, and '#' for an empty string or any
     * other character.
     */
    private static char getAlphaChar(String str) {
        char spell = '#';
        if (TextUtils.isEmpty(str)) {
            return spell;
        }
        char index = Character.toUpperCase(str.charAt(0));
        if (index >= 'A' && index <= 'Z') {
            spell = index;
        }
        return spell;
    }
}
