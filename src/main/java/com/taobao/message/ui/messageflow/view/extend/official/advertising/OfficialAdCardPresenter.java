package com.taobao.message.ui.messageflow.view.extend.official.advertising;

import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardPresenter;

/**
 * The advertising card's presenter: a click on the card opens its link.
 */
public class OfficialAdCardPresenter extends OfficialCardPresenter {
    public OfficialAdCardPresenter(IMessageView messageView, MessageFlowViewContract.Props props) {
        super(messageView, props);
    }
}
