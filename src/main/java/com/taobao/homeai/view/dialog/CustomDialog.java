/*
 * A Dialog that defers its content until show(). Both setContentView overrides only record a view
 * or a layout id. show() inflates the layout if needed, lets a DialogViewCallback fill the view,
 * installs it through the real setContentView, centres the window with wrap-content size, then
 * displays it. Builder collects theme, view, cancelability and callback, and create() applies them
 * to a new instance.
 */
package com.taobao.homeai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;

/**
 * 自定义dialog父类，需要自己传入自己的 layoutResId 或 填充好的view 以及解析布局view后的回调
 * 可以使用其Builder进行处理
 *
 */
public class CustomDialog extends Dialog {

    //自定义布局
    private View contentView;
    //自定义layout
    private int layoutResId;
    //填充前回调
    private DialogViewCallback showListener;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        // Deliberately skips super, so nothing is attached until show().
        this.contentView = view;
    }

    @Override
    public void setContentView(int layoutResID) {
        layoutResId = layoutResID;
    }

    public void setShowListener(DialogViewCallback showListener) {
        this.showListener = showListener;
    }

    @Override
    public void show() {
        // Calling show() before supplying a view or a non-zero layout id throws.
        if (contentView == null && layoutResId == 0) {
            throw new RuntimeException("view or layoutid is not set");
        }

        // Inflated with a null root, so the layout's root loses its own layout params. The result
        // is kept, and later shows reuse it.
        if (contentView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(layoutResId, null);
        }

        // The callback sees the view before it is attached, so it can bind data or listeners
        // first.
        if (showListener != null) {
            showListener.onShow(this, contentView);
        }

        //这里存在原本的setContentView会覆盖之前的View的问题需要注意
        super.setContentView(contentView);

        //居中显示，宽高自适应
        Window dialogWindow = getWindow();
        // WRAP_CONTENT on both axes plus centre gravity keeps the window at the content's size in
        // the middle of the screen.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        super.show();
    }

    public static class Builder {

        private Context context;
        //自定义布局
        private View contentView;
        //自定义layout
        private int layoutResId;
        //自定義主題
        private int themeResId;
        //dialog 是否可cancel
        private boolean cancelable;
        //OnCancelListener
        private DialogInterface.OnCancelListener cancelListener;
        //填充前回调
        private DialogViewCallback showListener;

        /**
         * Uses AppDialogStyle when no theme is given.
         */
        public Builder(Context context) {
            this(context, R.style.AppDialogStyle);
        }

        public Builder(Context context, int themeResId) {
            this.themeResId = themeResId;
            this.context = context;
        }

        public Builder setContentView(View view) {
            contentView = view;
            // Clears any layout id so that create() applies only the view.
            layoutResId = 0;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowListener(DialogViewCallback showListener) {
            this.showListener = showListener;
            return this;
        }

        public CustomDialog create() {
            //填充dialog样式
            CustomDialog customDialog = new CustomDialog(context, themeResId);

            // cancelable defaults to false unless setCancelable(true) was called.
            customDialog.setCancelable(cancelable);
            customDialog.setOnCancelListener(cancelListener);
            customDialog.setShowListener(showListener);

            // Because setContentView(View) zeroes layoutResId, at most one of these two branches
            // normally runs.
            if (contentView != null) {
                customDialog.setContentView(contentView);
            }
            if (layoutResId != 0) {
                customDialog.setContentView(layoutResId);
            }
            return customDialog;
        }
    }
}
