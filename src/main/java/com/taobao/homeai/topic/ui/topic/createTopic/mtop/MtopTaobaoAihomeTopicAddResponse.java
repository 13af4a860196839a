/*
 * Wraps the result of the topic add call in BaseOutDo and exposes its payload as a
 * MtopTaobaoAihomeTopicAddResponseData.
 */
package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeTopicAddResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	private MtopTaobaoAihomeTopicAddResponseData data;
	/**
	 * Overrides the base getData with the narrower payload type. It returns null until setData is
	 * called, unless $ipChange is set, in which case the dispatched value is cast and returned.
	 */
	@Override
	public MtopTaobaoAihomeTopicAddResponseData getData() {
		IpChange change = $ipChange;
		if(change != null){
			return (MtopTaobaoAihomeTopicAddResponseData)change.ipc$dispatch(
					"getData.()Lcom/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicAddResponseData;", new Object[]{this});
		}
		return data;
	}

	public void setData(MtopTaobaoAihomeTopicAddResponseData data) {
		IpChange change = $ipChange;
		if(change != null){
			 change.ipc$dispatch("setData.(Lcom/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicAddResponseData;)V",new Object[]{this,data});
			 return;
		}
		this.data = data;
	}

	/**
	 * Always throws InstantReloadException, reporting the unmatched name s and its hash code.
	 */
	public static Object ipc$super(MtopTaobaoAihomeTopicAddResponse response, String s, Object... args)
			throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()),
				"com/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicAddResponse"));
	}
}
