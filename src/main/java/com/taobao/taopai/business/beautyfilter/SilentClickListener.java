/*
 * Click listener that does nothing on click, exposed as one shared instance.
 */
package com.taobao.taopai.business.beautyfilter;

import android.view.View;

public final class SilentClickListener implements View.OnClickListener {

    /**
     * The only instance, since the constructor is private.
     */
    public static final View.OnClickListener INSTANCE =new SilentClickListener();

    private SilentClickListener() {}

    @Override
    public void onClick(View v) {
        
    }
}
