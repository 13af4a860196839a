/*
 * Holds the layout state of one card in a vertically scrolling wheel: its base and current
 * vertical center, its size bounds derived from dp, and links to the cards before and after it. A
 * caller moves the current center with updateLocation or setCurrentCenterY and picks a
 * LAYOUT_MODE. It then calls requestLayout with a transition factor, which works out scale and
 * alpha from the mode and the displacement and writes the margins and size into the view's
 * FrameLayout params. The getLeft, getTop, getWidth and getHeight getters read those params back,
 * so they reflect the last layout call.
 */
package com.taobao.android.homeai_gallery.skywheel;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;

import java.io.Serializable;

public class SkyWheelData implements Serializable {
    private View mView;

    private LAYOUT_MODE mLayoutMode = LAYOUT_MODE.EDGE;


    public SkyWheelData mPreItem;
    public SkyWheelData mNextItem;
    public int mLeft;
    public int mTop;
    public int mWidth;
    public int mHeight;
    public int mCurCenterY;
    public String itemId;
    public int mIndex;
    public String mPicUrl;
    public float mScale;
    public float mBaseCenterY;
    public int mMaxWidth;
    public int mMaxHeight;
    private int DEFAULT_MAX_HEIGHT = 0;
    private int DEFAULT_MIN_HEIGHT = 0;
    public float currentScale = 1;
    public float maxScale;




    public SkyWheelData() {
    }

    public SkyWheelData(View view, int l, int t, int width, int height) {
        // 255dp over 150dp, about 1.7, is the ratio of the widest card to the base width.
        maxScale = (float) (((double) DensityUtils.dipToPx(view.getContext(), 255)) / DensityUtils.dipToPx(view.getContext(),150));
        DEFAULT_MAX_HEIGHT = DensityUtils.dipToPx(view.getContext(), 364);
        DEFAULT_MIN_HEIGHT = DensityUtils.dipToPx(view.getContext(), 188);
        mView = view;
        mLeft = l;
        mTop = t;
        mWidth = DensityUtils.dipToPx(view.getContext(), 150);
        // The height keeps the source aspect ratio at a width of 150dp, so a 300x600 source gives
        // 300dp, which the next check clamps to 214dp.
        mHeight = (int) (mWidth * ((double) height / width));
        if (mHeight > DensityUtils.dipToPx(view.getContext(), 214)) {
            mHeight = DensityUtils.dipToPx(view.getContext(), 214);
        }
        if (mHeight < DensityUtils.dipToPx(view.getContext(), 110)) {
            mHeight = DensityUtils.dipToPx(view.getContext(), 110);
        }
        mMaxWidth = DensityUtils.dipToPx(view.getContext(), 255);
        // The maximum height scales the clamped height by maxScale and is clamped to the range
        // 188dp to 364dp; 214dp times 1.7 is about 364dp, at the top of that range.
        float max = mHeight * maxScale;
        if (max > DEFAULT_MAX_HEIGHT) {
            mMaxHeight = DEFAULT_MAX_HEIGHT;
        } else if (max < DEFAULT_MIN_HEIGHT) {
            mMaxHeight = DEFAULT_MIN_HEIGHT;
        } else {
            mMaxHeight = (int) max;
        }
        // The base center starts equal to the current center, so the displacement that
        // calculateScale and calculateAlpha test starts at zero.
        mCurCenterY = mTop + (int) (mHeight * 0.5f);
        mBaseCenterY = mCurCenterY;
    }

    public View getView() {
        return mView;
    }

    public float getCurCenterY() {
        return mCurCenterY;
    }

    /**
     * Only the current center moves here, so its difference from mBaseCenterY measures how far the
     * card has scrolled.
     */
    public void updateLocation(int offsetY) {
        mCurCenterY += offsetY;
    }

    public void requestLayout(float transitionFactor) {
        mScale = calculateScale(transitionFactor);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        int width = (int) (mWidth * mScale);
        int height = (int) (mHeight * mScale);
        // The left margin moves left by as much as the card grows, which keeps the right edge at
        // mLeft + mWidth; at scale 1.7 a 150 width becomes 255 and the margin moves 105 to the
        // left.
        params.leftMargin = mLeft - (width - mWidth);
        // Centers the scaled height on mCurCenterY.
        params.topMargin = mCurCenterY - (int) (height * 0.5f);
        params.width = width;
        params.height = height;



        View attViewById = mView.findViewById(R.id.image_container_cardView);
        float alpha = calculateAlpha(transitionFactor);
        attViewById.setAlpha(alpha);
        // A CENTER card gets a transparent background; all other modes get white.
        if(mLayoutMode == LAYOUT_MODE.CENTER){
            ((CardView) mView.findViewById(R.id.item_content)).setCardBackgroundColor(mView.getContext().getResources().getColor(R.color.transparent));
        }else{
            ((CardView) mView.findViewById(R.id.item_content)).setCardBackgroundColor(mView.getContext().getResources().getColor(R.color.white));
        }
        // Reassigning the edited params makes the view lay out again.
        mView.setLayoutParams(params);
    }

    public float getLeft() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        return params.leftMargin;
    }

    public float getTop() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        return params.topMargin;
    }

    public float getHeight() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        return params.height;
    }

    public float getWidth() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        return params.width;
    }

    public void requestLayoutWithoutScale() {
        mScale = calculateFlingScale();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        // Uses the existing params.height, so only the vertical position changes; mScale is
        // updated but not applied.
        params.topMargin = mCurCenterY - (int) (params.height * 0.5f);
        mView.setLayoutParams(params);
    }

    private float calculateFlingScale() {
        switch (mLayoutMode) {
            case CENTER:
                // Only CENTER uses the full width ratio; every other mode returns 1.
                return (float) mMaxWidth / mWidth;
        }
        return 1;
    }

    public enum LAYOUT_MODE {
        CENTER, CENTER_TOP, CENTER_BOTTOM, EDGE
    }

    private float calculateAlpha(float transitionFactor) {
        switch (mLayoutMode) {
            case CENTER: {
                // mPreItem must be set for a CENTER card above its base, because it is read here.
                Float absCenterDiff = 0f;
                if (mCurCenterY - mBaseCenterY < 0) {
                    absCenterDiff = mBaseCenterY - mPreItem.mBaseCenterY;
                }
                // A displaced CENTER card that is still narrower than mMaxWidth fades from 0.15 at
                // factor 0 to 1 at factor 1; otherwise it is fully opaque.
                if(mCurCenterY - mBaseCenterY > 0){
                    if(mView.getWidth() < mMaxWidth){
                        return 0.15f + 0.85f * transitionFactor;
                    }
                }else if(mCurCenterY - mBaseCenterY < 0){
                    if(mView.getWidth() < mMaxWidth){
                        return 0.15f + 0.85f * transitionFactor;
                    }
                }
                return 1;
            }
            case CENTER_BOTTOM:
            case CENTER_TOP:
                // While the view is wider than the base width, alpha falls from 1 at factor 0 to
                // 0.15 at factor 1; at base width it stays at 0.15.
                return mView.getWidth() > mWidth ? 0.15f + 0.85f * (1 - transitionFactor) : 0.15f;
            case EDGE:
                return 0.05f;

            default:
                return 1;
        }
    }

    public void updateMaxScale(){
        // Records the view's actual width ratio, which calculateScale uses as the starting scale
        // when CENTER_TOP and CENTER_BOTTOM cards shrink, so call this before the transition
        // starts.
        currentScale = (float) mView.getWidth() / mWidth;
    }

    private float calculateScale(float transitionFactor) {
        // This local maxScale hides the field and is based on width rather than height.
        float maxScale = (float) mMaxWidth / mWidth;
        switch (mLayoutMode) {
            case CENTER:
                if (mCurCenterY - mBaseCenterY > 0) {
                    // Interpolates from 1 at factor 0 to maxScale at factor 1; with maxScale 1.7
                    // and factor 0.5 this gives 1.35, and once the view reaches mMaxWidth it stays
                    // at full scale.
                    return mView.getWidth() < mMaxWidth ? (maxScale - (maxScale - 1) * ((1 - transitionFactor))) : (float) mMaxWidth / mWidth;
                } else if (mCurCenterY - mBaseCenterY < 0) {
                    return mView.getWidth() < mMaxWidth ? (maxScale - (maxScale - 1) * ((1 - transitionFactor))) : (float) mMaxWidth / mWidth;
                }
                return (float) mMaxWidth / mWidth;
            case CENTER_TOP:
            case CENTER_BOTTOM:
                // Shrinks from currentScale at factor 0 back to 1 at factor 1.
                return mView.getWidth() > mWidth ? 1 + ((currentScale - 1) * (1 - transitionFactor)) : 1;

            default:
                return 1;
        }
    }

    public float getMaxScale() {
        return (float) mMaxWidth / mWidth;
    }
    public float getmMaxHeight(){
        return mMaxHeight;
    }

    /**
     * Replaces the base size without clamping, and mMaxHeight and mCurCenterY are not recomputed.
     */
    public void updateImage(String picUrl, int width, int height) {
        mPicUrl = picUrl;
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Sets the resting center and the mode together, so the next layout measures displacement
     * against the new base.
     */
    public void setBaseCenterY(float centerY, LAYOUT_MODE layoutMode) {
        mBaseCenterY = centerY;
        mLayoutMode = layoutMode;
    }

    public void setBaseCenterY(int centerY) {
        mBaseCenterY = centerY;
    }

    public void setCurrentCenterY(int centerY) {
        mCurCenterY = centerY;
    }


    public void setLayoutMode(LAYOUT_MODE layoutMode) {
        mLayoutMode = layoutMode;
    }

    public void setPreItem(SkyWheelData item) {
        mPreItem = item;
    }

    public void setNextItem(SkyWheelData item) {
        mNextItem = item;
    }

    public LAYOUT_MODE getLayoutMode() {
        return mLayoutMode;
    }

    @Override
    public String toString() {
        // Any exception, such as an unset neighbor or view, falls through to the empty string.
        try {
            return "cIndex : " + mIndex + " , nIndexx : " + mNextItem.mIndex + " , pIndex : " + mPreItem.mIndex
                    + " , cY : " + mCurCenterY + " , bY : " + mBaseCenterY + " , Mode : " + mLayoutMode.name()
                    + ", scale " + mScale + ",alpha " + mView.getAlpha() + "\nheight: " + mHeight;
        } catch (Exception e) {
        }
        return "";
    }
}
