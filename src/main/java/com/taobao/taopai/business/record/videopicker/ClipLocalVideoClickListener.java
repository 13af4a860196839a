/*
 * Forwards a view click to the static ClipLocalVideoActivity.handleClick, passing along the
 * activity given at construction so that the handler runs against it.
 */
package com.taobao.taopai.business.record.videopicker;

import android.view.View;

public class ClipLocalVideoClickListener implements View.OnClickListener {

    private final ClipLocalVideoActivity activity;

    public ClipLocalVideoClickListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipLocalVideoActivity.handleClick(this.activity, v);
    }

}
