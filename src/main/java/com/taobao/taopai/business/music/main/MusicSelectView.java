/*
 * Builds the whole music selection layout in code: a title bar above a content frame. The frame
 * stacks the home page (search button, tab titles, caller's top view), the caller's bottom view
 * and a 61dp "now using" bar pinned to the bottom. The two caller views are supplied by the owner,
 * and clicks are reported through one MusicSelectViewCallback. The owner switches pages by showing
 * or hiding the search button and home page, and shows or hides the using bar.
 */
package com.taobao.taopai.business.music.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.music.tab.MusicTabDelegate;
import com.taobao.taopai.business.music.widget.MusicTitleView;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.util.NavigationBarUtils;

import app.media.DrawableFactory2;

public class MusicSelectView extends LinearLayout {

    /**
     * FrameLayout 内容区域
     */
    private FrameLayout mContentView;

    /**
     * Search button; it is hidden and shown together with mHomePageView.
     */
    private TextView mSearchView;

    /**
     * Vertical container for the search button, tab titles and the caller's top view, in that
     * order.
     */
    private LinearLayout mHomePageView;

    /**
     * 当前使用的音乐名称view
     */
    private TextView mUsingNameTv;

    /**
     * 当前选中的音乐View
     */
    private FrameLayout mUsingMusicView;

    /**
     * Shared by the title view, the tab title view and this view's own click handlers.
     */
    private MusicSelectViewCallback mViewCallback;


    /**
     * The context must be an Activity, because configNavigationBarColor casts it.
     */
    public MusicSelectView(Context context, View top, View bottom, MusicSelectViewCallback viewCallback) {
        super(context);
        mViewCallback = viewCallback;
        initView(top, bottom);
        configNavigationBarColor();
    }

    public void setUsingMusic(String usingMusic) {
        // Joins the localized prefix, one space and the name, e.g. "Song" gives "<prefix> Song". A
        // null name is appended as the text "null" by string concatenation.
        mUsingNameTv.setText(getResources().getString(R.string.taopai_music_using) + " " + usingMusic);
    }

    public void showUsingMusic() {
        mUsingMusicView.setVisibility(VISIBLE);
    }

    public void hideUsingMusic() {
        mUsingMusicView.setVisibility(GONE);
    }

    /**
     * Hiding the whole home page leaves only the bottom view and the using bar visible inside the
     * content frame.
     */
    public void hideMusicSearchButton() {
        mSearchView.setVisibility(GONE);
        mHomePageView.setVisibility(GONE);
    }

    public void showMusicSearchButton() {
        mSearchView.setVisibility(VISIBLE);
        mHomePageView.setVisibility(VISIBLE);
    }

    /**
     * The order matters: the content frame must exist before the using bar is added to it. The bar
     * is added last so it draws above both pages.
     */
    private void initView(View top, View bottom) {
        initRootView();
        addTitleView();
        addPageContentView(top, bottom);
        addUsingMusicView();
    }

    /**
     * 包含搜索框和tab的组建
     */
    private void addPageContentView(View top, View bottom) {
        mContentView = new FrameLayout(getContext());
        this.addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The home page is added to the frame before the bottom view, so the bottom view lies on
        // top of it in drawing order.
        addHomePageView(top);

        addSearchPageView(bottom);
    }

    private void addHomePageView(View top) {
        // The container must be created first because the next three steps add their views to
        // mHomePageView.
        addHomePageContainer();

        addSearchButtonView();

        addTabTitleView();

        addTabView(top);
    }

    private void addHomePageContainer() {
        mHomePageView = new LinearLayout(getContext());
        mHomePageView.setOrientation(VERTICAL);

        mContentView.addView(mHomePageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initRootView() {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.taopai_music_bg_color));
    }

    private void addTitleView() {
        MusicTitleView titleView = new MusicTitleView(getContext(), mViewCallback);

        addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addSearchButtonView() {
        TextView textView = new TextView(getContext());
        textView.setPadding(DisplayUtils2.dpToPx(getContext(), 12.0F), 0, 0, 0);
        textView.setTextColor(getResources().getColor(R.color.taopai_gray_9));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(getResources().getString(R.string.taopai_music_search));
        textView.setCompoundDrawablePadding(DisplayUtils2.dpToPx(getContext(), 4.0F));
        Drawable drawable = getResources().getDrawable(R.drawable.tp_search);
        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, uses the drawable's current bounds.
        drawable.setBounds(0, 0, DisplayUtils2.dpToPx(getContext(), 16.0F), DisplayUtils2.dpToPx(getContext(), 16.0F));
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setBackgroundDrawable(DrawableFactory2.createPressedSelector(DisplayUtils2.dpToPx(getContext(), 17.0F),
                getResources().getColor(R.color.taopai_search_bg_color)));

        // Fixed 35dp height with 12dp above and below and 15dp at each side.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(getContext(), 35.0F));
        params.topMargin = params.bottomMargin = DisplayUtils2.dpToPx(getContext(), 12.0F);
        params.leftMargin = params.rightMargin = DisplayUtils2.dpToPx(getContext(), 15.0F);
        mHomePageView.addView(textView, params);

        textView.setOnClickListener(new MusicSelectSearchClickListener(this));

        mSearchView = textView;
    }

    void onSearchButtonClicked(View v) {
        mViewCallback.onSearchClicked();
    }

    private void addSearchPageView(View view) {
        // The bottom view fills the frame below a 12dp top margin, overlapping the home page area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = DisplayUtils2.dpToPx(getContext(), 12.0F);
        mContentView.addView(view, params);
    }

    private void addTabView(View view) {
        // MATCH_PARENT height gives the caller's top view all space left under the search button
        // and tab titles.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = DisplayUtils2.dpToPx(getContext(), 12.0F);
        mHomePageView.addView(view, params);
    }

    private void addUsingMusicView() {
        mUsingMusicView = new FrameLayout(getContext());
        mUsingMusicView.setBackgroundColor(getResources().getColor(R.color.taopai_music_using_bg_color));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils2.dpToPx(getContext(), 61.0F));
        // Gravity BOTTOM pins the bar to the bottom edge of the content frame, over whichever page
        // is showing.
        params.gravity = Gravity.BOTTOM;
        mContentView.addView(mUsingMusicView, params);

        addUsingTv(mUsingMusicView);

        addCancelUseButton(mUsingMusicView);

        // The bar itself gets a listener, so taps on its empty area are consumed by the bar rather
        // than reaching the page underneath.
        mUsingMusicView.setOnClickListener(MusicSelectCancelClickListener.INSTANCE);
    }

    private void configNavigationBarColor() {
        // Sets the system navigation bar of the hosting Activity to black; this throws
        // ClassCastException if the context is not an Activity.
        NavigationBarUtils.setNavigationBarColor(((Activity) getContext()),
                Color.BLACK);
    }

    private void addCancelUseButton(FrameLayout frameLayout) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        int dpToPx = DisplayUtils2.dpToPx(getContext(), 10.0F);
        int dpToPxHeight = DisplayUtils2.dpToPx(getContext(), 4.0F);
        textView.setPadding(dpToPx, dpToPxHeight, dpToPx, dpToPxHeight);

        textView.setText(getResources().getString(R.string.taopai_music_cancel_using));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundDrawable(DrawableFactory2.createPressedSelector(DisplayUtils2.dpToPx(getContext(), 14.0F),
                getResources().getColor(R.color.taopai_music_cancel_using_bg_color)));
        textView.setCompoundDrawablePadding(DisplayUtils2.dpToPx(getContext(), 8.0F));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right-aligned and vertically centred inside the 61dp bar, 18dp from the right edge.
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = DisplayUtils2.dpToPx(getContext(), 18.0F);
        frameLayout.addView(textView, params);
        textView.setOnClickListener(new MusicSelectRemoveClickListener(this));
    }

    void onCancelUseButtonClicked(View v) {
        mViewCallback.onCancelClicked();
    }

    private void addUsingTv(FrameLayout frameLayout) {
        mUsingNameTv = new TextView(getContext());
        mUsingNameTv.setTextSize(14);
        mUsingNameTv.setGravity(Gravity.CENTER_VERTICAL);
        mUsingNameTv.setEllipsize(TextUtils.TruncateAt.END);
        mUsingNameTv.setSingleLine();

        Drawable drawable = getResources().getDrawable(R.drawable.tp_music_icon);
        int dpToPx = DisplayUtils2.dpToPx(getContext(), 20.0F);
        drawable.setBounds(0, 0, dpToPx, dpToPx);
        mUsingNameTv.setCompoundDrawablePadding(DisplayUtils2.dpToPx(getContext(), 8.0F));
        mUsingNameTv.setCompoundDrawables(drawable, null, null, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        // The 120dp right margin keeps the single-line, end-ellipsized name clear of the
        // right-aligned cancel button.
        params.rightMargin = DisplayUtils2.dpToPx(getContext(), 120.0F);
        params.leftMargin = DisplayUtils2.dpToPx(getContext(), 18.0F);

        frameLayout.addView(mUsingNameTv, params);
    }

    private void addTabTitleView() {
        MusicTabTitleView musicTabTitleView = new MusicTabTitleView(getContext(), mViewCallback);
        mHomePageView.addView(musicTabTitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Swallows clicks on the using-music bar.
     */
    static void onUsingMusicClicked(View v) {
    }

    /**
     * One object serves as tab delegate, back-click listener and receiver of search and cancel-use
     * clicks.
     */
    public interface MusicSelectViewCallback extends MusicTabDelegate, MusicTitleView.OnBackClickListener {
        void onSearchClicked();
        void onCancelClicked();
    }
}
