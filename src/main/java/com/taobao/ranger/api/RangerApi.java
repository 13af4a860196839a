/*
 * Holds the process-wide IRanger and connects it to navigation. bindRangerService binds a service
 * in the app's own package. Once a binder that implements IRanger arrives, it gives that binder a
 * DefaultRangerConfig, stores it through setRanger and unbinds. registerHooks, guarded by the
 * static registered flag, installs a Nav preprocessor that passes each navigation URI through the
 * stored IRanger, and it also registers the bucket tracker. Until a ranger is stored, both the
 * preprocessor and resolveUrl leave URLs unchanged.
 */
package com.taobao.ranger.api;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;
import com.ut.mini.UTPageHitHelper;
import app.core.PluginManager;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.RangerBucketsTracker;

public class RangerApi {

	/**
	 * Null until setRanger runs; getRanger and getRangerInstance both return it as it is.
	 */
	private static IRanger ranger;
	private static boolean registered;

	public final static CopyOnWriteArrayList<RangerListener> listeners = new CopyOnWriteArrayList<RangerListener>();
	public static transient volatile IpChange $ipChange;

	public static IRanger setRanger(IRanger ranger) {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			return (IRanger) $ipChange.ipc$dispatch("a.(Lcom/taobao/ranger/api/IRanger;)Lcom/taobao/ranger/api/IRanger;", new Object[] { ranger });
		}
		RangerApi.ranger = ranger;
		return ranger;
	}

	public static IRanger getRangerInstance() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			return (IRanger) $ipChange.ipc$dispatch("d.()Lcom/taobao/ranger/api/IRanger;", new Object[] {});
		}
		return ranger;
	}

	public static IRanger getRanger() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			return (IRanger) $ipChange.ipc$dispatch("a.()Lcom/taobao/ranger/api/IRanger;", new Object[] {});
		}
		return ranger;
	}

	public static void registerHooks() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 $ipChange.ipc$dispatch("b.()V", new Object[] {  });
			 return;
		}
		// Later calls return here, so repeated calls do not register the preprocessor and the
		// tracker again.
		if (registered) {
			return;
		}
		registered = true;

		Nav.registerPreprocessor(new Nav.h() {
			public transient volatile IpChange $ipChange;

			@Override
			public boolean a(Nav from, Intent intent) {
				if($ipChange != null&& $ipChange instanceof IpChange)
				{
					return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/android/nav/Nav;Landroid/content/Intent;)Z", new Object[] { this,from,intent })).booleanValue();
				}
				try {
					IRanger r = getRangerInstance();
					if (r != null) {
						Uri data = intent.getData();
						if (data != null) {
							String oldUrl = data.toString();
							if (!TextUtils.isEmpty(oldUrl)) {
								// Example: if the ranger maps oldUrl to a different URL carrying
								// rangerDisallowLoopback=1, the intent gets the new URI and
								// from.disallowLoopback() is called; with 0, allowLoopback() is
								// called instead; when the URL comes back unchanged, the parameter
								// is ignored.
								String newUrl = getRangerInstance().getUrl(oldUrl);
								Uri newUri = Uri.parse(newUrl);
								intent.setData(newUri);
								String disallowLoopback = newUri.getQueryParameter("rangerDisallowLoopback");
								if(!TextUtils.equals(oldUrl,newUrl)){
									if ("1".equals(disallowLoopback)) {
										from.disallowLoopback();
									} else if ("0".equals(disallowLoopback)) {
										from.allowLoopback();
									}
								}
							}
						}
					}
				} catch (Throwable e) {
					// Any failure is only printed: the intent keeps whatever data it had reached,
					// and the method still returns true.
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public boolean beforeNavTo(Intent intent) {
				if($ipChange != null&& $ipChange instanceof IpChange)
				{
					return ((Boolean) $ipChange.ipc$dispatch("beforeNavTo.(Landroid/content/Intent;)Z", new Object[] { this,intent })).booleanValue();
				}
				return false;
			}

			@Override
			public int hashCode() {
				if($ipChange != null&& $ipChange instanceof IpChange)
				{
					 return ((Number) $ipChange.ipc$dispatch("hashCode.()I", new Object[] { this })).intValue();
				}
				return 1;
			}

		});

		// The same RangerBucketsTracker instance serves as both UT plugin and page-change listener.
		PluginManager.getInstance().registerPlugin(RangerBucketsTracker.getInstance());
		UTPageHitHelper.addPageChangerListener(RangerBucketsTracker.getInstance());
	}

	public static void bindRangerService() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 $ipChange.ipc$dispatch("c.()V", new Object[] {  });
			 return;
		}
		try {
			final Application app = Globals.getApplication();
			Intent intent = new Intent();
			// The action together with setPackage limits the bind to a matching service declared
			// in this app's own package.
			intent.setAction("com.taobao.ranger.action.RANGER");
			intent.setPackage(app.getPackageName());
			app.bindService(intent, new ServiceConnection() {
				public transient volatile IpChange $ipChange;

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					if($ipChange != null&& $ipChange instanceof IpChange)
					{
						 $ipChange.ipc$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[] { this,name,service });
						 return;
					}
					// The binder is cast directly, so only a binder object that itself implements
					// IRanger passes; a proxy to another process would fail this check and land in
					// the log branch.
					if (service instanceof IRanger) {
						((IRanger) service).setCompat(new DefaultRangerConfig());
						setRanger((IRanger) service);
						// The connection is released once the ranger is stored; the static field
						// keeps the object.
						app.unbindService(this);
					} else {
						Log.e("RangerApi", "BindServiceFail:invalid service type:" + service);
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					if($ipChange != null&& $ipChange instanceof IpChange)
					{
						 $ipChange.ipc$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[] { this,name });
						 return;
					}
					Log.e("RangerApi", "BindServiceFail:onServiceDisconnected");
				}
			}, Context.BIND_AUTO_CREATE);
		} catch (Throwable e) {
			// Failures to get the application or to bind are only printed, and in that case this
			// call does not set a ranger.
			e.printStackTrace();
		}
	}

	public static String resolveUrl(String url) {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 return (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { url });
		}
		// A null ranger or an empty url returns the input as given, so a null url comes back as
		// null.
		if (ranger == null || TextUtils.isEmpty(url)) {
			return url;
		}
		return ranger.getUrl(url);
	}
}
