/*
 * Wraps a ConfigListener in a ParcelableConfigListener stub so that config updates arriving
 * through the stub reach the listener in the form its type expects. Each public method first reads
 * $ipChange and, when it is set, returns the dispatched result instead of running its own body.
 * Equality and hashing use only the wrapped listener, so two stubs around the same listener
 * compare equal whatever their append flag.
 */
package com.taobao.orange.aidl;

import android.os.RemoteException;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.CacheAwareConfigListener;
import com.taobao.orange.ConfigListener;
import com.taobao.orange.ConfigMapListener;
import com.taobao.orange.OrangeConfigListener;

import java.util.HashMap;
import java.util.Map;

public class OrangeConfigListenerStub extends ParcelableConfigListener.Stub{
    /** 热补丁分发入口 */
    public static transient volatile IpChange $ipChange;
    private ConfigListener mListener;

    /**
     * Stays true unless the two-argument constructor sets it.
     */
    private boolean append = true;

    public OrangeConfigListenerStub(ConfigListener listener){
        mListener = listener;
    }

    public OrangeConfigListenerStub(ConfigListener listener, boolean append){
        this.append = append;
        mListener = listener;
    }

    /**
     * 获取是否追加
     */
    public boolean isAppend(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean)ipChange.ipc$dispatch("isAppend.()Z", new Object[]{this});
        }
        return append;
    }

    @Override
    public void onConfigUpdate(String namespace, Map keyValues) throws RemoteException {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, namespace, keyValues});
            return;
        }
        // The checks run in this order, so a listener implementing several of these interfaces
        // only gets the first matching callback; a listener matching none gets no call.
        if(mListener instanceof OrangeConfigListener){
            ((OrangeConfigListener)mListener).onConfigUpdate(namespace);
        }else if(mListener instanceof CacheAwareConfigListener){
            // 获取是否从缓存
            HashMap extras = (HashMap)keyValues;
            // A missing "fromCache" entry gives null, which parseBoolean turns into false; only a
            // case-insensitive "true" gives true.
            boolean fromCache = Boolean.parseBoolean((String)extras.get("fromCache"));
            ((CacheAwareConfigListener)mListener).onConfigUpdate(namespace, fromCache);
        }else if(mListener instanceof ConfigMapListener){
            ((ConfigMapListener)mListener).onConfigUpdate(namespace, (HashMap)keyValues);
        }
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj});
        }
        if(this == obj){
            return true;
        }
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }
        OrangeConfigListenerStub other = (OrangeConfigListenerStub)obj;
        return mListener.equals(other.mListener);
    }

    @Override
    public int hashCode(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number)ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Matches equals by hashing the same wrapped listener.
        return mListener.hashCode();
    }

}
