/*
 * Routes the user after a split-flow decision, either into the native business chat conversation
 * or out to an H5 chat page. onEvent handles two event types. "bcNoNeedSplitFlow", or a
 * "bcSplitFlow" whose dispatched target shares a main account with the current target, leads to
 * getConversation. getConversation resolves the conversation from the cache, or else
 * asynchronously from the conversation service. enterConversationComplete then switches the
 * split-flow context to the "dispatchedTargetId" page parameter. A dispatched target under another
 * main account makes the listener unregister itself and navigate to the formatted H5 URL.
 */
package com.taobao.message.biz.bc;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.taobao.homeai.R;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.splitflow.ConversationIdFetcher;
import com.taobao.message.biz.splitflow.SplitFlowManager;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.base.conversation.ConversationCacheManager;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.biz.dynamiccard.bc.action.Nav;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BcChatEventListener implements EventListener {

    private static final String TAG = "BcChatEventListener";
    /**
     * Format pattern where %1$s receives the main account id of the dispatched target and %2$s the
     * full dispatched target id; onEvent may append item-id query parameters afterwards.
     */
    private static final String URL = "http://h5.chat.example/wx/h5chat.html?appkey=YOUR_APP_KEY&targetType=7&bizType=11001&targetId=%1$s&dispatchedTargetId=%2$s";
    private final BaseProps mBaseProps;
    private final IAccount mAccount;
    private Target mTarget;
    /**
     * Key used to look up the DataSDKService for conversation and message calls; the H5 branch of
     * onEvent instead uses TaoIdentifierProvider.getIdentifier() when unregistering.
     */
    private String mIdentifier;

    public BcChatEventListener(IAccount account, BaseProps baseProps, Target target, String identifier){
        mAccount = account;
        mBaseProps = baseProps;
        mTarget = target;
        mIdentifier = identifier;
    }
    /**
     * Events with any other type are ignored.
     */
    public void onEvent(Event<?> event) {
        if("bcSplitFlow".equals(event.type)){
            String dispatchedTarget = (String) event.arg1;
            // Only the main-account parts are compared, so any dispatched target under the same
            // main account as the current target stays in the native conversation.
            if(AccountUtils.getMainAccountId(dispatchedTarget).equals(AccountUtils.getMainAccountId(mTarget.getTargetId()))){
                getConversation(mTarget);
            }else{//to h5 chat
                // Navigation is attempted only while the hosting activity exists and is not
                // finishing; otherwise the event is dropped without unregistering.
                Activity activity = mBaseProps.getOpenContext().getContext();
                if(activity != null && !activity.isFinishing()){
                    DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_bc");
                    if(dataSDKService != null){
                        // Unregistering before leaving stops this listener from handling further
                        // split-flow events once the user has moved to the H5 page.
                        dataSDKService.getMessageService().removeEventListener(this);
                    }
                    String url = String.format(URL, AccountUtils.getMainAccountId(dispatchedTarget), dispatchedTarget);
                    // Both key spellings are checked independently, so when the params contain
                    // both, both are appended to the URL.
                    if(mBaseProps.getParam().containsKey("itemid")){
                        url = url + "&itemid=" + mBaseProps.getParam().get("itemid");
                    }
                    if(mBaseProps.getParam().containsKey("itemId")){
                        url = url + "&itemId=" + mBaseProps.getParam().get("itemId");
                    }
                    Nav.from(activity).toUri(Uri.parse(url));
                }
            }
        }else if("bcNoNeedSplitFlow".equals(event.type)){
            getConversation(mTarget);
        }
    }

    private void getConversation(Target target){
        // The same identifier serves as the cache key and as the single target of the remote query
        // below.
        ConversationIdentifier identifier = ConversationIdentifier.obtain(target, 0, Integer.parseInt("11001"), "U");
        // A cache hit finishes synchronously without touching the conversation service.
        Conversation conversation = ConversationCacheManager.getInstance().getConversation(identifier);
        if(null != conversation){
            enterConversationComplete(conversation);
        }else{
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier, "im_bc");
            ConversationService conversationService = dataSDKService.getConversationService();
            if(conversationService != null){
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("needComposeData", false);
                // The result arrives through the callback; no conversation is entered if the
                // service returns nothing.
                conversationService.listConversationByTargets(Collections.singletonList(identifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, param, new DataCallback<Result<List<Conversation>>>() {
                    @Override
                    public void onData(Result<List<Conversation>> data) {
                        // Only the first returned conversation is used; a null or empty result
                        // ends silently.
                        if(null != data && null != data.getData() && data.getData().size() > 0){
                            enterConversationComplete(data.getData().get(0));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object data) {
                        // Failures are only logged, so the split-flow context is left unchanged.
                        MessageLog.e(TAG, "listConversationByTargets error:" + errorCode + ", " + errorMsg);
                    }
                });
            }else{
                MessageLog.e(TAG, "ConversationService is null!");
            }
        }
    }

    /**
     * Runs after a conversation is resolved, whether from the cache or the service. The split-flow
     * manager is obtained per account long nick. The context is keyed by the conversation id
     * derived from the conversation code, and nothing changes when the page has no dispatched
     * target.
     */
    private void enterConversationComplete(Conversation conversation){
        String dispatchedTarget = mBaseProps.getParam().getString("dispatchedTargetId");
        if(!TextUtils.isEmpty(dispatchedTarget)){//有分流目标时，切换会话上下文
            TextUtils.equals(SplitFlowManager.getInstance(mAccount.getLongNick()).getSplitFlowDispatchNick(conversation.getConvCode().getCode()), dispatchedTarget);
            SplitFlowManager.getInstance(mAccount.getLongNick()).changeConversationContext(
                    ConversationIdFetcher.fetchConversationId(conversation.getConvCode().getCode()), dispatchedTarget);
        }
    }

    private void showEServiceTip(String dispatchTarget, Conversation conversation){
        Activity activity = mBaseProps.getOpenContext().getContext();
        if(activity != null && !activity.isFinishing()){
            Message message = MessageBuilder.createSystemMessage(String.format(activity.getString(R.string.alimp_eservice_serve_tip),
                    AccountUtils.getShortNick(dispatchTarget)), null, null, conversation.getConversationIdentifier());
            MessageExtUtil.setLocal(message, true);
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier, "im_bc");
            MessageService messageService = dataSDKService.getMessageService();
            if(messageService != null){
                messageService.sendMessage(Arrays.asList(message), null, null);
            }
        }
    }
}
