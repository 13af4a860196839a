/*
 * Typed result of the scan report call. It extends BaseOutDo, narrows getData to the scan report
 * data type and adds setData. Both accessors defer to the $ipChange hook when it is set, and
 * ipc$super always throws.
 */
package com.taobao.homeai.album.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeBehaviorScanReportResponse extends BaseOutDo{
    public static transient volatile IpChange $ipChange;

	private MtopTaobaoAihomeBehaviorScanReportResponseData	data;

	/**
	 * Returns null until setData stores a value; the narrowed return type saves callers a cast
	 * from the base type.
	 */
	@Override
	public MtopTaobaoAihomeBehaviorScanReportResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (MtopTaobaoAihomeBehaviorScanReportResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/homeai/album/mtop/MtopTaobaoAihomeBehaviorScanReportResponseData;", new Object[]{this});
		}
		return this.data;
	}

	/**
	 * Stores the reference as given, including null.
	 */
	public void setData(MtopTaobaoAihomeBehaviorScanReportResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/homeai/album/mtop/MtopTaobaoAihomeBehaviorScanReportResponseData;)V", new Object[]{this, data});
			return;
		}
		this.data = data;
	}

	public static Object ipc$super(MtopTaobaoAihomeBehaviorScanReportResponse response, String s, Object... os)
			throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()),
				"com/taobao/homeai/album/mtop/MtopTaobaoAihomeBehaviorScanReportResponse"));
	}

}
