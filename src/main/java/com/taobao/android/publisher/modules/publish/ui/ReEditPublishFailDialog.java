/*
 * Shows an alert after a failed edit-and-publish and asks whether to publish the content again as
 * a new item. Once the view is created, the confirm and cancel buttons and the message get
 * HTML-styled text, and the cancel button's parent is centred vertically. Each resume sizes the
 * window to 90% of screen width by 198dip and blocks dismissal by back key or outside touch. The
 * public button and text fields stay null until onCreateView runs.
 */
package com.taobao.android.publisher.modules.publish.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.view.dialog.AlertDialogFragment;
import com.taobao.tao.util.DensityUtil;

public class ReEditPublishFailDialog extends AlertDialogFragment {
    public Button confirmBtn;
    public Button cancelBtn;
    public TextView titleTextView;

    @Override public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // For example, a 1080px-wide screen gives 1080 * 9 / 10 = 972px; the height is taller
            // than in the single-button dialog to fit the two-line message.
            int defaultWidth = getResources().getDisplayMetrics().widthPixels * 9 / 10;
            // 设置dialog的宽度和高度
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams dialogParams = getDialog().getWindow().getAttributes();
                if (dialogParams != null) {
                    dialogParams.width = defaultWidth;

                    if (getContext() != null) {
                        // 198dip为弹窗的高度
                        dialogParams.height = DensityUtil.dip2px(getContext(), 198);
                    }
                    getDialog().getWindow().setAttributes(dialogParams);
                }
            }
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        confirmBtn = view.findViewById(R.id.confirm_btn);
        confirmBtn.setBackgroundResource(R.drawable.bg_rounded_rect_gradient_green_r4);
        // Html.fromHtml turns the markup into a Spanned, so the bold tag renders as styling and
        // not as literal text.
        Spanned textSpanned = Html.fromHtml("<font><b>是</b></font>");
        confirmBtn.setText(textSpanned);

        cancelBtn = view.findViewById(R.id.cancel_btn);
        // The line break puts a smaller second line under the bold label, so this button's text
        // spans two lines.
        textSpanned = Html.fromHtml("<font><b>否<br></b><small>存储至草稿箱</small></font>");
        cancelBtn.setText(textSpanned);

        titleTextView = view.findViewById(R.id.message);
        // The two breaks leave a blank line between the plain first sentence and the bold
        // question.
        textSpanned = Html.fromHtml("<font>修改内容发布失败</font><br><br><font><b>原内容已完成审核，是否重新发布一条新的内容</b></font>");
        titleTextView.setText(textSpanned);

        // Gravity is set only when the parent is a LinearLayout, which centres the two-line cancel
        // button and the confirm button on the same vertical axis.
        if (cancelBtn.getParent() != null) {
            if (cancelBtn.getParent() instanceof LinearLayout) {
                ((LinearLayout)cancelBtn.getParent()).setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        return view;
    }
}
