/*
 * Builds, in code, a centered vertical column for a failed-request state: a fixed-size error
 * illustration, a hint line and a white outlined refresh label. initView creates the children from
 * top to bottom. initRetryButton is the step that stores the refresh label in mRetryButton, and
 * the constructor runs it, so setRetryButtonClickListener can be called once construction has
 * finished.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

import app.media.DrawableFactory2;

/**
 * 搜索结果页面 请求异常
 */
public class DefaultErrorView extends FrameLayout {
    /**
     * This is a plain TextView that is given a click listener, so its button look comes only from
     * the stroked background and the text settings in initRetryButton.
     */
    private TextView mRetryButton;

    public DefaultErrorView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * A View holds only one click listener, so calling this again replaces the earlier listener.
     */
    public void setRetryButtonClickListener(OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }

    private void initView() {
        LinearLayout layout = initContainer();
        initImage(layout);
        initHint(layout);
        initRetryButton(layout);
    }

    private LinearLayout initContainer() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        addView(layout, layoutParams);

        return layout;
    }

    private void initImage(LinearLayout parent) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.tp_search_error);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is a fixed 68 dp square, so CENTER_CROP scales the drawable to fill that
        // square and crops whatever overflows, whatever the drawable's own size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DisplayUtils2.dpToPx(getContext(), 68f),
                DisplayUtils2.dpToPx(getContext(), 68f)
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(imageView, layoutParams);
    }

    private void initHint(LinearLayout parent) {
        TextView hintView = new TextView(getContext());
        hintView.setText(getResources().getString(R.string.taopai_music_net_error));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintView.setTextColor(Color.parseColor("#74798D"));
        hintView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = DisplayUtils2.dpToPx(getContext(), 16f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(hintView, layoutParams);
    }

    private void initRetryButton(LinearLayout parent) {
        mRetryButton = new TextView(getContext());
        mRetryButton.setText(getResources().getString(R.string.taopai_refresh));
        mRetryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mRetryButton.setTextColor(Color.WHITE);
        mRetryButton.setGravity(Gravity.CENTER);
        // The background comes from DrawableFactory2, given 16 dp and 1 dp converted to pixels and
        // white as the color. The label itself is 100 by 32 dp.
        mRetryButton.setBackground(DrawableFactory2.createStrokedBackground(
                DisplayUtils2.dpToPx(getContext(), 16f),
                DisplayUtils2.dpToPx(getContext(), 1f),
                Color.WHITE
        ));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DisplayUtils2.dpToPx(getContext(), 100f),
                DisplayUtils2.dpToPx(getContext(), 32f)
        );
        // A 32 dp top margin, twice the 16 dp gap between image and hint, sets the refresh label
        // apart from the message above it.
        layoutParams.topMargin = DisplayUtils2.dpToPx(getContext(), 32f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(mRetryButton, layoutParams);
    }
}
