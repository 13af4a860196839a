/*
 * Click handler that forwards each click, with its view, to the tag edit fragment's onComplete
 * method.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.view.View;

public final class TagCreateClickListener implements View.OnClickListener {
    private final TagEditFragment fragment;

    public TagCreateClickListener(TagEditFragment fragment) {
        this.fragment = fragment;
    }


    public void onClick(View view) {
        this.fragment.onComplete(view);
    }
}
