/*
 * Click handler that forwards every click, with the clicked view, to the tag edit fragment's
 * onComplete method.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.view.View;

public final class TagCompleteClickListener implements View.OnClickListener {
    private final TagEditFragment fragment;

    public TagCompleteClickListener(TagEditFragment fragment) {
        this.fragment = fragment;
    }


    public void onClick(View view) {
        this.fragment.onComplete(view);
    }
}
