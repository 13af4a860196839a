/*
 * Builds one card of the playlist row: a square rounded cover with a usage-count badge over its
 * top-left corner and a name of up to two lines beneath. The constructor creates every child view
 * once through initView, which computes the shared card width before addCover, addUsingCount and
 * addName use it. bindData later fills those same views from a MusicCategoryBean and routes taps
 * to the SongClickListener. Each method first forwards to the static $ipChange hook when it is
 * set, and then skips its own body.
 */
package com.taobao.taopai.business.music.tab.songlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.preview.view.roundedimageview.RoundedImageView;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import app.media.DeviceUtils2;
import app.media.DrawableFactory2;
import app.media.ImageLoader8;
import app.media.ItemBinder;

public class MusicSongItemView extends LinearLayout implements ItemBinder<MusicCategoryBean> {

    public static transient volatile IpChange $ipChange;

    /**
     * Card width in pixels, set once in initView; it sizes both the square cover and the name
     * label so they line up.
     */
    private int mItemWidth;
    private SongClickListener mClickListener;
    private RoundedImageView mCoverIv;
    private TextView mUsingTv;
    private TextView mNameTv;

    /**
     * The listener is stored before initView runs, and all child views exist once the constructor
     * returns, so bindData only changes their content.
     */
    public MusicSongItemView(Context context, SongClickListener listener) {
        super(context);
        mClickListener = listener;
        initView();
    }

    @Override
    public void bindData(final int position, final MusicCategoryBean item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bindData.(ILcom/taobao/taopai/material/bean/MusicCategoryBean;)V", new Object[]{this, new Integer(position), item});
            return;
        }
        // A count of zero or less hides the badge entirely rather than showing zero.
        mUsingTv.setVisibility(item.useCount > 0 ? View.VISIBLE : View.GONE);
        mUsingTv.setText(getShowCount(item.useCount));
        ImageLoader8.loadUrl(mCoverIv, item.logoUrl);
        mNameTv.setText(item.name);
        // Each bind replaces the click listener, so a reused card reports the position and item of
        // its latest binding.
        setOnClickListener((v) -> {
            mClickListener.onSongSelected(position, item);
        });
    }

    private String getShowCount(int useCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getShowCount.(I)Ljava/lang/String;", new Object[]{this, new Integer(useCount)});
        }
        // Below 10000 the exact count is shown; from 10000 up it is divided by 10000 with integer
        // truncation, so 9999 gives 9999 followed by the using-count string and 25000 gives 2
        // followed by the over string.
        return useCount < 10000 ? useCount + getResources().getString(R.string.taopai_music_using_count) : useCount / 10000 + getResources().getString(R.string.taopai_music_using_count_over);
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        int spacing = DisplayUtils2.dpToPx(getContext(), 12);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        int screenWidth = DeviceUtils2.getScreenWidth((Activity) getContext());
        int rightPadding = (int) getResources().getDimension(R.dimen.taopai_music_recommend_right_padding);
        // Three items share the screen width left after the right padding and spacing.
        mItemWidth = (screenWidth - rightPadding - spacing * 3) / 3;
        // The right padding of 12dp is the gap between neighbouring cards; with a 1080px screen,
        // 3px per dp and a 45px rightPadding, the width above is (1080 - 45 - 108) / 3 = 309px.
        setPadding(0, 0, spacing, 0);
        setOrientation(VERTICAL);
        FrameLayout coverLayout = new FrameLayout(getContext());
        addView(coverLayout, mItemWidth, mItemWidth);
        // The cover is added before the badge because a FrameLayout draws later children on top,
        // so the count stays visible over the image.
        addCover(coverLayout);
        addUsingCount(coverLayout);
        // addName must run after mItemWidth is set, since its label takes that width.
        addName();
    }

    private void addCover(FrameLayout parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addCover.(Landroid/widget/FrameLayout;)V", new Object[]{this, parent});
            return;
        }
        mCoverIv = new RoundedImageView(getContext());
        mCoverIv.setCornerRadius(DisplayUtils2.dpToPx(getContext(), 6));
        mCoverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.addView(mCoverIv, ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private void addUsingCount(FrameLayout parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addUsingCount.(Landroid/widget/FrameLayout;)V", new Object[]{this, parent});
            return;
        }
        mUsingTv = new TextView(getContext());
        mUsingTv.setTextColor(Color.WHITE);
        mUsingTv.setTextSize(12);
        mUsingTv.setSingleLine();
        mUsingTv.setGravity(Gravity.CENTER_VERTICAL);
        mUsingTv.setPadding(DeviceUtils2.dpToPx(getContext(), 4), 0,
                DeviceUtils2.dpToPx(getContext(), 4), 0);
        // A corner radius of 10dp is half the 20dp badge height, which gives the badge rounded
        // ends.
        mUsingTv.setBackgroundDrawable(DrawableFactory2.createRoundShape(DeviceUtils2.dpToPx(getContext(), 10),
                getResources().getColor(R.color.taopai_music_list_use_num_color)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DeviceUtils2.dpToPx(getContext(), 20));
        // The chained assignment puts the badge 5dp in from both the left and top edges of the
        // cover.
        lp.leftMargin = lp.topMargin = DeviceUtils2.dpToPx(getContext(), 5);
        lp.rightMargin = DeviceUtils2.dpToPx(getContext(), 20);
        parent.addView(mUsingTv, lp);
    }

    private void addName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addName.()V", new Object[]{this});
            return;
        }
        mNameTv = new TextView(getContext());
        mNameTv.setTextColor(Color.WHITE);
        mNameTv.setTextSize(14);
        mNameTv.setMaxLines(2);
        mNameTv.setEllipsize(TextUtils.TruncateAt.END);
        // Matching the cover width makes long names wrap at the card edge and end with an ellipsis
        // after two lines.
        LayoutParams lp = new LayoutParams(mItemWidth, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DeviceUtils2.dpToPx(getContext(), 8);
        addView(mNameTv, lp);
    }
}
