package com.taobao.message.uibiz.chat.associateinput.model;

import com.taobao.message.uibiz.bo.chat.MPAssociationInput;
import com.taobao.message.uibiz.chat.associateinput.presenter.IMPAssociationInputPresenter;
import com.taobao.message.uibiz.chat.base.IModel;

public interface IMPAssociationInputModel extends IModel {
    void setPresenter(IMPAssociationInputPresenter presenter);

    /**
     * convert {@link MPAssociationInput} that from network to {@link MPAssociationInputVO} that homed in this module
     */
    MPAssociationInputVO convertToVO(MPAssociationInput input);
    /**
     * Asks the service for association results for the given content in a conversation.
     */
    void requestDataRemote(String cid, String content);
    /**
     * Reads the stored config and falls back to the remote request when it is missing or expired.
     */
    void requestConfigLocal(String cid);
    void requestConfigRemote(String cid);
}
