/*
 * Walks the full view tree from the given root depth-first and passes each view to one UiAnalyzer,
 * each parent before its children. Subtrees outside the root's bounds are pruned. Invisible
 * subtrees are pruned too, except WebViews, which are analyzed even when hidden.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.media.ViewPositionUtil;

public class ViewTreeWalker implements ViewVisitor {

    private final UiAnalyzer analyzer;

    public ViewTreeWalker(UiAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public void visit(View view) {
        walk(view, view);
    }

    private void walk(View view, View rootView) {
        // A system or UC WebView passes this check even when not VISIBLE, but still needs to be
        // within the root's bounds.
        if (view.getVisibility() != View.VISIBLE && !isWebView(view)) {
            return;
        }
        if (!ViewPositionUtil.isInRootBounds(view, rootView)) {
            return;
        }

        analyzer.analysis(view);

        if (view instanceof ViewGroup) {
            View[] children = ViewPositionUtil.getChildren((ViewGroup) view);

            if (children == null) {
                return;
            }

            for (View child : children) {
                if (child == null) {
                    // A null entry ends the loop, so any siblings after it are not walked.
                    return;
                }
                walk(child, rootView);
            }
        }

    }

    private boolean isWebView(View view) {
        return view instanceof WebView
                || view instanceof com.uc.webview.export.WebView;
    }

}
