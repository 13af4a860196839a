// Stand-in for com.taobao.android.detail.core.detail.kit.fragment.RightListFragment, a class that the first commit uses and holds in no file of its package, written from its callers: The item's service guarantees explained in a panel over the detail page: their page, or their text.
package com.taobao.android.detail.core.detail.kit.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/** The item's service guarantees explained in a panel over the detail page: their page, or their text. */
public class RightListFragment extends FloatFragment {
    private static final String KEY_CONTENT = "content";

    public static void startFragment(FragmentActivity activity, String title, String content) {
        RightListFragment fragment = new RightListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, content);
        fragment.setArguments(args);
        show(activity, fragment, title);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        String content = getArguments().getString(KEY_CONTENT);
        if (content != null && content.startsWith("http")) {
            WebView page = new WebView(getContext());
            page.loadUrl(content);
            return page;
        }
        TextView text = new TextView(getContext());
        text.setText(content);
        return text;
    }
}
