package com.taobao.message.uibiz.chat.associateinput;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared cache of association-input configs per target id, built once through the holder class
 * below.
 */
public class MPAssociationInputManager {
    public static transient volatile IpChange $ipChange;
    private ConcurrentHashMap<String, MPAssociationInputConfig> cache = new ConcurrentHashMap<>(4);

    private MPAssociationInputManager(){}

    /**
     * people who want to get instance of this class should call this method
     * @return an instance of this class
     */
    public static MPAssociationInputManager getInstance(){

        return AssociatingInputManagerHolder.instance;
    }

    /**
     * add an item into this class
     */
    public void addItem(MPAssociationInputConfig item) {
        // Keyed by getTargetId(), so a later config for the same id replaces the earlier one.
        // ConcurrentHashMap rejects null keys and values.
        cache.put(item.getTargetId(), item);
    }

    /**
     * query data from local cache
     */
    public MPAssociationInputConfig getItem(String cid) {
        return cache.get(cid);
    }

    /**
     * check whether need a network request to update data
     * @return true, or false
     */
    public boolean needRequest(String cid) {
        MPAssociationInputConfig item = cache.get(cid);
        if (null == item) return true;
        // With no cached config a request is always needed. Otherwise one is needed only once the
        // elapsed time is strictly greater than the interval. For example, with last request at
        // 1000 and interval 500, this is true from 1501 on.
        return ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp() -
                item.getLastRequestTime() > item.getRequestInterval();
    }


    public static class AssociatingInputManagerHolder {
        public static transient volatile IpChange $ipChange;

        private AssociatingInputManagerHolder(){}
        public static MPAssociationInputManager instance = new MPAssociationInputManager();
    }
}
