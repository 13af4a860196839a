package com.taobao.message.zhouyi.mvvm.support.bind;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.support.BindContext;
import com.taobao.message.zhouyi.mvvm.shell.IZyService;

/**
 * 对数据绑定组件的处理
 */
public interface BindService extends IZyService {

    /**
     * 绑定数据到一个activity中
     * @param activity
     * @param resLayoutID
     * @param viewModel
     * @return
     */
    public View bind(final Activity activity, final int resLayoutID, IViewModel viewModel);
    /**
     * 绑定数据到一个fragment中
     * @param fragment
     * @param resLayoutID
     * @param viewModel
     * @return
     */
    public View bind(final Fragment fragment, final int resLayoutID, IViewModel viewModel);
    /**
     * 绑定数据到view holder中
     * @param resLayoutID
     * @param viewModel
     * @return
     */
    public View bind(BindContext bindContext, final int resLayoutID, IViewModel viewModel);

}
