/*
 * Response wrapper for the collaboration MTOP call. It extends BaseOutDo and keeps the
 * CollaborationModel in a private field reached through setData and getData. Both accessors first
 * hand off to the $ipChange hook when it is set.
 */
package com.taobao.homeai.collaboration.data.repo.collaboration;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.collaboration.data.model.CollaborationModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class CollaborationOutDo extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private CollaborationModel data;

    public void setData(CollaborationModel collaborationModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/homeai/collaboration/data/model/CollaborationModel;)V", new Object[]{this, collaborationModel});
        } else {
            this.data = collaborationModel;
        }
    }

    /**
     * Narrows BaseOutDo's getData return type to CollaborationModel. It returns whatever setData
     * last stored, or null by default.
     */
    @Override // mtopsdk.mtop.domain.BaseOutDo
    public CollaborationModel getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CollaborationModel) ipChange.ipc$dispatch("getData.()Lcom/taobao/homeai/collaboration/data/model/CollaborationModel;", new Object[]{this}) : this.data;
    }
}
