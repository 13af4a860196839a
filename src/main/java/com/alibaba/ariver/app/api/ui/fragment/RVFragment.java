package com.alibaba.ariver.app.api.ui.fragment;

import android.support.v4.app.Fragment;

import com.alibaba.ariver.app.api.Page;

/**
 * The mini-app engine's fragment that shows a page (written from its caller
 * RVFragmentLifeCyclePoint.DoPoint, which finds the extension for the fragment's page). The
 * engine's fragment manager, which would make one and hand it its page, is not rebuilt.
 */
public class RVFragment extends Fragment {
    protected Page page;

    public Page getPage() {
        return page;
    }
}
