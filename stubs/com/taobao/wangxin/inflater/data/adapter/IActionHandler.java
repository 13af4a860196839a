// Stand-in for com.taobao.wangxin.inflater.data.adapter.IActionHandler, an interface that the first commit uses and holds in no file of its package, written from its callers: Runs the action URLs of a dynamic card's view that was clicked.
package com.taobao.wangxin.inflater.data.adapter;

import android.content.Context;
import android.view.View;

import com.taobao.wangxin.inflater.data.bean.Template;

import java.util.List;

/**
 * Runs the action URLs of a dynamic card's view that was clicked.
 */
public interface IActionHandler {
    void callActions(View view, Context context, Template template, List<String> actions);
}
