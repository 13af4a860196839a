package com.ali.user.mobile.login.ui;

import com.taobao.homeai.R;

/**
 * Login with the phone's own number in one tap.
 */
public class OneKeyLoginFragment extends BaseLoginFragment {
    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_onekey_login;
    }
}
