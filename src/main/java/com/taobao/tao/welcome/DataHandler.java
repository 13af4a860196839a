package com.taobao.tao.welcome;

import android.content.Context;

import com.taobao.homeai.R;

/**
 * The last question of the provision flow: leave the app, or read the terms again.
 */
public class DataHandler extends BaseProvisionDialog {
    public DataHandler(Context context, String[] buttonTexts) {
        super(context, "tips3", buttonTexts);
    }

    @Override
    public int getLayoutId() {
        return R.layout.provision_exit_dialog;
    }
}
