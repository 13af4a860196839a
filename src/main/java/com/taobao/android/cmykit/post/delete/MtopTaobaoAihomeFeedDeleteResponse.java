/*
 * Holds the parsed reply of the feed delete API. getData overrides the base class getter with the
 * narrower MtopTaobaoAihomeFeedDeleteResponseData return type. When $ipChange is set, both
 * accessors forward to ipc$dispatch; otherwise they read or write the data field, which stays null
 * until setData runs.
 */
package com.taobao.android.cmykit.post.delete;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeFeedDeleteResponse  extends BaseOutDo {

	public static transient volatile IpChange $ipChange;
	private MtopTaobaoAihomeFeedDeleteResponseData data;

	@Override
	public MtopTaobaoAihomeFeedDeleteResponseData getData() {
	    final IpChange ipChange = MtopTaobaoAihomeFeedDeleteResponse.$ipChange;
		return ipChange != null ? ((MtopTaobaoAihomeFeedDeleteResponseData)ipChange.
				ipc$dispatch("getData.()Lcom/taobao/android/cmykit/post/delete/MtopTaobaoAihomeFeedDeleteResponseData;",
						new Object[]{this})):data;
	}

	public void setData(final MtopTaobaoAihomeFeedDeleteResponseData data) {
	    final IpChange ipChange = MtopTaobaoAihomeFeedDeleteResponse.$ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/android/cmykit/post/delete/MtopTaobaoAihomeFeedDeleteResponseData;)V",
					new Object[]{this,data});
		} else {
			this.data = data;
		}
	}
}
