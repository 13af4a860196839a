/*
 * Click listener that passes each click, with the clicked view and the stored activity, to the
 * static TPMergeVideoActivity.resumeShareUpload.
 */
package com.taobao.taopai.business;

import android.view.View;

public class MergeClickListener implements View.OnClickListener {

    private final TPMergeVideoActivity activity;

    public MergeClickListener(TPMergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TPMergeVideoActivity.resumeShareUpload(activity,v);
    }
}
