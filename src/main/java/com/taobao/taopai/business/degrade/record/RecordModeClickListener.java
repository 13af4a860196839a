/*
 * Click listener attached to each bound mode view; it hands the clicked view, tagged with its mode
 * value, to the adapter's listener.
 */
package com.taobao.taopai.business.degrade.record;

import android.view.View;

public class RecordModeClickListener implements View.OnClickListener {

    private final RecordModeAdapter adapter;

    public RecordModeClickListener(RecordModeAdapter switcher) {
        this.adapter = switcher;
    }

    @Override
    public void onClick(View v) {
        RecordModeAdapter.performRecordModeClick(adapter, v);
    }
}
