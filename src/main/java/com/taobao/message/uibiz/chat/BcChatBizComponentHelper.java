/*
 * Routes chat-page events to the business components that sit around the input box:
 * association-input suggestions, emotion (GIF) search, the self-help input menu, goods
 * recommendations, the drawer menu and the chat background. The host first calls
 * setComponentGroup, then the add*Component methods to bind components. handleEvent then switches
 * on the event name. It reads runtime params from the group, forwards clicks to singleton or
 * lazily built helpers, adds or removes input headers on the IChat group, and reports clicks
 * through ChatTBSUtil. The hasInputNotifyShow flag carries state between the show, text-change and
 * send events.
 */
package com.taobao.message.uibiz.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.composeinput.ChatComponent;
import com.taobao.message.chat.component.messageflow.view.extend.wxaction.ActionUtils;
import com.taobao.message.chat.track.ChatTBSUtil;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.ext.wx.casc.CascProtocolReq;
import com.taobao.message.datasdk.ext.wx.casc.CascProtocolService;
import com.taobao.message.datasdk.ext.wx.utils.AccountUtils;
import com.taobao.message.datasdk.ext.wx.utils.SysUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.tools.callback.RequestCallbackWrapper;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.associateinput.MPAssociationInputComponent;
import com.taobao.message.uibiz.chat.associateinput.adapter.BcAssociationInputHelper;
import com.taobao.message.uibiz.chat.associateinput.model.MPAssociationInput;
import com.taobao.message.uibiz.chat.associateinput.model.MPAssociationInputVO;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundComponent;
import com.taobao.message.uibiz.chat.drawermenu.MPDrawerMenuComponent;
import com.taobao.message.uibiz.chat.gifexpression.MPEmotionSearchComponent;
import com.taobao.message.uibiz.chat.gifexpression.adapter.BcEmotionSearchHelper;
import com.taobao.message.uibiz.chat.gifexpression.model.MPGifEmotion;
import com.taobao.message.uibiz.chat.goodsrecommend.model.GoodsItem;
import com.taobao.message.uibiz.chat.selfhelpmenu.MPInputMenuComponent;
import com.taobao.message.uibiz.chat.selfhelpmenu.adapter.BcInputMenuHelper;
import com.taobao.message.uibiz.chat.selfhelpmenu.model.MPInputMenuItem;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 聊天业务组件辅助类
 * 处理输入联想、表情搜索、输入菜单、侧边栏等组件的事件
 */
public class BcChatBizComponentHelper {

    /**
     * Log tag used by MessageLog.e when the input menu component can't be found and when
     * sendDataToServer hits a JSONException.
     */
    private static final String TAG = "BcChatBizComponentHelpe";

    /**
     * Bound by addAssociationInputComponent and null until then; every use in handleEvent checks
     * for null first.
     */
    private MPAssociationInputComponent associationInputComponent;
    /**
     * Bound by addEmotionSearchComponent; every use is null-checked, so events arriving before
     * binding skip the emotion search steps.
     */
    private MPEmotionSearchComponent emotionSearchComponent;
    /**
     * Resolved from AccountContainer in the constructor and looked up again before the drawer URL
     * action and sendDataToServer; the two "Smartinput-HasTips" reports dereference it without a
     * check.
     */
    private IAccount account;
    /**
     * Set by addInputMenuComponent, or looked up by name on the first self-help click if that
     * method has not bound it.
     */
    private MPInputMenuComponent inputMenuComponent;
    /**
     * Taken from the "target" runtime param in setComponentGroup; when it is null, the tracking
     * maps simply omit the nick entries.
     */
    private Target mTarget;
    /**
     * Built once, on the first self-help item click, and reused for all later clicks.
     */
    private BcInputMenuHelper bcInputMenuHelper;

    /**
     * Passed unchanged to the association-input and emotion-search helpers.
     */
    private final String dataSource;
    /**
     * Keys the account lookup, the MPChatBizComponentService lookup and the casc request.
     */
    private final String identifier;

    /**
     * Must be set through setComponentGroup before handleEvent runs, because handleEvent reads its
     * runtime params on its first line.
     */
    private AbsComponentGroup componentGroup;
    /**
     * Set when the association-input suggestions are shown and cleared when the input text becomes
     * empty; a "send" event reports "Smartinput-HasTips" only while it is true.
     */
    private boolean hasInputNotifyShow;

    /**
     * Fixes identifier and dataSource for the helper's lifetime and resolves the account for that
     * identifier once up front.
     */
    public BcChatBizComponentHelper(String identifier, String dataSource) {
        this.identifier = identifier;
        this.dataSource = dataSource;
        this.account = AccountContainer.getInstance().getAccount(identifier);
    }

    /**
     * Reads bizType, entityType and conversation_code from the runtime params on every event,
     * before the switch, so each case sees the current values. Unknown event names fall through to
     * default and do nothing.
     */
    public void handleEvent(BubbleEvent event) {
        Bundle param = this.componentGroup.getRuntimeContext().getParam();
        // Defaults to -1 when the param is absent; only the GIF item click uses it.
        int bizType = param.getInt("bizType", -1);
        String entityType = param.getString("entityType");
        String conversationCode = this.componentGroup.getRuntimeContext().getParam().getString("conversation_code");
        switch (event.name) {
            // Self-help menu item click: make sure a BcInputMenuHelper exists, hand it the clicked
            // item, then close any open emotion search.
            case "MPMEventSelfHelpItemClick": {
                // Step1 创建bcInputMenuHelper
                if (bcInputMenuHelper == null) {
                    // The component lookup is retried here, so a click still works when
                    // addInputMenuComponent ran before the component was registered.
                    if (inputMenuComponent == null) {
                        inputMenuComponent = (MPInputMenuComponent) componentGroup.
                                getComponentByName("MPInputMenuComponent");
                    }
                    // Without the menu component there is no view to build the helper on, so the
                    // event is dropped and the helper stays null for a later retry.
                    if (inputMenuComponent == null) {
                        MessageLog.e(TAG, "inputMenuComponent is null, are you kidding me?");
                        return;
                    }
                    // The helper keeps the menu view that exists at this moment; later clicks
                    // reuse this helper even if the component is rebound.
                    bcInputMenuHelper = new BcInputMenuHelper(componentGroup, componentGroup.getRuntimeContext(), inputMenuComponent.getUIView(),
                            AccountContainer.getInstance().getAccount(identifier), identifier);
                }

                // Step2 把点击的数据传进去
                MPInputMenuItem itemVO = (MPInputMenuItem) event.data.get("MPMParamSelfHelpClickItemVO");
                bcInputMenuHelper.onMenuClick(itemVO);
                if (emotionSearchComponent != null) {
                    emotionSearchComponent.hide();
                }
                break;
            }
            case "MPMEventAssociationInputItemClick": {
                // Position of the chosen suggestion inside itemVO.questions; it is used again
                // below to pick selID.
                int index = (int) event.data.get("MPMParamAssociationInputItemIndex");
                MPAssociationInputVO itemVO = (MPAssociationInputVO) event.data.get("MPMParamAssociationInputItemVO");
                // The helper gets the click before the input is cleared below.
                BcAssociationInputHelper.getInstance().associationInputItemClick(identifier, dataSource, conversationCode, index, itemVO);

                InputContract.IInput inputOpenComponent = (InputContract.IInput) componentGroup.getComponentByName("component.message.chat.input");
                // The text is read before cleanInputText so the tracking maps record what the user
                // had typed.
                String text = "";
                if (inputOpenComponent != null) {
                    text = inputOpenComponent.getInputText().toString();
                    inputOpenComponent.cleanInputText();
                }

                //TBS
                Map<String, String> m = new HashMap<>(4);

                if (mTarget != null) {
                    m.put("nick", AccountUtils.getShortNick(AccountUtils.getMainAccountId(mTarget.getTargetId())));
                }
                m.put("inputText", text);
                // Joins every question msgId with ";" after a leading "[". For example, questions
                // with ids 11, 12 and 13 give "[11;12;13".
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (int i = 0; i < itemVO.questions.size(); i++) {
                    MPAssociationInput.Question data = itemVO.questions.get(i);
                    if (i < itemVO.questions.size() - 1) {
                        sb.append(data.getMsgId() + ";");
                    } else {
                        sb.append(data.getMsgId());
                    }
                }
                m.put("msgIds", sb.toString());
                // The chosen question's msgId; with index 1 in the example above this is "12".
                m.put("selID", "" + itemVO.questions.get(index).getMsgId());
                ChatTBSUtil.ctrlClick("Smartinput-Click", m);

                // A separate "Smartinput-HasTips" report is sent with seller nick, user id and the
                // typed text, the same fields the "send" case reports.
                Map<String, String> map = new HashMap<>(4);
                if (mTarget != null) {
                    map.put("sellerNick", AccountUtils.getShortSnick(AccountUtils.getMainAccountId(mTarget.getTargetId())));
                }
                map.put("userId", AccountUtils.getShortNick(account.getLongNick()));
                map.put("msgContent", text);
                ChatTBSUtil.ctrlClick("Smartinput-HasTips", map);
                break;
            }
            case "event.message.input.texChanged": {
                // Asks the service registered under identifier and "im_bc" to assemble the
                // association-input component before keywords are pushed; if no service is
                // registered, this step is skipped.
                MPChatBizComponentService service = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, "im_bc");
                if (service != null) {
                    service.assembleBizComponents("MPAssociationInputComponent");
                }
                // The new text goes to both the emotion search and the association input, each
                // only when bound.
                CharSequence inputString = (CharSequence) event.data.get("charsequence");

                if (null != emotionSearchComponent) {
                    emotionSearchComponent.notifyKeywordsChanged(inputString.toString());
                }

                if (null != associationInputComponent) {
                    associationInputComponent.notifyKeywordsChanged(inputString.toString());
                }

                InputContract.IInput inputOpenComponent = (InputContract.IInput) componentGroup.getComponentByName("component.message.chat.input");
                if (inputOpenComponent != null) {
                    // Clears any hint still shown, such as the emotion-search hint set by
                    // "click_expression_search".
                    inputOpenComponent.setInputTextHint("");
                }

                // Emptying the input resets hasInputNotifyShow, so a later send is not reported as
                // having had suggestions.
                if (TextUtils.isEmpty(inputString)) {
                    onMessageSendCancel();
                }

                break;
            }
            // Marks that suggestions were shown, reports "Smartinput-Show", and attaches the
            // association view as an input header with arguments false, 0 and 2. The header is
            // only attached when the group implements IChat.
            case "MPMEventShowAssociationInput": {
                hasInputNotifyShow = true;
                //TBS
                Map<String, String> m = new HashMap<>(1);
                if (mTarget != null) {
                    m.put("nick", AccountUtils.getShortNick(AccountUtils.getMainAccountId(mTarget.getTargetId())));
                }
                ChatTBSUtil.ctrlClick("Smartinput-Show", m);

                if (null != associationInputComponent) {
                    if (componentGroup instanceof ChatContract.IChat) {
                        ((ChatContract.IChat) componentGroup).addInputHeader(associationInputComponent.getUIView(),
                                false, 0, 2);
                    }
                }
                break;
            }
            case "MPMEventShowSelfHelpMenu": {
                //TBS
                Map<String, String> m = new HashMap<>(1);
                if (mTarget != null) {
                    m.put("nick", AccountUtils.getShortNick(AccountUtils.getMainAccountId(mTarget.getTargetId())));
                }
                ChatTBSUtil.ctrlClick("Bmenu-Show", m);

                // boolArg0 tells whether the message list should scroll to the bottom after the
                // menu shows.
                boolean toMsgList = (boolean) event.boolArg0;
                if (toMsgList) {
                    // Uses the group itself when it is a ChatComponent, and otherwise looks up the
                    // message-flow-with-input component by name; a missing component or flow
                    // interface skips the scroll.
                    ChatContract.IChat chatComponent = componentGroup instanceof ChatComponent
                            ? (ChatContract.IChat) componentGroup
                            : (ChatContract.IChat) componentGroup.getComponentByName(
                            "component.message.chat.MessageFlowWithInput");
                    if (null != chatComponent && null != chatComponent.getMessageFlowInterface()) {
                        chatComponent.getMessageFlowInterface().scrollToBottom();
                    }
                }
                break;
            }
            // The emotion search view is attached as an input header only after a search succeeds,
            // with the same arguments as the association header.
            case "MPMEventGifExpressionSearchSuccess": {
                if (null != emotionSearchComponent) {
                    if (componentGroup instanceof ChatContract.IChat) {
                        ((ChatContract.IChat) componentGroup).addInputHeader(emotionSearchComponent.getUIView(),
                                false, 0, 2);
                    }
                }
                break;
            }
            case "send": {
                // Reports only when association suggestions were shown since the input was last
                // emptied.
                if (hasInputNotifyShow) {
                    InputContract.IInput inputOpenComponent = (InputContract.IInput) componentGroup
                            .getComponentByName("component.message.chat.input");

                    if (inputOpenComponent != null) {
                        //TBS
                        Map<String, String> m = new HashMap<>(4);

                        if (mTarget != null) {
                            m.put("sellerNick", AccountUtils.getShortSnick(AccountUtils.getMainAccountId(mTarget.getTargetId())));
                        }
                        m.put("userId", AccountUtils.getShortNick(account.getLongNick()));
                        String text = inputOpenComponent.getInputText().toString();
                        m.put("msgContent", text);
                        ChatTBSUtil.ctrlClick("Smartinput-HasTips", m);
                    }
                }
                break;
            }
            case "event.message.input.focus": {
                // Gaining focus does nothing; losing focus removes both suggestion headers, clears
                // the hint and cancels any running emotion search.
                boolean isFocus = (boolean) event.boolArg0;
                if (!isFocus) {
                    // Step1 隐藏关联输入预览
                    if (componentGroup instanceof ChatContract.IChat) {
                        if (associationInputComponent != null) {
                            ((ChatContract.IChat) componentGroup).removeInputHeader(
                                    associationInputComponent.getUIView(), false);
                        }
                    }

                    // Step1 隐藏关联表情搜索预览
                    if (componentGroup instanceof ChatContract.IChat) {
                        if (emotionSearchComponent != null) {
                            ((ChatContract.IChat) componentGroup).removeInputHeader(
                                    emotionSearchComponent.getUIView(), false);
                        }
                    }

                    // Step2 清空表情搜索提示语
                    InputContract.IInput inputOpenComponent = (InputContract.IInput) componentGroup
                            .getComponentByName("component.message.chat.input");
                    if (inputOpenComponent != null) {
                        inputOpenComponent.setInputTextHint("");
                    }

                    // Cancelling after the hint is cleared leaves no search running once the input
                    // has lost focus.
                    BcEmotionSearchHelper.getInstance().cancelSearch();
                }
                break;
            }
            // Order matters: the component is assembled first, then the search starts and trending
            // emotions are requested, and only then does the input get the search hint and focus.
            case "click_expression_search": {
                // Step1 激活表情找图过程
                MPChatBizComponentService service = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, "im_bc");
                if (service != null) {
                    service.assembleBizComponents("MPEmotionSearchComponent");
                }
                // Step2 开始表情搜索
                BcEmotionSearchHelper.getInstance().startSearch();

                if (emotionSearchComponent != null) {
                    emotionSearchComponent.requestTrendingEmotion();
                }

                // Step3 底部输入组件处理
                InputContract.IInput inputOpenComponent = (InputContract.IInput) componentGroup
                        .getComponentByName("component.message.chat.input");
                if (inputOpenComponent != null) {
                    inputOpenComponent.setInputTextHint(componentGroup.getRuntimeContext().getContext()
                            .getString(R.string.emotion_search_hint));
                    // Puts the cursor at the start and focuses the input so the user can type
                    // search keywords at once.
                    inputOpenComponent.setSelection(0);
                    inputOpenComponent.requestFocus(true);
                }
                break;
            }
            // GIF result click: the helper gets the item along with target, bizType, entityType
            // and conversation code. The search view is hidden, and the input is cleared and
            // refocused for the next message.
            case "MPMEventGifExpressionItemClick": {
                // Step1 获取点击项
                MPGifEmotion itemVO = (MPGifEmotion) event.data.get("MPMParamGifExpressionItemVO");
                BcEmotionSearchHelper.getInstance().onEmotionClick(identifier, dataSource, mTarget, itemVO, bizType, entityType, conversationCode);
                if (emotionSearchComponent != null) {
                    emotionSearchComponent.hide();
                }

                InputContract.IInput inputOpenComponent = (InputContract.IInput) componentGroup
                        .getComponentByName("component.message.chat.input");
                if (inputOpenComponent != null) {
                    inputOpenComponent.cleanInputText();
                    inputOpenComponent.requestFocus(true);
                }
                break;
            }
            case "MPMEventRecommendItemItemClick": {
                GoodsItem info = (GoodsItem) event.data.get("MPMParamRecommendItemItemClickVO");
                // Opens the clicked goods item's URL through Nav, using the group's Android
                // context.
                Nav.from(componentGroup.getRuntimeContext().getContext()).toUri(info.getGoodsItemUrl());
                break;
            }
            case "MPMEventDrawerSendDataAction": {
                JSONObject drawerSendData = (JSONObject) event.data.get("MPMParamDrawerSendData");
                // The drawer payload's "event" field becomes the action and the conversation code
                // becomes the client id; sendDataToServer ignores actions other than its two known
                // ones.
                sendDataToServer(drawerSendData, (String) drawerSendData.getString("event"), conversationCode);
                break;
            }
            case "MPMEventDrawerUrlActionClick": {
                String actionUrl = (String) event.data.get("MPMParamDrawerActionUrl");
                // The account is looked up again so the action runs under the account currently
                // held for identifier.
                account = AccountContainer.getInstance().getAccount(identifier);
                ActionUtils.callSingleAction(componentGroup.getRuntimeContext().getContext(),
                        actionUrl, account.getLongNick());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called when the input text becomes empty, and ends the "suggestions shown" period.
     */
    private void onMessageSendCancel() {
        hasInputNotifyShow = false;
    }

    /**
     * 通过 casc 通道把侧边栏数据发送给服务端
     */
    private void sendDataToServer(JSONObject drawerSendData, String action, String clientId) {
        // Only "sendDataToServer" and "sendCard" go on; any other action, including null, returns
        // without a request.
        if (!TextUtils.equals(action, "sendDataToServer") && !TextUtils.equals(action, "sendCard")) {
            return;
        }
        try {
            account = AccountContainer.getInstance().getAccount(identifier);
            JSONObject biz = drawerSendData.getJSONObject("biz");
            // biz.data arrives as a JSON string. It is parsed, given the client id and app key,
            // then stored back into biz as an object, so biz.toString() below sends it as nested
            // JSON.
            JSONObject dataJO = JSON.parseObject(biz.getString("data"));
            // A null clientId just leaves paas_client_cid out of the payload.
            if (clientId != null) {
                dataJO.put("paas_client_cid", clientId);
            }
            dataJO.put("appkey", SysUtil.getAppKey());
            biz.put("data", dataJO);
            biz.put("sender", account.getLongNick());
            biz.put("version", SysUtil.getIMVersion());
            // Stamps the send time with second precision in the device's local time zone, using
            // the pattern yyyy-MM-dd HH:mm:ss.
            biz.put("sentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            // The whole enriched biz object is serialized as the request body and addressed to the
            // "targetNick" runtime param over the SAAS channel.
            CascProtocolReq cascProtocolReq = new CascProtocolReq("qianniu_server", "cntaobao", biz.toString(),
                    componentGroup.getRuntimeContext().getParam().getString("targetNick"),
                    CascProtocolReq.ChannelType.SAAS);
            GlobalContainer.getInstance().get(CascProtocolService.class).cascRequest(identifier, cascProtocolReq, new RequestCallbackWrapper<String>() {
                // A successful send closes the drawer menu if it is present; on error nothing
                // happens and the drawer stays open.
                @Override
                public void onSuccess(String o) {
                    //关闭侧边栏
                    MPDrawerMenuComponent drawerMenuComponent = (MPDrawerMenuComponent) componentGroup
                            .getComponentByName("MPDrawerMenuComponent");
                    if (drawerMenuComponent != null) {
                        drawerMenuComponent.dismiss();
                    }
                }

                @Override
                public void onError(int i, String s) {
                }
            });
        } catch (JSONException e) {
            // Malformed drawer JSON is logged and no request is sent.
            MessageLog.e(TAG, "sendDataToServer:", e);
        }
    }

    /**
     * 表情联想
     */
    public void addEmotionSearchComponent(AbsComponentGroup bcChatGroup) {
        // Any running search is cancelled before the new component is bound, so results from an
        // old search don't reach it.
        BcEmotionSearchHelper.getInstance().cancelSearch();
        emotionSearchComponent = (MPEmotionSearchComponent) bcChatGroup.getComponentByName("MPEmotionSearchComponent");
    }

    /**
     * 表达联想
     */
    public void addAssociationInputComponent(AbsComponentGroup bcChatGroup) {
        // Only stores the reference; the view is attached later, when
        // "MPMEventShowAssociationInput" arrives.
        associationInputComponent = (MPAssociationInputComponent) bcChatGroup.getComponentByName("MPAssociationInputComponent");
    }

    /**
     * 输入菜单
     */
    public void addInputMenuComponent(AbsComponentGroup bcChatGroup) {
        // Resolves the chat component the same way handleEvent does, and attaches the menu view as
        // an input header only when both the chat component and the menu component are found.
        ChatContract.IChat chatMessageFlowComponent = null;
        // Step1 找到ChatComponent
        if (bcChatGroup instanceof ChatComponent) {
            chatMessageFlowComponent = (ChatContract.IChat) bcChatGroup;
        } else {
            chatMessageFlowComponent = (ChatContract.IChat) bcChatGroup
                    .getComponentByName("component.message.chat.MessageFlowWithInput");
        }

        // Step2 把输入菜单放到底部输入上
        if (chatMessageFlowComponent != null) {
            inputMenuComponent = (MPInputMenuComponent) bcChatGroup.getComponentByName("MPInputMenuComponent");
            if (inputMenuComponent != null) {
                // Unlike the suggestion headers, the menu header is added with only the view and
                // true.
                chatMessageFlowComponent.addInputHeader(
                        inputMenuComponent.getUIView(), true);//添加到输入组件头部
            }
        }
    }

    /**
     * 聊天背景
     */
    public void addChatBackgroundComponent(AbsComponentGroup bcChatGroup) {
        // Places the background view behind the message flow and sizes it to the area between the
        // top of the flow and the top of the input.
        ChatContract.IChat chatMessageFlowComponent = null;
        MPChatBackgroundComponent mpChatBackgroundComponent = (MPChatBackgroundComponent) bcChatGroup.
                getComponentByName("MPChatBackgroundComponent");
        if (null != mpChatBackgroundComponent) {
            if (bcChatGroup instanceof ChatComponent) {
                chatMessageFlowComponent = (ChatContract.IChat) bcChatGroup;
            } else {
                chatMessageFlowComponent = (ChatContract.IChat) bcChatGroup.getComponentByName(
                        "component.message.chat.MessageFlowWithInput");
            }
            if (chatMessageFlowComponent == null) {
                return;
            }

            MessageFlowContract.IMessageFlow messageOpenComponent = (MessageFlowContract.IMessageFlow) bcChatGroup
                    .getComponentByName("component.message.chat.flow");
            InputContract.IInput chatInputOpenComponent = (InputContract.IInput) bcChatGroup
                    .getComponentByName("component.message.chat.input");

            // Fills the parent but is limited to the space above the input box and below the
            // message-flow header container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.
                    MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ABOVE, R.id.chat_input_id);
            lp.addRule(RelativeLayout.BELOW, R.id.msgflow_header_container);

            // A view may have only one parent, so it is detached before being re-added. Adding it
            // at index 0 draws it beneath the flow's other children.
            if (mpChatBackgroundComponent.getUIView().getParent() != null) {
                ((ViewGroup) mpChatBackgroundComponent.getUIView().getParent()).removeView(mpChatBackgroundComponent.getUIView());
            }
            ((ViewGroup) chatMessageFlowComponent.getUIView()).addView(mpChatBackgroundComponent.getUIView(), 0, lp);
            // Posted so the size is measured after layout, when screen positions are valid. For
            // example, flow top at y=200 and input top at y=1800 give height 1600, with the width
            // taken from the screen width.
            messageOpenComponent.getUIView().post(new Runnable() {
                @Override
                public void run() {
                    int[] lc1 = new int[2];
                    messageOpenComponent.getUIView().getLocationOnScreen(lc1);
                    int[] lc2 = new int[2];
                    chatInputOpenComponent.getUIView().getLocationOnScreen(lc2);
                    int height = lc2[1] - lc1[1];
                    int width = DisplayUtil.getScreenWidth();
                    mpChatBackgroundComponent.setChatSize(width, height);
                }
            });
        }
    }

    /**
     * Must run before handleEvent. It also caches the "target" param, which the tracking code uses
     * for nick fields.
     */
    public void setComponentGroup(AbsComponentGroup componentGroup) {
        this.componentGroup = componentGroup;
        this.mTarget = (Target) this.componentGroup.getRuntimeContext().getParam().get("target");
    }
}
