/*
 * Plain holder of inputs for building a Weex view: context, size, bundle URL, data and callback.
 */
package com.taobao.message.zhouyi.container.view;

import android.content.Context;

public class ZyWeexParams {

    public Context context;
    public int height;
    public int width;
    public String wxData;
    public String wxURL;
    public ZyWeexViewCallBack zyCallBack;
}
