/*
 * Forwards a view click to the static ClipLocalVideoActivity.handleAltClick, passing along the
 * activity given at construction so that the handler runs against it.
 */
package com.taobao.taopai.business.record.videopicker;

import android.view.View;

public class ClipLocalVideoAltClickListener implements View.OnClickListener {

    private final ClipLocalVideoActivity activity;

    public ClipLocalVideoAltClickListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        ClipLocalVideoActivity.handleAltClick(this.activity, v);
    }

}
