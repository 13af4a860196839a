package com.taobao.monitor.terminator.ui.h5;

import android.view.View;

/**
 * Reads what a web view shows.
 */
public interface H5Analyzer {
    void analyze(View view);

    PageDescription getResult();
}
