/*
 * Payload of the batch group response: the GroupDTO list that ListGroupWithGroupIdsBusiness
 * converts into Group models and then pads with placeholders.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_with_groupids.mtop;

import com.taobao.message.group_adapter.remote_model.GroupDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupResponseData implements IMTOPDataObject {
    private List<GroupDTO> result;

    public List<GroupDTO> getResult() {
        return this.result;
    }

    public void setResult(List<GroupDTO> result) {
        this.result = result;
    }
}
