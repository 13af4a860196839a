// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardPresenter, a class that the first commit uses and holds in no file of its package, written from its callers: The compat cards' presenter: a click on the card opens its link, a click on the CC card's sub point opens the sub point's link.
package com.taobao.message.ui.messageflow.view.extend.official.compat;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardPresenter;
import com.taobao.message.ui.messageflow.view.extend.official.compat.cc.OfficialCompatCCCardMessageView;

/**
 * The compat cards' presenter: a click on the card opens its link, a click on the CC card's sub
 * point opens the sub point's link. It is handed the channel's message service of the page.
 */
public class OfficialCompatCardPresenter extends OfficialCardPresenter {
    private final MessageService messageService;

    public OfficialCompatCardPresenter(IMessageView messageView, MessageFlowViewContract.Props props, MessageService messageService) {
        super(messageView, props);
        this.messageService = messageService;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (OfficialCompatCCCardMessageView.EVENT_CLICK_SUB_POINT.equals(event.name)
                && event.object instanceof OfficialCompatSubPointDataObject) {
            return open(((OfficialCompatSubPointDataObject) event.object).targetUrl);
        }
        return super.handleEvent(event);
    }

    @Override
    protected String actionUrlOf(Object content) {
        return content instanceof OfficialCompatCardContent ? ((OfficialCompatCardContent) content).url : null;
    }
}
