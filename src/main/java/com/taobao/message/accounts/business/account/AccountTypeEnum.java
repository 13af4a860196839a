/*
 * Account categories; AccountTypeUtils only ever returns AccountComposite, AccountFeed,
 * AccountChat or AccountOther.
 */
package com.taobao.message.accounts.business.account;

import com.android.alibaba.ip.runtime.IpChange;

public enum  AccountTypeEnum {
    AccountComposite,AccountFeed,AccountChat,AccountOther,AccountPersonalLogistics,AccountLogistics,AccountService,AccountAgreeMent;

    public static transient volatile IpChange $ipChange;
}
