/*
 * MTOP response object, a BaseOutDo, whose payload is a MtopTaobaoAihomeTopicCreateResponseData
 * kept in one private field and read or written through getData and setData. Each accessor first
 * checks the static $ipChange hook and, when it is set, hands the call to ipc$dispatch instead of
 * touching the field.
 */
package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAihomeTopicCreateResponse extends BaseOutDo {
    /**
     * Hook that every method here checks first; while it is null, the methods run their own
     * bodies.
     */
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoAihomeTopicCreateResponseData data;

    @Override
    public MtopTaobaoAihomeTopicCreateResponseData getData() {
        // With no hook this returns whatever setData last stored, or null if it was never called.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.data;
        }
        return (MtopTaobaoAihomeTopicCreateResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicCreateResponseData;", new Object[]{this});
    }

    public void setData(MtopTaobaoAihomeTopicCreateResponseData mtopTaobaoAihomeTopicCreateResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = mtopTaobaoAihomeTopicCreateResponseData;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicCreateResponseData;)V", new Object[]{this, mtopTaobaoAihomeTopicCreateResponseData});
        }
    }

    /**
     * Resolves a superclass call by the hash of methodName. No hash is recognised here, so every
     * call throws InstantReloadException carrying the name, its hash and this class's path.
     */
    public static Object ipc$super(MtopTaobaoAihomeTopicCreateResponse mtopTaobaoAihomeTopicCreateResponse, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/mtop/MtopTaobaoAihomeTopicCreateResponse"));
    }
}
