package com.ali.user.mobile.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * Phone-number and SMS-code login screen.
 */
public class AliUserMobileLoginFragment extends BaseLoginFragment {
    protected EditText mMobileET;
    protected EditText mSMSCodeET;
    protected TextView mMobileTV;
    protected TextView mRegTV;
    protected Button mLoginBtn;
    protected View mLoginBtnShadow;
    protected boolean isHistoryMode;
    protected LoginPresenter mMobileLoginPresenter;

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_login;
    }

    @Override
    public void initViews(View root) {
        mMobileET = (EditText) root.findViewById(R.id.aliuser_login_mobile_et);
        mSMSCodeET = (EditText) root.findViewById(R.id.aliuser_login_sms_code_et);
        mMobileTV = (TextView) root.findViewById(R.id.aliuser_login_mobile_tv);
        mRegTV = (TextView) root.findViewById(R.id.aliuser_login_reg_tv);
        mLoginBtn = (Button) root.findViewById(R.id.aliuser_login_login_btn);
        mLoginBtnShadow = root.findViewById(R.id.aliuser_login_login_btn_shadow);
        mMobileLoginPresenter = new LoginPresenter(readLoginParam());
    }

    /** Login needs a number and an SMS code of at least 4 characters. */
    public void checkSignInable(EditText mobileET) {
        String mobile = isHistoryMode ? mMobileTV.getText().toString() : mobileET.getText().toString();
        String smsCode = mSMSCodeET.getText().toString();
        mLoginBtn.setEnabled(!TextUtils.isEmpty(mobile) && smsCode.length() >= 4);
    }

    public RegProtocolDialog getRegProtocolDialog() {
        return null;
    }
}
