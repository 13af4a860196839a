/*
 * Forwards each click to UniPublishActivity.onLocationEntryClick, passing the clicked view through
 * unchanged; it holds only a final activity reference.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

public final class UniPublishSecondClickListener implements View.OnClickListener {
    private final UniPublishActivity activity;

    public UniPublishSecondClickListener(final UniPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) { activity.onLocationEntryClick(view);
    }
}
