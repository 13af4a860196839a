package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.EditText;

import com.taobao.homeai.R;

/**
 * Asks for the SMS code sent for a login.
 */
public class AliUserSMSLoginVerificationFragment extends BaseLoginFragment {
    protected EditText mSMSCodeET;

    @Override
    public int getLayoutContent() {
        return R.layout.aliuser_fragment_sms_code;
    }

    @Override
    public void initViews(View root) {
        mSMSCodeET = (EditText) root.findViewById(R.id.aliuser_login_sms_code_et);
    }
}
