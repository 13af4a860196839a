/*
 * A reusable description-area text block: the holder keeps one TextView, createView returns that
 * same instance, and bindText restyles it from the model's text, colours, height, size and
 * gravity. shouldHide reports the block as hidden whenever the text is null or empty. Attributes
 * whose model value is empty or out of range are left as they were, so a value set by an earlier
 * bind stays on the view.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.detail.core.model.viewmodel.desc.DescTextViewModel;
import com.taobao.android.detail.core.utils.ColorParser;

/**
 * 描述区文本的Holder。
 */

public class DescTextViewHolder extends DescViewHolder<DescTextViewModel> {

    /**
     * Created once per holder and never replaced, so every bind changes this same view in place.
     */
    public TextView textView = new TextView(activity);


    @Override
    public boolean shouldHide(DescTextViewModel viewModel) {
        return isTextEmpty(viewModel);
    }

    @Override
    public void bindViewData(DescTextViewModel viewModel) {
        bindText(viewModel);
    }

    @Override
    public View createView(DescTextViewModel viewModel) {
        return getTextView(viewModel);
    }

    public DescTextViewHolder(Activity activity) {
        super(activity);
    }

    public View getTextView(DescTextViewModel data){
       return textView;
    }

    public void bindText(DescTextViewModel data) {
        String text = data.text;
        String textColor = data.textColor;
        String backgroundColor = data.backgroundColor;
        int gravity = data.gravity;
        int height = data.height;
        int textSize = data.textSize;
        textView.setText(text);
        // 设置高度
        if(height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT){
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if(layoutParams == null){
                // With no existing params the width defaults to MATCH_PARENT; the height is set on
                // the following line in both branches.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            }
            layoutParams.height = height;
            textView.setLayoutParams(layoutParams);
        }

        if(!TextUtils.isEmpty(textColor)){
            textView.setTextColor(ColorParser.parseColor(textColor));
        }
        if(!TextUtils.isEmpty(backgroundColor)){
            textView.setBackgroundColor(ColorParser.parseColor(backgroundColor));
        }
        if(textSize > 0){
            // The size is given in raw pixels, so textSize 28 means 28 px with no sp or density
            // scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
        // Mapping is 0 to centre, 1 to right and 2 to left, both vertically centred; an unset int
        // field is 0 and so centres, while any other value keeps the previous gravity.
        switch (gravity){
        case 0:
            textView.setGravity(Gravity.CENTER);
            break;
        case 1:
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            break;
        case 2:
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            break;
        default:
            break;
        }
    }

    public boolean isTextEmpty(DescTextViewModel viewModel){
        return TextUtils.isEmpty(viewModel.text);
    }
}
