/*
 * Serves chat goods data from two sources. getShareMsgs queries the local message store for share
 * messages of one conversation target and converts them to view objects. getItemsLikeCount sends
 * message ids to a remote mtop call for like counts. Both answer through the DataCallback they
 * receive, not through a return value. The MessageService is looked up once, when the store is
 * created, and is shared by every query on that instance.
 */
package com.taobao.message.group.chatgoods;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.group.chatgoods.mtop.MtopTaobaoAmpImGetChatItemsRequest;
import com.taobao.message.group.chatgoods.mtop.MtopTaobaoAmpImGetChatItemsResponse;
import com.taobao.message.group.model.ShareMessageVOConvert;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class ChatItemStore implements IChatItemStore {
    public static transient volatile IpChange $ipChange;
    /**
     * Resolved from GlobalContainer by the DataSDKService type, the current TaoIdentifierProvider
     * identifier and the "im_cc" key. This runs during field initialisation, so if the lookup
     * gives null, getMessageService throws while the store is being constructed.
     */
    private MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getMessageService();

    public void getShareMsgs(String userId, String targetId, final DataCallback dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getShareMsgs.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, userId, targetId, dataCallback});
            return;
        }
        // share messages (type 111) of the given conversation target
        AndCondition andCondition = new AndCondition();
        // Both conditions go into one AndCondition, so only messages that match the type and whose
        // ConvTargetId equals targetId are listed.
        andCondition.addCondition(new PropertyCondition(MessagePODao.Properties.MsgType, OperatorEnum.EQUAL, 111), new PropertyCondition(MessagePODao.Properties.ConvTargetId, OperatorEnum.EQUAL, targetId));
        this.messageService.listMessageByCondition(andCondition, new DataCallback<List<Message>>() {
            public static transient volatile IpChange $ipChange;

            public void onData(List<Message> list) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, list});
                } else if (list != null) {
                    dataCallback.onData(ShareMessageVOConvert.modelListToVOList(list));
                }
            }

            public void onError(String errorCode, String errorMsg, Object extra) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, extra});
                } else {
                    // Errors are forwarded unchanged, so the caller sees the service's own error
                    // code, message and extra object.
                    dataCallback.onError(errorCode, errorMsg, extra);
                }
            }

            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                } else {
                    dataCallback.onComplete();
                }
            }
        });
    }

    public void getItemsLikeCount(List<String> list, DataCallback<Map<String, LikeItem>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getItemsLikeCount.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, list, dataCallback});
            return;
        }
        // The request carries the message ids as its code list. RxRmtBiz.create receives a POST
        // business built with the app's TTID, the response class and the caller's callback.
        MtopTaobaoAmpImGetChatItemsRequest mtopTaobaoAmpImGetChatItemsRequest = new MtopTaobaoAmpImGetChatItemsRequest();
        mtopTaobaoAmpImGetChatItemsRequest.setCodeList(list);
        RxRmtBiz.create(CMRemoteBusiness.build(mtopTaobaoAmpImGetChatItemsRequest, Env.getTTID()).reqMethod(MethodEnum.POST), MtopTaobaoAmpImGetChatItemsResponse.class, dataCallback);
    }
}
