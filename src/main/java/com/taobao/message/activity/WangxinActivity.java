/*
 * Routes an incoming chat-jump intent to a chat, a web chat page or the contact list, after
 * checking that the user is logged in and the messaging SDK is initialized. onCreate resolves the
 * target either as a numeric user id (only when tagged "weitao") or as a nick from the URL or
 * extras. It then either waits for a login broadcast, waits for an init event, or calls execute
 * directly. execute may first turn the user id into a nick through the profile service, then
 * doAction either lets WXUtils consume the URL or hands the extras to handle, which picks the
 * destination. Async results are sent to mSafeHandler, whose callback handleMessage maps message 0
 * to doAction and INIT_FINISH to execute.
 */
package com.taobao.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.util.g;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.homeai.R;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.biz.init.YWSDk;
import com.taobao.message.init.IInitListener;
import com.taobao.message.init.MessageInitializer;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.login.ILoginListener;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.wangxin.constant.WXConstantsOut;
import com.taobao.message.wangxin.controll.WangxinJumpControler;
import com.taobao.message.wangxin.monitor.WangxinJumpMonitor;
import com.taobao.message.wangxin.util.WXUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transfer page that routes a wangxin jump to a chat or to the contact list.
 */
public class WangxinActivity extends MessageBaseActivity implements Handler.Callback {

    /**
     * When this field is non-null, every method below forwards its call and arguments to it and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Read from the "isLayer" extra in handle and passed unchanged to every jump made there.
     */
    private boolean mIsLayer;
    /**
     * Weitao user id, or 0 when the intent carries none; a positive value makes execute look up
     * the nick before routing.
     */
    private Long mUid = 0L;
    /**
     * Target nick; set by getNick when there is no user id, or replaced by the profile nick
     * fetched in execute.
     */
    private String mNick = "";

    public static final String FLAG_NEXT_NO_ANIM = "flag_no_anim";

    public static final String TAG = "wangxin:WangxinActivity";
    /**
     * Message code that makes handleMessage call execute; code 0 makes it call doAction instead.
     */
    private static final int INIT_FINISH = 100;
    private g mSafeHandler;
    /**
     * Static, so onDestroy checks that the registered receiver still points at this instance
     * before unregistering it.
     */
    private static LoginReceiver loginReceiver;
    /**
     * Set by getNick only when a nick could be parsed straight from the intent URL; reported to
     * WangxinJumpMonitor.start.
     */
    private boolean isByUrl = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // The handler is created first because the init listener, the profile callbacks and
        // onDestroy all use it.
        mSafeHandler = new g(Looper.getMainLooper(), this);
        // Touching the intent and its extras up front means a broken intent ends the page here,
        // logging the error, before any parsing.
        try {
            getIntent();
            getIntent().getExtras();
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "getIntent error:" + e.getMessage());
            finish();
        }

        // getNick runs only without a user id, and must run before the monitor call below because
        // it is what sets isByUrl.
        mUid = getUserIdFromWeiTao();
        if (mUid == 0) {
            mNick = getNick();
        }
        WangxinJumpMonitor.start(mUid > 0 ? ("" + mUid) : mNick, mUid > 0, isByUrl);
        IAccount currentAccount = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        // No account or an empty nick means the user is not logged in yet; the receiver then
        // resumes routing on a login broadcast.
        if (currentAccount == null || TextUtils.isEmpty(currentAccount.nick())) {
            loginReceiver = new LoginReceiver(this);
            LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
            WangxinJumpMonitor.startLogin(mUid > 0 ? ("" + mUid) : mNick);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangxin_transfer);
        getSupportActionBar().hide();
        ILoginStateAdapter loginStateAdpter = GlobalContainer.getInstance()
                .get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc");
        // Without an "im_cc" login the method stops here; routing only resumes if the
        // LoginReceiver registered above gets a login-success broadcast.
        if (loginStateAdpter == null || !loginStateAdpter.isLogin(TaoIdentifierProvider.getIdentifier(), "im_cc")) {
            return;
        }
        loginStateAdpter = GlobalContainer.getInstance()
                .get(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_bc");
        // If "im_bc" is not logged in, the pager login is started; when the SDK is not yet
        // initialized, routing waits for the init event, which posts INIT_FINISH.
        if (loginStateAdpter == null || !loginStateAdpter.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
            if (!YWSDk.ywSdkHasInited()) {
                GlobalContainer.getInstance()
                        .get(IInitListener.class)
                        .addEventListener(new InitListener(new WeakReference<g>(mSafeHandler)));
                MessageInitializer.loginWWByPager();
                return;
            }
            // With the SDK already initialized, the login is kicked off and routing continues
            // immediately without waiting for it.
            MessageInitializer.loginWWByPager();
        }
        execute();

    }

    /**
     * Starts routing. With a user id, the profile is fetched first so handle can chat by nick;
     * without one, doAction runs at once.
     */
    private void execute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execute.()V", new Object[]{this});
            return;
        }
        try {
            // Any exception here, for example a missing DataSDKService, is only logged, so no jump
            // happens and the page stays open.
            if (mUid > 0) {
                ProfileService profileService = GlobalContainer
                        .getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getProfileService();
                Target target = Target.obtain("3", mUid + "");
                ProfileParam profileParam = new ProfileParam(target);
                profileParam.setBizType("11001");
                // REMOTE_WHILE_LACK_LOCAL is passed as the fetch strategy; the result arrives in
                // onData or onError below.
                profileService.listProfile(Arrays.asList(profileParam),
                        FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Profile>>>() {
                            @Override
                            public void onData(Result<List<Profile>> data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                                    return;
                                }
                                // Only the first profile of a non-empty result is used; if the
                                // list is empty or null, mNick stays as it was.
                                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                                    Profile p = data.getData().get(0);
                                    if (p != null) {
                                        mNick = p.getNick();
                                        WangxinJumpMonitor.getContact(p.getNick(), "" + p.getTargetId());
                                    }
                                }
                                // Routing continues through the handler whether or not a nick was
                                // found, so handle may fall back to the extras' target.
                                mSafeHandler.sendEmptyMessage(0);

                            }

                            @Override
                            public void onComplete() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                                }

                            }

                            @Override
                            public void onError(String errorCode, String msg, Object data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, msg, data});
                                    return;
                                }
                                // A failed lookup still posts message 0, so doAction runs and
                                // handle uses the target from the intent.
                                mSafeHandler.sendEmptyMessage(0);
                                WangxinJumpMonitor.updateStatuInfo("" + String.valueOf(mUid), "get contact info error:" + msg);

                            }
                        });
            } else {
                doAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e("FromWangxinActivity", "getIntent error:" + e.getMessage());
        }

    }


    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * 为群聊或者会话
     */
    private void handle(Bundle bundle) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        if (bundle != null) {
            WangxinJumpMonitor.startAssemleParam(mNick, WangxinJumpMonitor.ParamType.BUNDLE_TYPE);
            String toUserId = bundle.getString("to_user");
            // "to_user" wins; the TARGETID extra is only the fallback when "to_user" is empty.
            if (TextUtils.isEmpty(toUserId)) {
                toUserId = bundle.getString(WXConstantsOut.TARGETID);
            }
            String itemId = bundle.getString("itemid");
            String orderId = bundle.getString("orderid");
            String extraParams = bundle.getString("extraParams");
            String shopId = bundle.getString("shopId");
            String groupId = bundle.getString("groupId");
            mIsLayer = bundle.getBoolean("isLayer");
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String from = uri.getQueryParameter(WXConstantsOut.FROME);
                    // A non-empty FROME parameter switches to URI mode: the target comes from the
                    // URI's TARGETID, and extraParams is rebuilt as JSON. For example, a from
                    // value "x" with no NEEDBYPASS parameter gives {"from":"x",
                    // NEEDBYPASS:"true"}, because the default is true.
                    if (!TextUtils.isEmpty(from)) {
                        toUserId = uri.getQueryParameter(WXConstantsOut.TARGETID);
                        boolean needBypassLogin = true;
                        String bypassLogin = uri.getQueryParameter(WXConstantsOut.NEEDBYPASS);
                        if (!TextUtils.isEmpty(bypassLogin)) {
                            needBypassLogin = Boolean.parseBoolean(bypassLogin);
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("from", from);
                            object.put(WXConstantsOut.NEEDBYPASS, String.valueOf(needBypassLogin));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This JSON replaces any "extraParams" extra entirely.
                        extraParams = object.toString();
                    }
                }
            }
            MessageLog.e(TAG, "WangxinActivityReceiverParam;toNick=" + toUserId);
            // For a weitao user id whose nick was resolved in execute, the resolved nick overrides
            // every target chosen above.
            if (getUserIdFromWeiTao() > 0 && !TextUtils.isEmpty(mNick)) {
                toUserId = mNick;
                MessageLog.e(TAG, "WX ChatToNick=" + toUserId);
            }
            // Skip strategy 2 closes this page before opening the web chat. The native chat and
            // contact-list jumps below leave closing to their callees.
            if (WXUtils.getSkipStrategy() == 2) {
                finish();
                WangxinJumpControler.getInstance().goWapWangWang(toUserId, itemId, orderId, shopId, mIsLayer);
            } else if (!TextUtils.isEmpty(toUserId)) {
                WangxinJumpControler.getInstance().gotoWangxinChatWithFengliu(this, toUserId,
                        itemId, orderId, shopId, groupId, extraParams, mIsLayer);
            } else {
                WangxinJumpControler.getInstance().gotoContactListActivity(this, mIsLayer);
            }
        } else {
            // Without extras there is nothing to route, so the page closes and the plain contact
            // list opens with isLayer false.
            finish();
            WangxinJumpControler.getInstance().gotoContactListActivity(this, false);
        }
    }

    /**
     * Looks up the nick in this order: parsed from the full URI string, then the "to_user" extra,
     * then the URI's TARGETID when FROME is present. The result always passes through
     * WXUtils.getMainAccount.
     */
    private String getNick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
        }
        String toUserId = "";
        if (this.getIntent().getData() != null) {
            String data = this.getIntent().getData().toString();
            if (data != null) {
                toUserId = WXUtils.getNickFromWwURl(data);
            }
        }
        if (TextUtils.isEmpty(toUserId)) {
            if (this.getIntent().getExtras() != null) {
                toUserId = this.getIntent().getExtras().getString("to_user");
            }
            if (TextUtils.isEmpty(toUserId) && getIntent() != null) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String from = uri.getQueryParameter(WXConstantsOut.FROME);
                    if (!TextUtils.isEmpty(from)) {
                        toUserId = uri.getQueryParameter(WXConstantsOut.TARGETID);
                    }
                }
            }
        } else {
            // Only a nick parsed directly from the URL marks the jump as URL-driven.
            isByUrl = true;
        }
        toUserId = WXUtils.getMainAccount(toUserId);
        return toUserId;
    }

    /**
     * Called from execute or from the handler after the profile lookup. If WXUtils.parseWwURl
     * reports the URI as handled, the page just closes; otherwise handle routes by the extras.
     */
    public void doAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doAction.()V", new Object[]{this});
            return;
        }
        WangxinJumpMonitor.startParseParam(mUid > 0 ? ("" + mUid) : mNick);
        if (this.getIntent().getData() != null) {
            String data = this.getIntent().getData().toString();
            if (Versions.isDebug() && MessageLog.isDebug()) {
                MessageLog.d(TAG, "WangxinActivity;get url:" + data);
            }
            if (data != null && WXUtils.parseWwURl(data)) {
                finish();
                return;
            }
        }
        this.handle(this.getIntent().getExtras());

    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        super.finish();
        // Zero animations make this transfer page disappear without a visible exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the "user_id" extra only when the "tag" extra equals "weitao"; otherwise 0. For
     * example, tag "weitao" with user_id 123 gives 123, while tag "other" or no extras gives 0.
     * Bundle.getLong also yields 0 when "user_id" is absent.
     */
    private Long getUserIdFromWeiTao() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getUserIdFromWeiTao.()Ljava/lang/Long;", new Object[]{this});
        }
        Long uid = 0L;
        if (this.getIntent().getExtras() != null) {
            String tag = this.getIntent().getExtras().getString("tag");
            uid = this.getIntent().getExtras().getLong("user_id");
            if (!"weitao".equals(tag) || uid == null) {
                uid = 0L;
            }
        }
        return uid;
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }
        if (msg.what == 0) {
            doAction();
        } else if (msg.what == INIT_FINISH) {
            execute();
        }
        // Both message codes are handled here, but false is still returned for them.
        return false;
    }

    @Override
    public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this})).booleanValue();
        }
        return true;
    }


    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Dropping queued messages keeps a late profile result or init event from calling doAction
        // or execute after destroy.
        mSafeHandler.removeCallbacksAndMessages(null);
        // The static receiver may already belong to a newer instance, so it is only unregistered
        // and cleared when it was registered by this one.
        if (loginReceiver != null && loginReceiver.activity.get() == this) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
            loginReceiver = null;
        }

    }

    /**
     * Runs the superclass version of the named method through the super$ helpers at the end of the
     * class, so code forwarded via $ipChange can reach it; an unmatched name throws
     * InstantReloadException.
     */
    public static Object ipc$super(WangxinActivity activity, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 1150324634:
                activity.super$finish();
                break;
            case 1264052993:
                activity.super$onNewIntent((Intent) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/activity/WangxinActivity"));
        }
        return null;
    }

    /**
     * Waits for the init event; it holds the handler only weakly, so the globally registered
     * listener does not keep the handler alive.
     */
    public static class InitListener implements EventListener {

        public static transient volatile IpChange $ipChange;

        private WeakReference<g> mSafeHandlerWeakReference;

        public InitListener(WeakReference<g> safeHandlerWeakReference) {
            this.mSafeHandlerWeakReference = safeHandlerWeakReference;
        }

        @Override
        public void onEvent(Event<?> event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
                return;
            }
            switch (event.type) {
                // Only this event type counts. The listener unregisters itself so it fires once,
                // and removing a pending INIT_FINISH first keeps at most one queued, so execute is
                // not run twice from here.
                case "10004":
                    GlobalContainer.getInstance().get(IInitListener.class).removeEventListener(this);
                    g handler = mSafeHandlerWeakReference.get();
                    if (handler != null) {
                        handler.removeMessages(INIT_FINISH);
                        handler.sendEmptyMessage(INIT_FINISH);
                    }
                    break;
                default:

            }
        }
    }

    /**
     * Resumes or ends routing on login broadcasts; the activity is held weakly, and every branch
     * whose activity is still alive unregisters the receiver.
     */
    public static class LoginReceiver extends BroadcastReceiver {

        public static transient volatile IpChange $ipChange;

        private WeakReference<WangxinActivity> activity;

        public LoginReceiver(WangxinActivity activity) {
            this.activity = new WeakReference<WangxinActivity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            if (intent == null) {
                return;
            }
            // On login success routing resumes through execute. Failure only unregisters and
            // leaves the page open, while cancel also closes it.
            if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                WangxinActivity context1 = this.activity.get();
                if (context1 != null) {
                    LoginBroadcastHelper.unregisterLoginReceiver(context1, this);
                    this.activity.get().execute();
                }
                if (Versions.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(TAG, "LoginAction.NOTIFY_LOGIN_SUCCESS");
                }
            } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(intent.getAction())) {

                WangxinActivity context1 = this.activity.get();
                if (context1 != null) {
                    LoginBroadcastHelper.unregisterLoginReceiver(context1, this);
                }
                if (Versions.isDebug()) {
                    LocalLog.d(TAG, "LoginAction.NOTIFY_LOGIN_FAILED");
                }
            } else if (LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(intent.getAction())) {
                WangxinActivity context1 = this.activity.get();
                if (context1 != null) {
                    LoginBroadcastHelper.unregisterLoginReceiver(context1, this);
                    context1.finish();
                }
                if (Versions.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(TAG, "LoginAction.NOTIFY_LOGIN_CANCEL");
                }
            }
        }
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$finish() {
        super.finish();
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
