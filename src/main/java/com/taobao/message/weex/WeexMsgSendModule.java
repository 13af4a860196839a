/*
 * Exposes JavaScript methods that turn Weex page data into chat messages along two paths. sendText
 * and sendRichShare resolve a conversation code to a conversation through
 * listConversationByCcCode, then build a message and send it through the "im_cc" message service
 * of the current identifier. sendGoodsFocusCard and sendSystemMessage instead build a message
 * locally, convert it to a MessageVO and push it into the message flow component of this Weex
 * instance without sending it. Both paths complete asynchronously and report nothing back to
 * JavaScript. The subscriptions for the in-memory path are kept in mDisposables, which is disposed
 * when the hosting activity is destroyed.
 */
package com.taobao.message.weex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chatbiz.sharegoods.listener.GetGoodsDetailListener;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.ActivePart;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.param.ShareGoodsParam;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.util.EventBusHelper;
import com.taobao.tao.log.TLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Weex module for sending messages from weex pages.
 */
public class WeexMsgSendModule extends WXModule {

    private static final String TAG = "WeexMsgSendModule";

    /**
     * Holds the subscriptions made by sendGoodsFocusCard and sendSystemMessage, so that
     * onActivityDestroy can dispose all of them at once.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * A null or empty text returns before any lookup. Otherwise the text is sent to the first
     * conversation found for ccode, and nothing is sent if no conversation or message service is
     * found.
     */
    @JSMethod
    public void sendText(String text, String ccode) {
        if(TextUtils.isEmpty(text)) {
            //文本不能为空
            return;
        }
        // Read before the asynchronous lookup, so the callback uses the identifier that was
        // current when the method was called.
        final String identifier = TaoIdentifierProvider.getIdentifier();
        listConversationByCcCode(ccode, new DataCallback<Conversation>() {
            @Override
            public void onData(Conversation conversation) {
                if(conversation != null) {
                    TextParam param = new TextParam(text);
                    Message message = MessageBuilder.createTextMessage(param, conversation.getConversationIdentifier());
                    MessageService messageService = GlobalContainer.getInstance()
                            .get(DataSDKService.class, identifier, "im_cc")
                            .getMessageService();
                    if(messageService != null) {
                        messageService.sendMessage(Arrays.asList(message), null, null);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                MessageLog.e(TAG, "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * Reads the item fields from the page map and derives a conversation code from sessionid and
     * subType. It then looks up the conversation, fetches details for the single item and sends a
     * share-goods message that prefers the detail price over the page price.
     */
    @JSMethod
    public void sendRichShare(Map<String, String> map) {
        TLog.logd("msg", TAG, JSON.toJSONString(map));
        String itemId = map.get("itemid");
        String title = map.get("title");
        String shop = map.get("shop");
        String price = map.get("price");
        String pic = map.get("pic");
        String url = map.get("url");
        String likeCount = map.get("likeCount");
        String[] attrs = new String[]{map.get("attr")};

        //sessionid & userTypeCode to ccode, ccode to conversation
        String sessionid = map.get("sessionid");
        String bizTypeStr = map.get("subType");
        // Defaults to 1 when subType is absent or not an integer: "abc" logs an error and keeps 1,
        // while "5" gives 5.
        int bizType = 1;
        if (bizTypeStr != null) {
            try {
                bizType = Integer.parseInt(bizTypeStr);
            } catch (NumberFormatException e) {
                MessageLog.e(TAG, "parse subType error!");
            }
        }
        int userTypeCode = 3;
        // The session id, the fixed user type code passed as the string "3" and the parsed bizType
        // are combined into the conversation code used for the lookup.
        String ccCode = AmpUtil.old2NewPrivateCcode(sessionid, String.valueOf(userTypeCode), bizType);
        String selfShopId = map.get("shop");

        final String identifier = TaoIdentifierProvider.getIdentifier();

        listConversationByCcCode(ccCode, new DataCallback<Conversation>() {
            @Override
            public void onData(final Conversation conversation) {
                if(conversation != null) {
                    IShareGoodsService service = DelayInitContainer.getInstance().get(IShareGoodsService.class);
                    if(service != null) {
                        List<String> items = Arrays.asList(itemId);
                        // The request carries a one-element item list, and the detail map it
                        // returns is keyed by item id.
                        service.getGoodsDetail(items, "0", new GetGoodsDetailListener() {
                            @Override
                            public void onGetGoodsDetailSuccess(Map<String, String> detailMap) {
                                String detail = detailMap.get(itemId);
                                // The detail is a JSON object whose "attr" field is itself a JSON
                                // string, so it is parsed twice before price, tags and buyNum are
                                // read.
                                JSONObject jsonObject = JSON.parseObject(detail);
                                String attr = (String) jsonObject.get("attr");
                                Map<String, Object> attrJson = JSON.parseObject(attr, new TypeReference<Map<String, Object>>() {});
                                String detailPrice = (String) attrJson.get("price");
                                ArrayList<String> detailTags = JSON.parseObject(JSON.toJSONString(attrJson.get("tags")), new TypeReference<ArrayList<String>>() {});
                                String detailBuyNum = (String) attrJson.get("buyNum");

                                // A missing price, or a price containing "-" such as
                                // "10.00-20.00", falls back to the page's price. A value such as
                                // "15.00" is kept.
                                if(TextUtils.isEmpty(detailPrice) || detailPrice.contains("-")) {
                                    detailPrice = price;
                                }

                                // Title, picture, action URL and item id come from the page map;
                                // only the price and buy count come from the fetched detail.
                                ShareGoodsParam param = new ShareGoodsParam();
                                param.setTitle(title);
                                param.setPicUrl(pic);
                                param.setPrice(detailPrice);
                                param.setBuyNum(detailBuyNum);
                                param.setActionUrl(url);
                                param.setItemId(itemId);

                                Message message = MessageBuilder.createShareGoodsMessage(param, conversation.getConversationIdentifier());

                                MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, "im_cc").getMessageService();
                                if (messageService != null) {
                                    messageService.sendMessage(Arrays.asList(message), null, null);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                MessageLog.e(TAG, "getGoodsDetail errorCode:" + i + ", errorMsg:" + s);
                                // Without the details the goods are still shared, with the page's price.
                                ShareGoodsParam param = new ShareGoodsParam();
                                param.setTitle(title);
                                param.setPicUrl(pic);
                                param.setPrice(price);
                                param.setActionUrl(url);
                                param.setItemId(itemId);
                                MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, "im_cc").getMessageService();
                                if (messageService != null) {
                                    messageService.sendMessage(Arrays.asList(MessageBuilder.createShareGoodsMessage(param, conversation.getConversationIdentifier())), null, null);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
            }
        });

        // Posted synchronously, before the lookup and the send finish, so it is posted whether or
        // not a message is later sent.
        EventBusHelper.getEventBusInstance().post(new WeexContainerModule.WeexContainerEvent(mWXSDKInstance.H(), 1));

    }

    @JSMethod
    public void sendWeexCard(Map<String, String> map) {
        String identify = map.get("identify");
        String tplUrl = map.get("tplUrl");
        String cardData = map.get("cardData");
        String opt = map.get("opt");

        String displayType = map.get("displayType");
        String displayName = map.get("displayName");

        String ccCode = map.get("ccCode");
    }

    /**
     * Maps bizType to conversation, entity and data source types and returns silently when there
     * is no mapping. Otherwise it builds a custom-body message for the target (v, bizId) from the
     * JSON form of the map and shows it only in the page's message flow.
     */
    @JSMethod
    public void sendGoodsFocusCard(int bizType, String v, String bizId, Map<String, Object> map) {
        CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(String.valueOf(bizType));
        if (types == null) {
            return;
        }
        Message message = MessageBuilder.createBaseMessage(ConversationIdentifier.obtain(Target.obtain(v, bizId), types
                .cvsType, bizType, types.entityType));

        // The message code joins the current milliseconds and the message's hash code, for example
        // "1000_42".
        message.setMsgCode(new MsgCode(System.currentTimeMillis() + "_" + message.hashCode()));
        message.setMsgType(118);
        CustomMsgBody body = new CustomMsgBody();
        JSONObject jsonObject = new JSONObject(map);
        body.setContent(jsonObject.toJSONString());

        message.setSendTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
        // The sort time is the provider's timestamp multiplied by 1000, so 1500 becomes 1500000.
        // It is read again separately from the send time.
        message.setSortedTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp() * 1000L);
        message.setUnReadInfo(new UnReadInfo());
        message.setMsgContent(body);
        // Each emitted flow component receives the converted message, which is null if conversion
        // finds nothing, and errors are only logged. The subscription is kept so it can be
        // disposed with the activity.
        mDisposables.add(WeexEventHelper.getMessageFlowFromWeexModule(mWXSDKInstance)
                .subscribe(component -> component.sendMemoryMessage(convertMessage2VO(message, types.dataSourceType)), throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));
    }

    /**
     * Uses the same bizType mapping as sendGoodsFocusCard and builds a system message from the
     * map's "content", "templateContent" and "activeContent" keys. The message is marked local and
     * non-persistent and is only pushed into the page's message flow.
     */
    @JSMethod
    public void sendSystemMessage(int bizType, String v, String bizId, Map<String, Object> map) {
        CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizType(String.valueOf(bizType));
        if (types == null) {
            return;
        }
        ConversationIdentifier identifier = ConversationIdentifier.obtain(Target.obtain(v, bizId), types.cvsType,
                bizType, types.entityType);
        // Wrapping the map lets each key be read as a string. "activeContent" is expected to hold
        // a JSON array string that parses into ActivePart items.
        JSONObject map1 = new JSONObject(map);
        Message message = MessageBuilder.createSystemMessage(map1.getString("content"), map1.getString
                ("templateContent"), JSONObject.parseArray(map1.getString("activeContent"), ActivePart.class),
                identifier);
        MessageExtUtil.setLocal(message, true);
        MessageExtUtil.setNoPersistence(message, true);
        message.setSendTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
        mDisposables.add(WeexEventHelper.getMessageFlowFromWeexModule(mWXSDKInstance)
                .subscribe(component -> component.sendMemoryMessage(convertMessage2VO
                        (message, types.dataSourceType)), throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));
    }

    /**
     * Returns null when the message is null, dataSourceType is empty or there is no conversation
     * identifier. Otherwise it converts a one-element list with a MessageConvertProxy built for
     * the current account, identifier, data source type and entity type, and returns the first
     * result, or null if the result is empty.
     */
    private MessageVO convertMessage2VO(Message message, String dataSourceType) {
        MessageVO messageVO = null;
        if (message != null && !TextUtils.isEmpty(dataSourceType)
                && message.getConversationIdentifier() != null) {
            List<MessageVO> convert = new MessageConvertProxy(AccountContainer.getInstance().getAccount
                    (TaoIdentifierProvider.getIdentifier()), TaoIdentifierProvider.getIdentifier(),
                    dataSourceType,
                    message.getConversationIdentifier().getEntityType()).
                    convert(Collections.singletonList(message));
            if (convert != null && convert.size() > 0) {
                messageVO = convert.get(0);
            }
        }
        return messageVO;
    }

    /**
     * Queries the conversation extension service for a single conversation code and forwards only
     * the first conversation, followed by onComplete. A null or empty result list never reaches
     * the caller's callback, and neither does a missing service. Errors are logged and then
     * forwarded.
     */
    private void listConversationByCcCode(String ccCode, DataCallback<Conversation> conversationDataCallback) {
        final String identifier = TaoIdentifierProvider.getIdentifier();
        ConversationExtService conversationExtService = GlobalContainer.getInstance().get(DataSDKExtService.class, identifier, "im_cc")
                .getConversationExtService();
        if(conversationExtService != null) {
            ConversationCode conversationCode = new ConversationCode(ccCode);
            conversationExtService.listConversationByConversationCode(Arrays.asList(conversationCode), new DataCallback<List<Conversation>>() {
                @Override
                public void onData(List<Conversation> list) {
                    if(list != null && list.size() > 0) {
                        Conversation conversation = list.get(0);
                        // The caller's onComplete is driven from here, not from the service's own
                        // onComplete, which does nothing.
                        conversationDataCallback.onData(conversation);
                        conversationDataCallback.onComplete();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {
                    MessageLog.e(TAG, "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                    conversationDataCallback.onError(errorCode, errorMsg, data);
                }
            });
        }
    }

    /**
     * All held subscriptions are disposed before the parent's destroy handling runs.
     */
    @Override
    public void onActivityDestroy() {
        mDisposables.dispose();
        super.onActivityDestroy();
    }
}
