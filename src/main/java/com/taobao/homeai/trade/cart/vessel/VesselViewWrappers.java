/*
 * Supplies the views for the loading and empty states through one factory interface, so a caller
 * can take either wrapper and call createView without knowing which layout it gets.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.content.Context;
import android.view.View;

import com.taobao.homeai.R;

/**
 * Vessel view wrappers.
 */
public class VesselViewWrappers {

    public interface ViewWrapper{

        /**
         * Create a view.
         * @param context The context.
         * @return The view.
         */
        View createView(Context context);
    }

    public static class LoadingViewWrapper implements ViewWrapper{

        @Override
        public View createView(Context context) {
            // Inflating with a null root leaves the view unattached, so the caller must add it to
            // a parent itself.
            return View.inflate(context, R.layout.vessel_view_loading,null);
        }
    }

    public static class EmptyViewWrapper implements ViewWrapper{

        @Override
        public View createView(Context context) {
            return View.inflate(context, R.layout.vessel_view_empty,null);
        }
    }

}
