/*
 * Wraps the MailTraceWrapper payload of an mtop response and returns it from the overriding
 * getData. When the static $ipChange hook is set, getData and setData hand the call to it and
 * leave the field alone; otherwise they act as a plain getter and setter.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopEtaoKakaMailtraceResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	private MailTraceWrapper data;

	@Override
	public MailTraceWrapper getData() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (MailTraceWrapper)ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/huoyan/object/MailTraceWrapper;", new Object[]{this}) : this.data;
	}

	public void setData(MailTraceWrapper data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/huoyan/object/MailTraceWrapper;)V", new Object[]{this, data});
		} else {
			this.data = data;
		}
	}

	/**
	 * Throws InstantReloadException on every call, with the string, its hash code and this class
	 * path in the message.
	 */
	public static Object ipc$super(MtopEtaoKakaMailtraceResponse response, String s, Object... os) throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/MtopEtaoKakaMailtraceResponse"));
	}

}
