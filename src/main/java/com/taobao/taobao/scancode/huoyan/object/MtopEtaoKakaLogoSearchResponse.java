/*
 * Holds the plain String payload of an mtop response, returned by the overriding getData. Whenever
 * the static $ipChange hook is non-null, the accessors forward to ipc$dispatch with a signature
 * string and an argument array; only otherwise do they use the field.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopEtaoKakaLogoSearchResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	private String data;

	@Override
	public String getData() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getData.()Ljava/lang/String;", new Object[]{this}) : this.data;
	}

	public void setData(String data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, data});
		} else {
			this.data = data;
		}
	}

	/**
	 * No string is matched, so every call ends in InstantReloadException.
	 */
	public static Object ipc$super(MtopEtaoKakaLogoSearchResponse response, String s, Object... os) throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/MtopEtaoKakaLogoSearchResponse"));
	}

}
