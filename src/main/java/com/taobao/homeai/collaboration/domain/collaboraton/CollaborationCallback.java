package com.taobao.homeai.collaboration.domain.collaboraton;

import com.taobao.homeai.collaboration.domain.accs.model.AccsDataMsg;
import com.taobao.homeai.collaboration.domain.base.BaseResult;

/**
 * What CollaborationService reports back to its host (the JS bridge plugin): the room joined or
 * not, the voice channel joined or not, and the messages pushed to the room (written from its
 * callers).
 */
public interface CollaborationCallback {
    void onCollaborateSuccess(String data);

    void onCollaborateFailure(BaseResult result);

    void onRtcSuccess(String channelId, Long roomId);

    void onRtcError(BaseResult result, Long roomId);

    void onPushMsg(AccsDataMsg msg);
}
