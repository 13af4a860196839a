/*
 * Wraps the getusercardinfo reply. It extends BaseOutDo and narrows getData's return type to
 * GetusercardinfoResponseData. Both accessors hand off to $ipChange when it is set. Otherwise they
 * read or write data, which is null until setData runs.
 */
package com.taobao.message.business.mtop.getusercard;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoRedbullGetusercardinfoResponse extends BaseOutDo {
	public static transient volatile IpChange $ipChange;
	private GetusercardinfoResponseData data;

	@Override
	public GetusercardinfoResponseData getData() {
		IpChange change = $ipChange;
		if (change != null) {
			return (com.taobao.message.business.mtop.getusercard.GetusercardinfoResponseData) change.ipc$dispatch("getData.()Lcom/taobao/message/business/mtop/getusercard/GetusercardinfoResponseData;", new java.lang.Object[]{this});
		}
		return data;
	}

	public void setData(GetusercardinfoResponseData data) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setData.(Lcom/taobao/message/business/mtop/getusercard/GetusercardinfoResponseData;)V", new java.lang.Object[]{this,data});
		} else {
			this.data = data;
		}
	}

}
