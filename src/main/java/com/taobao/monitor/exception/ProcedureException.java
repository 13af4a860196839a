/*
 * Defines an unchecked exception type whose constructors only forward their message, cause and
 * flags to RuntimeException, so it adds a distinct type without adding behaviour.
 */
package com.taobao.monitor.exception;

import android.annotation.TargetApi;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class ProcedureException extends RuntimeException {

	public static transient volatile IpChange $ipChange;

	public ProcedureException() {
		super();
	}

	public ProcedureException(String s) {
		super(s);
	}

	public ProcedureException(String s, Throwable throwable) {
		super(s, throwable);
	}

	public ProcedureException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * The four-argument RuntimeException constructor is marked for API level 24 (Android N) and
	 * up; the other constructors carry no such mark.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	public ProcedureException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
