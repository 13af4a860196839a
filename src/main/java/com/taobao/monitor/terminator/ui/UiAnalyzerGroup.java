/*
 * Builds, for one Activity, a page-type analyzer, a web URL analyzer and a list of child UI
 * analyzers switched on by remote config, then feeds each view it is given to all of them. The
 * constructor decides whether the page counts as simple, a flag that only the count analyzer
 * receives. result merges only the children's findings, while the page type and inner URL are read
 * separately from the two fixed analyzers.
 */
package com.taobao.monitor.terminator.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.media.RemoteConfig2;
import app.media.UrlFilter;

/**
 * UI分析器的组合类，主要是根据特定的条件，把需要的实现类组合起来
 *
 */
@Keep
public final class UiAnalyzerGroup implements UiAnalyzer {

    /**
     * 默认每个页面都要做的分析器
     */
    private final PageTypeAnalyzer typeAnalyzer;
    private final WebUrlAnalyzer urlAnalyzer;

    private List<UiAnalyzer> children = new ArrayList<>();

    public UiAnalyzerGroup(Activity activity) {
        urlAnalyzer = new WebUrlAnalyzer();
        // A page is simple when its Activity class name passes the trusted-host check or, for a
        // WXActivity, when the Intent's data string matches the excluded pattern.
        boolean isSimplePage = UrlFilter.isTrustedHost(activity.getClass().getName());

        // WXActivity需要根据Intent中的url再判断
        if (!isSimplePage && "WXActivity".equals(activity.getClass().getSimpleName())) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                isSimplePage = UrlFilter.matchesExcludedPattern(intent.getDataString());
            }
        }

        typeAnalyzer = createPageTypeAnalyzer(activity);
        // 用远程配置的开关来控制各子分析器
        if (RemoteConfig2.getBoolean("UiCountAnalyzer", true)) {
            children.add(new UiCountAnalyzer(isSimplePage));
        }
        if (RemoteConfig2.getBoolean("UiTextAnalyzer", true)) {
            children.add(new UiTextAnalyzer());
        }
        if (RemoteConfig2.getBoolean("UiImageAnalyzer", true)) {
            children.add(new UiImageAnalyzer());
        }
        if (RemoteConfig2.getBoolean("UiServerErrorAnalyzer", true)) {
            children.add(new UiServerErrorAnalyzer());
        }
        if (RemoteConfig2.getBoolean("UiWebViewAnalyzer", true)) {
            children.add(new WebViewAnalyzer());
        }
    }

    @Override
    public void analysis(View view) {
        if (typeAnalyzer != null) {
            typeAnalyzer.analysis(view);
        }
        urlAnalyzer.analysis(view);
        for (UiAnalyzer uiAnalyzer : children) {
            uiAnalyzer.analysis(view);
        }
    }

    @Override
    public AnalysisResult result() {
        StringBuilder title = new StringBuilder();
        StringBuilder detail = new StringBuilder();

        boolean isCritical = false;

        // Children with no result or an empty title are skipped. Each other child adds
        // ClassName:title_ to the title and ClassName:detail plus a newline to the detail, so a
        // lone UiCountAnalyzer finding T gives the title UiCountAnalyzer:T_.
        for (UiAnalyzer uiAnalyzer : children) {
            AnalysisResult result = uiAnalyzer.result();
            if (result == null || TextUtils.isEmpty(result.getTitle())) {
                continue;
            }
            title.append(uiAnalyzer.getClass().getSimpleName()).append(":").append(result.getTitle()).append("_");
            detail.append(uiAnalyzer.getClass().getSimpleName()).append(":").append(result.getDetail()).append("\n");
            if (result.isCritical()) {
                isCritical = true;
            }
        }

        AnalysisResult analysisResult;
        // A result object is returned even when nothing was reported, with an empty title, and it
        // is critical if any child's result was critical.
        analysisResult = new AnalysisResult(title.toString(), detail.toString());
        analysisResult.setCritical(isCritical);

        return analysisResult;
    }

    public String getPageType() {
        return typeAnalyzer.getPageType();
    }

    public String getInnerUrl() {
        return urlAnalyzer.getUrl2();
    }

    private PageTypeAnalyzer createPageTypeAnalyzer(Activity activity) {
        String simpleName = activity.getClass().getSimpleName();
        // Names ending in BrowserActivity map to H5, the three listed WEEX Activities map to WEEX
        // (TBWMLActivity with the extra true flag), and all other Activities map to NATIVE.
        if (simpleName.endsWith("BrowserActivity")) {
            return new PageTypeAnalyzer("H5");
        } else if (simpleName.equals("ShopRenderActivity")) {
            return new PageTypeAnalyzer("WEEX");
        } else if (simpleName.equals("WXActivity")) {
            return new PageTypeAnalyzer("WEEX");
        } else if (simpleName.equals("TBWMLActivity")){
            return new PageTypeAnalyzer("WEEX", true);
        } else {
            return new PageTypeAnalyzer("NATIVE");
        }
    }
}
