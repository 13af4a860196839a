/*
 * Handles taps on a chat input box's self-help menu. Each tap is first logged as a tracking click,
 * then its click count is written into the action URI's data parameter, and then the action is
 * dispatched by prefix: to the phone dialer, to in-app URL navigation, or to a remote mtop call. A
 * downgrade config switch chooses between two request builders. Both builders show a loading popup
 * under the menu's parent view and handle the response on a worker thread. They then either show
 * recommended goods in a component or repack the response as a template card inserted locally into
 * the conversation. The page-lifecycle subscription hides that popup on pause and is disposed on
 * destroy.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.chat.track.ChatTBSUtil;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.datasdk.ext.wx.model.MessageItem;
import com.taobao.message.datasdk.ext.wx.model.TemplateMsg;
import com.taobao.message.datasdk.ext.wx.model.base.ITemplatePackerMsg;
import com.taobao.message.datasdk.ext.wx.packer.TemplateMsgPacker;
import com.taobao.message.datasdk.ext.wx.utils.AccountUtils;
import com.taobao.message.datasdk.ext.wx.utils.WXUtil;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMMtopBusiness;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.uibiz.chat.MPChatBizComponentService;
import com.taobao.message.uibiz.chat.goodsrecommend.MPRecommendItemComponent;
import com.taobao.message.uibiz.chat.goodsrecommend.adapter.BcRecommendItemHelper;
import com.taobao.message.uibiz.chat.selfhelpmenu.adapter.convert.MessageConvert;
import com.taobao.message.uibiz.chat.selfhelpmenu.adapter.mtop.MtopCbMenuEventRequest;
import com.taobao.message.uibiz.chat.selfhelpmenu.model.MPInputMenuItem;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import app.media.ValueConsumer;

/**
 * 淘宝/天猫输入框自助菜单
 */
public class BcInputMenuHelper {

    private final static String TAG = "BcInputMenuHelper";
    /**
     * Actions starting with either of these two prefixes have their response parsed as a goods
     * list and shown in the recommend component, instead of being turned into a card message.
     */
    private final static String GOODS_LIST_ACTION = "wangx://recommendItems/show";
    private final static String GOODS_LIST_ACTION_WX = "wangx://mtop/request";
    /**
     * Downgrade config key: the value "0", which is also the default when unset, selects
     * handleCommonMtopRequestV2, and any other value selects the older handleCommonMtopRequest.
     */
    private final static String MENU_MTOP_ACTION_SWITCH = "menu_action_switch";

    /**
     * Account identifier used to look up the user id for requests, the biz component service and
     * the goods-list parser.
     */
    private final String identifier;
    private final View selfHelpMenuView;
    private final Activity activity;
    private final OpenContext openContext;
    /**
     * Page-lifecycle subscription created in the constructor; handlePageLifecycle disposes it when
     * the page reports DESTROY.
     */
    private final Disposable disposable;
    private AbsComponentGroup componentGroup;
    private IAccount account;

    /**
     * Current loading popup, replaced by a new instance on every showProgressWindow call and
     * dismissed only through hideProgressWindow.
     */
    private PopupWindow showProgressWindow;
    private LinearLayout progressLayout;
    /**
     * Pixel values converted in the constructor from 20dp and 200dp: the popup's vertical drop
     * offset and its fixed width.
     */
    private int yOffset;
    private int width;

    /**
     * Prefix for dial actions; the number itself is read from the "num" query parameter, not by
     * cutting off this prefix.
     */
    private final static String DIAL_ACTION = "wangwang://system/dial?num=";
    /**
     * Prefix for URL actions; the target is read from the decoded "url" query parameter.
     */
    private final static String H5_OPEN = "wangwang://h5/open?url=";
    /**
     * Conversation the card messages are inserted into; it may still be null after the
     * constructor's cache lookup, and pushMessage then fills it from the data service.
     */
    private Conversation conversation;

    /**
     * Needs openContext to supply both the lifecycle stream and the Activity, and componentGroup's
     * runtime params to carry the conversation keys read below.
     */
    public BcInputMenuHelper(final AbsComponentGroup componentGroup,
                             OpenContext openContext,
                             View selfHelpMenuView,
                             IAccount account,
                             String mIdentifier) {
        this.componentGroup = componentGroup;
        this.openContext = openContext;
        // Only PAUSE and DESTROY are acted on; stream errors are just logged and never rethrown.
        disposable = openContext.getPageLifecycle().subscribe(new ValueConsumer<PageLifecycle>() {
            @Override
            public void accept(PageLifecycle pageLifecycle) {
                handlePageLifecycle(pageLifecycle);
            }
        }, new ValueConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LocalLog.e(TAG, throwable.toString());
            }
        });
        activity = openContext.getContext();
        this.selfHelpMenuView = selfHelpMenuView;
        this.account = account;
        identifier = mIdentifier;
        yOffset = DisplayUtil.dip2px(activity, 20);
        width = DisplayUtil.dip2px(activity, 200);
        // The conversation identifier is built from runtime params: bizType defaults to -1 and is
        // stringified, for example bizType 11 becomes "11". pushMessage rebuilds the same
        // identifier when the cache had no entry.
        Bundle bundle = componentGroup.getRuntimeContext().getParam();
        int bizType = bundle.getInt("bizType", -1);
        String jdyConversationId = bundle.getString("entityType");
        String targetId = bundle.getString("targetId");
        Target target = Target.obtain(bundle.getString("targetType"), targetId);
        conversation = ConversationCacheManager.getInstance(openContext.getIdentifier()).getConversation(new ConversationIdentifier(target, "" + bizType, jdyConversationId));
    }

    /**
     * Pausing hides the loading popup so it does not outlive the visible page; other lifecycle
     * values fall through the switch untouched.
     */
    private void handlePageLifecycle(PageLifecycle pageLifecycle) {
        switch (pageLifecycle) {
            case PAUSE:
                hideProgressWindow();
                break;
            case DESTROY:
                // The guard keeps a repeated DESTROY from disposing twice.
                if (null != disposable && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                break;
        }
    }

    /**
     * Order matters: tracking reads the action before addClickNumToAction rewrites it, and the
     * count is incremented before it is written into the action's data.
     */
    public void onMenuClick(final MPInputMenuItem mItem) {
        doMenuClickTBS(mItem, mItem.getOwner());
        mItem.setClickNum(mItem.getClickNum() + 1);
        addClickNumToAction(mItem);
        // String.valueOf turns a null action into "null", so a null action skips both prefix
        // branches and reaches the mtop handlers, where V2 rejects it.
        if (String.valueOf(mItem.getAction()).startsWith(DIAL_ACTION)) {
            handlePhoneNumClick(String.valueOf(mItem.getAction()));
            return;
        } else if (String.valueOf(mItem.getAction()).startsWith(H5_OPEN)) {
            handleH5Open(String.valueOf(mItem.getAction()));
            return;
        } else {
            // "0" selects the generic request built entirely from the action's data; any other
            // config value uses the fixed menu-event request.
            if (TextUtils.equals("0", ConfigCenterManager.getDownGradeConfig(MENU_MTOP_ACTION_SWITCH, "0"))) {
                handleCommonMtopRequestV2(mItem);
            } else {
                handleCommonMtopRequest(mItem);
            }
        }
    }

    /**
     * 显示loading
     */
    private void showProgressWindow() {
        // Returns without building a popup when the hosting activity is already finishing.
        if (openContext.getContext().isFinishing()) {
            return;
        }
        // The layout is inflated once and reused for every popup.
        if (null == progressLayout) {
            progressLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.input_menu_click_progress, null);
        }
        // Dismisses any previous popup so at most one loading window is showing when the new one
        // appears.
        hideProgressWindow();
        // Measuring with UNSPECIFIED gives the layout's natural height, which becomes the popup
        // height while the width stays fixed.
        progressLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showProgressWindow = new PopupWindow(activity);
        showProgressWindow.setContentView(progressLayout);
        showProgressWindow.setWidth(width);
        showProgressWindow.setHeight(progressLayout.getMeasuredHeight());
        showProgressWindow.setOutsideTouchable(false);
        showProgressWindow.setBackgroundDrawable(new BitmapDrawable());
        // The x offset centres the popup horizontally; for example, with a 1080px screen and a
        // 600px popup it is (1080-600)/2 = 240. The popup drops below the menu's parent view,
        // lowered by yOffset.
        showProgressWindow.showAsDropDown((View) selfHelpMenuView.getParent(), (DisplayUtil.getScreenWidth() - showProgressWindow.getWidth()) / 2, yOffset);
    }

    private void hideProgressWindow() {
        // Dismissal must run on the main thread. Off it, the work is posted to UIHandler, and the
        // null and showing check is repeated there because the field may change before the post
        // runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (null != showProgressWindow && showProgressWindow.isShowing()) {
                showProgressWindow.dismiss();
            }
        } else {
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != showProgressWindow && showProgressWindow.isShowing()) {
                        showProgressWindow.dismiss();
                    }
                }
            });
        }
    }

    private void handlePhoneNumClick(String mDialAction) {
        String mPhoneNum = decodeParamFromAction(mDialAction, "num");
        if (TextUtils.isEmpty(mPhoneNum)) {
            return;
        }

        // The intent is started from the application context, which is why the new-task flag is
        // set before launch.
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + mPhoneNum));
        //启动
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The dialer is started only if some activity resolves the DIAL intent, so a device
        // without one silently ignores the tap.
        if (phoneIntent.resolveActivity(Env.getApplication().getPackageManager()) != null) {
            Env.getApplication().startActivity(phoneIntent);
        }
    }

    /**
     * 跳转到url
     */
    private void handleH5Open(String mAction) {
        // getQueryParameter returns the url percent-decoded, and Nav then routes it inside the
        // app.
        String mUrlStr = decodeParamFromAction(mAction, "url");
        Nav.from(Env.getApplication()).toUri(mUrlStr);
    }

    /**
     * Returns null for an empty action or an absent parameter; otherwise it returns the decoded
     * value of the first occurrence of that query name.
     */
    private String decodeParamFromAction(String mAction, String name) {
        String result = null;
        if (TextUtils.isEmpty(mAction)) {
            return result;
        }

        Uri uri = Uri.parse(mAction);
        result = uri.getQueryParameter(name);
        return result;
    }


    /**
     * Older request path. It sends a fixed menu-event request carrying only handlerBonding and
     * eventBonding from data.params. eventBonding there is the clickNum/itemId object that
     * addClickNumToAction inserted just before.
     */
    private void handleCommonMtopRequest(final MPInputMenuItem menuItem) {
        showProgressWindow();
        MtopCbMenuEventRequest mRequest = new MtopCbMenuEventRequest();
        try {
            // getMenuClickEventParam yields the params object as text, or "" when it is
            // unavailable; the null check skips both setters when nothing was parsed.
            JSONObject mEventParams = JSON.parseObject(getMenuClickEventParam(menuItem));
            if (null != mEventParams) {
                mRequest.setHandlerBonding(mEventParams.getString("handlerBonding"));
                mRequest.setEventBonding(mEventParams.getString("eventBonding"));
            }
        } catch (JSONException e) {
            // A parse failure is logged and the popup hidden, but the method goes on, so the
            // request below is still built and sent with whatever fields were set.
            MessageLog.e(TAG, "getMenuClickEvnetParam error e=" + e.getMessage());
            hideProgressWindow();
        }

        // Sent through the "INNER" mtop instance, using the user id of the account registered
        // under identifier.
        CMMtopBusiness business = CMMtopBusiness.build(
                Mtop.instance("INNER", Env.getApplication(), Env.getTTID()), mRequest,
                Env.getTTID(), AccountContainer.getInstance().getAccount(identifier).getUserId());
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int reqType, final MtopResponse response, BaseOutDo baseOutDo, Object o) {
                // Response parsing and goods-list conversion run on the thread pool; only the
                // component display is posted back to the UI thread.
                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                    @Override
                    public void execute() {
                        // Converts the response's data object to text and re-parses it, so the
                        // fastjson accessors below can read it.
                        JSONObject mDataObj = JSON.parseObject(response.getDataJsonObject().toString());
                        if (null != mDataObj) {
                            try {
                                // A retCode containing "ERROR" or "FAIL", for example
                                // "SYSTEM_ERROR", ends handling with the popup hidden; a response
                                // with no retCode key carries on.
                                if (mDataObj.containsKey("retCode")) {
                                    String mRetCode = mDataObj.getString("retCode");
                                    if (mRetCode.contains("ERROR") || mRetCode.contains("FAIL")) {
                                        hideProgressWindow();
                                        return;
                                    }
                                }

                                // Goods-list actions never produce a card message: the parsed
                                // items go to the recommend component and the method returns.
                                if (menuItem.getAction().startsWith(GOODS_LIST_ACTION) || menuItem.getAction().startsWith(GOODS_LIST_ACTION_WX)) {
                                    BcRecommendItemHelper mMsgHelper = new BcRecommendItemHelper(identifier);
                                    final List mRecommendGoodsItems =
                                            mMsgHelper.parseGoodsItemList(mDataObj);
                                    UIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressWindow();
                                            // The recommend component is assembled through the biz
                                            // service first, so that the name lookup on
                                            // componentGroup can find it.
                                            MPChatBizComponentService bizService = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, "im_bc");
                                            if (bizService != null) {
                                                bizService.assembleBizComponents("MPRecommendItemComponent");
                                            }
                                            MPRecommendItemComponent recommendItemComponent = (MPRecommendItemComponent) componentGroup.getComponentByName("MPRecommendItemComponent");
                                            // Nothing is shown when the component is still absent
                                            // or the parser returned null.
                                            if (recommendItemComponent != null && mRecommendGoodsItems != null) {
                                                recommendItemComponent.show(openContext.getContext(), mRecommendGoodsItems);
                                            }
                                        }
                                    });

                                    return;
                                }
                            } catch (JSONException e) {
                                hideProgressWindow();
                                return;
                            }

                        }

                        // Card path: the response module is repacked and, if packing and unpacking
                        // succeed, inserted as one local template message.
                        hideProgressWindow();
                        String content = packH5CardRequestResult(mDataObj);
                        if (!TextUtils.isEmpty(content)) {
                            // The author is set to the menu owner's main account and the target to
                            // the current account's long nick; pushNewMessage later overwrites
                            // both ids.
                            MessageItem item = buildTemplateMessage(content, AccountUtils.getMainAccountId(menuItem.getOwner()), account.getLongNick());
                            if (item != null) {
                                List<MessageItem> messageItemList = new ArrayList<MessageItem>();
                                messageItemList.add(item);
                                pushMessage(messageItemList, menuItem);
                            }
                        }
                        // The repeated hide has no effect once the popup is gone, because
                        // hideProgressWindow checks isShowing.
                        hideProgressWindow();
                    }
                });

            }

            // Business and system errors only hide the popup and log; the menu item's rewritten
            // action and click count are kept.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideProgressWindow();
                MessageLog.e(TAG, "MtopCbMenuEventRequest error");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideProgressWindow();
                MessageLog.e(TAG, "onSystemError error");
            }
        });
        business.startRequest();
    }

    /**
     * Generic path. The action's data JSON fully describes the call: its "api" name, a "params"
     * object, and the "needencode" and "needSession" flags. The version is always "1.0".
     */
    private void handleCommonMtopRequestV2(final MPInputMenuItem menuItem) {
        // The popup appears before validation, so every early return below hides it again.
        showProgressWindow();

        if (menuItem == null || TextUtils.isEmpty(menuItem.getAction())) {
            MessageLog.e(TAG, " menuItem is error " + menuItem);
            hideProgressWindow();
            return;
        }
        // Example data parameter:
        // {"api":"a.b","params":{"n":1,"f":true},"needencode":false,"needSession":true}.
        Uri uri = Uri.parse(menuItem.getAction());
        String data = uri.getQueryParameter("data");
        if (TextUtils.isEmpty(data)) {
            MessageLog.e(TAG, " menuItem is error data is null " + menuItem);
            hideProgressWindow();
            return;
        }

        MtopRequest mRequest = new MtopRequest();
        try {
            JSONObject dataJson = JSON.parseObject(data);
            String headerApi = dataJson.getString("api");
            mRequest.setApiName(headerApi);

            JSONObject headerParamsResult = JSON.parseObject(dataJson.getString("params"));

            Map<String, Object> temp = headerParamsResult.getInnerMap();
            Map<String, String> params = new HashMap<String, String>();
            // Each param value is flattened with toString, so 1 becomes "1", true becomes "true",
            // and a nested object such as the eventBonding added by addClickNumToAction becomes
            // its JSON text.
            for (String key : temp.keySet()) {
                params.put(key, temp.get(key).toString());
            }

            // The second argument turns off pretty formatting, giving compact JSON for the request
            // body.
            String jsonParam = JSONObject.toJSONString(params, false);
            mRequest.setData(jsonParam);

            // getBoolean returns a Boolean, so a missing flag unboxes null and throws here, and
            // the catch below turns that into an early return.
            boolean needEncode = dataJson.getBoolean("needencode");
            mRequest.setNeedEcode(needEncode);

            boolean needSession = dataJson.getBoolean("needSession");
            mRequest.setNeedSession(needSession);

            mRequest.setVersion("1.0");
        } catch (Throwable e) {
            MessageLog.e(TAG, e.getMessage());
            hideProgressWindow();
            return;
        }
        // Unlike the older path, no explicit mtop instance is passed; only the request, TTID and
        // current user id.
        CMRemoteBusiness business = CMRemoteBusiness.build(
                mRequest, Env.getTTID(),
                AccountContainer.getInstance().getAccount(identifier).getUserId());
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int reqType, final MtopResponse response, BaseOutDo baseOutDo, Object o) {
                // Response handling is the same as in handleCommonMtopRequest: retCode filtering,
                // then either a goods list in the recommend component or a local card message.
                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                    @Override
                    public void execute() {
                        JSONObject mDataObj = JSON.parseObject(response.getDataJsonObject().toString());
                        if (null != mDataObj) {
                            try {
                                if (mDataObj.containsKey("retCode")) {
                                    String mRetCode = mDataObj.getString("retCode");
                                    if (mRetCode.contains("ERROR") || mRetCode.contains("FAIL")) {
                                        hideProgressWindow();
                                        return;
                                    }
                                }

                                // Goods-list actions are recognised by the original action prefix,
                                // not by anything in the response.
                                if (menuItem.getAction().startsWith(GOODS_LIST_ACTION) || menuItem.getAction().startsWith(GOODS_LIST_ACTION_WX)) {
                                    BcRecommendItemHelper mMsgHelper = new BcRecommendItemHelper(identifier);
                                    final List mRecommendGoodsItems =
                                            mMsgHelper.parseGoodsItemList(mDataObj);
                                    UIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressWindow();
                                            MPChatBizComponentService bizService = GlobalContainer.getInstance().get(MPChatBizComponentService.class, identifier, "im_bc");
                                            if (bizService != null) {
                                                bizService.assembleBizComponents("MPRecommendItemComponent");
                                            }
                                            MPRecommendItemComponent recommendItemComponent = (MPRecommendItemComponent) componentGroup.getComponentByName("MPRecommendItemComponent");
                                            if (recommendItemComponent != null && mRecommendGoodsItems != null) {
                                                recommendItemComponent.show(openContext.getContext(), mRecommendGoodsItems);
                                            }
                                        }
                                    });

                                    return;
                                }
                            } catch (JSONException e) {
                                hideProgressWindow();
                                return;
                            }

                        }

                        // Reached when the action is not a goods list, or when the response data
                        // parsed to null.
                        hideProgressWindow();
                        String content = packH5CardRequestResult(mDataObj);
                        if (!TextUtils.isEmpty(content)) {
                            MessageItem item = buildTemplateMessage(content, AccountUtils.getMainAccountId(menuItem.getOwner()), account.getLongNick());
                            if (item != null) {
                                List<MessageItem> messageItemList = new ArrayList<MessageItem>();
                                messageItemList.add(item);
                                pushMessage(messageItemList, menuItem);
                            }
                        }
                        hideProgressWindow();
                    }
                });

            }

            // Failures only hide the popup and log; no retry is made.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideProgressWindow();
                MessageLog.e(TAG, "MtopCbMenuEventRequest error");
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideProgressWindow();
                MessageLog.e(TAG, "onSystemError error");
            }
        });
        business.startRequest();
    }

    /**
     * Inserts immediately when the conversation is known; otherwise it first lists conversations
     * by the identifier built from the runtime params, then inserts from the completion callback.
     */
    private void pushMessage(final List<MessageItem> msgList, MPInputMenuItem menuItem) {
        Bundle bundle = componentGroup.getRuntimeContext().getParam();
        int bizType = bundle.getInt("bizType", -1);
        String jdyConversationId = bundle.getString("entityType");
        String targetId = bundle.getString("targetId");
        Target target = Target.obtain(bundle.getString("targetType"), targetId);
        if (null == conversation) {
            // Rebuilds the same identifier as the constructor, because the cache lookup there may
            // have returned null.
            MsgSdkAPI.getInstance().getDataService(openContext.getIdentifier(), ChatConstants.getDataSourceType(openContext.getParam())).getConversationService().listConversationByIdentifiers(Arrays.asList(new ConversationIdentifier(target, "" + bizType, jdyConversationId)), null, new DataCallback<List<Conversation>>() {
                @Override
                public void onData(List<Conversation> list) {
                    // The first returned conversation is cached in the field, so later pushes skip
                    // this lookup.
                    if (null != list && list.size() > 0) {
                        conversation = list.get(0);
                    }
                }

                @Override
                public void onComplete() {
                    // Messages are inserted only if a conversation was found; an empty result
                    // drops them without any log.
                    if (null != conversation) {
                        pushNewMessage(msgList);
                    }
                }

                @Override
                public void onError(String code, String info, Object data) {
                    // A listing failure is only logged, and the messages are not inserted.
                    MessageLog.e(TAG, "listConversation:"+code + "|" + info);
                }
            });
        } else {
            pushNewMessage(msgList);
        }

    }

    /**
     * Requires conversation to be non-null; both callers check this before calling.
     */
    private void pushNewMessage(List<MessageItem> msgList) {
        List<SendMessageModel> sendMessages = new ArrayList<>();
        for (MessageItem item:msgList) {
            // Target is the current user and author is the conversation's target, so the card
            // appears as sent by the other party. These ids override those from
            // buildTemplateMessage.
            item.setTargetId(AccountContainer.getUserId(openContext.getIdentifier()));
            item.setAuthorId(conversation.getConversationIdentifier().getTarget().getTargetId());
            // Each item is converted against the conversation code into a send model for the
            // message service.
            sendMessages.add(MessageConvert.convertTemplateMessageItemToSendMessageModel(conversation.getConversationCode(), item));
        }
        // sendLocalMessages stores the messages on the device; success callbacks do nothing, and
        // failures are logged.
        MsgSdkAPI.getInstance().getDataService(openContext.getIdentifier(), ChatConstants.getDataSourceType(openContext.getParam())).getMessageService().sendLocalMessages(sendMessages, null, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> chatMessages) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String code, String info, Object data) {
                MessageLog.e(TAG, "sendLocalMessages failed:" + code + "|" + info);
            }
        });
    }

    /**
     * 获取点击事件参数
     */
    private static String getMenuClickEventParam(MPInputMenuItem mItem) {
        // Returns the data parameter's "params" object as JSON text, or "" when data is empty, has
        // no params key, or fails to parse.
        String mDataStr = Uri.parse(mItem.getAction()).getQueryParameter("data");
        if (TextUtils.isEmpty(mDataStr)) {
            return "";
        }

        try {
            JSONObject mResultObj = JSON.parseObject(mDataStr);
            if (mResultObj.containsKey("params")) {
                return mResultObj.getJSONObject("params").toString();
            }

        } catch (JSONException e) {

        }

        return "";
    }

    /**
     * Reads module.template.data.text, module.template.id, and module.header's title and summary,
     * then builds a card JSON with "template" and "header" keys. Returns null without a module
     * key, without a template id, or on a JSON error.
     */
    private String packH5CardRequestResult(JSONObject result) {
        String normalTitle = null;
        String message = null;
        String templateId = null;
        String summary = null;
        try {
            if (result.containsKey("module")) {
                JSONObject module = result.getJSONObject("module");

                if (module.containsKey("template")) {
                    JSONObject template = module.getJSONObject("template");
                    if (template.containsKey("data")) {
                        JSONObject matData = template.getJSONObject("data");
                        if (matData.containsKey("text")) {
                            normalTitle = matData.getString("text");
                        }
                    }
                    if (template.containsKey("id")) {
                        templateId = template.getString("id");
                    }
                }
                if (module.containsKey("header")) {
                    JSONObject header = module.getJSONObject("header");
                    if (header.containsKey("title")) {
                        message = header.getString("title");
                    }
                    if (header.containsKey("summary")) {
                        summary = header.getString("summary");
                    }

                }
                // Without a template id no card can be built, so the caller inserts nothing.
                if (TextUtils.isEmpty(templateId)) {
                    return null;
                }
                JSONObject newDataFrame = new JSONObject();
                JSONObject newHeader = new JSONObject();
                JSONObject newMat = new JSONObject();
                JSONObject newMatUserData = new JSONObject();
                JSONObject newMatData = new JSONObject();
                long longTemplateId = Long.parseLong(templateId);
                // For template id 20003 a fresh template is built from the text alone. For
                // example, text "Hi" gives template
                // {"id":"20003","data":{"text":"Hi","layout":"center"},"userData":{}}, and the
                // header keeps only the non-empty title and summary.
                if (longTemplateId == 20003) {
                    newMatData.put("text", normalTitle);
                    newMatData.put("layout", "center");
                    newMat.put("userData", newMatUserData);
                    newMat.put("data", newMatData);
                    newMat.put("id", templateId);
                    newDataFrame.put("template", newMat);
                    if (!TextUtils.isEmpty(summary)) {
                        newHeader.put("summary", summary);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        newHeader.put("title", message);
                    }
                    newDataFrame.put("header", newHeader);

                } else {

                    // Every other template id copies the module's template and header objects
                    // unchanged.
                    newDataFrame.put("template", module.getJSONObject("template"));
                    newDataFrame.put("header", module.getJSONObject("header"));
                }
                return newDataFrame.toString();
            }
        } catch (JSONException e) {
            MessageLog.e(TAG, "packH5CardRequestResult: " + e.toString());
        }
        return null;
    }

    /**
     * Builds a template message that carries content as its body and is marked local; returns null
     * unless the packer unpacks content with result 0.
     */
    private MessageItem buildTemplateMessage(String content, String authorId, String targetId) {
        // The message id comes from WXUtil.getUUID, not from the timestamp set next.
        long time = WXUtil.getUUID();
        MessageItem templateMessageItem = new TemplateMsg(time);
        templateMessageItem.setMillisecondTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
        // The seconds field is the millisecond time divided by 1000 with truncation, for example
        // 123456 ms becomes 123 s.
        templateMessageItem.setTime(templateMessageItem.getMillisecondTime() / 1000);
        templateMessageItem.setAuthorId(authorId);
        templateMessageItem.setAuthorName(AccountUtils.getShortNick(authorId));
        templateMessageItem.setTargetId(targetId);
        templateMessageItem.setSubType(65);
        templateMessageItem.setPreviewUrl(null);
        templateMessageItem.setContent(content);
        //设置本地消息
        TemplateMsgPacker packer = new TemplateMsgPacker((ITemplatePackerMsg) templateMessageItem);
        Map<String, String> exts = new HashMap<>(1);
        exts.put("isLocal", String.valueOf(true));
        templateMessageItem.setMsgExtInfo(exts);
        int unpackResult = packer.unpackData(content);
        if (unpackResult == 0) {
            return templateMessageItem;
        }
        return null;
    }

    /**
     * Overwrites data.params.eventBonding with {"clickNum":n,"itemId":0}, replacing any existing
     * value, then writes the rewritten data back into the item's action. Empty actions, a missing
     * data parameter and unparsable JSON leave the action as it was.
     */
    private void addClickNumToAction(MPInputMenuItem mItem) {
        if (TextUtils.isEmpty(mItem.getAction())) {
            return;
        }
        Uri uri = Uri.parse(mItem.getAction());
        String data = uri.getQueryParameter("data");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject dataJson = null;
        try {
            dataJson = JSON.parseObject(data);
            // Example: with data {"params":{"k":"v"}} and clickNum 3, data becomes
            // {"params":{"k":"v","eventBonding":{"clickNum":3,"itemId":0}}}, URL-encoded in the
            // rebuilt action.
            if (dataJson.containsKey("params")) {
                JSONObject params = dataJson.getJSONObject("params");
                JSONObject eventBonding = new JSONObject();
                eventBonding.put("clickNum", mItem.getClickNum());
                eventBonding.put("itemId", 0);
                params.put("eventBonding", eventBonding);
            }
        } catch (JSONException e) {
            MessageLog.e(TAG, "addClickNumToAction: " + e.toString());
        }
        // Once data parses, the action is rebuilt even without a params key, so data is then
        // re-serialized unchanged in content.
        if (null != dataJson) {
            // The query is cleared and re-added name by name in the original order; repeated
            // parameters keep all their values, and only data is replaced.
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if ("data".equals(name)) {
                    builder.appendQueryParameter(name, dataJson.toString());
                } else {
                    for (String value : uri.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, value);
                    }
                }
            }
            mItem.setAction(builder.build().toString());
        }
    }
    /**
     * Sends two tracking clicks per tap: a generic "Bmenu-ClickLV1" and then one name chosen from
     * the action's content, both with the owner's short nick and the menu title.
     */
    private void doMenuClickTBS(MPInputMenuItem mItem, String nick) {
        if (mItem == null) {
            return;
        }
        // The action is decoded first so that the quoted handlerKey fragments inside the encoded
        // data parameter can be matched as plain text.
        String mAction = Uri.decode(mItem.getAction());
        if (TextUtils.isEmpty(mAction)) {
            return;
        }

        Map<String, String> exParams = new HashMap<>(2);
        exParams.put("nick", AccountUtils.getShortNick(nick));
        exParams.put("menuTitle", mItem.getTitle());
        ChatTBSUtil.ctrlClick("Bmenu-ClickLV1", exParams);
        String ctrlName = "Bmenu-Custom";
        // The first matching check wins. For example, an action whose data contains
        // "handlerKey":"cbinteraction-trade" is logged as "Bmenu-RecentBuy", and an action
        // matching none of the checks stays "Bmenu-Custom".
        if (mAction.contains("\"handlerKey\":\"cbinteraction-coupon\"")) {
            ctrlName = "Bmenu-Coupon";
        } else if (mAction.contains("\"handlerKey\":\"cbinteraction-trade\"")) {
            ctrlName = "Bmenu-RecentBuy";
        } else if (mAction.contains("\"handlerKey\":\"cbinteraction-newItem\"")) {
            ctrlName = "Bmenu-NewGoods";
        } else if (mAction.contains("\"handlerKey\":\"cbinteraction-recommondItem\"")) {
            ctrlName = "Bmenu-YouLike";
        } else if (mAction.contains("\"handlerKey\":\"cbinteraction-buyerShow\"")) {
            ctrlName = "Bmenu-Maijiaxiu";
        } else if (mAction.contains(DIAL_ACTION)) {
            ctrlName = "Bmenu-Phone";
        } else if (mAction.contains("open_group_chat")) {
            ctrlName = "Bmenu-GroupChat";
        }

        ChatTBSUtil.ctrlClick(ctrlName, exParams);
    }

}
