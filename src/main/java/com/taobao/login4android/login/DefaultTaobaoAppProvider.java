package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.RegionInfo;

/**
 * The sign-in SDK's default app provider: the app's identity as DataProviderFactory's provider
 * gives it, and the login-screen choices an app sets in its own provider.
 */
public class DefaultTaobaoAppProvider extends DataProviderFactory.DataProvider {
    protected boolean isTaobaoApp = true;
    protected boolean supportMobileLogin;
    protected boolean needEnterPriseRegister;
    protected boolean needPwdGuide;
    protected boolean needWindVaneInit = true;
    private int maxHistoryAccount;

    public void setMaxHistoryAccount(int maxHistoryAccount) {
        this.maxHistoryAccount = maxHistoryAccount;
    }

    public boolean isSmsLoginPriority() {
        return false;
    }

    public RegionInfo getCurrentRegion() {
        return null;
    }
}
