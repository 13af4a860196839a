/*
 * Carries the RemindResult parsed from a remind response; RemindJhsRequestClient requests
 * responses as this type and reads getData in onSuccess. Both accessors forward to the static
 * $ipChange hook when it is set.
 */
package com.taobao.android.detail.core.request.jhs;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class RemindResultOutDo_ extends BaseOutDo {
	public static transient volatile IpChange $ipChange;

	/**
	 * Null until set; getData then returns null, which onSuccess passes to its listener.
	 */
	private RemindResult data;

	/**
	 * Narrows the BaseOutDo return type to RemindResult, so callers need no cast.
	 */
	@Override
	public RemindResult getData() {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			return (RemindResult) change.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/jhs/RemindResult;", new Object[]{this});
		} else {
			return data;
		}}

	public void setData(RemindResult data) {
		IpChange change = $ipChange;
		if (change != null && change instanceof IpChange) {
			change.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/jhs/RemindResult;)V", new Object[]{this, data});
		} else {
			this.data = data;
		}}

	// No super calls are routable for this class.
	public static Object ipc$super(RemindResultOutDo_ outDo, String methodName, Object... args) throws InstantReloadException {
		// The hash is unused; every call ends in the throw.
		methodName.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
				Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/RemindResultOutDo_"));
	}

}
