/*
 * Forwards a view click to the text label panel fragment so that it opens its input panel.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import android.view.View;

public final class AddTextClickListener implements View.OnClickListener {
    private final TextLabelPanelFragment fragment;

    public AddTextClickListener(TextLabelPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The same -1 argument is passed on every click, because the listener holds nothing but
        // the fragment.
        fragment.showInputPanel(-1);
    }
}
