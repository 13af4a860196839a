package app.core;

/**
 * 授权回调接口
 */
public interface AuthCallback {

    /**
     * 重新获取到登陆授权码时调用
     *
     * @param loginCode 登录授权
     */
    public void onLoginCodeReceived(String loginCode);

    /**
     * 发生错误的时候回调，如请求失败、服务端返回为空等
     *
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     */
    public void onError(String errorCode, String errorMsg);

    /**
     * session校验有效时回调该方法
     */
    public void onSuccess();

}
