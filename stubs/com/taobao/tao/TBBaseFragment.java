// Stand-in for the app framework's base fragment (com.taobao.tao.TBBaseFragment): a support-library Fragment the app's fragments extend; it keeps the root view a fragment makes (mRootView) and the tracking page name a fragment sets.
package com.taobao.tao;

import android.support.v4.app.Fragment;
import android.view.View;

public class TBBaseFragment extends Fragment {
    protected View mRootView;

    private String utPageName;

    public void setUTPageName(String utPageName) {
        this.utPageName = utPageName;
    }

    public String getUTPageName() {
        return utPageName != null ? utPageName : getClass().getSimpleName();
    }
}
