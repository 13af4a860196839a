// Stand-in for com.taobao.message.zhouyi.container.fragment.ZyFragment, a class that the first commit uses and holds in no file of its package, written from its callers: A page of the zhouyi container: the Weex view of its context, as ZyWeexViewManager builds one.
package com.taobao.message.zhouyi.container.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.zhouyi.container.view.ZyWeexView;

/**
 * A page of the zhouyi container: the Weex view of its context, as ZyWeexViewManager builds one.
 */
public class ZyFragment extends Fragment {

    private ZyFragmentContext mZyContext;

    public ZyFragment() {
    }

    public ZyFragment(ZyFragmentContext zyContext) {
        this.mZyContext = zyContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zy_weex_view_container_layout, container, false);
        ZyWeexView zyWeexView = (ZyWeexView) rootView.findViewById(R.id.zy_weex_view);
        zyWeexView.setZyWeexViewContext(mZyContext);
        zyWeexView.setVisibility(View.VISIBLE);
        return rootView;
    }
}
