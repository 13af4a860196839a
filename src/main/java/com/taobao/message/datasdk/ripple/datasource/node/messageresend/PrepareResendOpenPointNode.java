package com.taobao.message.datasdk.ripple.datasource.node.messageresend;

import com.taobao.message.datasdk.ripple.datasource.node.messagesend.PrepareMessageOpenPointNode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

/** The resend chain's open point step: the send open point prepares the messages again. */
public class PrepareResendOpenPointNode extends PrepareMessageOpenPointNode {

    public PrepareResendOpenPointNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }
}
