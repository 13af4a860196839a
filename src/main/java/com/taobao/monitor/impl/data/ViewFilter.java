/*
 * Decides for each view whether it is accepted and gives it an integer weight.
 */
package com.taobao.monitor.impl.data;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);

    int getWeight(View view);
}
