/*
 * Click listener that ignores every click, shared through one instance.
 */
package com.taobao.taopai.business.beautyfilter;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {

    /**
     * The private constructor makes this the only instance.
     */
    public static final View.OnClickListener INSTANCE =new NoOpClickListener2();

    private NoOpClickListener2() {}

    @Override
    public void onClick(View v) {
        
    }
}
