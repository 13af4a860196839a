/*
 * Wraps the signin reply as a BaseOutDo whose data is a
 * MtopTmallWirelessArtisanSigninResponseData. getData overrides the base accessor with that
 * narrower return type. Both accessors defer to the $ipChange hook when it is set.
 */
package com.taobao.android.artisan.network.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTmallWirelessArtisanSigninResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	/**
	 * Null until setData stores a value.
	 */
	private MtopTmallWirelessArtisanSigninResponseData data;

	@Override
	public MtopTmallWirelessArtisanSigninResponseData getData() {
	    if ($ipChange != null) {
	        return (com.taobao.android.artisan.network.mtop.MtopTmallWirelessArtisanSigninResponseData) $ipChange.ipc$dispatch("getData.()Lcom/taobao/android/artisan/network/mtop/MtopTmallWirelessArtisanSigninResponseData;", new java.lang.Object[]{this});
	    }
		return data;
	}

	public void setData(MtopTmallWirelessArtisanSigninResponseData data) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setData.(Lcom/taobao/android/artisan/network/mtop/MtopTmallWirelessArtisanSigninResponseData;)V", new java.lang.Object[]{this, data});
	        return;
	    }
		this.data = data;
	}

}
