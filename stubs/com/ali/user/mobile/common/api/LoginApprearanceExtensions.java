// Stand-in for the sign-in SDK's screen settings (com.ali.user.mobile.common.api.LoginApprearanceExtensions): keeps the app's choices.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private Class<?> loginFragment, mobileLoginFragment, oneKeyLoginFragment, recommendLoginFragment, smsCodeFragment;
    private boolean needHelp = true;

    public boolean isNeedToolbar() { return true; }

    public boolean needLoginBackButton() { return true; }

    public boolean needCountryModule() { return true; }

    public boolean needHelp() { return needHelp; }

    public boolean needRegister() { return true; }

    public void setNeedHelp(boolean needHelp) { this.needHelp = needHelp; }

    public void setFullyCustomizeLoginFragment(Class<?> c) { loginFragment = c; }

    public void setFullyCustomizeMobileLoginFragment(Class<?> c) { mobileLoginFragment = c; }

    public void setFullyCustomizedOneKeyLoginFragment(Class<?> c) { oneKeyLoginFragment = c; }

    public void setFullyCustomizedRecommendLoginFragment(Class<?> c) { recommendLoginFragment = c; }

    public void setFullyCustomizedLoginSmsCodeFragment(Class<?> c) { smsCodeFragment = c; }

    public Class<?> getFullyCustomizeLoginFragment() { return loginFragment; }
}
