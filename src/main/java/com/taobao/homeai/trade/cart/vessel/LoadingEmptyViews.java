/*
 * Supplies two view factories behind one interface. One inflates the loading layout and the other
 * the empty layout, each from the given Context and with no parent. VesselFloatFragment returns
 * new instances of them from getLoadingViewWrapper and getEmptyViewWrapper.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * loading and empty view
 */

public class LoadingEmptyViews {
    public static transient volatile IpChange $ipChange;

    /**
     * A single-method contract, so a caller can build either view without knowing which layout is
     * behind it.
     */
    public interface ViewFactory {
        View createView(Context context);
    }

    /**
     * loading view
     */
    public static class LoadingViewFactory implements ViewFactory {
        public static transient volatile IpChange $ipChange;
        @Override
        public View createView(Context context) {
            // When the static hook is set, the call goes to its ipc$dispatch and this body is
            // skipped.
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
            }
            // A null root means the view comes back unattached, so the caller must add it to a
            // container itself.
            return View.inflate(context, R.layout.vessel_view_loading, null);
        }
    }

    /**
     * empty view
     */
    public static class EmptyViewFactory implements ViewFactory {
        public static transient volatile IpChange $ipChange;
        @Override
        public View createView(Context context) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
            }
            // Same pattern as the loading factory, but with the empty layout; every call returns a
            // new, unattached view.
            return View.inflate(context, R.layout.vessel_view_empty, null);
        }
    }
}
