package com.taobao.message.accounts.business.constructor;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.account.model.AccountIDomainModel;
import com.taobao.message.accounts.business.account.model.AccountServiceModel;
import com.taobao.message.official.fragment.OfficialFragment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The composite (service) account's page: its subscribe views animate through the handler
 * (AccountServiceConstructor$1), its chat and feed fragments hear the new subscribe status, and
 * its plug-ins are asked for once the pager has its height.
 */
public class AccountServiceConstructor extends IAccountConstructor {

    public AccountServiceModel mAccountServiceModel;
    /** the "not subscribed" view, the "subscribed" view, the slogan and the view holding them */
    public View mAttentionNo;
    public View mAttention;
    public View mAccountSlogen;
    public View attentionView;
    /** the pager under the header, as high as the page */
    public View mViewPager;
    public OfficialFragment mOfficialChatFragment;
    public OfficialFragment mOfficialFeedFragment;
    public Handler mHandler = new AccountServiceConstructor$1(this);

    public AccountServiceConstructor(CustomBaseActivity activity, AccountIDomainModel accountIDomainModel, Intent intent, AccountInfo accountInfo, CountDownLatch preLock) {
        super(activity, accountIDomainModel, intent, accountInfo, preLock);
    }

    /**
     * Asks for the account's plug-ins (the model adds the account and user ids).
     */
    public void requestZyPlugIn() {
        if (mAccountIDomainModel != null) {
            mAccountIDomainModel.requestZyPlugIn(new HashMap<String, Object>());
        }
    }

    /**
     * Makes the pager as high as the page's content, so that it fills the page once the header
     * has scrolled away.
     */
    public void dealHeightViewPager() {
        if (mViewPager == null || mActivity == null) {
            return;
        }
        View content = mActivity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        if (content != null && params != null && content.getHeight() > 0) {
            params.height = content.getHeight();
            mViewPager.setLayoutParams(params);
        }
    }
}
