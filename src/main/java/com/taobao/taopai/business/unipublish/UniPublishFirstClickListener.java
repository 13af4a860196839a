/*
 * Forwards each click to UniPublishActivity.onItemEntryClick, passing the clicked view through
 * unchanged; it holds only a final activity reference.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

public final class UniPublishFirstClickListener implements View.OnClickListener {
    private final UniPublishActivity activity;

    public UniPublishFirstClickListener(final UniPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) { activity.onItemEntryClick(view);
    }
}
