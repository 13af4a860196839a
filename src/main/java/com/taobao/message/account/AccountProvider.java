/*
 * Holds one account's short nick, derived long nick, numeric userId, type and an extension map.
 * Login checks are answered by an ILoginStateAdapter that is looked up in GlobalContainer on each
 * call.
 */
package com.taobao.message.account;

import com.taobao.message.kit.core.GlobalContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供IAccount的基本实现
 */
public class AccountProvider implements IAccount {
    private String nick;
    private String longNick;
    private long userId;
    private int accountType;
    private Map<String, Object> mExtMap;


    public AccountProvider(String nick, long userId, int accountType,String prefix) {
        this.nick = nick;
        this.userId = userId;
        this.accountType = accountType;
        // The long nick is the prefix joined to the nick, for example prefix "cn" and nick "bob"
        // give "cnbob", and a null prefix gives "nullbob". setLongNick later replaces it without
        // changing the nick.
        this.longNick = prefix + this.nick;
        mExtMap = new HashMap<>();
    }

    @Override
    public String nick() {
        return nick;
    }

    @Override
    public String getLongNick() {
        return longNick;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public int getAccountType() {
        return accountType;
    }

    @Override
    public Map<String, Object> getExtMap() {
        // Returns the stored map itself, so callers' edits and addExtMap writes land in the same
        // object.
        return mExtMap;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLongNick(String longNick){
        this.longNick = longNick;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void addExtMap(String key, Object value) {
        mExtMap.put(key, value);
    }

    @Override
    public boolean isLogin(String appKey, String env) {
        // The adapter is fetched by appKey and env; when none is registered, the account counts as
        // logged out.
        ILoginStateAdapter loginStateAdapter = GlobalContainer.getInstance().get(ILoginStateAdapter.class, appKey, env);
        if (loginStateAdapter != null) {
            return loginStateAdapter.isLogin(appKey,env);
        }
        return false;
    }
}
