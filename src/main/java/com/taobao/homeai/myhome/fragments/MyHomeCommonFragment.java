/*
 * Fragment that pairs MyHomeBaseFragment with a plain MyHomeFragmentPresenter and acts as that
 * presenter's view itself. Callers get instances from newInstance, which hands the user id, feeds
 * tag and alarm name to init.
 */
package com.taobao.homeai.myhome.fragments;

import android.support.annotation.NonNull;

import com.taobao.homeai.myhome.network.userInfo.FeedsTag;

public class MyHomeCommonFragment
        extends MyHomeBaseFragment<MyHomeFragmentPresenter<MyHomeFragmentPresenter.MyHomeFragmentView>, MyHomeFragmentPresenter.MyHomeFragmentView> {
    public static MyHomeCommonFragment newInstance(@NonNull String userId, @NonNull FeedsTag tag, @NonNull String alarmName) {
        MyHomeCommonFragment fragment = new MyHomeCommonFragment();
        // init runs before the fragment is returned, so all three values are already set when the
        // caller gets it.
        fragment.init(userId, tag, alarmName);

        return fragment;
    }

    @Override
    public MyHomeFragmentPresenter<MyHomeFragmentPresenter.MyHomeFragmentView> createPresenter() {
        return new MyHomeFragmentPresenter<>();
    }

    @Override
    public MyHomeFragmentPresenter.MyHomeFragmentView getUi() {
        // Returning this compiles only because this fragment, through its base class, is itself a
        // MyHomeFragmentView.
        return this;
    }
}
