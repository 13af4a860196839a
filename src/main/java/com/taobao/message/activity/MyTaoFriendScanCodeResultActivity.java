/*
 * Routes the result of scanning a friend QR code. onLoaded reads the launching intent's data URI
 * and checks that its "code" parameter equals the MD5 of a fixed page address plus the "tag"
 * parameter. It then decodes the tag into a user id and queries the relation with that user. The
 * result either opens a chat or leads to an add-friend page. The add-friend page comes from the
 * "scanCodeNavUrl" entry of the config map loaded in onCreate, with a fixed address used when that
 * entry is absent or the friend lookup fails. Each branch that navigates or shows a toast calls
 * finish().
 */
package com.taobao.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.taobao.util.g;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.android.nav.Nav;
import com.taobao.contacts.common.ContactUtils;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.business.relation.taofriend.remote.TaoFriendServiceImpl;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.util.JSONUtil;
import com.taobao.message.util.MsgCenterUtils;
import com.taobao.tao.msgcenter.friend.FriendMember;
import com.taobao.tao.msgcenter.friend.FriendsOperation;
import com.taobao.tao.msgcenter.friend.QueryFriendListener;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My -> 扫描结果
 */
public class MyTaoFriendScanCodeResultActivity extends MessageBaseActivity {

    /**
     * When set, every method here passes its name, signature and arguments to this object and
     * returns instead of running its own body; isTaoLoginRequired returns the value it gives back.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "msgcenter:MyTaoFriendScanCodeResultActivity";

    /**
     * Built on the main Looper; the error callbacks of both remote queries hand their follow-up
     * work to it through post() instead of running it in the callback.
     */
    private g mSafeHandler = new g(Looper.getMainLooper());

    /**
     * 开关扫码开关
     */
    private Map<String, String> mScancodeSwitchMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide(); // obfuscated d(): hide(), as in MsgCenterRouteActivity

        if (Versions.isDebug() && MessageLog.isDebug()) {
            MessageLog.d(TAG, "onCreate ");
        }

        // The config value is parsed as a JSON map of strings; when it is empty, the empty HashMap
        // stays in place, which makes handleNavNORelation go straight to the fixed add-friend
        // route.
        String scancodeSwitchJSONString = ConfigCenterManager.getBusinessConfig("my_scancode_switch", "");
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "scancodeSwitchJSONString is " + scancodeSwitchJSONString);
        }
        if (!TextUtils.isEmpty(scancodeSwitchJSONString)) {
            // handleNavNORelation also accepts a null result here and treats it like an empty map.
            mScancodeSwitchMap = JSONUtil.praseStringMap(scancodeSwitchJSONString);
        }
    }

    /**
     * 聊天
     */
    private void actionToChat(String targetId, String targetType, int bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("actionToChat.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, targetId, targetType, new Integer(bizType)});
            return;
        }

        // The activity is finished before navigating, so the chat page replaces it. The bundle
        // carries the relation's target id, account type and numeric biz type, with the entity
        // type fixed to "U".
        finish();
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putString("targetType", targetType);
        bundle.putInt("bizType", bizType);
        bundle.putString("entityType", "U");
        Nav.from(getActivity()).withExtras(bundle).toUri("http://tb.cn/n/im/chat");
    }

    @Override
    public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        // Always true unless $ipChange supplies another value.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this})).booleanValue() : true;
    }

    @Override
    public void onLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoaded.()V", new Object[]{this});
            return;
        }

        if (Versions.isDebug() && MessageLog.isDebug()) {
            MessageLog.d(TAG, "onLoaded ");
        }

        // Both reads sit inside the try so that an exception closes the activity. If getIntent()
        // throws, intent stays null and the next check also runs, calling finish() a second time.
        Intent intent = null;
        try {
            intent = getIntent();
            intent.getData();
        } catch (Exception e) {
            finish();
            MessageLog.e(TAG, "get intent error ");
        }

        // A missing intent or data URI leads to the message center category page instead of a scan
        // result; an empty tag below does the same.
        if (intent == null || intent.getData() == null) {
            finish();
            Nav.from(this).toUri("http://m.taobao.com/go/msgcentercategory");
            return;
        }

        /**
         * 判断来源是否是手淘的二维码
         */
        String tag = intent.getData().getQueryParameter("tag");
        if (TextUtils.isEmpty(tag)) {
            finish();
            Nav.from(this).toUri("http://m.taobao.com/go/msgcentercategory");
            return;
        }

        /**
         * Md5 check
         */
        String code = intent.getData().getQueryParameter("code");
        final String finalUserId;
        // For a tag "abc", the expected code is the MD5 of the fixed page address followed by
        // "?tag=abc". A code that differs, including a missing one, since equals(null) is false,
        // closes the activity with no message.
        String originMD5String = "http://h5.m.taobao.com/alone/message/friendqrcode.html?tag=" + tag;
        String md5String = MD5Util.getInstance().getMD5String(originMD5String);
        // The id is final because the relation and friend callbacks capture it; an empty decode
        // result also closes silently.
        finalUserId = MsgCenterUtils.decode(tag);
        if (!md5String.equals(code) || TextUtils.isEmpty(finalUserId)) {
            finish();
            return;
        }

        /**
         * 若扫描的是自己
         */
        TaoFriendServiceImpl service = new TaoFriendServiceImpl(TaoIdentifierProvider.getIdentifier());
        // The decoded id, parsed as a long, is compared with the current account's user id. A
        // match shows the self-add toast and stops before any query is made.
        if (Long.valueOf(finalUserId) == AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId()) {
            showISYOUError();
            return;

        }

        /**
         * 查询与被扫描用户的关系
         */
        List<Target> targetList = new ArrayList<Target>() {
            {
                // One target is built from the decoded id with type "3", the same type the
                // configured add-friend URL passes later.
                add(Target.obtain("3", String.valueOf(finalUserId)));
            }
        };
        // Only the first relation in the result is used; all routing happens in onData and
        // onError.
        service.queryRelations(targetList, FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<Relation>>>() {
            @Override
            public void onData(Result<List<Relation>> data) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    return;
                }

                // A null result, a null list or an empty list counts as no relation, and routing
                // then uses the id decoded from the tag.
                if (data == null || data.getData() == null || data.getData().isEmpty()) {
                    MessageLog.e(TAG, "data.getData()" + JSON.toJSONString(data == null ? null : data.getData()));
                    handleNavNORelation(finalUserId);
                    return;
                }

                Relation relation = data.getData().get(0);
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "relation == \n" + JSON.toJSONString(relation));
                }
                // Any biz type other than "-1" is parsed as an int and opens a chat with that
                // relation's target. "-1" goes to the add-friend path with the relation's target
                // id rather than the decoded tag.
                if (!relation.getBizType().equals("-1")) {
                    actionToChat(relation.getTargetId(), relation.getTargetAccountType(), Integer.valueOf(relation.getBizType()));
                } else {
                    handleNavNORelation(relation.getTargetId());
                }
            }

            @Override
            public void onError(String errorCode, String message, Object data) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, message, data});
                    return;
                }

                // The error toast is posted through mSafeHandler, while finish() runs right away
                // without waiting for it; showError calls finish() again when it runs.
                MessageLog.e(TAG, errorCode + message + data);
                mSafeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }

                        showError();
                    }
                });
                finish();
            }

            @Override
            public void onComplete() {
                // Completion needs no action, since onData and onError already routed.
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null) {
                    ipChange1.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }

            }
        });

    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }

        super.onNewIntent(intent);
        // Stores the new intent so that getIntent(), as onLoaded uses it, returns this one rather
        // than the intent that first launched the activity.
        setIntent(intent);
    }

    private void showError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showError.()V", new Object[]{this});
            return;
        }

        // Fixed failure toast, then close; reached only from the relation query's onError.
        TBToast.makeText(this, "扫码失败,请稍后重试").show();
        finish();
    }

    private void showISYOUError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showISYOUError.()V", new Object[]{this});
            return;
        }

        // Fixed toast for scanning one's own code, then close.
        TBToast.makeText(this, "亲,自己不能添加自己为好友哦~").show();
        finish();
    }

    private void handleNavNORelation(final String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleNavNORelation.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }

        // With no config map or no "scanCodeNavUrl" entry, the fixed add-friend URL is used.
        // Otherwise the friend is looked up first so that its name can go into the configured URL.
        if (mScancodeSwitchMap == null || mScancodeSwitchMap.isEmpty()) {
            handleOldNavAddFriend(userId);
            return;
        }

        final String navProfile = mScancodeSwitchMap.get("scanCodeNavUrl");
        if (TextUtils.isEmpty(navProfile)) {
            handleOldNavAddFriend(userId);
        } else {
            // Only onServerSuccess and onError act; onLocalReturn does nothing, so a local-only
            // answer neither navigates nor closes the activity.
            FriendsOperation.queryFriend(userId, false, "0",
                    new QueryFriendListener() {
                        public void onServerSuccess(boolean b, FriendMember friendMember) {

                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onServerSuccess.(ZLcom/taobao/tao/msgcenter/friend/FriendMember;)V", new Object[]{this, new Boolean(b), friendMember});
                                return;
                            }

                            try {
                                // The configured URL keeps its own query, and these parameters are
                                // appended to it. The user id is repeated as userId, targetId and
                                // goalTargetId, and the login user id becomes a string by
                                // concatenation with "".
                                Uri uri = Uri.parse(navProfile).buildUpon()
                                        .appendQueryParameter("identifier", TaoIdentifierProvider.getIdentifier())
                                        .appendQueryParameter("userId", userId)
                                        .appendQueryParameter("targetId", userId)
                                        .appendQueryParameter("targetType", "3")
                                        .appendQueryParameter("goalTargetId", userId)
                                        .appendQueryParameter("goalTargetType", "3")
                                        .appendQueryParameter("bizType", "10004")
                                        .appendQueryParameter("name", friendMember.name)
                                        .appendQueryParameter("state", "1")
                                        .appendQueryParameter("loginUserId", AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier()).getUserId() + "")
                                        .appendQueryParameter("from", "scan")
                                        .appendQueryParameter("source", "scan")
                                        .appendQueryParameter("isPublicGroup", "false")
                                        .appendQueryParameter("channel", "0")
                                        .build();

                                // Finished before navigating, as in actionToChat; an exception
                                // while building the URI is only logged, and then neither finish()
                                // nor navigation happens.
                                finish();
                                Nav.from(MyTaoFriendScanCodeResultActivity.this).toUri(uri);
                            } catch (Exception e) {
                                MessageLog.e(TAG, MessageLog.getStackTrace(e));
                            }
                        }

                        public void onLocalReturn(boolean b, FriendMember friendMember) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onLocalReturn.(ZLcom/taobao/tao/msgcenter/friend/FriendMember;)V", new Object[]{this, new Boolean(b), friendMember});
                                return;
                            }
                        }

                        public void onError(String errorCode, String errorMsg) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                                return;
                            } else {
                                // The lookup failure is logged, and the fixed add-friend route is
                                // posted through mSafeHandler as the fallback.
                                MessageLog.e(TAG, errorCode + errorMsg + "降级了");
                                mSafeHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                            return;
                                        }

                                        handleOldNavAddFriend(userId);
                                    }
                                });

                            }
                        }

                    }
            );
        }

    }

    /**
     * 使用旧的nav导航
     */
    private void handleOldNavAddFriend(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleOldNavAddFriend.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }

        final String V2_NAV_URL = "http://m.taobao.com/go/addtaofriend.htm";

        // The user id goes into the "xxl" parameter after ContactUtils.encodeNumber, alongside the
        // fixed encryptVersion "2.0" and sourceType "1". This route needs no friend lookup, so it
        // works when the lookup fails.
        Uri oldUri = Uri.parse(V2_NAV_URL).buildUpon()
                .appendQueryParameter("xxl", ContactUtils.encodeNumber(userId))
                .appendQueryParameter("encryptVersion", "2.0")
                .appendQueryParameter("sourceType", "1")
                .build();

        finish();
        Nav.from(MyTaoFriendScanCodeResultActivity.this).toUri(oldUri);
    }

}
