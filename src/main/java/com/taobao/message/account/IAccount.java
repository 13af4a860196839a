/*
 * Read-only contract for an account: nicknames, numeric userId, account type, an extension map and
 * a login check scoped by appKey and env, extending Serializable.
 */
package com.taobao.message.account;

import java.io.Serializable;
import java.util.Map;

/**
 * 账号信息接口，提供外部使用
 */
public interface IAccount extends Serializable{

    boolean isLogin(String appKey, String env);

    /**
     * 获取昵称，一般为短昵称
     */
    String nick();

    /**
     * 获取当前账号-长昵称
     * */
    String getLongNick();


    /**
     * 获取当前账号的userId
     */
    long getUserId();


    /**
     * 获取账号类型
     */
    int getAccountType();

    /**
     * 获取账号拓展值，不提供set接口
     */
    Map<String, Object> getExtMap();


}
