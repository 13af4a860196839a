/*
 * Two-tab header with a recommend label on the left and a liked label on the right, stacked above
 * a small white bar that marks the selected tab. Clicking a label turns it white and the other one
 * the disabled color. It also slides the bar under the clicked label by changing the bar's left
 * margin, and reports the choice to the MusicTabDelegate. The bar's first position is set by a
 * posted MusicTabIndicatorRunnable, since the label positions it reads exist only after layout.
 * initView builds both labels before addIndicator and setListener, which use them.
 */
package com.taobao.taopai.business.music.main;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.music.tab.MusicTabDelegate;
import com.taobao.taopai.business.util.DisplayUtils2;

import app.media.DrawableFactory2;

public class MusicTabTitleView extends LinearLayout {

    private TextView mRecommendTv;
    private TextView mLikeTv;
    /**
     * Receives onRecommendSelected and onLikeSelected after this view has updated the colors and
     * the bar.
     */
    private MusicTabDelegate mClickListener;
    private View mIndicatorView;

    public MusicTabTitleView(Context context, MusicTabDelegate clickListener) {
        super(context);

        mClickListener = clickListener;

        initView();
    }

    private void initView() {

        setOrientation(VERTICAL);
        LinearLayout textContainer = addTextContainer();
        addRecommendButton(textContainer);
        addLikeTv(textContainer);
        addIndicator();

        setListener();
    }

    /**
     * Horizontal row filling this view's width, 18dp below the top. Because it starts at this
     * view's left edge, label positions inside it line up with the bar's left margin.
     */
    private LinearLayout addTextContainer() {
        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils2.dpToPx(getContext(), 18);
        addView(textContainer, params);

        return textContainer;
    }

    private void setListener() {
        mRecommendTv.setOnClickListener(new MusicTabRecommendClickListener(this));
        mLikeTv.setOnClickListener(new MusicTabLikeClickListener(this));
    }

    /**
     * Selects the left tab: it moves the bar, sets the colors, then notifies the delegate.
     * Repeated clicks on the same tab repeat all three steps.
     */
    void onRecommendClicked(View v) {
        showLeftIndicator();
        mRecommendTv.setTextColor(Color.WHITE);
        mLikeTv.setTextColor(getResources().getColor(R.color.taopai_music_type_disable));
        mClickListener.onRecommendSelected();
    }

    void onLikeClicked(View v) {
        showRightIndicator();
        mLikeTv.setTextColor(Color.WHITE);
        mRecommendTv.setTextColor(getResources().getColor(R.color.taopai_music_type_disable));
        mClickListener.onLikeSelected();
    }

    /**
     * The liked label starts in the disabled color, since the recommend tab is selected at first.
     */
    private void addLikeTv(LinearLayout textContainer) {
        mLikeTv = new TextView(getContext());
        mLikeTv.setGravity(Gravity.CENTER_HORIZONTAL);
        mLikeTv.setTextColor(getResources().getColor(R.color.taopai_music_type_disable));
        mLikeTv.setText(getResources().getString(R.string.taopai_music_collect));
        mLikeTv.setTextSize(16);
        // MATCH_PARENT width with weight 1 on both labels gives each one half of the row.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textContainer.addView(mLikeTv, layoutParams);
    }

    /**
     * Added before the liked label, so it sits in the left half.
     */
    private void addRecommendButton(LinearLayout textContainer) {
        mRecommendTv = new TextView(getContext());
        mRecommendTv.setGravity(Gravity.CENTER_HORIZONTAL);
        mRecommendTv.setText(getResources().getString(R.string.taopai_music_recommend));
        mRecommendTv.setTextColor(Color.WHITE);
        mRecommendTv.setTextSize(16);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textContainer.addView(mRecommendTv, layoutParams);
    }

    private void addIndicator() {
        mIndicatorView = new View(getContext());
        mIndicatorView.setBackground(DrawableFactory2.createRoundShape2(DisplayUtils2.dpToPx(getContext(), 1.5f), Color.WHITE));
        // The bar is 16dp wide and 3dp tall and sits 10dp below the labels. The 8dp subtracted in
        // the show methods is half this width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils2.dpToPx(getContext(), 16), DisplayUtils2.dpToPx(getContext(), 3));
        layoutParams.topMargin = DisplayUtils2.dpToPx(getContext(), 10);
        addView(mIndicatorView, layoutParams);

        // place the indicator under the first tab once the tabs have been laid out
        post(new MusicTabIndicatorRunnable(this));
    }

    void showInitialIndicator() {
        showLeftIndicator();
    }

    /**
     * Centers the bar under the recommend label as its left plus half its width, minus 8dp. For
     * example, at density 2 with the label at left 0 and width 540px: 0 + 270 - 16 = 254, so the
     * 32px bar spans 254 to 286, centered on 270.
     */
    private void showLeftIndicator() {
        LayoutParams layoutParams = (LayoutParams) mIndicatorView.getLayoutParams();
        layoutParams.leftMargin = (mRecommendTv.getLeft() + mRecommendTv.getMeasuredWidth() / 2 - DisplayUtils2.dpToPx(getContext(), 8));
        mIndicatorView.setLayoutParams(layoutParams);
    }

    /**
     * Same centering as showLeftIndicator, but under the liked label. With the liked label at left
     * 540 and width 540 at density 2: 540 + 270 - 16 = 794.
     */
    private void showRightIndicator() {
        LayoutParams layoutParams = (LayoutParams) mIndicatorView.getLayoutParams();
        layoutParams.leftMargin = (mLikeTv.getLeft() + mLikeTv.getMeasuredWidth() / 2 - DisplayUtils2.dpToPx(getContext(), 8));
        mIndicatorView.setLayoutParams(layoutParams);
    }

}
