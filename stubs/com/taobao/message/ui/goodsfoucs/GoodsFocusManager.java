// Stand-in for com.taobao.message.ui.goodsfoucs.GoodsFocusManager, a class that the first commit uses and holds in no file of its package, written from its callers: Shows the goods a trade chat was opened for as a focus-goods card (message type 118, the type MessageConvertProxy turns into GoodsWithBtn) in the message flow's memory, built the way WeexMsgSendModule.sendGoodsFocusCard builds it.
package com.taobao.message.ui.goodsfoucs;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;
import com.taobao.message.ui.messageflow.IMessageListService;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.goods.GoodsWithBtn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the goods a trade chat was opened for as a focus-goods card (message type 118, the type
 * MessageConvertProxy turns into GoodsWithBtn) in the message flow's memory, built the way
 * WeexMsgSendModule.sendGoodsFocusCard builds it. The card carries only the item id; the goods
 * view asks for the details itself, since the goods is not marked as requested.
 */
public class GoodsFocusManager {
    private final String identity;
    private final String dataSource;

    public GoodsFocusManager(String identity, String dataSource) {
        this.identity = identity;
        this.dataSource = dataSource;
    }

    public void showTradeFocusGoodsMessage(Target target, String itemId, IMessageListService messageListService,
                                           int cvsType, int bizType, String entityType) {
        if (TextUtils.isEmpty(itemId) || target == null || messageListService == null) {
            return;
        }
        Message message = new Message(ConversationIdentifier.obtain(target, cvsType, bizType, entityType));
        String code = System.currentTimeMillis() + "_" + message.hashCode();
        message.setMsgCode(new MsgCode(code, code));
        message.setMsgType(118);
        Goods goods = new Goods();
        goods.id = itemId;
        CustomMsgBody body = new CustomMsgBody();
        body.setContent(JSON.toJSONString(new GoodsWithBtn(goods, new ArrayList<GoodsWithBtn.ButtonInfo>())));
        message.setSendTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
        message.setSortedTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp() * 1000L);
        message.setUnReadInfo(new UnReadInfo());
        message.setMsgContent(body);
        List<MessageVO> converted = new MessageConvertProxy(AccountContainer.getInstance().getAccount(identity),
                identity, dataSource, entityType).convert(Collections.singletonList(message));
        if (converted != null && !converted.isEmpty()) {
            messageListService.sendMemoryMessage(converted.get(0));
        }
    }
}
