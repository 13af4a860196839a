package com.taobao.message.account.bc.login;

/**
 * Both methods return nothing, so outcomes reach the caller only through the ILoginCallBack.
 */
public interface ILoginService {
    /**
     * 执行登录
     * @param loginParam 登录信息
     * @param callBack 登录回调
     */
    void login(LoginParam loginParam, ILoginCallBack callBack);

    /**
     * 退出登录
     */
    void logout();
}
