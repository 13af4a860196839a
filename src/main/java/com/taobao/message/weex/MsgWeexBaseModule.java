/*
 * Exposes native message-center features to Weex pages: pickers, alerts and toasts, network and
 * login info, a goods-selection page, server time, system messages, status bar height, pinyin
 * initials, DingTalk enablement, conversation deletion and Base64 conversion. Most methods answer
 * through the JSCallback the page passes in. send instead answers by finishing the hosting
 * Activity with a result Intent. Goods selection answers in two steps: an immediate callback, then
 * a later event pushed into the page once an event-bus message arrives. Every method here,
 * including those of the anonymous callbacks, first checks its class's static $ipChange hook and,
 * when it is set, forwards the call there instead of running its own body.
 */
package com.taobao.message.weex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.taobao.util.e;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.api.Login;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.activity.ShareGoodsActivity;
import com.taobao.message.init.OperationResultListener;
import com.taobao.message.init.OperationResultModel;
import com.taobao.message.init.WuKongAccessor;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.Pinyin;
import com.taobao.message.login.ILoginListener;
import com.taobao.message.time.server_time.AmpTimeStampManager;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.util.EventBusHelper;
import com.taobao.tao.msgcenter.MessageBox;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;
import com.taobao.uikit.extend.component.unify.TBButtonType;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgWeexBaseModule extends WXModule {
    /**
     * Shared by all instances; when non-null, each method passes a signature string and its
     * arguments (with this first, except in the static getAlphaChar) to ipc$dispatch and skips its
     * own logic.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Tag given to LocalLog and MessageLog for every log line this module writes.
     */
    private static final String TAG = "msgcenter:MsgWeexBaseModule";

    /**
     * URI that deleteConversation opens after a successful delete; it is read at that moment, so a
     * reassignment before then changes the destination.
     */
    public static String rootUrl = "http://message/root";

    /**
     * Hides the soft keyboard, then shows a list dialog of the given strings and reports the
     * picked string, or "false" when the dialog is cancelled.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void selector(final List<String> list, final JSCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("selector.(Ljava/util/List;Lcom/taobao/weex/bridge/JSCallback;)V",
                    new Object[]{this, list, jsCallback});
            return;
        }
        // af() is the page's url in the Weex build the app is on; its frame is ag().
        ((InputMethodManager) mWXSDKInstance.I().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mWXSDKInstance.ag().getWindowToken(), 0);
        // Items are created in list order, so the dialog's which index maps straight back into
        // list.
        TBSimpleListItem[] itemArr= new TBSimpleListItem[list.size()];
        for (int i = 0; i < list.size(); i++) {
            itemArr[i] = new TBSimpleListItem(list.get(i), TBSimpleListItemType.NORMAL);
        }
        new TBMaterialDialog.Builder(mWXSDKInstance.I())
                .items(itemArr)
                .itemsCallback(new TBMaterialDialog.ListCallback() {
                    // Each anonymous callback carries its own hook field, checked the same way as
                    // the outer class's.
                    public static transient volatile IpChange $ipChange;
                    @Override
                    public void onSelection(TBMaterialDialog dialog,View view, int which,TBSimpleListItem text) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSelection.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Landroid/view/View;ILcom/taobao/uikit/extend/component/unify/Dialog/TBSimpleListItem;)V",
                                new Object[]{this, dialog, view, new Integer(which), text});
                            return;
                        }
                        // Answers with the text itself rather than its index; for a list of
                        // ["Copy", "Delete"], tapping the second row sends "Delete".
                        jsCallback.invoke(list.get(which));
                    }
                }).cancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile IpChange $ipChange;

            public void onCancel(DialogInterface dialog) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                    return;
                }
                // Cancelling sends the string "false", not a boolean.
                jsCallback.invoke("false");
            }
        }).show();
    }

    /**
     * Returns the chosen template message to whichever screen started the hosting Activity, by
     * packing every argument into a result Intent and closing the page.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void send(String identify, String tplUrl, String data, String opt, String displayName, String displayType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("send.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                new Object[]{this, identify, tplUrl, data, opt, displayName, displayType});
            return;
        }
        LocalLog.d(TAG, "identify:", identify, " tplUrl:", tplUrl, " data:", data, " opt:", opt, " displayName:", displayName, "displayType", displayType);
        // If mWXSDKInstance.I() is not an Activity, the method only logs its arguments.
        if ((mWXSDKInstance.I() instanceof Activity)) {
            Activity activity = (Activity) mWXSDKInstance.I();
            Intent intent = new Intent();
            intent.putExtra("wxIdentity", identify);
            intent.putExtra("wxTplUrl", tplUrl);
            intent.putExtra("wxData", data);
            intent.putExtra("wxOpt", opt);
            intent.putExtra("wxDisplayName", displayName);
            intent.putExtra("wxDisplayType", displayType);
            intent.putExtra("type", "D");
            // -1 is Activity.RESULT_OK; finish() then delivers the Intent to the starter's
            // onActivityResult, with "type" set to "D" alongside the six wx* extras.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    /**
     * Shows message as a TBToast built from mWXSDKInstance.I(); it runs on the UI thread because
     * of the annotation.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void showToast(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null ) {
            ipChange.ipc$dispatch("showToast.(Ljava/lang/String;)V", new Object[]{this, message});
            return;
        }
        TBToast.makeText(mWXSDKInstance.I(), message).show();
    }

    /**
     * Like selector, but reports a map instead of the text: result is always "ok" and which is the
     * tapped index, or -1 on cancel.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void showSelectDialog(List<String> params, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null ) {
            ipChange.ipc$dispatch("showSelectDialog.(Ljava/util/List;Lcom/taobao/weex/bridge/JSCallback;)V",
                    new Object[]{this, params, callback});
            return;
        }
        TBSimpleListItem[] items=new TBSimpleListItem[params.size()];
        for (int i = 0; i < params.size(); i++) {
            items[i] = new TBSimpleListItem(params.get(i), TBSimpleListItemType.NORMAL);
        }
        new TBMaterialDialog.Builder(mWXSDKInstance.I())
                .items(items)
                .itemsCallback(new TBMaterialDialog.ListCallback() {
                    public static transient volatile IpChange $ipChange;
                    @Override
                    public void onSelection(TBMaterialDialog dialog, View view, int which, TBSimpleListItem item) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onSelection.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Landroid/view/View;ILcom/taobao/uikit/extend/component/unify/Dialog/TBSimpleListItem;)V",
                                new Object[]{this, dialog, view, new Integer(which), item});
                            return;
                        }
                        // Tapping the third row gives {"result":"ok","which":2}.
                        HashMap result = new HashMap();
                        result.put("result", "ok");
                        result.put("which", which);
                        callback.invoke(result);
                    }
                }).cancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile IpChange $ipChange;
            public void onCancel(DialogInterface dialog) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                    return;
                }
                HashMap result = new HashMap();
                result.put("result", "ok");
                // -1 lets the page tell a cancel from any real index, since those start at 0.
                result.put("which", Integer.valueOf(-1));
                callback.invoke(result);
            }
        }).show();
    }

    /**
     * Two-button alert reported through the callback: which is 1 for the positive button and -1
     * for the negative one, and result is "ok" in both cases.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void showAlertDialog(final String content, final String positiveText, String negativeText, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showAlertDialog.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, content, positiveText, negativeText, callback});
            return;
        }
        TBMaterialDialog dialog = new TBMaterialDialog.Builder(mWXSDKInstance.I())
                .content(content)
                .positiveText(positiveText)

                .positiveType(TBButtonType.ALERT)
                .negativeText(negativeText)
                .negativeType(TBButtonType.NORMAL)
                .onPositive(new TBMaterialDialog.SingleButtonCallback() {
            public static transient volatile IpChange $ipChange;
            public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction dialogAction) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V",
                        new Object[]{this, dialog, dialogAction});
                    return;
                }
                HashMap result = new HashMap();
                result.put("result", "ok");
                // A positive tap with content "Delete chat?" yields {"result":"ok","which":1}.
                result.put("which", Integer.valueOf(1));
                callback.invoke(result);
            }
        }).onNegative(new TBMaterialDialog.SingleButtonCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(@NonNull TBMaterialDialog dialog, @NonNull DialogAction dialogAction) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V",
                        new Object[]{this, dialog, dialogAction});
                    return;
                }
                HashMap result = new HashMap();
                result.put("result", "ok");
                // The negative button shares -1 with the cancel value used by showSelectDialog.
                result.put("which", Integer.valueOf(-1));
                callback.invoke(result);
            }
        })
                .build();
        // Outside taps cannot close the dialog, so closing it by touch has to go through one of
        // the two buttons, each of which answers the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reports connectivity as {"available":1} when e.a(mWXSDKInstance.I()) returns true and
     * {"available":0} otherwise, as integers, not booleans.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void checkNetwork(final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkNetwork.(Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, callback});
            return;
        }

        HashMap result = new HashMap();
        if (e.a(mWXSDKInstance.I())) {
            result.put("available", 1);
        } else {
            result.put("available", 0);
        }
        callback.invoke(result);
    }

    /**
     * Gathers the session fields sid, headPicLink, userId, userName and loginToken from the static
     * Login accessors into one map and passes it to the callback in a single call.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void getUserInfo(final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getUserInfo.(Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, callback});
            return;
        }
        HashMap userInfo = new HashMap();
        userInfo.put("sid", Login.getSid());
        userInfo.put("headPicLink", Login.getHeadPicLink());
        userInfo.put("userId", Login.getUserId());
        userInfo.put("userName", Login.getNick());
        userInfo.put("loginToken", Login.getLoginToken());
        callback.invoke(userInfo);
    }

    /**
     * Opens ShareGoodsActivity with the display name, the maximum count and the search flag, then
     * waits on the event bus for its SelectGoodsEvent, which onEventMainThread forwards to the
     * page.
     */
    @WXModuleAnno(runOnUIThread = true)
    public void showSelectGoodsPage(String displayName, int maxNum, boolean isShowSearch, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSelectGoodsPage.(Ljava/lang/String;IZLcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, displayName, new Integer(maxNum), new Boolean(isShowSearch), callback});
            return;
        }
        Context context = mWXSDKInstance.I();
        Intent intent = new Intent(context, ShareGoodsActivity.class);
        intent.putExtra("msg_share_displayname", displayName);
        intent.putExtra("msg_share_max_num", maxNum);
        intent.putExtra("msg_is_show_search", isShowSearch);
        context.startActivity(intent);

        // "true" here only means the page was launched; the selected goods arrive later through
        // the MsgExtend.selectGoods event, and a null callback is allowed.
        if (callback != null) {
            callback.invoke("true");
        }

        // The guard keeps repeated calls from registering this module twice, so each
        // SelectGoodsEvent is handled once.
        if (!EventBusHelper.getEventBusInstance().isRegistered(this)) {
            EventBusHelper.getEventBusInstance().register(this);
        }
    }

    /**
     * Receives the goods chosen in ShareGoodsActivity on the main thread and pushes them into the
     * page as {"result": event.result, "param": {"goodsList": event.goodsList}}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareGoodsActivity.SelectGoodsEvent event ) {
        IpChange ipChange = $ipChange;
        if (ipChange != null ) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/message/activity/ShareGoodsActivity$SelectGoodsEvent;)V",
                    new Object[]{this, event});
            return;
        }

        // Unregistering before anything else makes the subscription one-shot: later
        // SelectGoodsEvents are ignored until showSelectGoodsPage registers again.
        if (EventBusHelper.getEventBusInstance().isRegistered(this)) {
            EventBusHelper.getEventBusInstance().unregister(this);
        }
        HashMap<String, Object> map = new HashMap<>();
        Map param = new HashMap<>();
        param.put("goodsList", event.goodsList);
        map.put("result", event.result);
        map.put("param", param);
        // The event is only sent while mWXSDKInstance exists and its f() returns false; otherwise
        // the result is dropped.
        if (mWXSDKInstance != null && !mWXSDKInstance.f()) {
            mWXSDKInstance.a("MsgExtend.selectGoods", map);
        }
    }

    /**
     * Sends AmpTimeStampManager's current timestamp as a decimal string, because the "" + prefix
     * turns the number into text before it crosses the bridge.
     */
    @JSMethod(uiThread = false)
    public void getServerTimestamp(final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getServerTimestamp.(Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, callback});
            return;
        }

        callback.invoke("" + AmpTimeStampManager.instance().getCurrentTimeStamp());
    }

    /**
     * Adds a system message for the current account to MessageBox, with the user id looked up from
     * TaoIdentifierProvider's identifier.
     */
    @JSMethod(uiThread = true)
    public void addSystemMessage(String identifier, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addSystemMessage.(Ljava/lang/String;Ljava/lang/String;)V",
                new Object[]{this, identifier, content});
            return;
        }

        // The cast requires mWXSDKInstance.I() to be an Activity; otherwise it throws
        // ClassCastException, and a null content is passed on as the text "null".
        MessageBox.addSystemMessage(identifier, "" + content,
                AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier()),
                (Activity) mWXSDKInstance.I());
    }

    /**
     * Answers with DisplayUtil's status bar height for mWXSDKInstance.I(), converted to a string
     * the same way as getServerTimestamp.
     */
    @JSMethod(uiThread = false)
    public void getStatusBarHeight(final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getStatusBarHeight.(Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, callback});
            return;
        }

        callback.invoke("" + DisplayUtil.getStatusBarHeight(mWXSDKInstance.I()));
    }

    /**
     * Takes a JSON array of names and answers with a JSON object that maps each name to the
     * capital letter of its simple pinyin, or "#" when that does not start with A to Z.
     */
    @JSMethod(uiThread = false)
    public void getCapitalLetter(String namesJson, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getCapitalLetter.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, namesJson, callback});
            return;
        }

        JSONObject jsonObject = new JSONObject();
        List names = new ArrayList();
        try {
            JSONArray jsonArray = JSONObject.parseArray(namesJson);
            for (int i = 0; i < jsonArray.size(); i++) {
                names.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            callback.invoke(JSON.toJSONString(jsonObject));
            return;
        }

        Iterator it = names.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            // A repeated name just rewrites its own key with the same letter, so duplicates
            // collapse into one entry.
            jsonObject.put(name, "" + getAlphaChar(Pinyin.getSimplePinyin(name)));
        }
        callback.invoke(JSON.toJSONString(jsonObject));
    }

    /**
     * Returns the upper-cased first character of name_pin_yin when it is an ASCII letter, else
     * '#'. For example "wang" gives 'W', while "3d", "" and null all give '#'.
     */
    public static char getAlphaChar(String name_pin_yin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Character) ipChange.ipc$dispatch("getAlphaChar.(Ljava/lang/String;)C", new Object[]{name_pin_yin});
        }
        char alphaChar = '#';
        if (!TextUtils.isEmpty(name_pin_yin)) {
            char c = Character.toUpperCase(name_pin_yin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                alphaChar = c;
            }
        }
        return alphaChar;
    }

    /**
     * Only a type equal to "dingtalk", ignoring case, does anything: it marks DingTalk available
     * for the current identifier under "im_cc" and reports the outcome to any ILoginListener
     * registered in GlobalContainer; other types are ignored.
     */
    @JSMethod(uiThread = false)
    public void beta(String type, String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("beta.(Ljava/lang/String;Ljava/lang/String;)V",
                new Object[]{this, type, extra});
            return;
        }

        if ("dingtalk".equalsIgnoreCase(type)) {
            final String identifier = TaoIdentifierProvider.getIdentifier();
            // The account must exist in AccountContainer for this identifier, because getUserId is
            // called on the returned account without a null check.
            WuKongAccessor.DingTalkIMUtils.setDingTalkAvailable(
                    identifier,
                    "im_cc",
                    String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()),
                    true, new OperationResultListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onOperationSuccess(OperationResultModel model) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onOperationSuccess.(Lcom/taobao/message/init/OperationResultModel;)V",
                                    new Object[]{this, model});
                                return;
                            }
                            ILoginListener loginListener = GlobalContainer.getInstance().get(ILoginListener.class);
                            if (loginListener != null) {
                                // Success is reported as code "00002" together with
                                // WuKongAccessor's openID as text.
                                loginListener.onLoginSuccess("00002", "" + WuKongAccessor.openID());
                            }
                        }

                        @Override
                        public void onOperationFailed(int errorCode, String reason, OperationResultModel operationModel) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onOperationFailed.(ILjava/lang/String;Lcom/taobao/message/init/OperationResultModel;)V",
                                    new Object[]{this,new Integer( errorCode), reason, operationModel});
                                return;
                            }
                            ILoginListener loginListener = GlobalContainer.getInstance().get(ILoginListener.class);
                            if (loginListener != null) {
                                // Failure uses code "00004"; with errorCode 7 and reason "timeout"
                                // the message is " errorCode 7errorMsg timeout".
                                loginListener.onLoginFailed("00004",""+ WuKongAccessor.openID()," errorCode "+errorCode+"errorMsg "+reason);
                            }
                        }
                    }, false);
        }
    }

    @JSMethod(uiThread = false)
    public void isEmptyLocalGoodsList(String goodsKey, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("isEmptyLocalGoodsList.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, goodsKey, callback});
            return;
        }
        callback.invoke("true");
    }

    /**
     * Deletes a DingTalk conversation only when conversationid is non-empty and spm equals
     * "fromDingTalkConversation", ignoring case; otherwise nothing happens.
     */
    @JSMethod(uiThread = false)
    public void deleteConversation(String conversationid, String spm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteConversation.(Ljava/lang/String;Ljava/lang/String;)V",
                new Object[]{this, conversationid, spm});
            return;
        }
        if (!TextUtils.isEmpty(conversationid) && "fromDingTalkConversation".equalsIgnoreCase(spm)) {
            WuKongAccessor.deleteConversationByJs(TaoIdentifierProvider.getIdentifier(),
                    "im_dingtalk",
                    conversationid,
                    new DataCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onData(Object o) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V",
                                    new Object[]{this, o});
                                return;
                            }
                            // On success it opens rootUrl from the application context with
                            // FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of that screen is
                            // brought forward and the activities above it are closed.
                            Nav.from(Env.getApplication()).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).toUri(rootUrl);
                        }

                        @Override
                        public void onComplete() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onComplete.()V",
                                    new Object[]{this});
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage, Object extra) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",
                                    new Object[]{this, errorCode, errorMessage, extra});
                                return;
                            }
                            // Errors are only logged; the page receives no answer in this case.
                            MessageLog.e(TAG, "deleteConversation  errorCode " + errorCode + " " + errorMessage + " ");
                        }
                    });
        }
    }

    /**
     * Answers with text Base64-encoded from its default-charset bytes; a null or empty text is
     * echoed back unchanged.
     */
    @JSMethod(uiThread = false)
    public void encode64(String text, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("encode64.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, text, callback});
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            // Base64.DEFAULT adds line breaks, including a trailing newline, so "hi" becomes
            // "aGk=\n".
            callback.invoke(new String(Base64.encode(text.getBytes(), Base64.DEFAULT)));
            return;
        }
        callback.invoke(text);
    }

    /**
     * Reverses encode64: valid Base64 is decoded to a string, while null, empty or undecodable
     * input is echoed back unchanged, so the callback fires exactly once on every path.
     */
    @JSMethod(uiThread = false)
    public void decode64(String text, final JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("decode64.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V",
                new Object[]{this, text, callback});
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                callback.invoke(new String(Base64.decode(text.getBytes(), Base64.DEFAULT)));
                return;
            } catch (IllegalArgumentException ex) {
                MessageLog.e(TAG, "decode64 invalid input");
            }
        }
        callback.invoke(text);
    }
}
