/*
 * Supplies two ViewFactory instances that inflate loading views, one plain and one with a progress
 * bar. Each call returns a new anonymous factory. The view is inflated only when createView is
 * called with a Context, and it has no parent, so the caller must attach it. Both methods and both
 * createView implementations first forward to $ipChange when it is set.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 加载框生产工厂类
 */
public class LoadingViewFactory {
    /**
     * When non-null, calls are forwarded to its ipc$dispatch, whose result is returned instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 创建一个简单的加载框
     */
    public ViewFactory createLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            Object[] objArray = new Object[]{this};
            return (ViewFactory)ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/util/aa;",objArray);
        }
        // The factory holds no state, so it can create any number of independent views.
        ViewFactory loadingViewFactory = new ViewFactory() {
            public static transient volatile IpChange $ipChange;

            @Override
            public View createView(Context context) {
                IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    Object[] objArray = new Object[]{this,context};
                    return (View)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;",objArray);
                }
                // With a null root, the layout_ attributes of the layout's root element are not
                // applied until the caller adds the view to a parent.
                return View.inflate(context, R.layout.taopai_view_loading, null);
            }
        };
        return loadingViewFactory;
    }

    /**
     * 带进度条的加载框
     */
    public ViewFactory createProgressLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            Object[] objArray = new Object[]{this};
            return (ViewFactory)ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/util/aa;",objArray);
        }
        ViewFactory loadingViewFactory = new ViewFactory() {
            public static transient volatile IpChange $ipChange;

            @Override
            public View createView(Context context) {
                IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    Object[] objArray = new Object[]{this,context};
                    return (View)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;",objArray);
                }
                // Same as the plain factory, but inflates the progress layout.
                return View.inflate(context, R.layout.taopai_view_progress_loading, null);
            }
        };
        return loadingViewFactory;
    }
}
