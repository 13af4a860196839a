/*
 * Forwards a list-item click to the presenter held by the enclosing PublishPresenter$4, passing
 * the clicked position to selectEmotion, unless a static $ipChange hook is set.
 */
package com.taobao.android.publisher.modules.publish;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.SelectItemAdapter;

/**
 * 表情列表的点击回调
 */
public class PublishPresenter$4$1 implements SelectItemAdapter.OnItemClickListener {
    public static transient volatile IpChange $ipChange;
    public final PublishPresenter$4 parent;

    public PublishPresenter$4$1(PublishPresenter$4 parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The volatile field is read once into a local so the null check and the dispatch use the
        // same hook.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;I)V", new Object[]{this, view, new Integer(position)});
        } else {
            this.parent.presenter.selectEmotion(position);
        }
    }
}
