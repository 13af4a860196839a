/*
 * Keeps a process-wide registry of IAccount objects keyed by targetId, plus one login callback.
 * The singleton is created on first use and holds a ConcurrentHashMap, so threads can read and
 * write accounts without an outer lock. getUserId reads this same map, with an appKey as the key.
 */
package com.taobao.message.account;

import android.text.TextUtils;

import com.taobao.message.kit.util.MessageLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountContainer {
    private static String TAG = "AccountContainer";
    /**
     * ConcurrentHashMap rejects null keys and values, so getAccount and putAccount screen out
     * empty or null input before touching it.
     */
    private Map<String, IAccount> mAccountMap;
    private ILoginCallBack mILoginCallBack;

    public static class SingletonHolder {
        /**
         * The JVM initializes the holder class on the first getInstance call, so exactly one
         * container is built and no synchronization is needed.
         */
        private static final AccountContainer INSTANCE = new AccountContainer();

        private SingletonHolder() {
        }
    }

    private AccountContainer() {
        mAccountMap = new ConcurrentHashMap<>();
    }

    public final static AccountContainer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 通过目标id，获取账号信息
     */
    public IAccount getAccount(String targetId) {

        return TextUtils.isEmpty(targetId) ? null : mAccountMap.get(targetId);
    }

    /**
     * 保存目标id对应的账号信息，id为空或账号为null时忽略
     */
    public void putAccount(String targetId, IAccount account) {
        if (TextUtils.isEmpty(targetId) || account == null) {
            return;
        }
        mAccountMap.put(targetId, account);
    }

    /**
     * 移除targetId对应的账号信息
     */
    public void removeAccount(String targetId) {
        mAccountMap.remove(targetId);
    }

    public void registerLoginCallBack(ILoginCallBack loginCallBack) {
        this.mILoginCallBack = loginCallBack;
    }

    public ILoginCallBack getILoginCallBack() {
        return mILoginCallBack;
    }

    /**
     * Returns the account's userId as a decimal string, for example 12345 gives "12345". It
     * returns an empty string when no account is stored under appKey, when the id is zero or
     * negative, or when a Throwable is caught and logged.
     */
    public static String getUserId(String appKey) {
        String userId = "";
        try {
            IAccount account = AccountContainer.getInstance().getAccount(appKey);
            if (account != null && account.getUserId() > 0) {
                userId = String.valueOf(account.getUserId());
            }
        } catch (Throwable e) {
            MessageLog.e(TAG, e.toString());
        }
        return userId;
    }
}
