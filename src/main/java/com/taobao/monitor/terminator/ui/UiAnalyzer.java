package com.taobao.monitor.terminator.ui;

import android.support.annotation.Keep;
import android.view.View;

/**
 * 页面UI分析器
 *
 */
@Keep
public interface UiAnalyzer {
    /**
     * 对页面中的控件进行一次检查
     */
    void analysis(View view);

    /**
     * 获取分析结果
     */
    AnalysisResult result();
}
