// Stand-in for elnenor's GL filter group (com.elnenor.glfilter.base.AbsFilterGroup, a GPU renderer not rebuilt): a filter made of filters, made on a context.
package com.elnenor.glfilter.base;

import android.content.Context;

public class AbsFilterGroup extends AbstractFilter {
    public AbsFilterGroup(Context context) {
        super(context);
    }
}
