/*
 * A search box that keeps SearchEditText's behaviour but gives it a UGC-specific layout through
 * getLayoutId. Only the three-argument constructor looks up a cancel label in the inflated view
 * and gives it an empty click listener.
 */
package com.taobao.homeai.search.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * 搜索框布局
 */

public class UgcSearchEditLayout extends SearchEditText {

    public UgcSearchEditLayout(@NonNull Context context) {
        super(context);
    }

    public UgcSearchEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UgcSearchEditLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This lookup relies on the inherited view field already holding the inflated layout once
        // the super constructor returns. The null check allows for layouts that have no tv_cancel.
        TextView tvCancel = (TextView)view.findViewById(R.id.tv_cancel);
        if(tvCancel != null){
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.search_ugc_edit_layout;
    }

}
