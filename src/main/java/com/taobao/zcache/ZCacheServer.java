/*
 * A bound Android service that gives other processes ZCacheManager's resource lookup through an
 * AIDL stub. Clients bind with an intent, and onBind hands them the stub. Each getZCacheInfo call
 * is then answered by the manager inside this service's process. Every method first checks its own
 * class's $ipChange and, when it is set, returns whatever ipc$dispatch yields instead.
 */
package com.taobao.zcache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcachecorewrapper.model.IZCacheInterface;
import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

public class ZCacheServer extends Service{
	public static transient volatile IpChange $ipChange;

    /**
     * One stub is created per service instance, so every bound client shares it. Remote calls
     * arrive on this process's binder threads, not the main thread.
     */
    private final IZCacheInterface.Stub binder = new IZCacheInterface.Stub() {
		public static transient volatile IpChange $ipChange;

		@Override
		public ResourceItemInfo getZCacheInfo(String url) throws RemoteException {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (ResourceItemInfo) ipChange.ipc$dispatch(
						"getZCacheInfo.(Ljava/lang/String;)Lcom/taobao/zcachecorewrapper/model/ResourceInfo;",
						new Object[] { this, url });
			}
			return ZCacheManager.getInstance().getResourceInfo(url);
		}
    };
    
    @Override
    public IBinder onBind(Intent intent) {
    	IpChange ipChange = $ipChange;
    	if (ipChange != null) {
    		return (IBinder)ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;",
    				new Object[]{this, intent});
    	}
        return binder;
    }

   
  
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	IpChange ipChange = $ipChange;
    	if (ipChange != null) {
    		// The dispatched result is cast to Number and unboxed, so any numeric box works here.
    		return ((Number)ipChange.ipc$dispatch("onStartCommand.(Landroid/content/Intent;II)I",
    				new Object[]{this, intent, new Integer(flags), new Integer(startId)})).intValue();
    	}
    	
        // Clients reach this service by binding, not by start requests. START_NOT_STICKY keeps the
        // system from recreating it after a kill unless start intents are pending.
        return Service.START_NOT_STICKY;
    }
    
    
}
