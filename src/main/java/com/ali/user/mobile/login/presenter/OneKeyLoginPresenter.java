/*
 * Presenter for one-key login or registration, built on BaseLoginPresenter. When the LoginParam
 * has a non-empty token tagged "NUMBER", both the synchronous and the callback login go to the SIM
 * login services; otherwise the base class handles them. A successful response is processed and
 * reported as a tracking event. A registration response is routed to one of three OneKeyLoginView
 * callbacks by its code. Each public method first checks the shared static $ipChange and forwards
 * the whole call to it when set.
 */
package com.ali.user.mobile.login.presenter;

import android.text.TextUtils;

import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginDataRepository;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.login.ui.OneKeyLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Properties;

/**
 * @Title: 一键登陆的viewer控制者
 * @Description: 一键登陆 或者一键注册的controller
 */
public class OneKeyLoginPresenter extends BaseLoginPresenter {

    public static transient volatile IpChange $ipChange;
    public static final String TAG = "login." + OneKeyLoginPresenter.class.getSimpleName();

    //------------------------------------生命周期相关---------------------------------------------

    public OneKeyLoginPresenter(BaseLoginView baseLoginView, LoginParam loginParam) {
        super(baseLoginView, loginParam);
    }


    //=========================================登陆接口======================================


    @Override
    public RpcResponse login(LoginParam loginParam) {
        // When the static $ipChange holds a replacement, the call is forwarded with this method's
        // signature string and arguments, and its result is returned; the body below runs only
        // while it is null.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RpcResponse) ipChange.ipc$dispatch("login.(Lcom/ali/user/mobile/model/LoginParam;)Lcom/ali/user/mobile/rpc/RpcResponse;", new Object[]{this, loginParam});
        }
        // Both conditions are needed: tokenType "NUMBER" with an empty token still falls through
        // to the base login.
        if (!TextUtils.isEmpty(loginParam.token) && "NUMBER".equals(loginParam.tokenType)) {
            return UserLoginServiceImpl.getInstance().simLogin(loginParam);
        } else {
            return super.login(loginParam);
        }

    }


    @Override
    public void login(final LoginParam loginParam, final RpcRequestCallback rpcRequestCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("login.(Lcom/ali/user/mobile/model/LoginParam;Lcom/ali/user/mobile/callback/RpcRequestCallback;)V", new Object[]{this, loginParam, rpcRequestCallback});
            return;
        }

        // Same routing rule as the synchronous login, but the result reaches the caller only
        // through rpcRequestCallback.
        if (!TextUtils.isEmpty(loginParam.token) && "NUMBER".equals(loginParam.tokenType)) {
            LoginDataRepository.getInstance().simLogin(loginParam, rpcRequestCallback);
        } else {
            super.login(loginParam, rpcRequestCallback);
        }
    }

    @Override
    public void onLoginSuccess(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoginSuccess.(Lcom/ali/user/mobile/model/LoginParam;Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[]{this, loginParam, rpcResponse});
            return;
        }
        // A null response, or one whose returnValue is null, ends with no processing and no
        // tracking event.
        if (rpcResponse == null) {
            return;
        }
        LoginReturnData result = rpcResponse.returnValue;
        if (result != null) {
            // Login data is processed before the success event is sent, so the event is only
            // recorded for a response that has a value.
            LoginDataHelper.processLoginReturnData(true, result, loginParam, "");
            Properties properties = new Properties();
            properties.put("is_successful", "T");
            properties.put("type", "Page_onekey_login");
            UserTrackAdapter.sendUT("Page_onekey_login", "login_result", properties);
        }
    }

    @Override
    public void onReceiveRegister(LoginParam loginParam, RpcResponse<LoginReturnData> rpcResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceiveRegister.(Lcom/ali/user/mobile/model/LoginParam;Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[]{this, loginParam, rpcResponse});
            return;
        }
        // Unlike onLoginSuccess, rpcResponse and its returnValue are dereferenced without null
        // checks, so callers must pass a response that carries a value.
        if (mViewer == null) {
            return;
        }
        final LoginReturnData data = rpcResponse.returnValue;
        String headNote = rpcResponse.message;
        // The token is cleared on the caller's LoginParam; the view receives tokens from the
        // response instead.
        loginParam.token = null;
        // Code 14054 leads to the family-account view with the response token, 14044 to mobile
        // verification with the returned mobile, and any other code to registration; each is given
        // the response message as its heading. mViewer must be a OneKeyLoginView or the cast
        // throws.
        if (rpcResponse.code == 14054) {
            ((OneKeyLoginView) mViewer).onNeedShowFamilyAccount(headNote, data.token);
        } else if (rpcResponse.code == 14044) {
            ((OneKeyLoginView) mViewer).onNeedVerifyMobileForReg(headNote, rpcResponse.returnValue.mobile);
        } else {
            ((OneKeyLoginView) mViewer).onNeedReg(headNote, rpcResponse.returnValue.token);
        }

    }

    @Override
    public void updateLoginParam(LoginParam loginParam, RpcResponse rpcResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateLoginParam.(Lcom/ali/user/mobile/model/LoginParam;Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[]{this, loginParam, rpcResponse});
            return;
        }
        // A "NUMBER" token is saved before the base update and put back afterwards if non-empty,
        // so whatever super.updateLoginParam does to the token, it survives. Other token types
        // keep whatever the base sets.
        String token = "";
        if ("NUMBER".equals(loginParam.tokenType)) {
            token = loginParam.token;
        }
        super.updateLoginParam(loginParam, rpcResponse);
        if (!TextUtils.isEmpty(token)) {
            loginParam.token = token;
        }
    }

    // Routes super calls requested by a hot patch to the matching parent method
    public static Object ipc$super(OneKeyLoginPresenter presenter, String methodName, Object... args) throws InstantReloadException {
        // Each of the three recognised hash values selects one super$ helper. Void helpers return
        // null and the single-argument login returns its RpcResponse. Any other name throws
        // InstantReloadException with the name and its hash.
        int hashCode = methodName.hashCode();
        if (hashCode != 907780963) {
            if (hashCode != 1334448234) {
                if (hashCode != 1805795996) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/ali/user/mobile/login/presenter/OneKeyLoginPresenter"));
                }
                presenter.super$updateLoginParam((LoginParam) args[0], (RpcResponse) args[1]);
                return null;
            }
            return presenter.super$login((LoginParam) args[0]);
        }
        presenter.super$login((LoginParam) args[0], (RpcRequestCallback) args[1]);
        return null;
    }

    /**
     * These private helpers reach the base-class implementations directly, bypassing this class's
     * overrides and the $ipChange check.
     */
    private void super$updateLoginParam(LoginParam loginParam, RpcResponse rpcResponse) {
        super.updateLoginParam(loginParam, rpcResponse);
    }

    private RpcResponse super$login(LoginParam loginParam) {
        return super.login(loginParam);
    }

    private void super$login(LoginParam loginParam, RpcRequestCallback rpcRequestCallback) {
        super.login(loginParam, rpcRequestCallback);
    }

}
