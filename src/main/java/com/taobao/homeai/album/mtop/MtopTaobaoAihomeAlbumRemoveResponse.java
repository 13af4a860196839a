/*
 * Typed result of the album removal call. It extends BaseOutDo and narrows getData to the removal
 * data type, with setData to fill the field. Both accessors defer to the $ipChange hook when it is
 * set.
 */
package com.taobao.homeai.album.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeAlbumRemoveResponse extends BaseOutDo{
    public static transient volatile IpChange $ipChange;

	private MtopTaobaoAihomeAlbumRemoveResponseData	data;

	/**
	 * The narrowed return type lets callers read data without a cast; the field stays null until
	 * setData is called.
	 */
	@Override
	public MtopTaobaoAihomeAlbumRemoveResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (MtopTaobaoAihomeAlbumRemoveResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/homeai/album/mtop/MtopTaobaoAihomeAlbumRemoveResponseData;", new Object[]{this});
		}
		return this.data;
	}

	public void setData(MtopTaobaoAihomeAlbumRemoveResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/homeai/album/mtop/MtopTaobaoAihomeAlbumRemoveResponseData;)V", new Object[]{this, data});
			return;
		}
		this.data = data;
	}

	/**
	 * Works like the request's helper: it throws for every name, and a null name throws
	 * NullPointerException.
	 */
	public static Object ipc$super(MtopTaobaoAihomeAlbumRemoveResponse response, String s, Object... os)
			throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()), "com/taobao/homeai/album/mtop/MtopTaobaoAihomeAlbumRemoveResponse"));
	}

}
