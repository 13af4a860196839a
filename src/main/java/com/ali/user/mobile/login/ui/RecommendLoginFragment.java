package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * Login screen that first asks for the account, then for the password.
 */
public class RecommendLoginFragment extends BaseLoginFragment {
    protected EditText mLoginAccountET;
    protected EditText mPasswordET;
    protected Button mRecommendLoginNextBtn;
    protected TextView mRightFuncTV;
    protected LoginModeState mLoginModeState = LoginModeState.ACCOUNT_INPUT;

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_recommend_login;
    }

    @Override
    public void initViews(View root) {
        mLoginAccountET = (EditText) root.findViewById(R.id.aliuser_login_account_et);
        mPasswordET = (EditText) root.findViewById(R.id.aliuser_login_password_et);
        mRecommendLoginNextBtn = (Button) root.findViewById(R.id.aliuser_login_login_btn);
        mRightFuncTV = (TextView) root.findViewById(R.id.aliuser_login_reg_tv);
        updateLoginModeState(mLoginModeState);
    }

    public void updateLoginModeState(LoginModeState state) {
        mLoginModeState = state;
        mPasswordET.setVisibility(state == LoginModeState.PASSWORD_INPUT ? View.VISIBLE : View.GONE);
    }
}
