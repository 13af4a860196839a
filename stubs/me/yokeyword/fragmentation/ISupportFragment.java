// Stand-in for the fragment library's page interface (me.yokeyword.fragmentation): the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    void onNewBundle(Bundle args);

    void onRefresh();

    boolean onBackPressedSupport();

    void start(ISupportFragment toFragment);

    void startWithPop(ISupportFragment toFragment);
}
