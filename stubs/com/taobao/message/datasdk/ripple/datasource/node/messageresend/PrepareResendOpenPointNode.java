// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageresend.PrepareResendOpenPointNode, a class that the first commit uses and holds in no file of its package, written from its callers: The resend chain's open point step: the send open point prepares the messages again.
package com.taobao.message.datasdk.ripple.datasource.node.messageresend;

import com.taobao.message.datasdk.ripple.datasource.node.messagesend.PrepareMessageOpenPointNode;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

/** The resend chain's open point step: the send open point prepares the messages again. */
public class PrepareResendOpenPointNode extends PrepareMessageOpenPointNode {

    public PrepareResendOpenPointNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }
}
