/*
 * Returns one lazily created shared factory, and builds an account constructor for a screen that
 * it starts with onResume before handing it back. When the static patch hook is set, both methods
 * pass their arguments to it and return its result instead of running their own bodies. Both
 * branches of the account type check build an AccountSubscriptionConstructor from the same five
 * arguments, so the type never changes which class the caller receives.
 */
package com.taobao.message.accounts.business.constructor;

import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.account.AccountTypeEnum;
import com.taobao.message.accounts.business.account.AccountTypeUtils;
import com.taobao.message.accounts.business.account.model.AccountIDomainModel;

import java.util.concurrent.CountDownLatch;

/**
 * Description : 账号订阅构造构造函数工厂<br>
 */
public class AccountConstructorFactory {
    /**
     * When non-null, each method sends its signature string and arguments to this hook's
     * ipc$dispatch and returns that result, skipping the code below the check.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set on the first getInstance call that runs the normal path; every later call returns this
     * same object.
     */
    private static AccountConstructorFactory instance;

    public static AccountConstructorFactory getInstance() {
        IpChange ipChange = $ipChange;
        if ( ipChange != null )
        {
            return (AccountConstructorFactory) ipChange.ipc$dispatch ( "getInstance.()Lcom/taobao/message/accounts/business/constructor/AccountConstructorFactory;", new Object[0] );
        }
        // There is no locking here, so the single-instance rule rests on callers reaching this
        // point in order.
        if (instance == null) {
            instance = new AccountConstructorFactory();
        }
        return instance;
    }

    public IAccountConstructor getAccountConstructor(CustomBaseActivity activity, AccountIDomainModel model, Intent intent, AccountInfo accountInfo, CountDownLatch countDownLatch) {
        IpChange ipChange = $ipChange;
        IAccountConstructor accountConstructor;
        if ( ipChange != null )
        {
            return (IAccountConstructor) ipChange
                    .ipc$dispatch ( "getAccountConstructor.(Lcom/taobao/baseactivity/CustomBaseActivity;Lcom/taobao/message/accounts/business/account/model/AccountIDomainModel;Landroid/content/Intent;Lcom/taobao/message/accounts/business/account/AccountInfo;Ljava/util/concurrent/CountDownLatch;)Lcom/taobao/message/accounts/business/constructor/IAccountConstructor;", new Object[]{this, activity, model, intent, accountInfo, countDownLatch} );
        }
        // Type 0 is rejected before getAccountType is consulted. accountInfo must not be null, or
        // reading its type throws before any constructor exists.
        if ((accountInfo.type != 0) && (AccountTypeUtils.getAccountType((accountInfo.type)) == AccountTypeEnum.AccountChat)) {
            accountConstructor = new AccountSubscriptionConstructor(activity, model, intent, accountInfo, countDownLatch);
            // onResume runs before the return, so callers receive a constructor that has already
            // started its work and the latch it shares.
            accountConstructor.onResume();
        } else {
            accountConstructor = new AccountSubscriptionConstructor(activity, model, intent, accountInfo, countDownLatch);
            accountConstructor.onResume();
        }
        return accountConstructor;
    }
}
