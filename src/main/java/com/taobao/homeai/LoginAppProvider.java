/*
 * Sets up the login library's app provider: not the Taobao app, mobile login and password guide
 * on, enterprise registration and WindVane init off, no saved account history; SMS login comes
 * first, the app key comes from AppPackageInfo, and the region is CN.
 */
package com.taobao.homeai;

import com.ali.user.mobile.model.RegionInfo;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/**
 * 阿里系登录类
 */
public class LoginAppProvider extends DefaultTaobaoAppProvider {
    public LoginAppProvider(){
        isTaobaoApp = false;
        supportMobileLogin = true;
        needEnterPriseRegister = false;
        needPwdGuide = true;
        needWindVaneInit = false;
        setMaxHistoryAccount(0);
    }

    @Override
    public boolean isSmsLoginPriority() {
        return true;
    }

    @Override
    public String getAppkey() {
        return AppPackageInfo.getAppKey();
    }

    @Override
    public RegionInfo getCurrentRegion() {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.domain = "CN";
        return regionInfo;
    }
}
