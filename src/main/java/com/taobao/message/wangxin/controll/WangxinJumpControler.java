/*
 * Routes requests to open a chat page or the contact list, first making sure a user session
 * exists. When the login adapter reports no session id, each entry point registers loginReceiver,
 * starts a login, saves the request through safeLoginInfo and sets one of three static wait flags.
 * On a successful login the receiver replays the saved request with a null activity. With a
 * session, WXUtils.getSkipStrategy() picks the path: 1 opens the in-app pages and 2 opens a web
 * chat URL. The fenliu entry point goes one step further and posts a message to a main-looper
 * handler, whose handleMessage ends in gotoWangxinChat using the saved fields.
 */
package com.taobao.message.wangxin.controll;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.g;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.category.MsgCenterCategoryActivity;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.login.WxLoginControl;
import com.taobao.message.uibiz.goods.GoodsService;
import com.taobao.message.wangxin.constant.WXConstantsOut;
import com.taobao.message.wangxin.monitor.WangxinJumpMonitor;
import com.taobao.message.wangxin.util.WXUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A lazily created singleton. It is also the Handler.Callback for its own main-looper handler, so
 * the messages posted by the fenliu path come back here.
 */
public class WangxinJumpControler implements Handler.Callback {

    /**
     * When this is non-null, each method except the constructor passes its signature and arguments
     * to ipc$dispatch and returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "wangxin:WangxinControler";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile WangxinJumpControler instance;

    /**
     * Built on the main looper with this object as the callback, so handleMessage always runs on
     * the main thread.
     */
    private Handler mHandler;

    /**
     * Read once in the constructor and never refreshed. It may be null, and every use checks for
     * that first.
     */
    private IAccount mAccount;

    /**
     * A null adapter is treated as having no session id, and in that case no login can be started.
     */
    public ILoginStateAdapter loginStateAdapter;

    public static final String NAV_URL_WX_LAYER_CHAT_ACTIVITY = "http://tb.cn/n/ww/chatlayer";

    /**
     * These flags are static but are read by the instance receiver. On login success they are
     * checked in the order list, chat, fenliu, so if more than one is set, the first one wins.
     */
    private static boolean waitLogin_list = false;//需要登陆,标识唤起登陆之后要跳转联系人界面
    private static boolean waitLogin_chat = false;//需要登陆,标识唤起登陆之后要跳转聊天界面
    private static boolean waitLogin_chat_fenliu = false;//需要登陆，标识唤起登陆之后要跳转，聊天+分流界面

    /**
     * These fields hold the pending request written by safeLoginInfo. Clearing them sets the
     * strings to null, not back to the empty string.
     */
    private String mToUser = "";
    private String mItemId = "";
    private String mOrderId = "";
    private String mGroupId = "";
    private String mExtraParams = "";
    private Map<String, String> mFenliuParam;
    private boolean mIsLayer = false;


    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the check inside the lock stops two threads from each creating one.
     */
    public static WangxinJumpControler getInstance() {
        if (null != $ipChange) {
            return (WangxinJumpControler) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/wangxin/controll/WangxinJumpControler;", new Object[0]);
        }

        if (instance == null) {
            synchronized (WangxinJumpControler.class) {
                if (instance == null) {
                    instance = new WangxinJumpControler();
                }
            }
        }

        return instance;
    }

    private WangxinJumpControler() {
        mHandler = new g(Looper.getMainLooper(), this);
        mAccount = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        // Starts an IM login as soon as the singleton is created if an account exists but is not
        // logged in for "im_bc".
        if(mAccount != null && !mAccount.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
            WxLoginControl.getInstance().wxLogin();
        }
        // This is the adapter whose getSid() decides, in every entry point, whether a login is
        // needed first.
        loginStateAdapter = GlobalContainer.getInstance().get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
    }

    /**
     * 唤起联系人列表界面
     */
    public void gotoContactListActivity(Activity activity, boolean isLayer) {
        // With no session id, this starts a login and sets waitLogin_list so that the receiver
        // calls this method again with a null activity. With a session, strategy 1 opens the
        // category activity, strategy 2 opens the web chat with no seller, and any other value
        // does nothing.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("gotoContactListActivity.(Landroid/app/Activity;Z)V", new Object[]{this, activity, new Boolean(isLayer)});
            return;
        }

        if (Versions.isDebug() && MessageLog.isDebug()) {
            MessageLog.d("WXBusiness ", "gotoWangxin");
        }
        // The jump is recorded with an empty seller because no conversation partner is involved.
        WangxinJumpMonitor.startJump("", WangxinJumpMonitor.JumpType.JUMP_LIST);

        String sid = loginStateAdapter != null ? loginStateAdapter.getSid() : null;

        if (TextUtils.isEmpty(sid)) {
            if (Versions.isDebug() && MessageLog.isDebug()) {
                MessageLog.d("WXBuinsess", "gotologin");
            }
            TBS.a_2.a(CT.Button, "wangxin", "needLogin");

            // The receiver is registered before login(true) is called, so a result broadcast sent
            // while login is running is still caught.
            LoginBroadcastHelper.registerLoginReceiver(Globals.getApplication(), loginReceiver);
            if (null != loginStateAdapter) {
                loginStateAdapter.login(true);
            }
            //登陆成功之后，跳转到，联系人界面
            waitLogin_list = true;
        } else {
            // On the replay from loginReceiver, this line is what clears the flag that the earlier
            // call set.
            waitLogin_list = false;

            switch (WXUtils.getSkipStrategy()) {
                case 1:
                    if (mAccount != null && !mAccount.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
                        if (Versions.isDebug() && MessageLog.isDebug()) {
                            MessageLog.d("WXBusiness ", "wangxin not login ,relogin");
                        }
                        WxLoginControl.getInstance().wxLogin();
                    }
                    // The IM login is only started here, not waited for, before the contact list
                    // is opened.
                    startContactListActivity(activity);
                    break;
                case 2:
                    if (Versions.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("WXBusiness ", "TO_WAP_WANGWANG");
                    }
                    // Every argument is null, so the web URL carries no seller, item, order or
                    // shop.
                    goWapWangWang(null, null, null, null, false);
                    break;

                default:
                    break;
            }

        }
    }

    /*
     * 跳转到wap版旺旺会话页面
     */
    public void goWapWangWang(String sellerNick, String itemId, String orderId, String shopId, boolean isLayer) {
        // Builds the URL from the given ids and opens it through Nav from the application context,
        // whatever activity the caller has.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("goWapWangWang.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, sellerNick, itemId, orderId, shopId, new Boolean(isLayer)});

            return;
        }

        if (Versions.isDebug() && MessageLog.isDebug()) {
            MessageLog.d("WXBusiness ", "gotoWangxin");
        }
        WangxinJumpMonitor.startJump(sellerNick, WangxinJumpMonitor.JumpType.JUMP_WAP_CHAT);
        WXUtils.wangxinUT("TaoBaoWangxinLogin_goWapWangWang");

        // Note the argument order: getWapUrl takes the item id first and the seller nick second.
        String url = WXUtils.getWapUrl(itemId, sellerNick, orderId, shopId);

        Nav nav = Nav.from(Globals.getApplication());
        nav.toUri(url);
    }


    /**
     * 唤起会话界面
     *
     * @param activity
     * @param sellerNick
     * @param itemId
     * @param orderId
     */
    public void gotoWangxinChat(Activity activity, String sellerNick, String itemId, String orderId, String extraParams, Map<String, String> fenliuParam,
                                boolean isLayer) {
        // Follows the same login gate as the contact list method, but saves the seller, ids, extra
        // parameters and fenliu map so that the receiver can call this method again after login.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("gotoWangxinChat.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{this, activity, sellerNick, itemId, orderId, extraParams, fenliuParam, new Boolean(isLayer)});
            return;
        }

        String sid = loginStateAdapter != null ? loginStateAdapter.getSid() : null;

        if (TextUtils.isEmpty(sid)) {
            TBS.a_2.a(CT.Button, "wangxin", "needLogin");

            LoginBroadcastHelper.registerLoginReceiver(Globals.getApplication(), loginReceiver);
            if (null != loginStateAdapter) {
                loginStateAdapter.login(true);
            }
            // The group id is saved as null here; only the fenliu entry point stores one.
            safeLoginInfo(sellerNick, itemId, orderId, null, extraParams, fenliuParam, isLayer);
            //登陆成功之后，跳转到，聊天界面
            waitLogin_chat = true;

        } else {
            // If the session exists but the IM account is logged out, this starts an IM login and
            // carries on without waiting for it.
            if (mAccount != null && !mAccount.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
                WxLoginControl.getInstance().wxLogin();
            }
            // With no seller nick there is no one to chat with, so this falls back to the contact
            // list and keeps isLayer.
            if (TextUtils.isEmpty(sellerNick)) {
                gotoContactListActivity(activity, isLayer);
                return;
            }

            // Strategy 1 builds the embedded chat bundle and strategy 2 opens the web chat; any
            // other value opens nothing.
            switch (WXUtils.getSkipStrategy()) {
                case 1:
                    startEmbeddChat(activity, sellerNick, itemId, orderId, extraParams, fenliuParam, isLayer);
                    break;
                case 2:
                    goWapWangWang(sellerNick, itemId, orderId, null, isLayer);
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * 唤起会话界面（带分流参数）
     *
     * @param activity
     * @param sellerNick
     * @param itemId
     * @param orderId
     * @param shopId
     * @param groupId
     * @param extraParams
     * @param isLayer
     */
    public void gotoWangxinChatWithFengliu(Activity activity, String sellerNick, String itemId, String orderId, String shopId, String groupId, String extraParams, boolean isLayer) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("gotoWangxinChatWithFengliu.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, activity, sellerNick, itemId, orderId, shopId, groupId, extraParams, new Boolean(isLayer)});
            return;
        }

        MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:" + sellerNick + " itemId:" + itemId + " orderId:" + orderId + " extraParams:" + extraParams + " groupid:" + groupId);
        String sid = loginStateAdapter != null ? loginStateAdapter.getSid() : null;

        // From here on, this converted id is used instead of sellerNick as the chat target, for
        // the saved state and for toId.
        String tbUserId = WXUtils.getRawAuthorId(sellerNick);

        // 买家订单分流，增加订单状态
        String orderStatus = "";
        // The "from" value in extraParams is mapped to a referrer. For example,
        // {"from":"orderDetail","orderStatus":"S"} gives referrer "BOUGHT" and orderStatus "S",
        // "Page_Detail" gives "DETAIL", and "MSGBOX" also adds pageSource "MSG_BOX". Any other
        // value is kept as it is, and a parse failure leaves both values empty.
        String referrer = "";
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            // 话术功能分组id
            map.put("groupid", groupId);
        }
        if (!TextUtils.isEmpty(extraParams)) {
            try {
                com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject
                        .parseObject(extraParams);
                referrer = jsonObj.getString("from") == null ? "" : jsonObj
                        .getString("from");

                if (referrer.equals("orderDetail")) {
                    referrer = "BOUGHT";
                    orderStatus = jsonObj.getString("orderStatus") == null ? ""
                            : jsonObj.getString("orderStatus");
                } else if (referrer.equals("Page_Detail")) {
                    referrer = "DETAIL";
                } else if (referrer.equals("MSGBOX")) {
                    referrer = "MSGBOX";
                    map.put("pageSource", "MSG_BOX");
                }

            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:parse json error:extraParams:" + extraParams + ":" + e.getMessage());
            }
        }
        // orderStatus, referrer and toId are always put, so the map is never empty after this
        // point.
        map.put("orderStatus", orderStatus);
        map.put("referrer", referrer);
        //加入了toId
        map.put("toId", tbUserId);


        //合并extraParams中的参数
        Map<String, String> messageLinkExtPram = null;
        try {
            // This second parse copies every top-level key of extraParams into the map as well.
            // For example, the raw "from":"orderDetail" ends up next to referrer "BOUGHT", and
            // keys with the same name overwrite the values set above. A failure is logged and
            // leaves the variable null, so nothing is merged.
            messageLinkExtPram = (Map<String, String>) JSONObject.parse(extraParams);
        } catch (Exception e) {
            MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:parse json error:extraParams:" + extraParams + ":" + e.getMessage());
        }
        if (messageLinkExtPram != null && messageLinkExtPram.size() > 0) {
            map.putAll(messageLinkExtPram);
        }

        // The explicit item, order and shop ids are put last, so they override any keys of the
        // same name that came from extraParams.
        if (itemId != null) {
            map.put("itemId", itemId);
        }
        if (orderId != null) {
            map.put("orderId", orderId);
        }
        if (shopId != null) {
            map.put("shopId", shopId);
        }

        // The request is saved before the login check so that both the login replay and
        // handleMessage can read mItemId, mOrderId, mExtraParams and mIsLayer. The shop id is not
        // saved.
        safeLoginInfo(tbUserId, itemId, orderId, groupId, extraParams, map, isLayer);

        if (TextUtils.isEmpty(sid)) {

            TBS.a_2.a(CT.Button, "wangxin", "needLogin");

            LoginBroadcastHelper.registerLoginReceiver(Globals.getApplication(), loginReceiver);
            if (null != loginStateAdapter) {
                loginStateAdapter.login(true);
            }
            // The receiver will call this method again with the saved id, item, order, group and
            // extraParams, but with a null activity and no shop id.
            waitLogin_chat_fenliu = true;

        } else {

            // Only strategy 2 goes straight to the web chat, and it passes the shop id. Any other
            // value goes through the handler, and gotoWangxinChat then applies its own strategy
            // switch.
            if (WXUtils.getSkipStrategy() == 2) {
                goWapWangWang(tbUserId, itemId, orderId, shopId, isLayer);
            } else {

                // The activity is wrapped in a WeakReference so that a pending message does not
                // keep a closed activity alive. Because the map always has at least three entries,
                // "fenLiu" is always added to the bundle.
                Message msg = Message.obtain();
                msg.what = MSG_GOT_SELLER_CHATNICK;
                msg.obj = new WeakReference<Activity>(activity);
                Bundle b = new Bundle();
                b.putString("nick", tbUserId);
                if (map != null && !map.isEmpty()) {
                    b.putSerializable("fenLiu", map);
                }
                msg.setData(b);
                // Even when called on the main thread, the chat opens later, when the looper
                // delivers the message to handleMessage.
                mHandler.sendMessage(msg);

                // The fenliu wait flag is only cleared on this branch, not on the web branch.
                waitLogin_chat_fenliu = false;
            }
        }
    }

    /**
     * 启动内嵌旺旺会话页面
     *
     * @param activity
     * @param sellerNick
     * @param itemId
     * @param orderId
     * @param extraParams
     * @param fenliuParam
     * @param isLayer
     */

    private void startEmbeddChat(final Activity activity, final String sellerNick, String itemId, String orderId, String extraParams, Map<String, String> fenliuParam, boolean isLayer) {

        // Fills a Bundle with the chat target, fixed routing keys, item data, bypass flag, source
        // and raw extraParams, then navigates either to the layer page or to the dynamic chat
        // page.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("startEmbeddChat.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{this, activity, sellerNick, itemId, orderId, extraParams, fenliuParam, new Boolean(isLayer)});
            return;
        }

        if (Versions.isDebug() && MessageLog.isDebug()) {
            MessageLog.d("WXBusiness ", "to Chat startEmbeddChat");
        }
        WangxinJumpMonitor.startJump(sellerNick, WangxinJumpMonitor.JumpType.JUMP_CHAT);

        Bundle bundle = new Bundle();
        bundle.putString("sellerNick", sellerNick);
        // 单聊参数

        if (!TextUtils.isEmpty(sellerNick)) {
            // A group account is used as the target id as it is; any other nick gets a fixed
            // prefix.
            if (AccountUtils.isAliGroupAccount(sellerNick)) {
                bundle.putString(WXConstantsOut.TARGETID, sellerNick);
            } else {
                bundle.putString(WXConstantsOut.TARGETID, "cntaobao" + sellerNick);
            }
        }
        // These four values are the same for every chat opened from here.
        bundle.putString("dataSourceType", "im_bc");
        bundle.putString("targetType", "3");
        bundle.putString("entityType", "U");
        bundle.putString("bizType", "11001");

        // Item data is only added when an item id exists. The goods list is prefetched, and
        // itemCount comes from K_QUANTITY; it is empty when that key is missing or the parse
        // fails.
        if (!TextUtils.isEmpty(itemId)) {
            preFetchGoods(itemId);

            bundle.putString("itemid", itemId);


            String itemCounts = "";
            if (!TextUtils.isEmpty(extraParams)) {
                try {
                    com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject
                            .parseObject(extraParams);
                    itemCounts = jsonObj.getString("K_QUANTITY") == null ? ""
                            : jsonObj.getString("K_QUANTITY");
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:parse json error:extraParams:" + mExtraParams + ":" + e.getMessage());
                }
            }
            bundle.putString("itemCount", itemCounts);
        }

        // The bypass flag is copied into the bundle as the string "true" or "false". A parse
        // failure is logged and leaves the key out.
        if (!TextUtils.isEmpty(extraParams)) {
            boolean needByPass;
            try {
                com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject
                        .parseObject(extraParams);
                needByPass = jsonObj
                        .getBoolean(WXConstantsOut.NEEDBYPASS);

                bundle.putString(WXConstantsOut.NEEDBYPASS,
                        String.valueOf(needByPass));
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e("WXBusiness", "needByPass:parse json error:extraParams:" + mExtraParams + ":" + e.getMessage());
            }

        }

        // The map is put into the bundle as a Serializable, and source is taken from its
        // "referrer" entry. Coming from the fenliu path, "orderDetail" therefore becomes the
        // source "BOUGHT", while without a map the raw "from" value "orderDetail" is used.
        if (null != fenliuParam) {
            HashMap<String, String> toMap = (HashMap<String, String>) fenliuParam;

            String source = fenliuParam.get("referrer");

            bundle.putSerializable("fenLiu", toMap);
            bundle.putString("source", source);
        } else {
            if (!TextUtils.isEmpty(extraParams)) {
                String referrer;
                try {
                    com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(extraParams);
                    referrer = jsonObj.getString("from");
                    bundle.putString("source", referrer);
                } catch (Exception e) {

                    MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:parse json error:extra:" + extraParams + ":" + e.getMessage());
                }
            }
        }
        // The raw extraParams string is always passed on, even when it is null.
        bundle.putString("extraParams", extraParams);

        // Layer mode navigates without animation or transition. With a null activity it starts
        // from the application context, and nothing is closed afterwards.
        if (isLayer) {//浮层逻辑
            if (null == activity) {
                Nav.from(Globals.getApplication()).withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).disableTransition().toUri(NAV_URL_WX_LAYER_CHAT_ACTIVITY);
                MessageLog.e("MSGS.MTL", "验证代码生效2");
            } else {
                Nav.from(activity).withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).disableTransition().toUri(NAV_URL_WX_LAYER_CHAT_ACTIVITY);
            }
            // The caller is finished 50 ms after navigation, so the new page starts first. The
            // check inside the Runnable skips an activity that is already finishing.
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    if (null != activity && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }, 50);

        } else {
            // Without an activity, the chat page is opened from the application context and
            // nothing is closed.
            if (null == activity) {
                Nav.from(Globals.getApplication()).withExtras(bundle).toUri("http://tb.cn/n/im/dynamic/chat.html");
            } else {
                // When the caller's intent has flag_no_anim set, the chat opens first and the
                // caller closes 50 ms later. Otherwise the caller is finished first and the chat
                // is started from it right after.
                if (activity.getIntent().getBooleanExtra("flag_no_anim", false)) {
                    // 无动画时先跳转，再延迟关闭原界面
                    Nav.from(activity).withExtras(bundle).toUri("http://tb.cn/n/im/dynamic/chat.html");
                    UIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }

                            if (null != activity && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }, 50);
                } else {
                    activity.finish();
                    Nav.from(activity).withExtras(bundle).toUri("http://tb.cn/n/im/dynamic/chat.html");
                }
            }

        }

    }

    /**
     * Opens the message category activity. CLEAR_TOP brings an existing instance to the front, and
     * NEW_TASK lets Android start it from the application context when there is no activity. When
     * an activity is given, it is finished after the start.
     */
    private void startContactListActivity(Activity activity) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("startContactListActivity.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(Globals.getApplication(), MsgCenterCategoryActivity.class);
        if (null != activity) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            Globals.getApplication().startActivity(intent);
        }
    }

    /**
     * Registered by each entry point that finds no session id. It unregisters itself on login
     * success, failure or cancel; any other action is ignored and leaves it registered.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }

            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                LoginBroadcastHelper.unregisterLoginReceiver(context, this);
                if (Versions.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d("WXBuinsess", "notify_loginsuccess");
                }
                // Each replay passes a null activity, so the pages open from the application
                // context.
                if (waitLogin_list) {
                    gotoContactListActivity(null, mIsLayer);
                } else if (waitLogin_chat) {
                    // The saved fields are read first and then cleared, so the same request is not
                    // replayed again later.
                    gotoWangxinChat(null, mToUser, mItemId, mOrderId, mExtraParams, mFenliuParam, mIsLayer);
                    safeLoginInfo(null, null, null, null, null, null, false);
                } else if (waitLogin_chat_fenliu) {
                    // Replays with the already resolved id and group; shopId is passed as null.
                    // The saved fields are copied and cleared first; the replay saves them again
                    // for handleMessage.
                    String toUser = mToUser, itemId = mItemId, orderId = mOrderId, groupId = mGroupId, extraParams = mExtraParams;
                    boolean isLayer = mIsLayer;
                    safeLoginInfo(null, null, null, null, null, null, false);
                    gotoWangxinChatWithFengliu(null, toUser, itemId, orderId, null, groupId, extraParams, isLayer);
                }
            } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(intent.getAction())) {
                // A failed login drops the pending request and every wait flag, just as a cancel
                // does.
                LoginBroadcastHelper.unregisterLoginReceiver(context, this);
                safeLoginInfo(null, null, null, null, null, null, false);
                waitLogin_list = false;
                waitLogin_chat = false;
                waitLogin_chat_fenliu = false;
            } else if (LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(intent.getAction())) {
                // Cancel unregisters and drops the pending jump and every wait flag.
                LoginBroadcastHelper.unregisterLoginReceiver(context, this);
                safeLoginInfo(null, null, null, null, null, null, false);
                waitLogin_list = false;
                waitLogin_chat = false;
                waitLogin_chat_fenliu = false;
            }

        }
    };
    /**
     * The only message code this class posts and handles.
     */
    private final int MSG_GOT_SELLER_CHATNICK = 271;

    @Override
    public boolean handleMessage(Message msg) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }

        // The activity may already have been collected, in which case it is null and the chat
        // opens from the application context. The item, order, extra parameters and layer mode
        // come from the fields saved by the fenliu call; the map from the bundle takes the place
        // of mFenliuParam.
        switch (msg.what) {
            case MSG_GOT_SELLER_CHATNICK:
                String tbUserId = "";

                Activity aty = null;
                if (msg.obj != null) {
                    WeakReference<Activity> weak = (WeakReference<Activity>) msg.obj;
                    if (weak != null)
                        aty = weak.get();
                }

                tbUserId = msg.getData().getString("nick");
                if (msg.getData().getSerializable("fenLiu") != null) {
                    HashMap<String, String> map = (HashMap<String, String>) msg.getData()
                            .getSerializable("fenLiu");
                    gotoWangxinChat(aty, tbUserId, mItemId, mOrderId, mExtraParams, map, mIsLayer);
                } else {
                    gotoWangxinChat(aty, tbUserId, mItemId, mOrderId, mExtraParams, mFenliuParam, mIsLayer);
                }

                break;

        }
        // Returning false also lets the Handler run its own handleMessage after this callback.
        return false;
    }

    /**
     * Overwrites all seven pending fields together; calling it with nulls and false is how the
     * pending request is cleared. The parameter names hide the fields, which is why each
     * assignment uses this.
     */
    public void safeLoginInfo(String mToUser, String mItemId, String mOrderId, String mGroupId, String mExtraParams, Map<String, String> mFenliuParam, boolean mIsLayer) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("safeLoginInfo.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Z)V", new Object[]{this, mToUser, mItemId, mOrderId, mGroupId, mExtraParams, mFenliuParam, new Boolean(mIsLayer)});
            return;
        }

        this.mToUser = mToUser;
        this.mItemId = mItemId;
        this.mOrderId = mOrderId;
        this.mExtraParams = mExtraParams;
        this.mGroupId = mGroupId;
        this.mFenliuParam = mFenliuParam;
        this.mIsLayer = mIsLayer;
    }

    // 预取商品信息
    private void preFetchGoods(String itemId) {

        // Starts a goods lookup for the item so its data is requested while the chat page opens.
        // The second argument is passed as null, and nothing here waits for the result.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("preFetchGoods.(Ljava/lang/String;)V", new Object[]{this, itemId});
            return;
        }

        new GoodsService().listGoods(itemId, null);
    }
}
