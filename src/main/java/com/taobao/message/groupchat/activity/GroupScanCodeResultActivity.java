/*
 * Turns a scanned group link into the right group screen. doAfterOnCreate reads the launch URI. If
 * it has a param, the param must match the enCode MD5 check; it is then decrypted into a query
 * string that gives the code key, expiry, group id, ccode and creator. If it has no param,
 * targetId and ccode are read directly. jumpActivity rejects expired codes and fetches the group
 * from the server. On the main thread it then opens the chat for members, the join confirmation
 * for non-members, or an error page when the lookup fails. Each of those paths finishes this
 * activity. The fields set by doAfterOnCreate are read later by jumpActivity and by the posted
 * runnables.
 */
package com.taobao.message.groupchat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.groupchat.util.GroupTargetUtil;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.biz.init.ApplicationBuildInfo;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SecUtils;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.server_time.AmpTimeStampManager;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.Arrays;
import java.util.List;

public class GroupScanCodeResultActivity extends MessageBaseActivity {

    /**
     * When this field is non-null, each method of the class passes its call to it, named by a
     * signature string and carrying its arguments, and returns without running its own body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Bound to the main looper, so the navigation runnables posted from the group-service
     * callbacks run on the UI thread, whichever thread delivers the callback.
     */
    private Handler mSafeHandler;

    private String mGroupId;
    /**
     * Used only when targetId is empty, to derive a group id through AmpUtil.
     */
    private String ccode;
    /**
     * Set only on the decrypted-param path. When it is non-empty, the expiry check runs, error
     * pages use the QR-card title, and it is forwarded to the confirm screen.
     */
    private  String codeKey;
    /**
     * Kept as a string and parsed with Long.valueOf in jumpActivity, only when codeKey is
     * non-empty.
     */
    private String expiredTime;//过期时间
    /**
     * Forwarded to the confirm screen only when non-empty.
     */
    private String creatorUserID;

    private static final String TAG = "GroupScanCodeResultActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this,savedInstanceState});
            return;
        }
        // the base's onCreate runs doAfterOnCreate
        super.onCreate(savedInstanceState);
    }

    public void doAfterOnCreate(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doAfterOnCreate.()V", new Object[]{this});
            return;
        }
        try {
            // A failure while reading the process name is only logged, so the scan flow continues
            // as if the check had passed.
            String curProcessName = ApplicationBuildInfo.getCurProcessName();
            // In a process whose name has this prefix, groups are unsupported: a toast is shown
            // and the activity finishes before any URI handling.
            if (curProcessName != null && curProcessName.startsWith("com.tmall.wireless")) {
                Toast.makeText(GroupScanCodeResultActivity.this, "手猫暂时不支持群", Toast.LENGTH_LONG).show();
                GroupScanCodeResultActivity.this.finish();
                return;
            }
        }catch (Throwable e){
            MessageLog.e(TAG, e.toString());
        }
        if (this instanceof AppCompatActivity && this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        } else if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }

        if(Env.isDebug()) {
            LocalLog.d(TAG, "onCreate ");
        }

        // Must exist before jumpActivity runs, because every outcome of the group lookup posts
        // through this handler.
        mSafeHandler=new Handler(Looper.getMainLooper());

        if(Env.isDebug()) {
            LocalLog.d(TAG, "onLoaded ");
        }

        Uri uri = null;
        try {
            uri = getIntent().getData();
        } catch (Exception e) {
            this.finish();
            LocalLog.e(TAG, "get intent error ");
        }
        // Without data on the intent, neither branch runs and no navigation starts.
        Intent intent = this.getIntent();
        if (intent != null && intent.getData() != null) {
            String param = intent.getData().getQueryParameter("param");
            if(!TextUtils.isEmpty(param)) {
                String enCode = intent.getData().getQueryParameter("enCode");
                // The checksum input is a fixed prefix plus the raw param. enCode must equal its
                // MD5 string, otherwise the activity finishes without decrypting anything.
                String checkMd5Key = "http://huodong.m.taobao.com/act/ygwwhp.html?param=" + param;
                if (!MD5Util.getInstance().getMD5String(checkMd5Key).equals(enCode) || TextUtils.isEmpty(param)) {
                    this.finish();
                    return;
                }
                // The decrypted param is treated as a query string and appended to a fixed base
                // URI so that Uri can parse it. For example,
                // "codeKey=k&expiredTime=500&targetId=g1" yields codeKey "k", expiredTime "500"
                // and mGroupId "g1".
                uri = Uri.parse("http://m.taobao.com/go/groupCodeConfirm?" + SecUtils.decryptBySecurityGuard(this,param));
                codeKey = uri.getQueryParameter("codeKey");
                expiredTime = uri.getQueryParameter("expiredTime");
                mGroupId = uri.getQueryParameter("targetId");
                ccode = uri.getQueryParameter("ccode");
                creatorUserID = uri.getQueryParameter("creatorUserID");
                jumpActivity();
            }else{
                // A plain link leaves codeKey unset, so jumpActivity skips the expiry check and
                // sends no QR-specific extras.
                mGroupId=intent.getData().getQueryParameter("targetId");
                ccode=intent.getData().getQueryParameter("ccode");
                jumpActivity();
            }
        }
    }

    private void jumpActivity(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("jumpActivity.()V", new Object[]{this});
            return;
        }
        // The server time stamp is compared with the code's expiry. With expiredTime "500" and a
        // current stamp of 600, the error page opens and nothing is fetched.
        if(!TextUtils.isEmpty(codeKey) && AmpTimeStampManager.instance().getCurrentTimeStamp() > Long.valueOf(expiredTime)){
            Intent intent = new Intent(this, MsgCenterErrorActivity.class);
            if (!TextUtils.isEmpty(codeKey)){
                intent.putExtra(MsgCenterErrorActivity.TITLE_CONVERSION, "群二维码名片");
            }else{
                intent.putExtra(MsgCenterErrorActivity.TITLE_CONVERSION, "群名片");
            }
            intent.putExtra(MsgCenterErrorActivity.ERROR_ICON_CONVERSION, getString(R.string.uik_icon_friend));
            intent.putExtra(MsgCenterErrorActivity.ERROR_TITLE_CONVERSION, "二维码过期");
            startActivity(intent);
            finish();
            return;
        }
        // The group service comes from the data service keyed by this activity's identifier and
        // the "im_cc" channel.
        IGroupServiceFacade groupService = MsgSdkAPI.getInstance().getDataService(getIdentifier(), "im_cc").getGroupService();
        String groupId = mGroupId;
        if (TextUtils.isEmpty(groupId)) {
            // fall back to the group id derived from an old-style group ccode
            groupId = AmpUtil.getGroupIdFromOldGroupCcode(ccode, "3");
            if (groupId == null) {
                MessageLog.e(TAG, "groupid is null");
                // An empty id keeps Target.obtain from getting null; the lookup still runs and
                // reports through the same callbacks.
                groupId = "";
            }
        }
        // FORCE_REMOTE asks for the group from the server rather than from any cached copy.
        // Exactly one target is requested.
        groupService.listGroupWithGroupIds(Arrays.asList(new Target[]{Target.obtain(groupId)}), FetchStrategy.FORCE_REMOTE, new DataCallback<List<Group>>() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onData(List<Group> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this,data});
                    return;
                }
                // A null or empty result is handled the same way as an error: the "group no longer
                // exists" page.
                if (data == null || data.isEmpty()){
                    groupGetFailed();
                    return;
                }
                // Only the first returned group is used, matching the single requested target.
                final Group group = data.get(0);
                List<String> userList = GroupTargetUtil.userTargetListToUserIdList(group.getMembers());
                // Member targets are reduced to user ids and checked for the current account's id.
                // Members go straight to the chat; everyone else goes to the join confirmation.
                if (userList.contains(AccountContainer.getUserId(getIdentifier()))){
                    mSafeHandler.post(new Runnable() {
                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            Intent intent = Nav.from(GroupScanCodeResultActivity.this).intentForUri("http://tb.cn/n/im/dynamic/chat.html");
                            intent.putExtra("targetId", group.getTargetId());
                            // The chat screen gets the group's own target id and biz type, with
                            // target type fixed to "-1".
                            intent.putExtra("targetType", "-1");
                            intent.putExtra("bizType", group.getBizType());
                            startActivity(intent);
                            finish();
                        }
                    });
                }else {
                    mSafeHandler.post(new Runnable() {
                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            Bundle bundle=new Bundle();
                            // The whole Group is passed serialized, so the confirm screen does not
                            // need to fetch it again.
                            bundle.putSerializable("group", group);
                            if (!TextUtils.isEmpty(codeKey)) {
                                bundle.putString("codeKey", codeKey);
                            }
                            if (!TextUtils.isEmpty(creatorUserID)) {
                                bundle.putString("creatorUserID", creatorUserID);
                            }
                            Intent intent = new Intent(GroupScanCodeResultActivity.this, GroupCodeConfirmActivity.class);
                            intent.putExtras(bundle);
                            GroupScanCodeResultActivity.this.startActivity(intent);
                            GroupScanCodeResultActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // No work is done on completion; navigation happens only in onData or onError.
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object postData) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this,errorCode,errorMessage,postData});
                    return;
                }
                // Any error code is shown to the user as the same "group no longer exists" page.
                groupGetFailed();
            }
        });

    }

    /**
     * 告诉用户查找群的时候失败了
     */
    private void groupGetFailed(){
        // Called from the data callbacks, so the page is opened through the main-thread handler.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("groupGetFailed.()V", new Object[]{this});
            return;
        }
        mSafeHandler.post(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Intent intent = new Intent(GroupScanCodeResultActivity.this, MsgCenterErrorActivity.class);
                // The title follows the same rule as the expiry page: the QR-card title when a
                // code key was present, the plain group-card title otherwise.
                if (!TextUtils.isEmpty(codeKey)){
                    intent.putExtra(MsgCenterErrorActivity.TITLE_CONVERSION, "群二维码名片");
                }else{
                    intent.putExtra(MsgCenterErrorActivity.TITLE_CONVERSION, "群名片");
                }
                intent.putExtra(MsgCenterErrorActivity.ERROR_ICON_CONVERSION, getString(R.string.uik_icon_friend));
                intent.putExtra(MsgCenterErrorActivity.ERROR_TITLE_CONVERSION, "该群已不存在");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this,intent});
            return;
        }
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new link. The link is not
        // processed again here.
        setIntent(intent);
    }

    @Override
    public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this});
        }
        // Always requires a logged-in account, which the membership check depends on.
        return true;
    }

    public void onReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReady.()V", new Object[]{this});
            return;
        }
    }

}
