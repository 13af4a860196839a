/*
 * Arranges exactly three children as one full-height tile on the left and two half-height tiles
 * stacked on its right. It sizes itself and each tile from its measured width, a height ratio, two
 * width ratios and a divider width. For any other child count, only its own height is set. Fixed
 * ids assigned on each pass let RelativeLayout rules place the second child right of the first,
 * and the third right of the first and below the second.
 */
package com.taobao.homeai.myhome.widgets.post.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;

public class OnePlusTwoAlbum extends RelativeLayout implements PhotoAlbumLayout {
    private static final String TAG = "OnePlusTwoAlbum";
    private float mHeightRatio;
    private float[] mWidthRatios;
    private int mDividerWidth;

    public OnePlusTwoAlbum(Context context) {
        this(context, null);
    }

    public OnePlusTwoAlbum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePlusTwoAlbum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWidthRatio(float[] widthRatios) {
        mWidthRatios = widthRatios;
    }

    public void setHeightRatio(float heightRatio) {
        mHeightRatio = heightRatio;
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = getMeasuredWidth();
        int height = (int) (width * mHeightRatio);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        final int childCount = getChildCount();

        // mWidthRatios needs at least two entries past this point; unlike OneLineAlbum, there is
        // no equal-width fallback here.
        if(childCount != 3){
            return;
        }
        View firstItem = getChildAt(0);
        // Any id the child already had is overwritten on every measure.
        firstItem.setId(R.id.album_first_item);
        LayoutParams child_LayoutParams_A = (LayoutParams) firstItem.getLayoutParams();
        child_LayoutParams_A.width = (int) (width * mWidthRatios[0]);
        child_LayoutParams_A.height = height;
        firstItem.setLayoutParams(child_LayoutParams_A);

        View secondItem = getChildAt(1);
        secondItem.setId(R.id.album_second_item);
        LayoutParams child_LayoutParams_B = (LayoutParams) secondItem.getLayoutParams();
        child_LayoutParams_B.addRule(RelativeLayout.RIGHT_OF, R.id.album_first_item);
        child_LayoutParams_B.leftMargin = mDividerWidth;
        child_LayoutParams_B.width = (int) (width * mWidthRatios[1] - mDividerWidth);
        // Example: width 1000, ratios 0.6 and 0.4, height ratio 0.5 and divider 10 give a 600x500
        // first tile. The right tiles are 390 wide with a 10 px margin, each (500-10)*0.5 = 245
        // tall, so 245 + 10 + 245 fills 500.
        child_LayoutParams_B.height = (int) ((height - mDividerWidth) * 0.5f);
        secondItem.setLayoutParams(child_LayoutParams_B);

        View thirdItem = getChildAt(2);
        thirdItem.setId(R.id.album_third_item);
        LayoutParams child_LayoutParams_C = (LayoutParams) thirdItem.getLayoutParams();
        child_LayoutParams_C.addRule(RelativeLayout.RIGHT_OF, R.id.album_first_item);
        child_LayoutParams_C.addRule(RelativeLayout.BELOW, R.id.album_second_item);
        child_LayoutParams_C.leftMargin = mDividerWidth;
        child_LayoutParams_C.topMargin = mDividerWidth;
        child_LayoutParams_C.width = (int) (width * mWidthRatios[1] - mDividerWidth);
        // An odd remainder truncates: a height of 501 still yields 245 per tile, leaving the right
        // column one pixel short.
        child_LayoutParams_C.height = (int) ((height - mDividerWidth) * 0.5f);
        thirdItem.setLayoutParams(child_LayoutParams_C);



    }

    public String getName() {
        return "onePlusTwo";
    }

    public View getView() {
        return this;
    }
}
