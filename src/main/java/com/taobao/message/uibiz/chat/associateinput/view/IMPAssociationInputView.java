package com.taobao.message.uibiz.chat.associateinput.view;

import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;

/**
 * Desc: interface of association input view
 */

public interface IMPAssociationInputView {
    /**
     * Implementations receive the fetched config; MPAssociationInputView acts only when it is
     * enabled.
     */
    void showFunctionGuide(MPAssociationInputConfig config);
}
