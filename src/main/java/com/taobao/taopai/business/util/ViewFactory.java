/*
 * Callback that builds a View for a given Context.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    View createView(Context context);
}
