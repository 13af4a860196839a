/*
 * Produces a 32-character signature of an input string through the security SDK's secure signature
 * component, using a process-wide Context recorded once. Callers take the single instance from
 * getInstance and need setBlackContext to have run before getCheckSum. Each failure path in
 * getCheckSum returns an empty string, never null. Each public method first checks the static
 * $ipChange hook and, when it is set, hands its arguments to ipc$dispatch and returns that result
 * instead of running its own body.
 */
package com.zenrelin.httpdns;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HttpDnsBlockBox
{
	public static transient volatile IpChange $ipChange;

	/**
	 * Static and set at most once by setBlackContext; getCheckSum passes it to
	 * SecurityGuardManager.getInstance on every call.
	 */
	private static Context context;//黑盒加密需要用到context
	private final ReadWriteLock lock = new ReentrantReadWriteLock();

	private HttpDnsBlockBox()
	{

	}

	public static class Singleton
	{
		public static transient volatile IpChange $ipChange;

		public static HttpDnsBlockBox instance = new HttpDnsBlockBox();

		private Singleton()
		{

		}
	}

	public static HttpDnsBlockBox getInstance()
	{
		IpChange ipChange = HttpDnsBlockBox.$ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (HttpDnsBlockBox) ipChange.ipc$dispatch("getInstance.()Lcom/zenrelin/httpdns/HttpDnsBlockBox;", new Object[0]);
		}

		return HttpDnsBlockBox.Singleton.instance;
	}

	public void setBlackContext(Context context)
	{
		IpChange ipChange = HttpDnsBlockBox.$ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setBlackContext.(Landroid/content/Context;)V", new Object[] { this, context });
			return;
		}

		// The write lock makes the null check and the assignment one step, so when two threads
		// race only the first Context is kept; later calls with another Context change nothing.
		lock.writeLock().lock();
		if (HttpDnsBlockBox.context == null) {
			HttpDnsBlockBox.context = context;
		}
		lock.writeLock().unlock();
	}

	public String getCheckSum(String input) 
	{
		IpChange ipChange = HttpDnsBlockBox.$ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getCheckSum.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { this, input });
		}

		SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(HttpDnsBlockBox.context);
		if ((sgMgr == null) || (input == null)) {
		  if (sgMgr == null)
		    HttpDnsLog.Loge("httpdns", "#######################sgMgr:null");
		  else {
		    HttpDnsLog.Loge("httpdns", "#######################data:null");
		  }

		  return "";
		}

		ISecureSignatureComponent sigComp = sgMgr.getSecureSignatureComp();
		if (sigComp == null) {
		  return "";
		}

		SecurityGuardParamContext param = new SecurityGuardParamContext();

		param.appKey = "HTTPDNS";
		param.paramMap.put("INPUT", input);
		param.requestType = 0;

		String ssStr = sigComp.signRequest(param);

		if (ssStr == null) {
			HttpDnsLog.Loge("httpdns", "#####################ssStr=null");
			return "";
		}
		HttpDnsLog.Logd("httpdns", "#######################black mc=" + ssStr);

		// Only the first 32 characters are returned: a 40-character signature is cut to 32, while
		// a 20-character one yields "".
		if (ssStr.length() >= 32) {
			return ssStr.substring(0, 32);
		}

		return "";
	}
}
