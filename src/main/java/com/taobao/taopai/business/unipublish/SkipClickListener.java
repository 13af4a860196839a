/*
 * Routes a click on the skip view to NickConfirmDialog.onSkipClick, which dismisses and then calls
 * the listener's onSkip.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

public final class SkipClickListener implements View.OnClickListener {
    private final NickConfirmDialog dialog;


    public SkipClickListener(final NickConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.onSkipClick(v);
    }
}
