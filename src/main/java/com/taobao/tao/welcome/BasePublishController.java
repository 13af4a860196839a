package com.taobao.tao.welcome;

import android.content.Context;

import com.taobao.homeai.R;

/**
 * Asks again after the user disagrees with the privacy terms.
 */
public class BasePublishController extends BaseProvisionDialog {
    public BasePublishController(Context context, String dialogName, String[] buttonTexts) {
        super(context, dialogName, buttonTexts);
    }

    @Override
    public int getLayoutId() {
        return R.layout.provision_disagree_dialog;
    }
}
