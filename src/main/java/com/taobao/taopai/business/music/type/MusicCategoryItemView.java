/*
 * Builds one category row in code: a horizontal LinearLayout with a square icon on the left and a
 * title to its right, both filled by bindData.
 */
package com.taobao.taopai.business.music.type;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import app.media.ImageLoader8;

public class MusicCategoryItemView extends LinearLayout {
    private ImageView mIconIv;
    private TextView mTitleTv;

    public MusicCategoryItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        addIconView();
        addTitleView();
    }

    private void addIconView() {
        mIconIv = new ImageView(getContext());
        // The icon is a 27dp square; with the 16dp top and bottom margins below, the row is 27 +
        // 16 + 16 = 59dp tall.
        int dp = DisplayUtils2.dpToPx(getContext(), 27);
        LayoutParams layoutParams = new LayoutParams(dp, dp);
        layoutParams.topMargin = layoutParams.bottomMargin = DisplayUtils2.dpToPx(getContext(), 16);
        addView(mIconIv, layoutParams);
    }

    private void addTitleView() {
        mTitleTv = new TextView(getContext());
        mTitleTv.setTextSize(14);
        mTitleTv.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTv.setTextColor(getResources().getColor(R.color.taopai_music_category_tile));
        // MATCH_PARENT height plus CENTER_VERTICAL gravity centres the text against the row height
        // that the icon sets.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DisplayUtils2.dpToPx(getContext(), 12);
        addView(mTitleTv, layoutParams);
    }

    public void bindData(MusicCategoryBean item) {
        // Passes the icon view and the bean's logoUrl to ImageLoader8.loadUrl, then shows the
        // bean's name as the title.
        ImageLoader8.loadUrl(mIconIv, item.logoUrl);
        mTitleTv.setText(item.name);
    }
}
