// Stand-in for elnenor's default GL filter (com.elnenor.glfilter.base.DefaultFilter, a GPU renderer not rebuilt): the filter base the make-up and shape filters extend.
package com.elnenor.glfilter.base;

import android.content.Context;

public class DefaultFilter extends AbstractFilter {
    public DefaultFilter(Context context) {
        super(context);
    }
}
