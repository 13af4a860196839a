/*
 * Builds a refresh header view, trying HPRefreshHeader first and falling back to
 * DownGradeRefreshHeader if its constructor throws.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.refresh.HPRefreshHeader;

public class RefreshHeaderFactory {
    public static transient volatile IpChange $ipChange;public static View createRefreshHeader(Context context){
        IpChange change = $ipChange;
        // When $ipChange is set, the call goes to it and its result is returned, skipping
        // everything below.
        if (change != null) {
            return (View) change.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{context});
        }

        View view;
        try {
            view = new HPRefreshHeader(context);
        }catch (Exception e){
            // Only Exceptions reach this fallback; Errors still propagate.
            view = new DownGradeRefreshHeader(context);
        }

        return view;
    }
}
