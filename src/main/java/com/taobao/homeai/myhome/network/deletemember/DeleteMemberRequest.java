/*
 * Sends one member-delete call: deleteMember parses the id and sends the request object, expecting
 * the delete response class back.
 */
package com.taobao.homeai.myhome.network.deletemember;

import android.support.annotation.NonNull;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.core.RemoteRequest;

public class DeleteMemberRequest extends RemoteRequest {
    //构建Request
    public DeleteMemberRequest(@NonNull IRemoteBaseListener listener) {
        super(listener);
    }

    public void deleteMember(String memberId){
        MtopTaobaoAihomeFamilymemberDeleteRequest mtopRequest = new MtopTaobaoAihomeFamilymemberDeleteRequest();
        // Long.valueOf throws NumberFormatException for a null or non-numeric id.
        mtopRequest.setMemberId(Long.valueOf(memberId));
        sendRequest(0,mtopRequest,MtopTaobaoAihomeFamilymemberDeleteResponse.class);
    }
}
