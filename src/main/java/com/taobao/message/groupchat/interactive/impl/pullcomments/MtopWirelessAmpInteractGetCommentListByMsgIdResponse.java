/*
 * Response wrapper for getCommentListByMsgId that extends BaseOutDo and holds a single typed data
 * object. getData and setData defer to the $ipChange hook when one is installed and otherwise use
 * the field; ipc$super always throws.
 */
package com.taobao.message.groupchat.interactive.impl.pullcomments;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWirelessAmpInteractGetCommentListByMsgIdResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	/**
	 * Null until setData runs; getData returns the same reference, not a copy.
	 */
	private MtopWirelessAmpInteractGetCommentListByMsgIdData data;

	@Override
	public MtopWirelessAmpInteractGetCommentListByMsgIdData getData() {
		IpChange ipChange = $ipChange;
		// The dispatch signature names the full data class path, and the result is cast to that
		// type, so a hook returning anything else throws ClassCastException.
		if (ipChange != null && ipChange instanceof IpChange) { return (MtopWirelessAmpInteractGetCommentListByMsgIdData) ipChange
				.ipc$dispatch(
						"getData.()Lcom/taobao/message/groupchat/interactive/impl/pullcomments/MtopWirelessAmpInteractGetCommentListByMsgIdData;",
						new Object[] { this }); }
		return this.data;
	}

	public void setData(MtopWirelessAmpInteractGetCommentListByMsgIdData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// When a hook handles the call, the early return leaves the data field unchanged.
			ipChange.ipc$dispatch(
					"setData.(Lcom/taobao/message/groupchat/interactive/impl/pullcomments/MtopWirelessAmpInteractGetCommentListByMsgIdData;)V",
					new Object[] { this, data });
			return;
		}
		this.data = data;
	}

	public static Object ipc$super(MtopWirelessAmpInteractGetCommentListByMsgIdResponse response, String s,
			Object... os) throws InstantReloadException {
		// Never returns normally: a non-null s leads to InstantReloadException carrying s, its
		// hash code and this class path, and a null s throws NullPointerException at hashCode.
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()),
				"com/taobao/message/groupchat/interactive/impl/pullcomments/MtopWirelessAmpInteractGetCommentListByMsgIdResponse"));
	}
}
