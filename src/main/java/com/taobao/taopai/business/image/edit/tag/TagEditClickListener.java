/*
 * Click listener that forwards each click, with the clicked view, to the fragment's onCancelClick,
 * unless the hook reroutes it.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class TagEditClickListener implements View.OnClickListener {
    // Hot-patch hook; when set, every call is routed through it
    public static transient volatile IpChange $ipChange;
    /**
     * Held as a final strong reference, so the fragment stays reachable for as long as some view
     * keeps this listener.
     */
    private final TagEditFragment fragment;

    public TagEditClickListener(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        fragment.onCancelClick(view);
    }
}
