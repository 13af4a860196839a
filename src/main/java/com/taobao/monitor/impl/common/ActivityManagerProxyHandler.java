/*
 * Wraps an object as a reflection InvocationHandler that forwards every call to it unchanged.
 * Before forwarding any method whose name contains "startActivity", it stores the current uptime
 * in the shared MonitorState.pageStartTime. When GlobalSwitches.logStartActivityStack is on, it
 * also logs the calling thread's stack.
 */
package com.taobao.monitor.impl.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.data.MonitorState;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.ClockUtils;
import app.core.LogDelegate;

public class ActivityManagerProxyHandler implements InvocationHandler {

	public static transient volatile IpChange $ipChange;

	private final Object target;

	public ActivityManagerProxyHandler(Object object) {
		target = object;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// 记录调用startActivity的时间
		if(method.getName().contains("startActivity")) {
			// Matches any method name containing the substring, not only an exact startActivity,
			// and overwrites the value stored for the previous call.
			MonitorState.pageStartTime = ClockUtils.getUptime();
			if(GlobalSwitches.logStartActivityStack) {
				logCallStack();
			}
		}
		try {
			// Forwarding uses the original arguments and returns the target's result, so the
			// handler never changes what the caller sees.
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwrapping makes the proxy's caller receive the target's own exception rather than
			// the reflective InvocationTargetException wrapper.
			throw e.getTargetException();
	    }
	}

	private void logCallStack() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
			return;
		}
		try {
			// The Throwable is never thrown; it exists only to capture the current call stack,
			// which begins with this method's own frames.
			Throwable e = new Throwable();
			Thread thread = Thread.currentThread();
	    	StringBuilder stackTrace = new StringBuilder();
	    	for (StackTraceElement stack : e.getStackTrace()) {
	    		stackTrace.append("\tat " + stack);
	    	}
			LogDelegate.log("ActivityManagerProxy", thread.getName(), stackTrace.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
