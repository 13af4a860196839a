/*
 * Shows a fragment that inflates one fixed layout and nothing else. newInstance creates it with an
 * empty argument Bundle, and the two view callbacks either forward to the $ipChange handler or
 * fall through to the framework's behaviour.
 */
package com.taobao.homeai.collection.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ContentFragment extends Fragment{
    private static final String KEY_TITLE = "title";

    /**
     * When this holds a handler, each method below passes its name, signature and arguments to
     * ipc$dispatch and returns that result in place of running its own body.
     */
    public static transient /* synthetic */ volatile IpChange $ipChange;

    public static ContentFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ContentFragment) ipChange.ipc$dispatch("newInstance.()Lcom/taobao/homeai/collection/fragment/ContentFragment;", new Object[0]);
        }
        // The Bundle is empty, so nothing under KEY_TITLE or any other key is passed in yet.
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated without a parent, so the root's layout parameters are not applied here and the
        // fragment manager attaches the returned view to its container.
        return inflater.inflate(R.layout.fragment_content, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        getArguments();
    }
}
