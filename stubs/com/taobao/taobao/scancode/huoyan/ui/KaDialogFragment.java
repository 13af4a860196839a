// Stand-in for the scan SDK's result dialog base (com.taobao.taobao.scancode.huoyan.ui.KaDialogFragment): a dialog fragment whose content, when tapped, closes it (a subclass then acts on the tap).
package com.taobao.taobao.scancode.huoyan.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

public class KaDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismissAllowingStateLoss();
    }
}
