/*
 * Android Service whose only work is handing out a binder: onBind returns the object from
 * Container.getContainerInstance(), and onCreate just calls the framework's version. Both defer to
 * $ipChange when it is set.
 */
package com.taobao.scene.aidl.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.scene.container.Container;

public class SceneServiceImpl extends Service {

	public static transient volatile IpChange $ipChange;

	@Override
	public void onCreate() {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null) {
			localIpChange.ipc$dispatch("onCreate.()V",new Object[] { this });
			return;
		}
		super.onCreate();
	}


	@Override
	public IBinder onBind(Intent intent) {
		com.android.alibaba.ip.runtime.IpChange localIpChange = $ipChange;
		if (localIpChange != null)
			return ((IBinder)localIpChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;",new Object[] { this, intent }));
		// The intent is not inspected, so every binding client receives what
		// Container.getContainerInstance() returns.
		return Container.getContainerInstance();
	}



	/**
	 * Lets code running through $ipChange call Service.onCreate; one hash case is handled and any
	 * other name throws InstantReloadException, unwrapped.
	 */
	public static Object ipc$super(SceneServiceImpl ipThis, String methodName, Object... paramArrayOfObject) throws InstantReloadException
	{
		switch (methodName.hashCode()) {
			case 413640386:
				ipThis.super$onCreate();
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/scene/aidl/impl/SceneServiceImpl"));
		}
	}

	private void super$onCreate() { super.onCreate(); }

}
