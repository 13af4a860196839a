package com.taobao.taopai.social.widget.discretescrollview.transform;

import android.view.View;

/**
 * Implementations get position 0 for the centered item; ScaleTransformer uses only its absolute
 * value.
 */
public interface ViewTransformer {
    /**
     * @param view     Item to transform
     * @param position Relative position of item to the center
     */
    void transformPage(View view, float position);
}
