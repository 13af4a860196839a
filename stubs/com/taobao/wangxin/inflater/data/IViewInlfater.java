// Stand-in for com.taobao.wangxin.inflater.data.IViewInlfater, an interface that the first commit uses and holds in no file of its package, written from its callers: Turns a dynamic card's template text into its Template and its view, for the templates it supports.
package com.taobao.wangxin.inflater.data;

import android.view.View;

import com.taobao.wangxin.inflater.data.bean.Template;

/**
 * Turns a dynamic card's template text into its Template and its view, for the templates it
 * supports.
 */
public interface IViewInlfater {
    Template inflateTemplate(String data);

    View inflate(String data);

    boolean isSupport(String data);
}
