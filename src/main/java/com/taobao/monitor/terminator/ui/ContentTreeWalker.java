/*
 * Walks a window's view tree depth-first and hands views to one UiAnalyzer, each parent before its
 * children. When the android:id/content view can be found, the walk starts from it instead of the
 * given root. Hidden views, views outside the root's bounds and, when enabled, Toolbars are pruned
 * together with their whole subtrees. The content id is looked up once, in a static holder that
 * reads the context from ApmEnvironment.
 */
package com.taobao.monitor.terminator.ui;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.taobao.monitor.terminator.common.ApmEnvironment;

import app.media.RemoteConfig2;
import app.media.ViewPositionUtil;

public class ContentTreeWalker implements ViewVisitor {

    private final UiAnalyzer analyzer;

    public ContentTreeWalker(UiAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public void visit(View view) {
        View contentView;
        // A value of -1 means the id lookup threw, so the given root is used as is.
        if (ContentViewId.getContentViewId() == -1) {
            contentView = null;
        } else {
            contentView = view.findViewById(ContentViewId.getContentViewId());
        }
        if (contentView != null) {
            // The content view becomes both the start of the walk and the bounds reference for
            // every descendant.
            view = contentView;
        }
        walk(view, view);
    }

    private void walk(View view, View rootView) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!ViewPositionUtil.isInRootBounds(view, rootView)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, this remote switch defaults to true, so Toolbar subtrees are
            // skipped unless the switch is turned off.
            if (RemoteConfig2.getBoolean("NoCheckToolBar", true)) {
                if (view instanceof Toolbar) {
                    return;
                }
            }
        }

        analyzer.analysis(view);

        if (view instanceof ViewGroup) {
            View[] children = ViewPositionUtil.getChildren((ViewGroup) view);

            if (children == null) {
                return;
            }

            for (View child : children) {
                // A null entry ends this loop, so any siblings after it are not walked.
                if (child == null) {
                    return;
                }
                walk(child, rootView);
            }
        }

    }

    /**
     * Its static initializer runs on first access and needs ApmEnvironment's context to be
     * available by then.
     */
    public static class ContentViewId {

        private static int contentViewId;

        static {
            Resources res = ApmEnvironment.getInstance().getContext().getResources();
            try {
                contentViewId = res.getIdentifier("content", "id", "android");
            } catch (Throwable e) {
                contentViewId = -1;
            }
        }

        public static int getContentViewId() {
            return contentViewId;
        }
    }
}
