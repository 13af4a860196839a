/*
 * Callback through which an AccountInfo is handed to a listener.
 */
package com.taobao.message.accounts.business.account;

public interface IDomainModelCallBack {
    void accountInfoCallBack(AccountInfo accountInfo);
}
