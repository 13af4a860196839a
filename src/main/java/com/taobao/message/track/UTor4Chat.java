/*
 * Turns chat bubble events into user-tracking records. record keeps only events that carry a
 * MessageVO wrapping a Message while current user info exists, and passes card shows and clicks to
 * a runnable given to MsgAsyncMonitor.doAsync. showMessageCard and clickMessageCard fill the same
 * string map (business type, layout and template ids, peer or group id, conversation and message
 * ids, sender, receiver and a timestamp) and report it through UTWrapper. The messageType entry is
 * built from four underscore-joined segments made by getArg1 to getArg4, which read layout and
 * card ids that optOtherParams pulls from the message's utArgs extension. The only instance state
 * is an LRU cache of parsed wxTplUrl segments; when the static $ipChange hook is set, every method
 * hands its arguments to it and returns its result instead of running its own body.
 */
package com.taobao.message.track;

import android.app.Activity;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.util.CustomMsgBodyExtUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.CurrentUserInfoUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgAsyncMonitor;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.dynamic.DynamicTemplate;
import com.taobao.message.ui.messageflow.view.extend.template.model.FlexTemplate;
import com.taobao.message.uibiz.templatesync.TemplateSyncManager;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.statistic.CT;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * UT for Chat
 *
 */
public class UTor4Chat extends BaseUTor{

    /**
     * Static methods pass only their arguments to ipc$dispatch, while instance methods pass this
     * first; each anonymous runnable below declares and checks its own hook in the same way.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "UTor4Chat";
    /**
     * These names are keys in the tracking map and also lookup keys in layout JSON, in message
     * extension info and in utArgs.
     */
    private static final String KEY_TEMPLATE_INFO = "templateInfo";
    private static final String KEY_BIZTYPE = "bizType";
    private static final String KEY_LAYOUT_ID = "layoutId";
    private static final String KEY_TEMPLATE_ID = "templateId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_CCODE = "ccode";
    private static final String KEY_MESSAGE_ID = "messageId";
    private static final String KEY_SENDER_ID = "senderId";
    private static final String KEY_RECEIVER_ID = "receiverId";
    private static final String KEY_SENDTIME = "sendTime";

    private static final String KEY_SHOWTIME = "showTime";
    private static final String KEY_CLICKTIME = "clickTime";
    private static final String KEY_MESSAGE_TYPE = "messageType";
    private static final String KEY_CARD_BIZ_ID = "cardBizId";
    private static final String KEY_ORI_TEMPLATEID = "oriTemplateId";

    /**
     * Maps a raw wxTplUrl to the segment parseWxTplUrl cut from it, holding at most 50 entries and
     * evicting the least recently used; failed parses that return "0" are never stored.
     */
    private LruCache<String, String> wxTplUrlCache = new LruCache<String, String>(50);

    public UTor4Chat(String pageName, Activity activity) {
        super(pageName, activity);
    }

    @Override
    public void record(final BubbleEvent<?> event) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("record.(Lcom/taobao/message/container/common/event/BubbleEvent;)V",
                new Object[]{this,event});
            return;
        }

        // A null event, an empty name, a non-MessageVO object, a non-Message origin or missing
        // user info all end the call with nothing recorded, and any name other than the two below
        // is ignored too.
        if(event == null){
            return;
        }
        String eventType = event.name;
        if(!TextUtils.isEmpty(eventType)){
            if(event.object == null || !MessageVO.class.isInstance(event.object)){
                return;
            }
            final MessageVO messageVO = (MessageVO) event.object;
            if(messageVO.originMessage == null || !Message.class.isInstance(messageVO.originMessage)){
                return;
            }
            final Message message = (Message) messageVO.originMessage;
            // The locals are final so the anonymous runnables can capture them; user info is read
            // now, at event time, not when the runnable later executes.
            final CurrentUserInfoUtil.Info info = CurrentUserInfoUtil.getInfo();

            if(info!=null ){
                if(TextUtils.equals(eventType, "EVENT_SHOW_MESSAGE_CARD")){
                    // Building the map and reporting it are handed to MsgAsyncMonitor.doAsync
                    // instead of running inline in record.
                    MsgAsyncMonitor.doAsync(new BaseRunnable(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void execute() {
                            if($ipChange != null){
                                $ipChange.ipc$dispatch("execute.()V",
                                    new Object[]{this});
                                return;
                            }

                            showMessageCard(messageVO, message, info);
                        }
                    });

                }else if(TextUtils.equals(eventType, "EVENT_MESSAGE_CARD_CLCIK")){
                    // Click events take the same route and differ only in the method the runnable
                    // calls.
                    MsgAsyncMonitor.doAsync(new BaseRunnable(){
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void execute() {
                            if($ipChange != null){
                                $ipChange.ipc$dispatch("execute.()V",
                                    new Object[]{this});
                                return;
                            }
                            clickMessageCard(messageVO, message, info);
                        }
                    });
                }
            }
        }
    }

    /**
     * info is non-null here because record checks it before scheduling this call, so info.bizType
     * and info.targetId can be read directly.
     */
    private void showMessageCard(MessageVO messageVO, Message message,
                                 CurrentUserInfoUtil.Info info) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("showMessageCard.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/kit/util/CurrentUserInfoUtil$Info;)V",
                new Object[]{this,messageVO,message,info});
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        //bizType
        params.put(KEY_BIZTYPE, getBizType(message, info.bizType));

        //layoutId
        String layoutId = "0";
        // layoutId starts as "0" and stays so when no layout is synced for this type or the JSON
        // lacks the key; params gets a layoutId entry only when a layout string exists and parses,
        // yet the local value always feeds messageType.
        String layout = "";
        // The lookup is keyed on the view object's msgType.
        if (TemplateSyncManager.getInstance().containLayout(messageVO.msgType)) {
            layout = TemplateSyncManager.getInstance().getLayout(messageVO.msgType);
        }
        if (!TextUtils.isEmpty(layout)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(layout);
                if (jsonObject.containsKey(KEY_LAYOUT_ID)) {
                    layoutId = jsonObject.getString(KEY_LAYOUT_ID);
                }
                params.put(KEY_LAYOUT_ID, layoutId);
            } catch (JSONException e) {
                MessageLog.e(TAG, e);
            }
        }

        //templateId
        //If the data source is imba, the oriTemplateId from the ext info is used, otherwise -1.
        makeUpTemplateId(message, info, params);

        //userId or groupId
        if (isGroup(info.bizType)) {
            // bizType values from 0 to 9999 count as a group, so the target id is converted with
            // getOldGroupCcodeFromGroupId and stored under groupId instead of userId.
            params.put(KEY_GROUP_ID, AmpUtil.getOldGroupCcodeFromGroupId(info.targetId));
        } else {
            params.put(KEY_USER_ID, info.targetId);
        }

        //ccode
        ConversationCode conversationCode = message.getConvCode();
        if (conversationCode != null) {
            params.put(KEY_CCODE, "" + conversationCode.getCode());
        }

        //messageId
        MsgCode mMsgCode = message.getMsgCode();
        if (mMsgCode != null) {
            params.put(KEY_MESSAGE_ID, "" + mMsgCode.getMessageId());
        }

        //get pageName
        String pageName = "";
        // pageName stays empty when the activity is absent or not a CustomBaseActivity, and the
        // events are still recorded under that empty name.
        if (mActivity != null && CustomBaseActivity.class.isInstance(mActivity)) {
            pageName = ((CustomBaseActivity)mActivity).getUTPageName();
        }

        if (message.getSender() != null) {
            params.put(KEY_SENDER_ID, "" + message.getSender().getTargetId());
        }

        if(message.getReceiver()!=null){
            params.put(KEY_RECEIVER_ID, "" + message.getReceiver().getTargetId());
        }

        //sendTime
        params.put(KEY_SENDTIME, "" + message.getSendTime());

        //showTime
        params.put(KEY_SHOWTIME, "" + System.currentTimeMillis());

        //opt other params: layoutId/cardBizId
        Map<String, String> otherParams = new HashMap<String, String>(2);
        // This runs after all fixed entries, so a same-named key in utArgs overwrites them, and
        // before messageType, so that entry cannot be overwritten; it also fills otherParams with
        // templateInfo's layoutId and cardBizId for getArg3 and getArg4.
        optOtherParams(message, params, otherParams);

        //messageType
        params.put(KEY_MESSAGE_TYPE, makeupMessageType(message, messageVO, layoutId,
            info, otherParams));

        // Goods messages are reported twice: once as ChatGoodsCard_Show and again, with the same
        // map, as the general TBMSGMessage_Show below.
        if(isGoodMessage(messageVO, message)){
            String eventName = "ChatGoodsCard_Show";
            UTWrapper.recordExpose(pageName,eventName,""+info.bizType,
                params);
        }

        String eventName = "TBMSGMessage_Show";
        UTWrapper.recordExpose(pageName,eventName,""+info.bizType,
            params);
    }

    private void makeUpTemplateId(Message message, CurrentUserInfoUtil.Info info, Map<String, String> params) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("makeUpTemplateId.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/kit/util/CurrentUserInfoUtil$Info;Ljava/util/Map;)V",
                new Object[]{this,message,info,params});
            return;
        }

        try {
            // Under imba, an extension value of null under oriTemplateId still passes containsKey,
            // and string concatenation stores it as the text "null".
            if (info != null && TextUtils.equals(info.dataSource, "imba")) {
                if(message.getExtInfo() != null && message.getExtInfo().containsKey(KEY_ORI_TEMPLATEID)){
                    String oriTemplateId = "" + (message.getExtInfo().get(KEY_ORI_TEMPLATEID));
                    params.put(KEY_TEMPLATE_ID, oriTemplateId);
                }else{
                    params.put(KEY_TEMPLATE_ID, "-1");
                }

            } else {
                // Outside imba the message's own msgType is stored, so type 101 gives "101".
                params.put(KEY_TEMPLATE_ID, "" + message.getMsgType());
            }
        }catch (Throwable e){
            MessageLog.e(TAG, e);
        }
    }

    private String getBizType(Message message, int bizType) {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("getBizType.(Lcom/taobao/message/service/inter/message/model/Message;I)Ljava/lang/String;",
                new Object[]{this,message,bizType});
        }

        // Three fixed sender ids replace the business type: 821 gives "20421", 1002 gives "20422"
        // and 20141013170024 gives "20423"; a missing sender or any other id returns bizType as
        // text, so 3 gives "3".
        String result = "";
        Target sender = message.getSender();
        if (sender == null) {
            return bizType+"";
        }else if(TextUtils.equals(sender.getTargetId(),"821")){
            result = "20421";
        }else if(TextUtils.equals(sender.getTargetId(),"1002")){
            result = "20422";
        }else if(TextUtils.equals(sender.getTargetId(),"20141013170024")){
            result = "20423";
        }else{
            result = ""+bizType;
        }

        return result;
    }

    /**
     * Mirrors showMessageCard, but keys the layout lookup on the Message's own msgType, records
     * clickTime instead of showTime and reports click events under CT.Button.
     */
    private void clickMessageCard(MessageVO messageVO, Message message, CurrentUserInfoUtil.Info info) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("clickMessageCard.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/kit/util/CurrentUserInfoUtil$Info;)V",
                new Object[]{this,messageVO,message,info});
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        //bizType
        params.put(KEY_BIZTYPE, getBizType(message, info.bizType));

        //layoutId
        String layoutId = "0";
        String layout = "";
        if (TemplateSyncManager.getInstance().containLayout(message.getMsgType())) {
            layout = TemplateSyncManager.getInstance().getLayout(message.getMsgType());
        }
        if (!TextUtils.isEmpty(layout)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(layout);
                if (jsonObject.containsKey(KEY_LAYOUT_ID)) {
                    layoutId = jsonObject.getString(KEY_LAYOUT_ID);
                }
                params.put(KEY_LAYOUT_ID, layoutId);
            } catch (JSONException e) {
                MessageLog.e(TAG, e);
            }
        }

        //templateId
        //If the data source is imba, the oriTemplateId from the ext info is used, otherwise -1.
        makeUpTemplateId(message, info, params);

        //userId or groupId
        if (isGroup(info.bizType)) {
            params.put(KEY_GROUP_ID, AmpUtil.getOldGroupCcodeFromGroupId(info.targetId));
        } else {
            params.put(KEY_USER_ID, info.targetId);
        }

        //ccode
        ConversationCode conversationCode = message.getConvCode();
        if (conversationCode != null) {
            params.put(KEY_CCODE, "" + conversationCode.getCode());
        }

        //messageId
        MsgCode mMsgCode = message.getMsgCode();
        if (mMsgCode != null) {
            params.put(KEY_MESSAGE_ID, "" + mMsgCode.getMessageId());
        }

        //get pageName
        String pageName = "";
        if (mActivity != null && CustomBaseActivity.class.isInstance(mActivity)) {
            pageName = ((CustomBaseActivity)mActivity).getUTPageName();
        }

        if (message.getSender() != null) {
            params.put(KEY_SENDER_ID, "" + message.getSender().getTargetId());
        }

        if(message.getReceiver()!=null){
            params.put(KEY_RECEIVER_ID, "" + message.getReceiver().getTargetId());
        }

        //sendTime
        params.put(KEY_SENDTIME, "" + message.getSendTime());

        //clickTime
        params.put(KEY_CLICKTIME, "" + System.currentTimeMillis());

        //opt other params: layoutId/cardBizId
        Map<String, String> otherParams = new HashMap<String, String>(2);
        optOtherParams(message, params, otherParams);

        //messageType
        params.put(KEY_MESSAGE_TYPE, makeupMessageType(message, messageVO, layoutId,
            info, otherParams));

        // The next-page tracking call runs only when the business config cardspmfix reads "0";
        // with the default "1" it is skipped.
        if("0".equals(ConfigCenterManager.getBusinessConfig("cardspmfix", "1"))){
            UTWrapper.record4NextPage(mActivity, "" + info.bizType, null, null);


        }

        // As with shows, a goods message sends ChatGoodsCard_Click and then the general
        // TBMSGMessage_Click with the same map.
        if(isGoodMessage(messageVO, message)){
            String eventName = "ChatGoodsCard_Click";
            UTWrapper.recordClick(pageName,CT.Button,eventName,""+info.bizType,
                params);
        }

        String eventName = "TBMSGMessage_Click";
        UTWrapper.recordClick(pageName,CT.Button,eventName,""+info.bizType,
            params);
    }

    private String makeupMessageType(final Message message,final MessageVO vo,
                                  String layout, CurrentUserInfoUtil.Info info,
                                  final Map<String, String> otherParams) {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("makeupMessageType.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;Ljava/lang/String;Lcom/taobao/message/kit/util/CurrentUserInfoUtil$Info;Ljava/util/Map;)Ljava/lang/String;",
                new Object[]{this,message,vo,layout,info,otherParams});
        }

        // The result has the form arg1_arg2_arg3_arg4. For dataSource "im_cc", msgType 101 without
        // goodsExt, layout "0" and no utArgs, getArg1 gives cc, getArg2 gives 101, getArg3 gives 0
        // and getArg4 gives 101, so "cc_101_0_101".
        StringBuilder messageTypeBuilder = new StringBuilder();
        try {
            //arg1
            getArg1(info.dataSource, messageTypeBuilder);

            messageTypeBuilder.append("_");

            //arg2
            getArg2(vo, message, messageTypeBuilder);

            messageTypeBuilder.append("_");

            //arg3
            getArg3(vo, message, layout, otherParams,  messageTypeBuilder);

            messageTypeBuilder.append("_");

            //arg4
            getArg4(vo, message, otherParams, info, messageTypeBuilder);
        }catch (Throwable e){
            MessageLog.e(TAG, e);
        }

        return messageTypeBuilder.toString();
    }

    private void getArg4(final MessageVO vo, final Message message,
                         final Map<String, String> otherParams,
                         CurrentUserInfoUtil.Info info, StringBuilder arg4Builder) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("getArg4.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/service/inter/message/model/Message;Ljava/util/Map;Lcom/taobao/message/kit/util/CurrentUserInfoUtil$Info;Ljava/lang/StringBuilder;)V",
                new Object[]{this,vo,message,otherParams,info,arg4Builder});
            return;
        }

        // The first matching case wins: imba takes oriTemplateId or "-1"; type 129 with
        // DynamicTemplate content and type 503 with FlexTemplate content prefer cardBizId from
        // templateInfo, else the template title; types 110 and 141 take the parsed wxTplUrl; type
        // 109 with CustomMsgBody takes its custom sub type; anything else takes msgType.
        if(info!= null && TextUtils.equals(info.dataSource, "imba")){
            if(message.getExtInfo() != null && message.getExtInfo().containsKey(KEY_ORI_TEMPLATEID)){
                // append(Object) writes "null" when the key is present with a null value.
                arg4Builder.append(message.getExtInfo().get(KEY_ORI_TEMPLATEID));
            }else{
                arg4Builder.append("-1");
            }
        }else if(message.getMsgType() == 129
            && DynamicTemplate.class.isInstance(vo.content)){
            if( otherParams.containsKey(KEY_CARD_BIZ_ID)){
                arg4Builder.append(otherParams.get(KEY_CARD_BIZ_ID));
            }else {
                arg4Builder.append(DynamicTemplate.class
                    .cast(vo.content).title);
            }
        }else if(message.getMsgType() == 503
            && FlexTemplate.class.isInstance(vo.content)){
            if( otherParams.containsKey(KEY_CARD_BIZ_ID)){
                arg4Builder.append(otherParams.get(KEY_CARD_BIZ_ID));
            }else {
                FlexTemplate flexTemplate = FlexTemplate.class.cast(vo.content);
                // flexTemplate is non-null here because isInstance held; the fallback covers a
                // missing inner template and appends 503.
                if (flexTemplate != null && flexTemplate.getTemplate() != null) {
                    arg4Builder.append(flexTemplate.getTemplate().getTitle());
                } else {
                    arg4Builder.append(message.getMsgType());
                }
            }
        }else if(message.getMsgType() == 110
            || message.getMsgType() == 141){
            // msgData must parse as a JSON object holding wxTplUrl; an exception here is not
            // caught locally and reaches the catch in makeupMessageType.
            arg4Builder.append(parseWxTplUrl(JSONObject.parseObject(message.getMsgData()).getString("wxTplUrl")));

        }else if(message.getMsgType() == 109){
            if(CustomMsgBody.class.isInstance(message.getMsgContent())){
                // The custom sub type read from the body replaces the outer 109 in the segment.
                int subMsgType = CustomMsgBodyExtUtil
                    .getCustomMsgType((CustomMsgBody)message.getMsgContent());
                arg4Builder.append(subMsgType);
            }else{
                arg4Builder.append(message.getMsgType());
            }
        }else{
            arg4Builder.append(message.getMsgType());
        }
    }

    private void getArg3(final MessageVO vo, final Message message,
                         final String layout, final Map<String, String>otherParams, final StringBuilder arg3Builder) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("getArg3.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/service/inter/message/model/Message;Ljava/lang/String;Ljava/util/Map;Ljava/lang/StringBuilder;)V",
                new Object[]{this,vo,message,layout,otherParams,arg3Builder});
            return;
        }

        // For type 129 with DynamicTemplate or 503 with FlexTemplate content, a layoutId from
        // templateInfo wins, then the template's tmpid, then the passed layout id; every other
        // message appends the layout id, such as "0" when none was synced.
        if(message.getMsgType() == 129
            && DynamicTemplate.class.isInstance(vo.content)){

            if( otherParams.containsKey(KEY_LAYOUT_ID)){
                arg3Builder.append(otherParams.get(KEY_LAYOUT_ID));
            }else{
                DynamicTemplate dynamicTemplate = DynamicTemplate.class.cast(vo.content);
                if (dynamicTemplate.mTemplate != null) {
                    arg3Builder.append(dynamicTemplate.mTemplate.getTmpid());
                }else{
                    arg3Builder.append(layout);
                }
            }
        }else if(message.getMsgType() == 503
            && FlexTemplate.class.isInstance(vo.content)){

            if( otherParams.containsKey(KEY_LAYOUT_ID)){
                arg3Builder.append(otherParams.get(KEY_LAYOUT_ID));
            }else{
                FlexTemplate flexTemplate = FlexTemplate.class.cast(vo.content);
                if (flexTemplate!=null && flexTemplate.getTemplate() != null) {
                    arg3Builder.append(flexTemplate.getTemplate().getTmpid());
                }else{
                    arg3Builder.append(layout);
                }
            }
        }else{
            arg3Builder.append(layout);
        }
    }
    
    private void getArg2(final MessageVO vo, final Message message, StringBuilder arg2Builder) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("getArg2.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/service/inter/message/model/Message;Ljava/lang/StringBuilder;)V",
                new Object[]{this,vo,message,arg2Builder});
            return;
        }

        int msgType = message.getMsgType();
        // Types 12, 102 to 106 and 108 are kept as they are; 101 is kept unless it is a goods
        // message; everything else becomes "0". So 104 gives "104", 101 with goodsExt gives "0",
        // and 111 gives "0".
        if(msgType == 102
            || msgType == 104
            || msgType == 105
            || msgType == 103
            || msgType == 106
            || msgType == 12
            || msgType == 108){
            arg2Builder.append(msgType);
        }else if(msgType == 101){
            if(isGoodMessage(vo, message)){
                arg2Builder.append("0");
            }else{
                arg2Builder.append(msgType);
            }
        }else{
            arg2Builder.append("0");
        }
    }

    /**
     * Appends the data source segment of the message type.
     */
    private void getArg1(String dataSource, StringBuilder arg1Builder){
        if($ipChange != null){
            $ipChange.ipc$dispatch("getArg1.(Ljava/lang/String;Ljava/lang/StringBuilder;)V",
                new Object[]{this,dataSource,arg1Builder});
            return;
        }

        // Any value not listed, null included, gives "other", since TextUtils.equals accepts null
        // on either side.
        if(TextUtils.equals("im_bc", dataSource)){
            arg1Builder.append("bc");
        }else if(TextUtils.equals("im_cc", dataSource)){
            arg1Builder.append("cc");
        }else if(TextUtils.equals("im_dingtalk", dataSource)){   //DingTalk
            arg1Builder.append("dingtalk");
        }else if(TextUtils.equals("imba", dataSource)){   //IMBA
            arg1Builder.append("imba");
        }else {  //Unknown scene
            arg1Builder.append("other");
        }
    }

    private String parseWxTplUrl(String wxTplUrl){
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("parseWxTplUrl.(Ljava/lang/String;)Ljava/lang/String;",
                new Object[]{this,wxTplUrl});
        }

        // A null or empty input is returned unchanged, so the segment can be empty or "null" when
        // appended.
        if(TextUtils.isEmpty(wxTplUrl)){
            return wxTplUrl;
        }

        if(wxTplUrlCache.get(wxTplUrl)!=null){
            return wxTplUrlCache.get(wxTplUrl);
        }

        String result = "0";
        // The result is the text between the first "com/" and the first "?": if "com/" starts at
        // index 10 and "?" sits at 20, the result is characters 14 to 19. A missing marker, or a
        // "?" placed before or right after "com/", gives "0".
        int startIndex = wxTplUrl.indexOf("com/");
        int endIndex = wxTplUrl.indexOf("?");
        if(startIndex!=-1 && endIndex!=-1 && endIndex > (startIndex + 4)){
            result = wxTplUrl.substring(startIndex + 4, endIndex);
        }else{
            return "0";
        }
        wxTplUrlCache.put(wxTplUrl, result);
        return result;
    }

    private void optOtherParams(Message message, Map<String, String> extParams,
                                Map<String, String> otherParams) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("optOtherParams.(Lcom/taobao/message/service/inter/message/model/Message;Ljava/util/Map;Ljava/util/Map;)V",
                new Object[]{this,message,extParams,otherParams});
            return;
        }

        try{
            Map<String, Object> extMap = message.getExtInfo();
            // utArgs may be a JSON string or a JSONObject; any other type, or a missing or empty
            // extension map, adds nothing to either map.
            if(extMap != null && !extMap.isEmpty()){
                Object utArgs = extMap.get("utArgs");
                if(utArgs != null && (String.class.isInstance(utArgs) || JSONObject.class.isInstance(utArgs))){
                    JSONObject jsonObject = null;
                    if(String.class.isInstance(utArgs)){
                        jsonObject = JSONObject.parseObject(String.class.cast(utArgs));
                    }else{
                        jsonObject = JSONObject.class.cast(utArgs);
                    }
                    if(jsonObject != null){
                        Set<String> keySet = jsonObject.keySet();
                        if(keySet != null && !keySet.isEmpty()){
                            for (String key: keySet) {
                                if(key == null){
                                    continue;
                                }
                                // Each key whose value reads as a non-null string is copied into
                                // extParams, overwriting any earlier entry of the same name, so
                                // templateInfo is also stored raw under its own key.
                                String value = jsonObject.getString(key);
                                if(value == null){
                                    continue;
                                }
                                extParams.put(key, value);

                                if(TextUtils.equals(KEY_TEMPLATE_INFO, key)){
                                    // The templateInfo value is parsed as a second JSON object,
                                    // and only its layoutId and cardBizId move to otherParams; a
                                    // present key with a null value is stored as "null".
                                    JSONObject template = JSON.parseObject(value);
                                    if(template != null){
                                        if(template.containsKey(KEY_LAYOUT_ID)){
                                            otherParams.put(KEY_LAYOUT_ID,
                                                "" + template.getString(KEY_LAYOUT_ID));
                                        }
                                        if(template.containsKey(KEY_CARD_BIZ_ID)){
                                            otherParams.put(KEY_CARD_BIZ_ID,
                                                "" + template.getString(KEY_CARD_BIZ_ID));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Throwable e){
            MessageLog.e(TAG, e);
        }
    }

    /**
     * judge if is group or not
     * @param bizType
     * @return
     */
    private static boolean isGroup(int bizType) {
        if($ipChange != null){
            return(boolean) $ipChange.ipc$dispatch("isGroup.(I)Z",
                new Object[]{bizType});
        }

        // Values 0 through 9999 count as a group: 5 gives true, while -1 and 10000 give false.
        if(bizType<0 || bizType>=10000){
            return false;
        }
        return true;
    }

    /**
     * A message is a goods message when its type is 111 or its extension info has a goodsExt key,
     * whatever that value is; messageVO is not consulted, and a null message gives false.
     */
    private static boolean isGoodMessage(MessageVO messageVO, Message message) {
        if($ipChange != null){
            return(boolean) $ipChange.ipc$dispatch("isGoodMessage.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/service/inter/message/model/Message;)Z",
                new Object[]{messageVO,message});
        }

        if(message == null){
            return false;
        }
        int msgType = message.getMsgType();
        if(msgType == 111){
            return true;
        }
        if(message.getExtInfo() != null && message.getExtInfo().containsKey("goodsExt")){
            return true;
        }
        return false;
    }
}
