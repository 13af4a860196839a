/*
 * Computes how much of a view tree is filled with content, as a ratio where 1 means covered.
 * scoreView walks the tree recursively. It scores WebViews and filtered groups by their detector
 * weight, images by counting each drawable once, and text by whether it is empty. For other groups
 * it collects ViewInfo clusters from the children and passes them to ViewCoverageCalculator2.
 * getRatio runs one walk, recycles every collected cluster and clears the drawable set. It returns
 * 1 whenever a focusable EditText has been seen.
 */
package com.taobao.monitor.impl.data;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core.DensityUtils4;

/**
 * calculates the view coverage of the given view
 */
public class ViewCoverageCalculator implements RatioProvider {

    public static transient volatile IpChange $ipChange;

    /**
     * The subtree whose coverage is measured; rootView is the tree it must be attached to and the
     * reference passed to ViewUtils and ViewInfo.
     */
    private final View targetView;

    private final View rootView;

    public ViewCoverageCalculator(View triggerView, View rootView) {
        this.targetView = triggerView;
        this.rootView = rootView;
    }

    /**
     * 避免同一个图片多次计算到涂层覆盖率中
     */
    private HashSet<Drawable> countedDrawables = new HashSet<>();

    /**
     * 如果有输入框
     */
    private boolean hasFocusableEdit = false;

    /**
     * 获取view的得分，实际上就是涂层覆盖率
     */
    private float scoreView(View view, List<ViewInfo> justScoredClusters, View rootView) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/util/List;Landroid/view/View;)F", new Object[]{this, view, justScoredClusters, rootView})).floatValue();
        }

        // 不是挂到rootView上的，不应该计算
        if (!ViewUtils.isAttachedTo(view, rootView)) {
            // A detached view contributes nothing, even if it has content.
            return 0F;
        }

        // This check runs before the visibility and ViewStub checks, so a short view counts as
        // covered even when hidden; with screenHeight 2000, any view under 100 px scores 1.
        if (view.getHeight() < ViewUtils.screenHeight / 20) {
            return 1F;
        }

        // 此view不可见，则计算得分为0
        if (view.getVisibility() != View.VISIBLE) {
            return 0F;
        }

        // 此view是viewStub也直接舍弃
        if (view instanceof ViewStub) {
            return 0F;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // 子view数量
            int childrenNum = 0;
            // 子view中可以计分的数量
            int scoredChildrenNum = 0;
            if (viewGroup instanceof WebView) {
                // Only a detector weight of exactly 100 counts; a WebView still loading, or one
                // whose load finished too recently, scores 0 and its children are not walked.
                if (WebViewStabilityDetector.INSTANCE.getWeight((WebView) viewGroup) == 100) {
                    return 1F;
                } else {
                    return 0F;
                }
            } else if (ViewFilterProxy.INSTANCE.accept(viewGroup)) {
                // Groups claimed by ViewFilterProxy are scored the same way as WebViews: by weight
                // only, without walking their children.
                if (ViewFilterProxy.INSTANCE.getWeight(viewGroup) == 100) {
                    return 1F;
                } else {
                    return 0F;
                }
            } else {
                // A null child ends the loop rather than being skipped, so the children after it
                // are neither counted nor scored.
                View[] childrenArray = ViewUtils.getChildren(viewGroup);
                if (childrenArray != null) {
                    for (View child : childrenArray) {
                        if (child != null) {
                            childrenNum++;
                            // Each child gets its own list, so its inner clusters can be either
                            // dropped or passed up depending on the child's score.
                            List<ViewInfo> clustersInsideChild = new ArrayList<>();
                            float score = scoreView(child, clustersInsideChild, rootView);
                            // A child scoring above 0.8 is recorded as one cluster covering the
                            // whole child. Its inner clusters are recycled because that cluster
                            // already includes them.
                            if (score > 0.8F) {
                                scoredChildrenNum++;
                                justScoredClusters.add(ViewInfo.obtain(child, rootView));
                                for (ViewInfo cluster : clustersInsideChild) {
                                    cluster.recycle();
                                }
                            } else {
                                // A child at 0.8 or below passes its inner clusters up, so this
                                // level's coverage still counts the covered parts inside it.
                                justScoredClusters.addAll(clustersInsideChild);
                            }
                        } else {
                            break;
                        }
                    }

                    // With screenHeight 2000, a LinearLayout or RelativeLayout under 250 px whose
                    // counted children all scored above 0.8 scores 1. The childrenNum check stops
                    // an empty group from matching.
                    if (view.getHeight() < ViewUtils.screenHeight / 8 && (viewGroup instanceof LinearLayout ||
                            viewGroup instanceof RelativeLayout) && childrenNum == scoredChildrenNum &&
                            childrenNum != 0) {
                        // 很小的LinearLayout或者RelativeLayout，子view都已计分时直接认为覆盖
                        return 1F;
                    }

                    // 计算覆盖率
                    ViewCoverageCalculator2 calculator2 = new ViewCoverageCalculator2(DensityUtils4.dpToPx(30));
                    // The coverage is computed over this group from the clusters gathered so far,
                    // with a 30 dp value passed to the calculator. Results above 0.8 are rounded
                    // up to 1.
                    float score = calculator2.getCoverageRatio(viewGroup, justScoredClusters, rootView);
                    if (score > 0.8F) {
                        return 1F;
                    }
                    return score;
                }
                // A group whose children array is null scores 0.
                return 0F;
            }
        } else if (view instanceof ImageView) {
            //ImageView 显示的 Drawable
            Drawable drawable = ((ImageView) view).getDrawable();
            // DrawableWrapper exists only from API 23, and just one level of wrapping is removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawable instanceof DrawableWrapper) {
                drawable = ((DrawableWrapper) drawable).getDrawable();
            }
            // An image drawable already counted elsewhere, such as one shared by two ImageViews,
            // does not count again. In that case the background is tried instead.
            if (isImageDrawable(drawable) && !countedDrawables.contains(drawable)) {
                countedDrawables.add(drawable);
            } else {
                //ImageView 自身的 Drawable
                drawable = view.getBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawable instanceof DrawableWrapper) {
                    drawable = ((DrawableWrapper) drawable).getDrawable();
                }
                // isImageDrawable returns false for null, so an ImageView with neither drawable
                // nor background scores 0.
                if (!isImageDrawable(drawable) || countedDrawables.contains(drawable)) {
                    return 0F;
                }
                countedDrawables.add(drawable);
            }

            return 1F;

        } else if (view instanceof TextView) {
            // 计算文本框，只要有文字，认为有内容
            if (view instanceof EditText) {
                // 可聚焦的EditText认为是输入框，直接认为100%
                hasFocusableEdit = hasFocusableEdit || view.isFocusable();
                // Every EditText scores 1; any focusable one visited sets hasFocusableEdit, and
                // later ones do not clear it.
                return 1F;
            }
            // Only empty text scores 0; any non-empty text scores 1.
            String text = ((TextView) view).getText().toString();
            if (TextUtils.isEmpty(text)) {
                return 0F;
            } else {
                return 1F;
            }
        }

        // Leaf views that are not images or text, and that passed the earlier checks, are treated
        // as content.
        return 1F;

    }

    /**
     * Only these five drawable classes and their subclasses count as images; others, such as a
     * plain ColorDrawable, do not.
     */
    private boolean isImageDrawable(Drawable d) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)Z", new Object[]{this, d})).booleanValue();
        }

        if (d instanceof BitmapDrawable ||
                d instanceof NinePatchDrawable ||
                d instanceof AnimationDrawable ||
                d instanceof ShapeDrawable ||
                d instanceof PictureDrawable) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public float getRatio() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()F", new Object[]{this})).floatValue();
        }

        // Every cluster is recycled after the walk, and countedDrawables is cleared, so each
        // getRatio call starts with no drawable marked as counted.
        List<ViewInfo> justScoredClusters = new ArrayList<>();
        float ratio = scoreView(targetView, justScoredClusters, rootView);
        for (ViewInfo cluster : justScoredClusters) {
            cluster.recycle();
        }

        countedDrawables.clear();

        // 发现有一个可聚焦的EditText，就认为页面加载结束了
        return hasFocusableEdit ? 1F : ratio;

    }

}
