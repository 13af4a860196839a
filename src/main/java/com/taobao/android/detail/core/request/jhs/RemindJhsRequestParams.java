/*
 * Holds the item id, and an optional sales site, for a RemindJhsRequestClient request.
 */
package com.taobao.android.detail.core.request.jhs;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.BaseRequestParams;

import java.io.Serializable;

public class RemindJhsRequestParams extends BaseRequestParams implements Serializable {
	public static transient volatile IpChange $ipChange;

	public String itemNumId;
	/**
	 * Not set by the constructor, so it stays null unless a caller assigns it.
	 */
	public String salesSite;

	public RemindJhsRequestParams(String itemNumId) {
		this.itemNumId = itemNumId;
	}

	// No super calls are routable for this class.
	public static Object ipc$super(RemindJhsRequestParams params, String methodName, Object... args) throws InstantReloadException {
		// The hash is computed and discarded; every name reaches the throw below.
		methodName.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
				Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/RemindJhsRequestParams"));
	}

}
