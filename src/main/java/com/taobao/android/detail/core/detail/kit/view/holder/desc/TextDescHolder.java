/*
 * Renders one styled TextView from a TextInfo model. The view is created once in the constructor
 * and returned as the root. bindData sets the text and then applies height, colors, size and
 * alignment. Each of these is applied only when the model supplies a usable value, so any value
 * left out keeps whatever the view already had.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.taobao.android.detail.core.model.viewmodel.desc.TextInfo;
import com.taobao.android.detail.core.utils.ColorUtils;

/***
 * 文字描述
 */
public class TextDescHolder extends DescViewHolder<TextInfo> {
    public TextView contentView;

    public TextDescHolder(Activity activity) {
        super(activity);
        contentView = new TextView(activity);

    }

    @Override
    public boolean supportsModel(TextInfo model) {
        // Returns true only when the model's text is null or empty.
        return TextUtils.isEmpty(model.text) ? true : false;
    }

    @Override
    public View getRootView(TextInfo model) {
        return contentView;
    }

    @Override
    public void bindData(TextInfo model) {
        String txt = model.text;//文本
        String textColor = model.textColor;//文本色值
        String bgColor = model.backgroundColor;//背景色
        int gravity = model.gravity; //居中、靠右、靠左
        int textHeight = model.height;
        int textSize = model.textSize;

        contentView.setText(txt);

        //设置行高
        if (textHeight > 0 || textHeight == LayoutParams.MATCH_PARENT || textHeight == LayoutParams.WRAP_CONTENT) {

            LayoutParams layoutParams = contentView.getLayoutParams();

            if (layoutParams == null) {
                // If the view has no params yet, new ones are created with full width.
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, textHeight);
            }

            layoutParams.height = textHeight;
            contentView.setLayoutParams(layoutParams);

        }

        if (!TextUtils.isEmpty(textColor)) {
            contentView.setTextColor(ColorUtils.parseColor(textColor));
        }

        if (!TextUtils.isEmpty(bgColor)) {
            contentView.setBackgroundColor(ColorUtils.parseColor(bgColor));
        }


        //设置字体大小
        if (textSize > 0) {
            // The size is in raw pixels, so 28 gives 28 px with no scaling for screen density or
            // font settings.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // 0 centers the text, 1 aligns it right and 2 aligns it left, both vertically centered.
        // Any other value keeps the earlier gravity.
        switch (gravity) {
            case 0:
                contentView.setGravity(Gravity.CENTER);
                break;
            case 1:
                contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
        }

    }
}
