/*
 * Forwards each click to UniPublishActivity.onPublishClick, passing the clicked view through
 * unchanged; it holds only a final activity reference.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

public final class UniPublishThirdClickListener implements View.OnClickListener {
    private final UniPublishActivity activity;

    public UniPublishThirdClickListener(final UniPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) { activity.onPublishClick(view);
    }
}
