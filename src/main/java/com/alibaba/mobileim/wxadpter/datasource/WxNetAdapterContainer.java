/*
 * Keeps one process-wide map from an account-and-namespace key to a network adapter, creating each
 * adapter the first time it is asked for. Later callers with the same pair get that same instance.
 */
package com.alibaba.mobileim.wxadpter.datasource;

import com.alibaba.mobileim.wxadpter.adapter.WxNetAdapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络适配器容器，用于保存多套网络适配器
 */
public class WxNetAdapterContainer {
    
    /**
     * The key is accountID followed directly by namespace, e.g. "u1" and "chat" give "u1chat".
     */
    private ConcurrentHashMap<String, WxNetAdapter> adapterContainer;
    
    private WxNetAdapterContainer(){        
        adapterContainer = new ConcurrentHashMap<String, WxNetAdapter>(2);
    }
    
    public static WxNetAdapterContainer getInstance(){
        return WxNetAdapterContainerHolder.container;
    }
    
    public static class WxNetAdapterContainerHolder {
        /**
         * Built when the holder class is first used by getInstance, so creation is lazy and
         * happens once.
         */
        public static WxNetAdapterContainer container = new WxNetAdapterContainer();

        private WxNetAdapterContainerHolder() {}
    }
    
    @Deprecated
    public synchronized void registerWxNetAdapter(String accountID, String namespace, WxNetAdapter wxNetAdapter){
        // Replaces any adapter already stored under the same key.
        adapterContainer.put(accountID+namespace, wxNetAdapter);
    }
    
    public WxNetAdapter getWxNetAdapter(String accountID, String namespace){
        WxNetAdapter adapter = adapterContainer.get(accountID+namespace);
        if(adapter == null){
            synchronized (WxNetAdapter.class) {
                // Looked up again under the lock so two threads that both missed create only one
                // adapter.
                adapter = adapterContainer.get(accountID+namespace);
                if(adapter == null){
                    adapter = new WxNetAdapter(accountID, namespace);
                    adapterContainer.put(accountID+namespace, adapter);
                }
            }
        }
        return adapter;
    }
    

}
