/*
 * Collects image views from a view tree and matches a URL against them. collectImageViews walks a
 * hierarchy and gathers every TUrlImageView below the given view. findLoadingUrl takes such a list
 * and finds the first view whose image URL equals the given one once both query strings are
 * dropped. It then tags that view and returns its loading URL. Both methods defer to $ipChange
 * when it is set.
 */
package com.taobao.android.cmykit.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageUtils {
    public static transient volatile IpChange $ipChange;

    public static String findLoadingUrl(String url, List<TUrlImageView> views) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {url, views};
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)Ljava/lang/String;", args);
        } else {
            try {
                int size = views.size();
                for (int i = 0; i < size; ++i) {
                    TUrlImageView view = views.get(i);
                    // compare the urls without their query part
                    if (TextUtils.equals(url.split("\\?")[0], view.getImageUrl().split("\\?")[0])) {
                        // Only the first matching view is tagged; the loop stops there.
                        view.setTag("gallertItem");
                        return view.getLoadingUrl();
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a null url, a null list or a view with a null image URL,
                // is logged and falls through to the empty result.
                e.printStackTrace();
            }
            // An empty string, not null, means no view matched.
            return "";
        }
    }

    public static List<TUrlImageView> collectImageViews(View coverView) {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {coverView};
            return (List) change.ipc$dispatch("a.(Landroid/view/View;)Ljava/util/List;", args);
        } else {
            List<TUrlImageView> views = new ArrayList();
            // A view that is not a group yields an empty list, even a TUrlImageView passed in
            // directly; only descendants are collected.
            if (coverView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) coverView;
                int count = group.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View childView = group.getChildAt(i);
                    if (childView instanceof TUrlImageView) {
                        views.add((TUrlImageView) childView);
                    }
                    // Every child is recursed into, matched or not, so the result is in pre-order:
                    // each image view comes before any image views nested under it.
                    List<TUrlImageView> childImages = collectImageViews(childView);
                    views.addAll(childImages);
                }
            }
            return views;
        }
    }
}
