/*
 * Shows a publish-failure alert from the parent dialog fragment with a restyled confirm button,
 * and on each resume sizes the window to 90% of screen width by 168dip high and blocks dismissal
 * by back key or outside touch.
 */
package com.taobao.android.publisher.modules.publish.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.taobao.homeai.R;
import com.taobao.homeai.view.dialog.AlertDialogFragment;
import com.taobao.tao.util.DensityUtil;

public class PublishFailDialog extends AlertDialogFragment {
    public Button confirmBtn;

    @Override public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // The multiply comes before the integer divide, so a 1080px-wide screen gives 1080 * 9
            // / 10 = 972px.
            int defaultWidth = getResources().getDisplayMetrics().widthPixels * 9 / 10;
            // 设置dialog的宽度和高度
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams dialogParams = getDialog().getWindow().getAttributes();
                if (dialogParams != null) {
                    dialogParams.width = defaultWidth;

                    if (getContext() != null) {
                        // 168dip为弹窗的高度
                        dialogParams.height = DensityUtil.dip2px(getContext(), 168);
                    }
                    getDialog().getWindow().setAttributes(dialogParams);
                }
            }
            // These are set again on every resume; with both off, neither the back key nor a tap
            // outside closes the dialog.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // confirmBtn stays null until this runs, so callers must attach listeners only after the
        // view exists.
        confirmBtn = view.findViewById(R.id.confirm_btn);
        confirmBtn.setBackgroundResource(R.drawable.bg_rounded_rect_gradient_green_r4);
        return view;
    }
}
