/*
 * Shows and removes chat-screen menus, which come in as JSON through the two annotated actions,
 * dismiss and present_template. Each action reads its "container" parameter to choose a placement:
 * a drawer dialog, a header above the input box, a fixed header at the top of the message flow, a
 * timed text tip, or a timed popup bubble anchored to the input view. generateView turns the menu
 * JSON into a View, either through a lazily built DynamicInflater or a hybrid WebView. The created
 * views are kept in fields so that a later dismiss can remove them. With strategy "persistent" the
 * raw menu JSON is stored in SharedPreferences under userId + conversationId + a show-type suffix.
 */
package com.taobao.message.chatbiz.actionmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.chatbiz.actionmenu.bubble.BubblePopupWindow;
import com.taobao.message.chatbiz.actionmenu.bubble.BubbleRelativeLayout;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.uibiz.chat.drawermenu.MPDrawerMenuComponent;
import com.taobao.message.uibiz.service.chatext.MPChatBizComponentService;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;
import com.taobao.phenix.intf.b;
import com.taobao.wangxin.inflater.data.adapter.IActionHandler;
import com.taobao.wangxin.inflater.data.adapter.IImageLoader;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.dynamic.DynamicInflater;
import com.taobao.wangxin.inflater.dynamic.DynamicInflaterBuilder;
import com.taobao.wangxin.inflater.h5.view.HybridWebViewClient;
import com.taobao.wangxin.inflater.h5.view.XBHybridWebView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one chat component group: the identifier, the data source and the
 * OpenContext are captured at construction and used by every later lookup and popup.
 */
public class Menu implements Serializable{

    /**
     * Show-type strings serve as suffixes for preference keys; for example, userId "42" and
     * conversationId "c7" with SHOW_TYPE_CHATTOP give the key "42c7showTypeChatTop".
     */
    public static final String SHOW_TYPE_DIALOG = "showTypeDialog";
    public static final String SHOW_TYPE_DIALOG_TMP = "showTypeDialogTmp";
    public static final String SHOW_TYPE_UPONINPUT = "showTypeUponInput";
    public static final String SHOW_TYPE_UPONINPUT_TMP = "showTypeUponInputTmp";
    public static final String SHOW_TYPE_CHATTOP = "showTypeChatTop";
    public static final String SHOW_TYPE_CHATTOP_TMP = "showTypeChatTopTmp";

    public static final String SHOW_TYPE_MENU_BUBBLE = "showTypeMenuBubble";
    public static final String SHOW_TYPE_MENU_BUBBLE_TMP = "showTypeMenuBubbleTmp";
    public static final String SHOW_TYPE_MENU_BUBBLE_PARAM = "showTypeMenuBubbleParam";

    public static final String SHOW_TYPE_CHAT_TOP_TIP = "showTypeChatTopTip";
    public static final String SHOW_TYPE_CHAT_TOP_TIP_TMP = "showTypeChatTopTipTmp";
    public static final String SHOW_TYPE_CHAT_TOP_TIP_PARAM = "showTypeChatTopTipParam";

    /**
     * Also used as the name of the private SharedPreferences file that holds the persisted menus.
     */
    public static final String SHOW_TYPE_CONTENT = "showTypeContent";
    public static final String SHOW_TYPE_UNDERINPUT = "showTypeUnderInput";
    public static final String SHOW_TYPE_CHATTOP_PARAM = "showTypeChatTopParam";
    public static final String DRAWER_CONTENT = "DRAWER_CONTENT";

    private static final String TAG = "Menu";

    /**
     * Identifier and data source used to look up MPChatBizComponentService and the account behind
     * link clicks in the web view client.
     */
    private final String identifier;
    private final String identifierType;
    private SharedPreferences sharedPreferences;

    private DynamicInflater dynamicInflater;
    private BaseComponentGroup baseComponentGroup;
    private OpenContext openContext;

    /**
     * Each field holds only the most recently created view of its kind, and the remove handlers
     * detach whatever the field refers to when they run.
     */
    private View upOnInputMenuView;
    private View chatTopMenuView;
    private TextView chatTopTipsView;
    private BubblePopupWindow bubblePopupWindow;

    public Menu(BaseProps props, BaseComponentGroup baseComponentGroup) {
        this.openContext = props.getOpenContext();
        this.baseComponentGroup = baseComponentGroup;
        this.identifier = props.getIdentify();
        this.identifierType = props.getDataSource();
        // All persisted menu entries share this one preferences file, so the per-conversation key
        // prefix is what keeps entries apart.
        sharedPreferences = Env.getApplication().getSharedPreferences(SHOW_TYPE_CONTENT, Context.MODE_PRIVATE);
    }

    /**
     * Removes the menu shown in the named container and, when strategy is "persistent", deletes
     * its saved entry as well. A non-persistent dismiss leaves any saved entry in place.
     */
    @WANGWANG
    @WANGX
    public ActionResult dismiss(Context context, Map<String, String> params){
        ActionResult actionResult = new ActionResult();
        String containerName = params.get("container");
        String menuName = params.get("menuname");
        String strategy = params.get("strategy");
        String conversationId = params.get("conversationId");
        String optional = params.get("optional");
        String userId = params.get("longuserid");
        String bubbleBizType = params.get("bubbleBizType");
        // Only the exact string "persistent" counts; a null or other strategy gives false.
        boolean persistent = TextUtils.equals(strategy, "persistent");
        // A null or empty container is the only case that makes the result unsuccessful.
        if (containerName != null && !containerName.isEmpty()) {
            //handle normal case
            switch (containerName) {
                case "dialog":
                    dismissDrawerMenu();
                    if (persistent) {
                        // The key is built from userId + conversationId, the same way
                        // present_template builds it for a dialog, so this removes exactly the
                        // entry saved there.
                        sharedPreferences.edit().remove((userId + conversationId + SHOW_TYPE_DIALOG)).apply();
                    }
                    break;
                case "uponinput":
                    handleRemoveUponInputView(conversationId, userId, persistent);
                    break;
                case "chattop":
                    handleRemoveChatTopView(conversationId, userId, persistent);
                    break;
                case "popBubble":
                    handleRemovePopBubbleView(conversationId, userId, persistent, bubbleBizType);
                    break;
                default:
                    // For any other container name, the "optional" JSON is read for a "containers"
                    // array, and the first entry equal to dialog, uponinput or chattop is used.
                    // popBubble is not accepted here.
                    try {
                        boolean handled = false;
                        JSONObject optionalJb = JSON.parseObject(optional);
                        JSONArray arr = optionalJb != null ? optionalJb.getJSONArray("containers") : null;
                        if (arr != null && arr.size() > 0) {
                            for (int i = 0; i < arr.size(); i++) {
                                // The handled flag makes only the first recognized entry act: for
                                // ["x", "chattop", "dialog"] only the chattop view is removed.
                                if (!handled) {
                                    switch (arr.getString(i)) {
                                        case "dialog":
                                            dismissDrawerMenu();
                                            if (persistent) {
                                                sharedPreferences.edit().remove((userId + conversationId + SHOW_TYPE_DIALOG)).apply();
                                            }
                                            handled = true;
                                            break;
                                        case "uponinput":
                                            handleRemoveUponInputView(conversationId, userId, persistent);
                                            handled = true;
                                            break;
                                        case "chattop":
                                            handleRemoveChatTopView(conversationId, userId, persistent);
                                            handled = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        if (!handled){
                            MessageLog.e(TAG, "unknown show type!!!");
                        }
                    } catch (JSONException e) {
                        MessageLog.e(TAG, "dismiss:", e);
                    }
                    break;
            }
            // Success is reported even when no container matched or the optional JSON failed to
            // parse; those cases are only logged.
            actionResult.setSuccess(true);
        } else {
            actionResult.setSuccess(false);
        }
        return actionResult;
    }

    /**
     * Builds and shows a menu from the "body" JSON in the named container. Persistent menus are
     * saved under the conversation key, and non-persistent ones clear any saved entry.
     */
    @WANGWANG
    @WANGX
    public ActionResult present_template(Context context, Map<String, String> params){
        ActionResult actionResult = new ActionResult();
        String containerName = params.get("container");
        String menuName = params.get("menuname");
        String menuContent = params.get("body");
        String strategy = params.get("strategy");
        String conversationId = params.get("conversationId");
        String optional = params.get("optional");
        String userId = params.get("longuserid");

        String showParams = params.get("showParams");
        boolean persistent = TextUtils.equals(strategy, "persistent");

        if (containerName != null && !containerName.isEmpty()) {

            //handle normal case
            switch (containerName) {
                case "dialog":
                    handleDialogMenu(context, userId, menuContent, conversationId, persistent);
                    break;
                case "uponinput":
                    handleUponInputMenu(context, userId, menuContent, conversationId, persistent);
                    break;
                case "chattop":
                    handleChatTopMenu(context, userId, menuContent, conversationId, persistent);
                    break;
                case "popBubble":
                    handleMenuBubble(context, userId, menuContent, conversationId,persistent, showParams);
                    break;
                // Chat-top tips take the body as plain text rather than template JSON, and they
                // show for a limited time set by showParams.
                case "chatTopTips":
                    handleChatTopTips(context, userId, menuContent, conversationId, persistent, showParams);
                    break;
                // Fallback through the optional "containers" list, as in dismiss. Only dialog,
                // uponinput and chattop are honored here, never popBubble or chatTopTips.
                default:
                    try {
                        boolean handled = false;
                        JSONObject object = JSON.parseObject(optional);
                        JSONArray arr = object != null ? object.getJSONArray("containers") : null;
                        if (arr != null && arr.size() > 0) {
                            for (int i = 0; i < arr.size(); i++) {
                                if (!handled) {
                                    switch (arr.getString(i)) {
                                        case "dialog":
                                            handleDialogMenu(context, userId, menuContent, conversationId, persistent);
                                            handled = true;
                                            break;
                                        case "uponinput":
                                            handleUponInputMenu(context, userId, menuContent, conversationId, persistent);
                                            handled = true;
                                            break;
                                        case "chattop":
                                            handleChatTopMenu(context, userId, menuContent, conversationId, persistent);
                                            handled = true;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        // The log adds the optional object's "text" value when the object parsed,
                        // to help identify the unrecognized request.
                        if (!handled) {
                            MessageLog.e(TAG, "unknown show type!!!", object != null ? object.getString("text") : null);
                            break;
                        }
                    } catch (JSONException e) {
                        MessageLog.e(TAG, "present_template:", e);
                    }
                    break;
            }
            actionResult.setSuccess(true);
        }else{
            actionResult.setSuccess(false);
        }
        return actionResult;
    }
    /**
     * Builds the view and adds it as a fixed header of the message flow on the calling thread.
     * Removal is posted to UIHandler.
     */
    private void handleChatTopMenu(Context context,String userId, String menuContent, String conversationId, boolean persistent) {
        chatTopMenuView = generateView(context, menuContent);
        // A null view, which generateView returns on bad JSON or an unknown template id, is not
        // added, but the persistence step below still runs.
        if (chatTopMenuView != null && baseComponentGroup instanceof MessageFlowWithInputOpenComponent){
            MessageFlowOpenComponent flowOpenComponent = ((MessageFlowWithInputOpenComponent) baseComponentGroup).getMessageFlowOpenComponent();
            if (flowOpenComponent != null) {
                flowOpenComponent.addFixedHeaderView(chatTopMenuView);
            }
        }
        // Saving stores the raw JSON rather than the view, so the menu can be rebuilt later from
        // the same body.
        if (persistent) {
            sharedPreferences.edit().putString((userId + conversationId + SHOW_TYPE_CHATTOP), menuContent).apply();
        }else{
            sharedPreferences.edit().remove((userId + conversationId + SHOW_TYPE_CHATTOP)).apply();
        }
    }

    /**
     * Shows menuContent as a one-line, ellipsized 14sp text header with 12dp horizontal and 10dp
     * vertical padding, then removes it after a delay. The persistent flag is not consulted.
     */
    private void handleChatTopTips(final Context context, String userId, final String menuContent, String conversationId, boolean persistent, String showParams) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                chatTopTipsView = new TextView(context);
                chatTopTipsView.setText(menuContent);
                chatTopTipsView.setSingleLine(true);
                chatTopTipsView.setEllipsize(TextUtils.TruncateAt.END);
                chatTopTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                chatTopTipsView.setTextColor(Color.parseColor("#333333"));
                chatTopTipsView.setBackgroundColor(Color.WHITE);

                int topBottom = DensityUtil.dip2px(context, 10f);
                int leftRight = DensityUtil.dip2px(context, 12f);

                chatTopTipsView.setPadding(leftRight, topBottom, leftRight, topBottom);

                if (baseComponentGroup instanceof MessageFlowWithInputOpenComponent){
                    MessageFlowOpenComponent flowOpenComponent = ((MessageFlowWithInputOpenComponent) baseComponentGroup).getMessageFlowOpenComponent();
                    if(flowOpenComponent != null) {
                        flowOpenComponent.addFixedHeaderView(chatTopTipsView);
                    }
                }
            }
        });

        // Both tip keys are cleared in one editor, and this happens whether or not the caller
        // asked for persistence.
        sharedPreferences.edit().remove((userId + conversationId + SHOW_TYPE_CHAT_TOP_TIP)).
                remove((userId + conversationId + SHOW_TYPE_CHAT_TOP_TIP_PARAM)).apply();
        try {
            // Seconds, defaulting to 2. For example, {"show_duration":5} removes the tip after
            // 5000 ms, and 0 removes it on the next pass of the handler.
            int duration = 2;
            if (!TextUtils.isEmpty(showParams)) {
                JSONObject parames = JSON.parseObject(showParams);
                if (parames.containsKey("show_duration")) {
                    duration = parames.getIntValue("show_duration");
                }
            }
            // The removal reads chatTopTipsView when it fires, not when it was scheduled.
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (baseComponentGroup instanceof MessageFlowWithInputOpenComponent) {
                        MessageFlowOpenComponent flowOpenComponent = ((MessageFlowWithInputOpenComponent) baseComponentGroup).getMessageFlowOpenComponent();
                        if (flowOpenComponent != null) {
                            flowOpenComponent.removeFixedHeaderView(chatTopTipsView);
                        }
                    }
                }
            }, duration * 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Inflates the bubble view, pops it over the input box on the UI thread, sends a Bubble_Show
     * event and updates the saved bubble entry.
     */
    private void handleMenuBubble(final Context context, String userId, final String menuContent, String conversationId, boolean persistent, String showParams) {
        // The view is built on the calling thread; only showing it is posted to UIHandler.
        final View view = generateView(context, menuContent);

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Default display time is 8 seconds. A malformed showParams is caught here and
                // keeps the default.
                int duration = 8;
                if (!TextUtils.isEmpty(showParams)) {
                    JSONObject parames = null;
                    try {
                        parames = JSON.parseObject(showParams);
                        if (parames.containsKey("show_duration")) {
                            duration = parames.getIntValue("show_duration");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showBubbleMenu(view, duration);
            }
        });

        // The event is sent only when there is a conversation id. It carries the short nick of the
        // conversation's main account and, when present, header.title from the body as
        // bubbleBizType.
        if (!TextUtils.isEmpty(conversationId)){
            Map<String, String> param = new HashMap<>();
            String targetId = AccountUtils.getMainAccountId(conversationId);
            param.put("nick", AccountUtils.getShortNick(targetId));
            try {
                JSONObject menuContentJb = JSON.parseObject(menuContent);
                if (menuContentJb.containsKey("header")){
                    JSONObject headerContentJb = menuContentJb.getJSONObject("header");
                    if (headerContentJb.containsKey("title")){
                        String bubbleBizType = headerContentJb.getString("title");
                        param.put("bubbleBizType", bubbleBizType);
                    }
                }
            } catch (JSONException e) {
                MessageLog.e(TAG, "handleMenuBubble:", e);
            }
            ChatTBSUtil.ctrlClick("Bubble_Show", param);
        }

        if (persistent) {
            sharedPreferences.edit().putString((userId + conversationId + SHOW_TYPE_MENU_BUBBLE), menuContent).apply();
        }else{
            sharedPreferences.edit().remove((userId + conversationId + SHOW_TYPE_MENU_BUBBLE)).apply();
        }
    }

    /**
     * Anchors the bubble near the right edge of the input component's view and auto-dismisses it
     * after duration seconds. Nothing is shown when no input view is available.
     */
    private void showBubbleMenu(View view, int duration) {
        View inputEditText = null;
        if (baseComponentGroup instanceof MessageFlowWithInputOpenComponent){
            ChatInputOpenComponent inputComponent =
                    ((MessageFlowWithInputOpenComponent) baseComponentGroup).getChatInputOpenComponent();
            if (inputComponent != null) {
                inputEditText = inputComponent.getUIView();
            }
        }
        if (inputEditText != null) {
            // Any bubble still showing is closed before the field is replaced, so at most one
            // bubble from this menu is visible.
            if (bubblePopupWindow != null && bubblePopupWindow.isShowing()){
                bubblePopupWindow.dismiss();
            }

            bubblePopupWindow = new BubblePopupWindow(openContext.getContext());
            bubblePopupWindow.setBubbleView(view);

            int xOffset = DensityUtil.dip2px(openContext.getContext(), 9f);
            // Aligns the bubble's right side with the input view's right edge, less 9dp plus
            // PADDING. With width 1080, bubble 600 and 9dp = 27px, x is 453 + PADDING, and a
            // negative result is clamped to 0.
            int x = inputEditText.getWidth() - bubblePopupWindow.getMeasuredWidth() - xOffset + BubbleRelativeLayout.PADDING;
            if(x < 0){
                x = 0;
            }

            int[] location = new int[2];
            inputEditText.getLocationOnScreen(location);
            // Places the bubble so its bottom sits at the input view's top on screen; for example,
            // an input at y 1800 with a 300px bubble gives y 1500.
            int y = location[1] - bubblePopupWindow.getMeasureHeight() + 0;

            // Timed close. It skips the dismiss once the host is finishing, and it reads the field
            // when it fires, so it closes whichever bubble is current at that time.
            final Runnable runnable1 = new Runnable() {
                @Override
                public void run() {
                    if (openContext.getContext() != null && !openContext.getContext().isFinishing()) {
                        if (bubblePopupWindow != null && bubblePopupWindow.isShowing()) {
                            bubblePopupWindow.dismiss();
                        }
                    }
                }
            };

            bubblePopupWindow.show(inputEditText, 48, x, y, 0, false);
            // Dropping the pending close on any dismissal stops an early or manual dismissal from
            // leaving the timed runnable queued.
            bubblePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIHandler.removeCallbacks(runnable1);
                }
            });
            // duration is in seconds: 8 becomes 8000 ms.
            UIHandler.postDelayed(runnable1, duration*1000);
        }
    }

    /**
     * Reads template.id and template.data from the menu JSON and picks a renderer. It returns null
     * for an unrecognized id, a missing "text" field or malformed JSON.
     */
    private View generateView(Context context, String menuContent) {
        View menuView = null;
        try {
            JSONObject content = JSON.parseObject(menuContent);
            JSONObject tmpJb = content.getJSONObject("template");
            long tmpId = tmpJb.getLongValue("id");
            JSONObject data = tmpJb.getJSONObject("data");
            if (tmpId == 20014L) {
                // The inflater is built once with the first context seen and is then reused for
                // every later 20014 template.
                if (dynamicInflater == null){
                    dynamicInflater = new DynamicInflaterBuilder(context)
                            .setImageLoader(new IImageLoader() {
                                @Override
                                public void loadImage(ImageView imageView, String s) {
                                    // Only network URLs reach the image loader; any other string
                                    // leaves the ImageView unchanged.
                                    if (URLUtil.isNetworkUrl(s)) {
                                        b.g().a(s).into(imageView);
                                    }
                                }
                            }).setActionHandler(
                                    new IActionHandler() {
                                        @Override
                                        public void callActions(View view, Context context, Template template, List<String> list) {
                                            // Card actions are dispatched through the
                                            // IDynamicCardService registered for this group's
                                            // identifier and data source. If no service exists,
                                            // the click is only logged.
                                            IDynamicCardService dynamicCardService = DelayInitContainer.getInstance().get(IDynamicCardService.class,
                                                    baseComponentGroup.getProps().getIdentify(), baseComponentGroup.getProps().getDataSource());
                                            if (dynamicCardService == null){
                                                MessageLog.e(TAG, "dynamicCardService is null! identifier:"+
                                                        baseComponentGroup.getProps().getIdentify()+", identifierType: "+
                                                        baseComponentGroup.getProps().getDataSource());
                                                return;
                                            }
                                            dynamicCardService.callActions(openContext.getContext(), list,
                                                    baseComponentGroup.getProps().getIdentify(), view, template, null);
                                        }
                                    }
                            )
                            .build();
                }
                // The whole menuContent string, not just the data object, is passed to the
                // inflater.
                menuView = null;
                if (dynamicInflater != null){
                    menuView = dynamicInflater.inflate(menuContent);
                    if(menuView != null && menuView instanceof ViewGroup){
                        ViewGroup rootViewGroup = (ViewGroup) menuView;
                        // When the inflated root contains a content_layout ViewGroup, its first
                        // child is detached and returned in place of the root. Removing it first
                        // is required because Android will not add a view that already has a
                        // parent to the header containers.
                        View contentView = (ViewGroup) rootViewGroup.findViewById(R.id.content_layout);
                        if (contentView != null && contentView instanceof ViewGroup) {
                            ViewGroup contentViewGroup = (ViewGroup) contentView;
                            View desupportView = contentViewGroup.getChildAt(0);
                            if (desupportView != null){
                                contentViewGroup.removeViewAt(0);
                                menuView = desupportView;
                            }
                        }
                    }
                }else{
                    MessageLog.e(TAG, "dynamicInflater is null");
                }
            } else if(tmpId == 20001L) { //动态卡片 h5 url
                // The "text" value is loaded as a URL in the hybrid web view, with link taps
                // routed through CustomHybridWebViewClient.
                if (data.containsKey("text")) {
                    String url = data.getString("text");
                    menuView = new XBHybridWebView(context);
                    ((XBHybridWebView) menuView).setWebViewClient(new CustomHybridWebViewClient(context));
                    ((XBHybridWebView) menuView).loadUrl(url);
                }
            }else if(tmpId == 20002L) { // H5 富文本
                // The "text" value is rendered as inline HTML with no base URL, so relative links
                // in it have no origin to resolve against.
                if (data.containsKey("text")) {
                    String html = data.getString("text");
                    menuView = new XBHybridWebView(context);
                    ((XBHybridWebView) menuView).setWebViewClient(new CustomHybridWebViewClient(context));
                    ((XBHybridWebView) menuView).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuView;
    }

    /**
     * Adds the menu view as an input header on the calling thread and updates the saved entry
     * under the uponinput suffix.
     */
    private void handleUponInputMenu(Context context, String userId, String menuContent, String conversationId, boolean persistent) {
        upOnInputMenuView = generateView(context, menuContent);
        //底部输入框上消息列表下的菜单
        if (baseComponentGroup instanceof MessageFlowWithInputOpenComponent){
            ((MessageFlowWithInputOpenComponent) baseComponentGroup).addInputHeader(upOnInputMenuView, true);
        }
        if (persistent) {
            sharedPreferences.edit().putString((userId + conversationId + SHOW_TYPE_UPONINPUT), menuContent).apply();
        }else{
            sharedPreferences.edit().remove((userId + conversationId + SHOW_TYPE_UPONINPUT)).apply();
        }
    }

    /**
     * Routes links the user taps in menu web views into the app's action system instead of letting
     * the WebView navigate.
     */
    public class CustomHybridWebViewClient extends HybridWebViewClient{
        public String account;
        private CustomHybridWebViewClient(Context context) {
            super(context);
            // The long nick of the account for this menu's identifier is resolved once, when the
            // client is created, and sent with every action.
            this.account = AccountContainer.getInstance().getAccount(identifier).getLongNick();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only taps on anchors or image anchors are intercepted; loads with other hit types
            // fall through to the parent client.
            int hitType = view.getHitTestResult().getType();
            if (WebView.HitTestResult.SRC_ANCHOR_TYPE == hitType || WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == hitType) {
                if(url.startsWith("http://") || url.startsWith("https://")){
                    // Web links are wrapped in the autologinopen action with the original URL
                    // percent-encoded as its url parameter. Other schemes are passed on unchanged.
                    url = "wangx://h5/autologinopen?url=" + Uri.encode(url);
                }
                ActionUtils.callSingleAction(mContext, url, this.account);
                // Returning true stops the WebView from loading the URL itself.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Opens the drawer menu with the body as content and an empty menu name, then updates the
     * saved entry under the dialog suffix.
     */
    private void handleDialogMenu(Context context, String userId, String menuContent, String conversationId, boolean persistent) {
        //抽屉菜单
        showDrawerMenu(menuContent, "");
        // Passing zero for both animations turns off the Activity transition animation.
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        if (persistent){
            sharedPreferences.edit().putString((userId + conversationId + SHOW_TYPE_DIALOG), menuContent).apply();
        }else{
            sharedPreferences.edit().remove((userId + conversationId + SHOW_TYPE_DIALOG)).apply();
        }
    }

    /**
     * Posts removal of the current chat-top header to the UI thread. menuName receives the
     * conversation id from dismiss, so the key matches the one written by handleChatTopMenu.
     */
    private void handleRemoveChatTopView(String menuName, String userId, boolean persistent){
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                //聊天顶部的菜单
                if (baseComponentGroup instanceof MessageFlowWithInputOpenComponent){
                    MessageFlowOpenComponent flowOpenComponent = ((MessageFlowWithInputOpenComponent) baseComponentGroup).getMessageFlowOpenComponent();
                    if(flowOpenComponent != null) {
                        flowOpenComponent.removeFixedHeaderView(chatTopMenuView);
                    }
                }
            }
        });
        if (persistent){
            sharedPreferences.edit().remove((userId + menuName + SHOW_TYPE_CHATTOP)).apply();
        }
    }

    /**
     * Posts removal of the current input header and, when persistent, deletes its saved entry
     * keyed like handleUponInputMenu's.
     */
    private void handleRemoveUponInputView(String menuName, String userId, boolean persistent){
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (baseComponentGroup instanceof MessageFlowWithInputOpenComponent){
                    ((MessageFlowWithInputOpenComponent) baseComponentGroup).removeInputHeader(upOnInputMenuView, true);
                }
            }
        });
        if (persistent) {
            sharedPreferences.edit().remove((userId + menuName + SHOW_TYPE_UPONINPUT)).apply();
        }
    }

    /**
     * Sends a Bubble_Click event with the caller's bubbleBizType before hiding the bubble. The
     * event goes out whether or not a bubble is showing.
     */
    private void handleRemovePopBubbleView(String menuName, String userId, boolean persistent, String bubbleBizType){
        Map<String, String> params = new HashMap<>(2);
        String targetId = AccountUtils.getMainAccountId(menuName);
        params.put("nick", AccountUtils.getShortNick(targetId));
        params.put("bubbleBizType", bubbleBizType);
        ChatTBSUtil.ctrlClick("Bubble_Click", params);

        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                hideBubbleMenu();
            }
        });
        if (persistent) {
            sharedPreferences.edit().remove((userId + menuName + SHOW_TYPE_MENU_BUBBLE)).apply();
        }
    }

    /**
     * Skips the dismiss while the host is finishing.
     */
    private void hideBubbleMenu() {
        if (openContext.getContext().isFinishing()){
            return;
        }
        if (bubblePopupWindow != null && bubblePopupWindow.isShowing()){
            bubblePopupWindow.dismiss();
        }
    }

    /**
     * Looks up the drawer component by name; if it was never assembled, nothing happens.
     */
    private void dismissDrawerMenu() {
        if (baseComponentGroup != null){
            MPDrawerMenuComponent drawerMenuComponent = (MPDrawerMenuComponent) baseComponentGroup.getComponentByName("MPDrawerMenuComponent");
            if (drawerMenuComponent != null) {
                drawerMenuComponent.dismiss();
            }
        }
    }

    /**
     * Asks the chat biz service to assemble the drawer component before looking it up by name.
     * Without that step the lookup can return null and no drawer is shown.
     */
    private void showDrawerMenu(String content, String menuName) {
        MPChatBizComponentService bizComponentService = GlobalContainer.getInstance().get(MPChatBizComponentService.class,
                identifier, identifierType);
        if (bizComponentService != null) {
            bizComponentService.assembleBizComponents("MPDrawerMenuComponent");
        }

        if (baseComponentGroup != null){
            MPDrawerMenuComponent drawerMenuComponent = (MPDrawerMenuComponent) baseComponentGroup.getComponentByName("MPDrawerMenuComponent");
            if (drawerMenuComponent != null) {
                drawerMenuComponent.show(menuName, content);
            }
        }
    }
}
