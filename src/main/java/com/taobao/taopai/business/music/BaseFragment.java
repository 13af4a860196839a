/*
 * Abstract base fragment for one tab of the music screen. It holds a Serializable tab entity given
 * through init, and onCreateView inflates a FrameLayout parent and finds the RecyclerView inside
 * it. When the fragment becomes visible to the user and isViewLoaded is still false, a
 * bindingFragmentData call is posted, and subclasses load their data there.
 */
package com.taobao.taopai.business.music;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;

import java.io.Serializable;

public abstract class BaseFragment<T extends Serializable> extends Fragment {
    /**
     * Checked on every visibility change: while it stays false, each visible hint posts one more
     * bindingFragmentData call.
     */
    public boolean isViewLoaded = false;
    public T tabInfo;//Tab数据实体
    public FrameLayout flContentParent;
    public RecyclerView recyclerView;

    /**
     * 初始化Tab数据
     */
    public void init(@NonNull T tabInfo) {
        this.tabInfo = tabInfo;
    }

    /**
     * 绑定fragment数据
     */
    public abstract void bindingFragmentData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        flContentParent = (FrameLayout) inflater.inflate(R.layout.tp_parent_fragment, container, false);
        // The lookup is inside the inflated layout, so the view with that id must be a
        // RecyclerView or the cast throws.
        recyclerView = (RecyclerView) flContentParent.findViewById(R.id.rv_music);
        return flContentParent;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isViewLoaded) {
                // The Handler is bound to the calling thread's Looper, so binding runs after this
                // visibility callback has returned rather than inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        bindingFragmentData();
                    }
                });
            }
        }
    }
}
