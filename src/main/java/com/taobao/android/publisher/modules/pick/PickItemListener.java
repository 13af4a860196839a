/*
 * Empty click, long-click and dismiss hooks; subclasses override only what they need.
 */
package com.taobao.android.publisher.modules.pick;

import android.view.View;

/**
 * 描述：图片点击事件
 */
public class PickItemListener {
    public void onItemClick(View view, int position){

    }

    public void onItemLongClick(View view, int position){

    }

    public void onDismiss(){

    }
}
