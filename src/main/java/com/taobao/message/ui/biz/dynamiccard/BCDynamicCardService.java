/*
 * Loads server-provided content for dynamic template cards in a message flow and dispatches taps
 * on those cards. loadCardContent checks the card's DynamicTemplate status, marks a request as
 * pending and asks the socket channel for content. ReqDynamicMessageCallback parses the reply and
 * moves the status on the UI handler. It also writes the content into the message's template JSON
 * and persists it through the DataSDKService selected by the identify and type given to the
 * constructor. callActions sends the first non-empty action string to clickTemplateContent, which
 * opens web links as pages and hands anything else to ActionUtils, whose result intents may open a
 * page or post a local system message into the card's conversation.
 */
package com.taobao.message.ui.biz.dynamiccard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.dynamic.DynamicTemplate;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;
import com.taobao.message.uikit.other.PageHelper;
import com.taobao.message.uikit.other.PageInfo;
import com.taobao.wangxin.inflater.data.bean.Template;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BCDynamicCardService implements IDynamicCardService {

    /**
     * identify and type together select the DataSDKService from GlobalContainer for message
     * updates and local messages; identify also names the account whose long nick signs content
     * requests.
     */
    private String type;
    private String identify;
    private static final String COUPON_API = "mtop.cb.menu.applyCoupon";
    private static final String TAG = "BCDynamicCardService";

    public BCDynamicCardService(String identify, String type) {
        this.identify = identify;
        this.type = type;
        long startTime = System.currentTimeMillis();
    }

    /**
     * vo must be a MessageVO whose content is a DynamicTemplate and whose originMessage is a
     * Message; otherwise a ClassCastException is thrown when innerLoadCardContent reads those
     * fields.
     */
    @Override
    public void loadCardContent(Object vo, final ILoadLisenter iLoadLisenter) {
        innerLoadCardContent((MessageVO<DynamicTemplate>) vo, iLoadLisenter);
    }

    /**
     * accountId must resolve to an account, since its long nick is read without a null check.
     * Because clickTemplateContent returns true for every non-empty string, only the first
     * non-empty action is ever handled here. ActionUtils.callActions gets the whole list only when
     * the list is empty or every entry in it is empty.
     */
    @Override
    public void callActions(Activity activity, List<String> actions, String accountId,View renderView, Object template, IActionCallback callback) {

        IAccount account = AccountContainer.getInstance().getAccount(accountId);
        boolean handled = false;
        for (String aciton : actions) {
            if(!TextUtils.isEmpty(aciton)) {
                handled = clickTemplateContent(activity, account.getLongNick(), aciton, renderView,(Template) template,callback);
                if(handled) {
                    break;
                }
            }
        }
        if(!handled) {
            ActionUtils.callActions(activity, actions, account.getLongNick(), callback);
        }
    }

    /**
     * Returns false only for an empty url; every non-empty url returns true, whether it is opened
     * as a page or passed to ActionUtils.callSingleAction, whose outcome arrives later through the
     * callbacks below. actId is the long nick handed on to that action.
     */
    public boolean clickTemplateContent(final Activity mContext, final String actId, final String url, final View convertView, final Template template, final IActionCallback callback){

        if (!TextUtils.isEmpty(url)) {
            final PageHelper pageHelper = new PageHelper(mContext);
            String dUrl = url;
            // The decoded form is used only to test for an http or https scheme, so a link with a
            // percent-encoded scheme is still recognised, while the page itself is opened with the
            // undecoded url. If decoding throws, the raw url is tested instead.
            try {
                dUrl = URLDecoder.decode(url);
            }catch (Throwable throwable){
                MessageLog.e(TAG, throwable);
            }
            if(URLUtil.isHttpsUrl(dUrl) || URLUtil.isHttpUrl(dUrl)){
                pageHelper.open(new PageInfo(Uri.parse(url),null),null);
                return true;
            }else{
                try{
                    Uri uri = Uri.parse(url);
                    if(uri!=null && TextUtils.isEmpty(uri.getScheme())){
                        String finalUrl = url.startsWith("//") ? "http:" + url : "http://" + url;
                        pageHelper.open(new PageInfo(Uri.parse(finalUrl),null),null);
                        return true;
                    }
                }catch (Throwable throwable){
                }
            }
            // With a view, a result intent carrying neither an action nor a component is checked
            // for a JSON "result" extra. Its non-empty "module" string becomes a local system
            // message in the conversation of the MessageVO tagged on the view.
            if(convertView != null){
                ActionUtils.callSingleAction(mContext, url, actId, new IActionCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        if(null != callback){
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onSuccessResultIntent(int actionId, Intent intent) {
                        // setFlags replaces any flags the intent already had with
                        // FLAG_ACTIVITY_NEW_TASK before the page helper opens it.
                        if(!TextUtils.isEmpty(intent.getAction())){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pageHelper.open(new PageInfo(intent),null);
                        }else if(intent.getComponent()!=null){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pageHelper.open(new PageInfo(intent),null);
                        }else{
                            String jsonStr = intent.getStringExtra("result");
                            if(!TextUtils.isEmpty(jsonStr)){
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(jsonStr);
                                    if(json.has("module")){
                                        String module = json.getString("module");
                                        if(!TextUtils.isEmpty(module)){
                                            // The view tag must hold a MessageVO whose
                                            // originMessage is a Message; otherwise the module
                                            // text is dropped without a log.
                                            if(convertView.getTag(R.id.message_flow_vo_tag_id) != null
                                                    && MessageVO.class.isInstance(convertView.getTag(R.id.message_flow_vo_tag_id))){
                                                MessageVO messageVO = (MessageVO) convertView.getTag(R.id.message_flow_vo_tag_id);
                                                if(messageVO.originMessage != null && Message.class.isInstance(messageVO.originMessage)){
                                                    Message message = (Message) messageVO.originMessage;
                                                    sendLocalSystemMessage(module, ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp(), message.getConversationIdentifier());

                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    /**
                     * 本地消息
                     * @param title
                     * @param sendTime
                     * @param conversationIdentifier
                     */
                    private void sendLocalSystemMessage(String title,long sendTime,ConversationIdentifier conversationIdentifier) {
                        // Builds a system message titled with the module text, marks it local and
                        // stamps it with the time provider's current time. It is then sent through
                        // the same DataSDKService used for template updates, with no completion
                        // callbacks.
                        Message localMessage = MessageBuilder.createSystemMessage(title, null, null, conversationIdentifier);
                        MessageExtUtil.setLocal(localMessage, true);
                        localMessage.setSendTime(sendTime);
                        GlobalContainer.getInstance().get(DataSDKService.class, identify, type).getMessageService().sendMessage(Arrays.asList(localMessage), null, null);
                    }

                    // The caller's callback hears the error first, then the raw url is handed to
                    // Nav; any exception from navigation is only logged.
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if(null != callback){
                            callback.onError(errorCode,errorMsg);
                        }
                        // 如果本地处理失败 默认URL处理
                        try{
                            Nav.from(mContext).toUri(url);
                        }catch (Throwable throwable){
                            MessageLog.e(TAG, throwable);
                        }
                    }
                });
            }else{
                // Without a view, a result intent lacking both an action and a component is
                // ignored. The error fallback navigates only when the url parses as hierarchical.
                ActionUtils.callSingleAction(mContext, url, actId, new IActionCallback(){
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        if(null != callback){
                            callback.onSuccess(result);
                        }
                    }
                    @Override
                    public void onSuccessResultIntent(int actionId, Intent intent) {
                        if(!TextUtils.isEmpty(intent.getAction())){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pageHelper.open(new PageInfo(intent),null);
                        }else if(intent.getComponent()!=null){
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pageHelper.open(new PageInfo(intent),null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if(null != callback){
                            callback.onError(errorCode,errorMsg);
                        }
                        // 如果本地处理失败 默认URL处理
                        try{
                            Uri uri = Uri.parse(url);
                            // isHierarchical is true for relative references and for urls whose
                            // part after the scheme starts with a slash, so opaque forms such as a
                            // mailto-style url never reach Nav.
                            if(uri.isHierarchical()) {
                                Nav.from(mContext).toUri(url);
                            }
                        }catch (Exception e){
                            MessageLog.e(TAG, e);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * A request starts only when the template's loadTemplateFromNetSuccess flag is set and its
     * status is 0 or 1. After onError clears the flag, no request goes out from here until
     * something sets it true again.
     */
    public void innerLoadCardContent(MessageVO<DynamicTemplate> vo, ILoadLisenter iLoadLisenter) {
        DynamicTemplate dynamicTemplate = vo.content;
        Message messageDO = (Message) vo.originMessage;

        if (dynamicTemplate.loadTemplateFromNetSuccess &&
                (dynamicTemplate.status == 0 || dynamicTemplate.status == 1)
                && dynamicTemplate.status != 4
                && dynamicTemplate.status != 4 ) {
            // Status moves from 0 to 4 or from 1 to 2 before the request is sent. A second call
            // while the reply is pending therefore fails the 0-or-1 test and sends nothing. The
            // callback later maps 4 back to 0 and any other status to 1, unless content arrives.
            if(dynamicTemplate.status == 0 )	{
                dynamicTemplate.status = 4;
            }
            else {
                dynamicTemplate.status = 2;
            }

            WxLog.i(TAG,"开始请求模板msg id="+messageDO.getMsgCode()+",bizUuid="+dynamicTemplate.bizUuid+",bizType="+dynamicTemplate.bizType);
            reqDynamicCardContent(dynamicTemplate.bizType,dynamicTemplate.bizUuid,new ReqDynamicMessageCallback(vo, iLoadLisenter));
        }
    }

    /**
     * 该方法会收到两个回调：
     * 1.请求成功时rspData是否为空字符串
     * 2.如果不为空，请求成功时JSONObject的retCode是否为0
     *
     * <p>如果rspData满足以上条件，则模板数据为：rspData->JSONObject->"content"字段</p>
     *
     * @param callback
     */
    public void reqDynamicCardContent(String bizType, String bizUuid, IWxCallback callback) {
        // The request is signed with the long nick of the account named by identify, not the
        // accountId passed to callActions. The params JSON holds just bizType and bizUuid, and the
        // reply is delivered to callback.
        IAccount account = AccountContainer.getInstance().getAccount(identify);
        JSONObject params = new JSONObject();
        try {
            params.put("bizType", bizType);
            params.put("bizUuid", bizUuid);
        } catch (JSONException e) {//cannot happen
            WxLog.e(TAG, "JSONException in reqDynamicCardContent():" + e.getMessage());
        }
        SocketChannel.getInstance().reqCascSiteApp(account.getLongNick(), callback, params.toString(), "dynamic_msg", "cntaobao");
    }

    /** 模版req消息回调 */
    public class ReqDynamicMessageCallback implements IWxCallback {
        /**
         * Each callback instance serves one request. It keeps the MessageVO, its DynamicTemplate
         * and its originMessage cast to Message, all read once in the constructor.
         */
        public DynamicTemplate dynamicTemplate;
        public Message messageDO;
        public ILoadLisenter loadLisenter;
        public MessageVO<DynamicTemplate> messageVO;

        public ReqDynamicMessageCallback(MessageVO<DynamicTemplate> messageVO, ILoadLisenter loadLisenter) {
            this.messageVO = messageVO;
            dynamicTemplate = messageVO.content;
            messageDO = (Message) messageVO.originMessage;
            this.loadLisenter = loadLisenter;
        }

        @Override
        public void onProgress(int i) {

        }

        @Override
        public void onSuccess(Object... result) {
            // Only a first result of type CascRspSiteApp is parsed. A parse failure or a missing
            // "content" with retCode 0 reaches onError with code 0. When retCode is absent neither
            // success nor onError runs, so the template keeps its pending status 2 or 4 and the
            // listener is never called.
            if (result != null && (result[0] instanceof CascRspSiteApp)) {
                CascRspSiteApp app = (CascRspSiteApp) result[0];
                try {
                    JSONObject object = new JSONObject(app.getRspData());
                    WxLog.i("BCDynamicCardService", "object=" + object);
                    if (object.has("retCode")) {
                        int retCode = object.getInt("retCode");
                        // errMsg is read before retCode is checked; a missing errMsg reads as an
                        // empty string.
                        String errMsg = object.optString("errMsg");
                        if (retCode == 0) {
                            success(object.getString("content"));
                        } else {
                            onError(retCode, errMsg);
                        }
                    }
                } catch (JSONException e) {
                    onError(0, e.toString());
                }
            } else {
                onError(0, "result is null");
            }
        }

        /**
         * Runs on the UI handler and sets loadTemplateFromNetSuccess true in both cases. Empty
         * content reverts the pending status as onError does, without notifying the listener.
         * Non-empty content sets status 3, rewrites the stored message and then notifies the
         * listener.
         */
        private void success(final String content) {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    dynamicTemplate.loadTemplateFromNetSuccess = true;
                    if(TextUtils.isEmpty(content)){
                        WxLog.i("BCDynamicCardService","ReqDynamicMessageCallback succes but content is empty");
                        if (dynamicTemplate.status == 4) {
                            dynamicTemplate.status = 0;
                        }
                        else {
                            dynamicTemplate.status = 1;
                        }

                    }else{
                        dynamicTemplate.status = 3;
                        //update dataItem
                        updateMessage(dynamicTemplate.status, content);
                        if (loadLisenter!=null) {
                            loadLisenter.onSuccess();
                        }
                    }
                }
            });

        }

        /**
         * Called only from success, so status is always 3 here. The body must be a TemplateMsgBody
         * whose raw content is a JSON object with a "content" entry. optString returns that entry
         * as text whether it is stored as a string or as a nested object. A missing entry gives an
         * empty string, which fails to parse and is only logged.
         */
        private void updateMessage(final int status, final String templateContent) {
            if (messageDO == null) {
                WxLog.e(TAG, "updateMessage() messageDO is null");
                return;
            }
            TemplateMsgBody bcMsgContent = (TemplateMsgBody) (messageDO.getMsgContent());
            com.taobao.message.extmodel.message.msgbody.Template template = bcMsgContent.getTemplate();
            try {
                JSONObject rawObj = new JSONObject(template.getRawContent());
                JSONObject contentObj = new JSONObject(rawObj.optString("content"));
                JSONObject addExpandObj = contentObj.optJSONObject("add_expand");
                // status and template_content go into content.add_expand, and content is then
                // written back into the raw object as a nested object rather than a string.
                addExpandObj.put("status", status);
                addExpandObj.put("template_content", templateContent);
                contentObj.put("add_expand", addExpandObj);

                rawObj.put("content", contentObj);
                // Both the inner content and the raw content are replaced in memory, so the
                // Template matches the JSON just built before the database update runs.
                template.setInnerContent(contentObj.toString());
                template.setRawContent(rawObj.toString());

                //update db data
                Map<Message, Map<String, Object>> temMap = new HashMap<Message, Map<String,Object>>();
                Map<String, Object> contentMap = new HashMap<String, Object>();
                contentMap.put("msgData", bcMsgContent);
                Map valueMap = new HashMap();
                valueMap.put("bcMsgDataContent", templateContent);
                contentMap.put("extInfo", valueMap);
                temMap.put(messageDO, contentMap);
                GlobalContainer.getInstance().get(DataSDKService.class, identify, type).getMessageService().updateMessage(temMap,new DataCallback<Map<Message, Message>>() {
                    @Override
                    public void onData(Map<Message, Message> messageMessageMap) {
                    }
                    @Override
                    public void onError(String code, String info, Object extra) {
                        WxLog.e(TAG, "updateMessage() 更新messageDO失败 id=" + messageDO.getMsgCode() + "，errorMsg="+info+"，errorCode="+code);
                    }
                    @Override
                    public void onComplete() {
                        WxLog.i(TAG, "updateMessage() 更新messageDO成功 id=" +messageDO.getMsgCode());
                    }
                });
            } catch (JSONException e) {
                WxLog.e(TAG, e.toString());
            }
        }

        /**
         * Posted to the UI handler after a 600 ms delay. It clears loadTemplateFromNetSuccess and
         * reverts a pending status, 4 back to 0 and any other value to 1. It then calls the
         * listener's onSuccess, the same method a successful load calls, so the listener is
         * notified on failure too.
         */
        @Override
        public void onError(final int code, final String info) {
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamicTemplate.loadTemplateFromNetSuccess = false;
                    WxLog.i(TAG,"ReqDynamicMessageCallback fail,code="+code+",info="+info);
                    if (dynamicTemplate.status == 4) {
                        dynamicTemplate.status = 0;
                    }
                    else {
                        dynamicTemplate.status = 1;
                    }
                    if (loadLisenter!=null) {
                        loadLisenter.onSuccess();
                    }
                }
            }, 600L);
        }
    }
}
