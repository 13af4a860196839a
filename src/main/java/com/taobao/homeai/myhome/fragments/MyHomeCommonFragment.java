package com.taobao.homeai.myhome.fragments;

import android.support.annotation.NonNull;

import com.taobao.homeai.myhome.network.userInfo.FeedsTag;

/**
 * Plain tab with the base presenter; the fragment is its own view, so getUi returns this.
 */
public class MyHomeCommonFragment
        extends MyHomeBaseFragment<MyHomeBasePresenter<MyHomeBasePresenter.MyHomeBaseView>, MyHomeBasePresenter.MyHomeBaseView> {
    /**
     * Use this factory so that init sets the arguments onCreate reads.
     */
    public static MyHomeCommonFragment newInstance(@NonNull String userId, @NonNull FeedsTag tag, @NonNull String alarmName) {
        MyHomeCommonFragment fragment = new MyHomeCommonFragment();
        fragment.init(userId, tag, alarmName);

        return fragment;
    }

    @Override
    public MyHomeBasePresenter<MyHomeBasePresenter.MyHomeBaseView> createPresenter() {
        return new MyHomeBasePresenter<>();
    }

    @Override
    public MyHomeBasePresenter.MyHomeBaseView getUi() {
        return this;
    }
}
