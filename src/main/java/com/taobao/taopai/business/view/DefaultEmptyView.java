/*
 * Builds, entirely in code, a centered vertical column with an illustration above a gray hint
 * string, for an empty-result state. The constructor creates every child at once, so setText can
 * be called any time after construction.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

/**
 * 搜索结果页面 空结果
 */
public class DefaultEmptyView extends FrameLayout {
    private Button mRetryButton;

    /**
     * Kept as a field so setText can later replace the string that initHintText loads from
     * resources.
     */
    private TextView mHintTv;

    public DefaultEmptyView(@NonNull Context context) {
        super(context);
        initView();
    }

    public void setRetryButtonClickListener(OnClickListener listener) {
        if (mRetryButton != null) {
            mRetryButton.setOnClickListener(listener);
        }
    }

    /**
     * The container must be created and attached first, because the image and hint are added to
     * it. The image goes in before the hint so it sits above the text.
     */
    private void initView() {
        LinearLayout layout = initContainer();
        initImage(layout);
        initHintText(layout);
    }

    private LinearLayout initContainer() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The column is full width with wrapped height, and its CENTER gravity inside this
        // FrameLayout places it in the vertical middle of whatever space the view gets.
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
        imageView.setImageResource(R.drawable.tp_search_empty);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(imageView, layoutParams);
    }

    private void initHintText(LinearLayout parent) {
        mHintTv = new TextView(getContext());
        mHintTv.setText(getResources().getString(R.string.taopai_music_empty));
        mHintTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mHintTv.setTextColor(Color.parseColor("#d1d1d0"));
        mHintTv.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Leaves a 16 dp gap between the image and the text, converted to pixels for the current
        // display density.
        layoutParams.topMargin = DisplayUtils2.dpToPx(getContext(), 16f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        parent.addView(mHintTv, layoutParams);
    }

    /**
     * Wraps the given text in double quotes and replaces the resource string. A null argument
     * shows as the word null in quotes, because of string concatenation.
     */
    public void setText(String text) {
        mHintTv.setText("\"" + text + "\"");
    }
}
