/*
 * A vertical layout for the category music screen. It paints the music background colour and adds
 * an inner vertical container that fills the view. Into that container it puts a MusicTitleView
 * with a back button at the top and the given music list view below. Once built, the hosting
 * Activity's navigation bar is set to black. setTitle passes text to the title bar, and the back
 * listener given at construction is handed to that title bar.
 */
package com.taobao.taopai.business.music.subtype;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.music.widget.MusicTitleView;
import com.taobao.taopai.business.util.NavigationBarUtils;

public class MusicSubTypeView extends LinearLayout {

    /**
     * When set, each method forwards its call to this IpChange and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private MusicTitleView mTitleView;
    /**
     * The inner container that holds the title bar and the list; it must exist before addTitleView
     * and addMusicListView run.
     */
    private LinearLayout mContentView;

    public MusicSubTypeView(Context context, View musicListView, MusicTitleView.OnBackClickListener onBackClickListener) {
        super(context);

        initView(musicListView, onBackClickListener);
        // The view's Context must be an Activity, since configNavigationBarColor casts it.
        configNavigationBarColor();
    }

    private void configNavigationBarColor() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("configNavigationBarColor.()V", new Object[]{this});
            return;
        }

        NavigationBarUtils.setNavigationBarColor((Activity) getContext()
                , Color.BLACK);
    }

    private void addContentView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("addContentView.()V", new Object[]{this});
            return;
        }

        mContentView = new LinearLayout(getContext());
        mContentView.setOrientation(VERTICAL);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mContentView, lps);
    }

    private void initView(final View musicListView, MusicTitleView.OnBackClickListener onBackClickListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initView.(Landroid/view/View;Lcom/taobao/taopai/business/music/widget/MusicTitleView$a;)V", new Object[]{this, musicListView, onBackClickListener});
            return;
        }

        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.taopai_music_bg_color));
        // Order matters here. The container is added first because the next two calls add into it,
        // and the title goes in before the list so it sits above it in the vertical layout.
        addContentView();
        addTitleView(onBackClickListener);
        addMusicListView(musicListView);
    }

    private void addTitleView(MusicTitleView.OnBackClickListener onBackClickListener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("addTitleView.(Lcom/taobao/taopai/business/music/widget/MusicTitleView$a;)V", new Object[]{this, onBackClickListener});
            return;
        }

        mTitleView = new MusicTitleView(getContext(),
                onBackClickListener);
        mTitleView.setLeftBackButton(R.drawable.tp_back);
        mContentView.addView(mTitleView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void addMusicListView(View musicListView) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("addMusicListView.(Landroid/view/View;)V", new Object[]{this, musicListView});
            return;
        }

        // MATCH_PARENT height in the vertical container lets the list take the space left below
        // the title bar.
        mContentView.addView(musicListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }

        // mTitleView exists only after initView has run in the constructor, so this is safe to
        // call on any constructed view.
        mTitleView.setTitle(title);
    }

    /**
     * No superclass method is exposed to a patch: every signature throws InstantReloadException.
     */
    public static Object ipc$super(MusicSubTypeView view, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/taopai/business/music/subtype/MusicSubTypeView"));
    }
}
