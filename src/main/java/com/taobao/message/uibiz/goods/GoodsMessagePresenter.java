/*
 * Backs a goods message card in a message list: it sends an item link as a text message, opens an
 * item's detail page, asks GoodsService for goods data, and passes item range changes and removals
 * to the view's parent component. Each method first checks the static $ipChange hook. When the
 * hook is set, the call's arguments go to its ipc$dispatch, with the instance added for non-static
 * methods, and the method's own body is skipped. The notify methods use the view passed to the
 * constructor, so that view must have a parent component before they are called.
 */
package com.taobao.message.uibiz.goods;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.message.ui.messageflow.IMessageListService;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageView;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewPresenter;
import com.taobao.tao.Globals;
import com.taobao.tao.UrlNavStartMode;
import app.core.NavUrls2;

import java.util.Arrays;
import java.util.List;

public class GoodsMessagePresenter extends BaseReactPresenter<BaseState> implements IMessageViewPresenter {
    /**
     * Read at the start of every method; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created per presenter; listGoods delegates to it with the caller's id string and callback
     * unchanged.
     */
    private GoodsService mGoodsService = new GoodsService();
    private IMessageView messageView;

    public GoodsMessagePresenter(IMessageView messageView) {
        this.messageView = messageView;
    }

    /**
     * Static, so it needs no presenter; it works only through the list service, the conversation
     * fields and the SDK lookup keys passed in.
     */
    public static void doGoodsBtnAction(IMessageListService messageListService, String itemId, String domain, String info, int cvsType, int cvsSubType, String bizType, Target target, MessageVO messageVO) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("doGoodsBtnAction.(Lcom/taobao/message/ui/messageflow/IMessageListService;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/ui/messageflow/data/MessageVO;)V", new Object[]{messageListService, itemId, domain, info, new Integer(cvsType), new Integer(cvsSubType), bizType, target, messageVO});
            return;
        }
        String url = "http://item.shop.example/item.htm?id=" + itemId;
        // The card's in-memory message is removed from the list before the link is sent.
        messageListService.removeMemoryMessage(messageVO);
        // The conversation is identified by target, type, subtype and bizType together, and the
        // message body is just the URL built above, e.g. itemId 123 gives a URL ending in ?id=123.
        Message message = MessageBuilder.createTextMessage(new TextParam(url), ConversationIdentifier.obtain(target, cvsType, cvsSubType, bizType));
        // The data service is looked up by domain and info; both trailing send arguments are null.
        GlobalContainer.getInstance().get(DataSDKService.class, domain, info).getMessageService().sendMessage(Arrays.asList(new Message[]{message}), null, null);
    }

    public void doGoodsViewItemClickAction(String itemId) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("doGoodsViewItemClickAction.(Ljava/lang/String;)V", new Object[]{this, itemId});
        } else if (UrlNavStartMode.checkDetailMode()) {
            UrlNavStartMode.startDetailActivity(itemId);
        } else {
            Bundle detailOption = new Bundle();
            detailOption.putString("item_id", itemId);
            // The URL is the second NAV_URL_DETAIL entry followed by the id and .htm, so id 123
            // yields that prefix plus 123.htm.
            Nav.from(Globals.getApplication()).toUri(NavUrls2.NAV_URL_DETAIL[1] + itemId + ".htm");
        }
    }

    public void listGoods(String goodsIds, RequestCallback requestCallback) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("listGoods.(Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/RequestCallback;)V", new Object[]{this, goodsIds, requestCallback});
        } else {
            this.mGoodsService.listGoods(goodsIds, requestCallback);
        }
    }

    @Override
    public void start() {
        IpChange $ipChange2 = $ipChange;
        // Without the hook, start has no work to do.
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("start.()V", new Object[]{this});
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, List udSignalList) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("notifyItemRangeChanged.(IILjava/util/List;)V", new Object[]{this, new Integer(positionStart), new Integer(itemCount), udSignalList});
            return;
        }
        // Range updates are not handled here; they go to the parent component of the view given at
        // construction, with the signal list as passed.
        this.messageView.getParentComponent().notifyItemRangeChanged(positionStart, itemCount, udSignalList);
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("notifyItemRangeRemoved.(II)V", new Object[]{this, new Integer(positionStart), new Integer(itemCount)});
            return;
        }
        // Removals follow the same path to the parent component.
        this.messageView.getParentComponent().notifyItemRangeRemoved(positionStart, itemCount);
    }
}
