package com.taobao.homeai.trade.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.homeai.R;

/**
 * The detail page's floating Weex panel: it shows the page of its arguments' bundle_url, with
 * bundle_params as the page's data, shows a new page in place when asked, and goes away on
 * disappear.
 */
public class FloatWeexFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.detail_float_weex_container);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshContent();
    }

    /** Shows the page its arguments name now. */
    public void refreshContent() {
        Bundle arguments = getArguments();
        if (arguments == null || getView() == null) {
            return;
        }
        String url = arguments.getString("bundle_url");
        Fragment page = WeexPageFragment.newInstance(getContext(), WeexPageFragment.class, url, url);
        page.getArguments().putString(WeexPageFragment.FRAGMENT_ARG_INIT_DATA, arguments.getString("bundle_params"));
        getChildFragmentManager().beginTransaction()
                .replace(R.id.detail_float_weex_container, page)
                .commitAllowingStateLoss();
    }

    /** The panel goes away. */
    public void disappear() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
