/*
 * Supplies one shared click listener that ignores clicks, except that onClick forwards each click
 * to the static $ipChange hook when that field is set.
 */
package com.taobao.taopai.business.beautyfilter;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public final class NoOpClickListener implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    public static final View.OnClickListener noOpClickListener = new NoOpClickListener();

    /**
     * The private constructor stops other classes from creating instances, so callers use
     * noOpClickListener.
     */
    private NoOpClickListener() {
    }
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
        }
    }
}
