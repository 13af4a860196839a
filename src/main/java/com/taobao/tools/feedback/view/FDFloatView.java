/*
 * Wraps a caller-supplied content view in a FrameLayout that acts as a floating ball, and passes
 * taps on the frame to a FloatViewListener. The constructor adds the content view through init and
 * initView, which also installs the frame's click handler. That handler reads the listener field,
 * which setFloatViewListener fills in later. showInnerView and dissmissiInnerView add and remove
 * extra child views on the same frame.
 */
package com.taobao.tools.feedback.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tools.looker.float_view.FloatViewApi;
import com.taobao.tools.looker.float_view.FloatViewListener;
import com.taobao.tools.looker.float_view.FloatViewParams;

public class FDFloatView extends FrameLayout implements FloatViewApi {
    /**
     * When this is non-null, every method except the constructor passes its call to ipc$dispatch
     * with a signature string and its arguments, then skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private View mContentView; //the content to display in the float view

    /**
     * This stays null until setFloatViewListener is called, so taps before that are dropped by the
     * null check in the click handler.
     */
    private FloatViewListener listener;

    public FDFloatView(Context context, View contentView) {
        super(context);
        this.mContentView = contentView;
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // Any exception from initView is printed and swallowed, so the constructor still returns,
        // possibly with no content view added.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化悬浮球的视图
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }

        /** 将内容添加到悬浮球中 */
        addView(mContentView);

        /** 设置其触发时候的动作 */
        setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The handler is set on the frame itself, so it only sees taps that no clickable
                // child consumes first.
                if (listener != null) {
                    listener.onClick(); // the listener names it onClick
                }
            }
        });
    }


    @Override
    public FloatViewParams getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FloatViewParams) ipChange.ipc$dispatch("getParams.()Lcom/taobao/tools/looker/float_view/b;", new Object[]{this});
        }
        // On the path without dispatch there are no params, so callers must cope with null.
        return null;
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFloatViewListener.(Lcom/taobao/tools/looker/float_view/a;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    @Override
    public void showInnerView(View view, RelativeLayout.LayoutParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showInnerView.(Landroid/view/View;Landroid/widget/RelativeLayout$LayoutParams;)V", new Object[]{this, view, params});
            return;
        }

        /** 先移除该视图，避免重复添加 */
        removeView(view);
        // Removing first means showing a view that is already a child of this frame re-adds it on
        // top instead of failing. A null params falls back to the frame's default layout params.
        if (params != null) {
            addView(view, params);
        } else {
            addView(view);
        }
    }


    @Override
    public void dissmissiInnerView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dissmissiInnerView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Removing a view that is not a child of this frame does nothing, so repeated dismissals
        // are harmless.
        removeView(view);
    }

}
