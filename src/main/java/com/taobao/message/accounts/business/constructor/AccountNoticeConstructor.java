/*
 * Drives the message-account screen for notice-style accounts on top of IAccountConstructor.
 * initView reveals the container, and onResume tags the page for UT analytics with a page name and
 * a msgtypeid property. For three known type ids, onResume also sets an spm code. refreshData puts
 * the account's display name in the action bar on the UI thread. Each method defers to the static
 * $ipChange hook when it is set, and ipc$super lets that hook reach the superclass versions of the
 * overridden methods.
 */
package com.taobao.message.accounts.business.constructor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.account.model.AccountIDomainModel;
import com.taobao.message.track.TraceUtils;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class AccountNoticeConstructor extends IAccountConstructor {
    private static final String TAG = "AccountNoticeConstructor";
    public static transient volatile IpChange $ipChange;

    public AccountNoticeConstructor(CustomBaseActivity customBaseActivity, AccountIDomainModel accountIDomainModel, Intent intent, AccountInfo accountInfo, CountDownLatch countDownLatch) {
        super(customBaseActivity, accountIDomainModel, intent, accountInfo, countDownLatch);
    }

    /**
     * Maps a type id to a UT page name by exact string equality. For example, "821" gives
     * "Page_TradeMessage", while an unknown id or null falls through to "Page_PromoteMessage".
     */
    private String getUTPageNameByMsgTypeId(String msgTypeId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getUTPageNameByMsgTypeId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, msgTypeId});
        }
        if ("821".equals(msgTypeId)) {
            return "Page_TradeMessage";
        }
        if ("1002".equals(msgTypeId)) {
            return "Page_NoticeMessage";
        }
        if ("20141013170024".equals(msgTypeId)) {
            return "Page_InteractMessage";
        }
        return "Page_PromoteMessage";
    }

    @Override
    public void initView(View view) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        super.initView(view);
        // This shows the container after the base view is set up.
        view.findViewById(R.id.container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // String.valueOf turns a null target id into the text "null", which then gets the default
        // page name and no spm code.
        final String msgTypeId = String.valueOf(this.mAccountInfo.target.getTargetId());
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this.mActivity, new HashMap<String, String>() {
            public static transient volatile IpChange $ipChange;

            {
                put("msgtypeid", msgTypeId);
            }
        });
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this.mActivity, getUTPageNameByMsgTypeId(msgTypeId));
        // Only the three ids that get a named page also get an spm code here; any other id leaves
        // the spm untouched by this method.
        if ("821".equals(msgTypeId)) {
            TraceUtils.burySpmCntForPage(this.mActivity, "8888005");
        } else if ("1002".equals(msgTypeId)) {
            TraceUtils.burySpmCntForPage(this.mActivity, "8888024");
        } else if ("20141013170024".equals(msgTypeId)) {
            TraceUtils.burySpmCntForPage(this.mActivity, "8888039");
        }
    }

    @Override
    public void refreshData(final AccountInfo accountInfo) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("refreshData.(Lcom/taobao/message/accounts/business/account/AccountInfo;)V", new Object[]{this, accountInfo});
            return;
        }
        super.refreshData(accountInfo);
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // A null account or an empty displayName keeps the current title, but the
                    // action bar is shown either way.
                    if (!(accountInfo == null || TextUtils.isEmpty(accountInfo.displayName))) {
                        AccountNoticeConstructor.this.mActivity.getSupportActionBar().setTitle(accountInfo.displayName);
                    }
                    AccountNoticeConstructor.this.mActivity.getSupportActionBar().show();
                }
            });
        }
    }

    /**
     * Lets the hook call superclass methods. s is matched by its hashCode, and only onPause,
     * refreshData and initView are routed. Any other string throws InstantReloadException naming
     * the string, its hash and this class. Returns null on success.
     */
    public static Object ipc$super(AccountNoticeConstructor constructor, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 797441118:
                constructor.super$onPause();
                break;
            case 1350705219:
                constructor.super$refreshData((AccountInfo) os[0]);
                break;
            case 1438201206:
                constructor.super$initView((View) os[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/message/accounts/business/constructor/AccountNoticeConstructor"));
        }
        return null;
    }

    /**
     * Wrappers that make the super calls, which the static ipc$super cannot make directly.
     */
    private void super$onPause() {
        super.onPause();
    }

    private void super$refreshData(AccountInfo p0) {
        super.refreshData(p0);
    }

    private void super$initView(View p0) {
        super.initView(p0);
    }
}
