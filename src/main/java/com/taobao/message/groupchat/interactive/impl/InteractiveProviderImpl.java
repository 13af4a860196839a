package com.taobao.message.groupchat.interactive.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chat.interactive.InteractiveProvider;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.groupchat.interactive.impl.pull.MtopWirelessAmpInteractGetInteractItemsRequest;
import com.taobao.message.groupchat.interactive.impl.pull.MtopWirelessAmpInteractGetInteractItemsResponse;
import com.taobao.message.groupchat.interactive.impl.pullcomments.MtopWirelessAmpInteractGetCommentListByMsgIdResponse;
import com.taobao.message.groupchat.interactive.impl.pulllikes.MtopWirelessAmpInteractGetLikeByMsgIdResponse;
import com.taobao.message.groupchat.interactive.impl.sendcomment.MtopTaobaoWirelessAmp2ImCommentPublishResponse;
import com.taobao.message.groupchat.interactive.impl.pullcomments.MtopWirelessAmpInteractGetCommentListByMsgIdRequest;
import com.taobao.message.groupchat.interactive.impl.pulllikes.MtopWirelessAmpInteractGetLikeByMsgIdRequest;
import com.taobao.message.groupchat.interactive.impl.sendcomment.MtopTaobaoWirelessAmp2ImCommentPublishRequest;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The group chat's likes and comments over the interaction API (counts, like and comment lists, a
 * comment sent) and the channel's messages (a like is a like message, type 56001, in the group).
 */
public class InteractiveProviderImpl implements InteractiveProvider {

    private static final String DATA_SOURCE = "im_cc";

    @Override
    public void pullRemoteLikesAndComms(Map<String, Object> map, ConversationIdentifier conversationIdentifier,
                                        List<Message> list, final DataCallback<Map<String, Map<String, String>>> dataCallback) {
        if (list == null || list.isEmpty()) {
            dataCallback.onData(Collections.<String, Map<String, String>>emptyMap());
            dataCallback.onComplete();
            return;
        }
        List<String> msgIds = new ArrayList<>(list.size());
        for (Message message : list) {
            msgIds.add(message.getCode().getMessageId());
        }
        MtopWirelessAmpInteractGetInteractItemsRequest request = new MtopWirelessAmpInteractGetInteractItemsRequest();
        request.setSessionViewId(list.get(0).getConversationCode());
        request.setMsgId(TextUtils.join(",", msgIds));
        start(request, MtopWirelessAmpInteractGetInteractItemsResponse.class, new Reply() {
            @Override
            public void onReply(MtopResponse response, BaseOutDo out) {
                Map<String, Map<String, String>> data = out instanceof MtopWirelessAmpInteractGetInteractItemsResponse
                        ? ((MtopWirelessAmpInteractGetInteractItemsResponse) out).getData() : null;
                dataCallback.onData(data);
                dataCallback.onComplete();
            }
        }, dataCallback);
    }

    /**
     * Sends the like message into the conversation: likeBody is the JSON that
     * LikeAndCommMsgHelper.buildMsgLikeBody makes, given the liked message's id here.
     */
    @Override
    public void like(MsgCode msgCode, String likeBody, String conversationCode, String entityType, String extra,
                     String bizType, final DataCallback dataCallback) {
        IMessageServiceFacade messageService = messageService();
        if (messageService == null || msgCode == null || TextUtils.isEmpty(likeBody)) {
            dataCallback.onError("-1", "no message service or liked message", null);
            return;
        }
        SendMessageModel model = new SendMessageModel(conversationCode, 56001);
        model.getContent().putAll(JSON.parseObject(likeBody));
        Object ext = model.getContent().get("ext");
        if (ext instanceof Map) {
            ((Map<String, Object>) ext).put("srcMsgId", msgCode.getMessageId());
        }
        messageService.sendMessages(Collections.singletonList(model), null, dataCallback);
    }

    /** The interaction API in the files offers no unlike. */
    @Override
    public void unlike(MsgCode msgCode, DataCallback dataCallback) {
        dataCallback.onError("-1", "unlike is not offered by the interaction API", msgCode);
    }

    @Override
    public void sendComment(Map<String, Object> paramMap, DataCallback dataCallback) {
        MtopTaobaoWirelessAmp2ImCommentPublishRequest request = new MtopTaobaoWirelessAmp2ImCommentPublishRequest();
        request.setMsgId(ValueUtil.getString(paramMap, "msgId"));
        request.setContent(ValueUtil.getString(paramMap, "content"));
        request.setSessionViewId(ValueUtil.getString(paramMap, "sessionViewId"));
        request.setTargetId(ValueUtil.getString(paramMap, "targetId"));
        request.setAccessKey(Env.getMtopAccessKey(DATA_SOURCE));
        request.setAccessSecret(Env.getMtopAccessToken(DATA_SOURCE));
        startForData(request, MtopTaobaoWirelessAmp2ImCommentPublishResponse.class, dataCallback);
    }

    @Override
    public void pullLikes(Map<String, Object> map, DataCallback dataCallback) {
        MtopWirelessAmpInteractGetLikeByMsgIdRequest request = new MtopWirelessAmpInteractGetLikeByMsgIdRequest();
        request.setMsgId(ValueUtil.getString(map, "msgId"));
        request.setSessionViewId(ValueUtil.getString(map, "sessionViewId"));
        request.setTargetId(ValueUtil.getString(map, "targetId"));
        request.setBeginId(ValueUtil.getString(map, "beginId"));
        request.setBeginTimestamp(ValueUtil.getLong(map, "beginTimestamp", 0L));
        request.setPageSize(ValueUtil.getInteger(map, "pageSize", 10));
        startForData(request, MtopWirelessAmpInteractGetLikeByMsgIdResponse.class, dataCallback);
    }

    @Override
    public void pullComments(Map<String, Object> map, DataCallback dataCallback) {
        MtopWirelessAmpInteractGetCommentListByMsgIdRequest request = new MtopWirelessAmpInteractGetCommentListByMsgIdRequest();
        request.setMsgId(ValueUtil.getString(map, "msgId"));
        request.setSessionViewId(ValueUtil.getString(map, "sessionViewId"));
        request.setTargetId(ValueUtil.getString(map, "targetId"));
        request.setBeginScore(ValueUtil.getString(map, "beginScore"));
        if (map.containsKey("beginId")) {
            request.setBeginId(ValueUtil.getLong(map, "beginId", 0L));
        }
        request.setPageSize(ValueUtil.getInteger(map, "pageSize", 10));
        request.setDirection(ValueUtil.getInteger(map, "direction", 0));
        startForData(request, MtopWirelessAmpInteractGetCommentListByMsgIdResponse.class, dataCallback);
    }

    /** The stored messages of the codes, in the conversation that map's "conversationCode" names. */
    @Override
    public void list(List<MsgCode> list, String type, Map<String, Object> map, DataCallback<List<Message>> dataCallback) {
        IMessageServiceFacade messageService = messageService();
        if (messageService == null) {
            dataCallback.onError("-1", "no message service", null);
            return;
        }
        List<MsgLocate> locates = new ArrayList<>();
        for (MsgCode code : list) {
            MsgLocate locate = new MsgLocate();
            locate.setCode(code);
            locate.setCid(ValueUtil.getString(map, "conversationCode"));
            locates.add(locate);
        }
        messageService.listMessageByMessageCode(locates, map, dataCallback);
    }

    /** The interaction API in the files offers no clearing of a conversation's likes. */
    @Override
    public void clearConversationLikeMessage(String targetId, String targetType, String selfId, Map<String, Object> extra,
                                             DataCallback<Boolean> dataCallback) {
        dataCallback.onError("-1", "clearing likes is not offered by the interaction API", targetId);
    }

    private static IMessageServiceFacade messageService() {
        IDataSDKServiceFacade facade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,
                TaoIdentifierProvider.getIdentifier(), DATA_SOURCE);
        return facade == null ? null : facade.getMessageService();
    }

    private interface Reply {
        void onReply(MtopResponse response, BaseOutDo out);
    }

    /** Hands on the reply's data, read as the reply class's data (what the like/comment service reads). */
    private static void startForData(IMTOPDataObject request, Class<? extends BaseOutDo> outClass, final DataCallback dataCallback) {
        start(request, outClass, new Reply() {
            @Override
            public void onReply(MtopResponse response, BaseOutDo out) {
                dataCallback.onData(out == null ? null : out.getData());
                dataCallback.onComplete();
            }
        }, dataCallback);
    }

    private static void start(IMTOPDataObject request, Class<?> outClass, final Reply reply, final DataCallback dataCallback) {
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo out, Object context) {
                reply.onReply(response, out);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                dataCallback.onError(response.getRetCode(), response.getRetMsg(), context);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                dataCallback.onError(response.getRetCode(), response.getRetMsg(), context);
            }
        });
        remoteBusiness.startRequest(outClass);
    }
}
