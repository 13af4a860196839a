/*
 * Returns the DetailBusinessContext kept for an activity, creating a DetailBusinessContextImpl on
 * first use and storing it in DetailBusinessRegistry.
 */
package com.taobao.android.detail.core.open;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;

public class DetailBusinessFactory {

    public static <T extends DetailCoreActivity> DetailBusinessContext forActivity(T detailCoreActivity, DetailRequestParams requestParams) {

        DetailBusinessContext detailBusinessContext = DetailBusinessRegistry.get(detailCoreActivity);
        // A new context is built only when none is stored; otherwise requestParams is not used and
        // the stored context is returned unchanged.
        if (detailBusinessContext == null) {
            detailBusinessContext = new DetailBusinessContextImpl(detailCoreActivity,requestParams);
            DetailBusinessRegistry.put(detailCoreActivity, detailBusinessContext);
        }
        return detailBusinessContext;
    }

}
