package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.activity.BaseAlBioActivity;

/**
 * Base for presenters holding a model, parent view and parameter, which subclasses bind in attach.
 */
public abstract class ActivityPresenter<M, V, P> {
    /**
     * 数据模型
     */
    public M model;
    /**
     * UI 父界面
     */
    public V view;
    /**
     * 参数
     */
    public P param;

    /**
     * 绑定 Activity 与界面
     *
     * @param activity
     * @param view
     */
    public abstract void bindView(BaseAlBioActivity activity, V view);

}
