/*
 * EditorFragment is a Fragment that takes its enter and exit animations from an EditorModule
 * handed in through setEditorModule; commit and rollback are empty hooks that subclasses override
 * to keep or drop their changes.
 */
package com.taobao.taopai.container.edit.module.show.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class EditorFragment<T extends EditorModule> extends Fragment {
    public T mEditorModule;

    public final void setEditorModule(T module) {
        mEditorModule = module;
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // setEditorModule must be called before the fragment is added or removed, because the
        // module is read here for every transition.
        return enter ? mEditorModule.getEnterAnimation() : mEditorModule.getExitAnimation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 子类可以在commit方法中commit保存的数据
     */
    public void commit() {}

    public void rollback() {}

}
