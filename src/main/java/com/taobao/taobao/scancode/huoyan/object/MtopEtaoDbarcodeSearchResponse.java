/*
 * Carries the DBarcodeInfoResult payload of an mtop response and returns it from the overriding
 * getData, so callers receive the typed result. Each accessor defers to the static $ipChange hook
 * when one is set, and otherwise reads or writes the field directly.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopEtaoDbarcodeSearchResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	private DBarcodeInfoResult data;

	@Override
	public DBarcodeInfoResult getData() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (DBarcodeInfoResult)ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/huoyan/object/DBarcodeInfoResult;", new Object[]{this}) : this.data;
	}

	public void setData(DBarcodeInfoResult data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/huoyan/object/DBarcodeInfoResult;)V", new Object[]{this, data});
		} else {
			this.data = data;
		}
	}

	/**
	 * Always throws InstantReloadException; the message names the requested string, its hash code
	 * and this class.
	 */
	public static Object ipc$super(MtopEtaoDbarcodeSearchResponse response, String s, Object... os) throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/MtopEtaoDbarcodeSearchResponse"));
	}

}
