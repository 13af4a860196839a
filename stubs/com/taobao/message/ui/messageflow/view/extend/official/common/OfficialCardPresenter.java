// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardPresenter, a class that the first commit uses and holds in no file of its package, written from its callers: An official card row's presenter: a click on the card opens the link its content carries (no link: the click is not taken); list changes go on to the message flow.
package com.taobao.message.ui.messageflow.view.extend.official.common;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewPresenter;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewConstant;

import java.util.List;

/**
 * An official card row's presenter: a click on the card opens the link its content carries (no
 * link: the click is not taken); list changes go on to the message flow.
 */
public class OfficialCardPresenter extends BaseReactPresenter<BaseState> implements IMessageViewPresenter {
    protected final IMessageView messageView;
    protected final MessageFlowViewContract.Props props;

    public OfficialCardPresenter(IMessageView messageView, MessageFlowViewContract.Props props) {
        this.messageView = messageView;
        this.props = props;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (MessageViewConstant.EVENT_BUBBLE_CLICK.equals(event.name) && event.object instanceof MessageVO) {
            return open(actionUrlOf(((MessageVO) event.object).content));
        }
        return false;
    }

    /** The link a card's content opens. */
    protected String actionUrlOf(Object content) {
        return content instanceof OfficialCardContent ? ((OfficialCardContent) content).actionUrl : null;
    }

    /** Opens url from the page the flow is in; false when there is none to open. */
    protected boolean open(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = props != null && props.getOpenContext() != null ? props.getOpenContext().getContext() : null;
        if (context == null) {
            return false;
        }
        return Nav.from(context).toUri(url);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, List payloads) {
        messageView.getParentComponent().notifyItemRangeChanged(positionStart, itemCount, payloads);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        messageView.getParentComponent().notifyItemRangeRemoved(positionStart, itemCount);
    }
}
