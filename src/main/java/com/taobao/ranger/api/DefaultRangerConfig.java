/*
 * Supplies the Ranger configuration backed by the host app: the application context, app version,
 * device id, user id, app tag and URI navigation. The version and the device id are looked up on
 * first use and then cached. The version is cached per instance, and the device id in a static
 * field that all instances share. Every method first checks $ipChange; when one is installed, it
 * forwards the call there and returns that result instead of running its own body.
 */
package com.taobao.ranger.api;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.api.Login;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;

import java.lang.ref.WeakReference;

public class DefaultRangerConfig extends RangerConfig {
	public static transient volatile IpChange $ipChange;
	private String appName = "taobao_android";
	private String version;
	/**
	 * Held weakly so the config does not pin the context; getContext refills it from
	 * Globals.getApplication() whenever the reference is null or has been cleared.
	 */
	private WeakReference<Context> contextRef;
	private static String utdid;

	@Override
	public Context getContext() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			return (Context) $ipChange.ipc$dispatch("a.()Landroid/content/Context;", new Object[] { this });
		}
		if (contextRef == null || contextRef.get() == null) {
			contextRef = new WeakReference<Context>(Globals.getApplication());
		}
		return contextRef.get();
	}

	@Override
	public String getCachedVersion() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 return (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[] { this });
		}
		// Returns only what getVersion has already stored, so it is null until getVersion has run
		// once.
		return version;
	}

	@Override
	public String getVersion() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			return (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[] { this  });
		}
		if (version != null) {
			return version;
		}
		try {
			version = TaoPackageInfo.getVersion();
		} catch (Throwable e) {
			e.printStackTrace();
			// The fallback is cached as well, so a failed lookup is not retried on later calls.
			version = "VER";
		}
		return version;
	}

	@Override
	public boolean isSupported() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			
			 return ((Boolean) $ipChange.ipc$dispatch("f.()Z", new Object[] { this })).booleanValue();
		}
		return true;
	}

	@Override
	public void navigateTo(Context context, String uri) {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[] { this,context,uri });
			 return;
		}
		final Nav tmpNav = Nav.from(context);
		tmpNav.toUri(uri);
	}

	public static Object ipc$super(DefaultRangerConfig config, String name, Object... args) throws InstantReloadException {
		name.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
				Integer.valueOf(name.hashCode()), "com/taobao/ranger/api/g"));
	}

	@Override
	public String getAppTag() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			return (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[] { this });
		}
		return "TBa";
	}

	@Override
	public String getUtdid() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 return (String) $ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[] { this });
		}
		if (utdid != null) {
			return utdid;
		}
		try {
			utdid = UTUtdid.instance(getContext()).getValue();
		} catch (Throwable t) {
			// A failed lookup stores an empty but non-null value, so later calls return it without
			// trying again.
			utdid = "";
		}
		return utdid;
	}

	@Override
	public String getUserId() {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 return (String) $ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[] { this });
		}
		return Login.getUserId();
	}

	@Override
	public void openScanCode(Context context) {
		if($ipChange != null&& $ipChange instanceof IpChange)
		{
			 $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[] { this,context });
			 return;
		}
		// Goes through navigateTo, so the scan page opens via Nav with the caller's context.
		navigateTo(context, "http://shortlink.example/n/scancode");
	}

}
