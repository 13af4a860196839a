/*
 * Click listener for the add tile of MediaAdapter's grid; each click goes to the adapter's
 * onAddClicked, which logs a hit and asks the hosting activity to open its publish page.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public final class AddClickListener implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    private final MediaAdapter adapter;

    public AddClickListener(MediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the static hook is set, the click goes to it instead and the adapter is not
            // called.
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", this, v);
        } else {
            adapter.onAddClicked(v);
        }

    }
}
