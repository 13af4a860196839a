/*
 * Routes a click on the confirm view to NickConfirmDialog.onConfirmClick, which dismisses and then
 * calls the listener's onConfirm.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    private final NickConfirmDialog dialog;


    public ConfirmClickListener(final NickConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.onConfirmClick(v);
    }
}
