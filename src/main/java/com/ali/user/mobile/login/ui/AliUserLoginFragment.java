package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * Account-and-password login screen.
 */
public class AliUserLoginFragment extends BaseLoginFragment {
    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected TextView mRegTV;
    protected LoginPresenter mUserLoginPresenter;

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_user_login;
    }

    @Override
    public void initViews(View root) {
        mAccountET = (EditText) root.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = (EditText) root.findViewById(R.id.aliuser_login_password_et);
        mRegTV = (TextView) root.findViewById(R.id.aliuser_login_reg_tv);
        mUserLoginPresenter = new LoginPresenter(readLoginParam());
    }
}
