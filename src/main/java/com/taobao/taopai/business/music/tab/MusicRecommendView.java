/*
 * Lays out the recommend tab: a vertical LinearLayout stacks the recommend, song list, category
 * and music list views supplied by the caller, with a 9dp divider strip before the music list. An
 * error view is created on demand and swapped in for the content through showErrorView and
 * showContentView.
 */
package com.taobao.taopai.business.music.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.view.DefaultErrorView;

public class MusicRecommendView extends FrameLayout{

    private DefaultErrorView mErrorView;
    private LinearLayout mContentView;

    public MusicRecommendView(Context context, View recommend, View songList, View musicType, View musicList) {
        super(context);
        initView(recommend, songList, musicType, musicList);
    }

    private void initView(View recommend, View songList, View musicType, View musicList) {
        // The container must exist first, since each following add call puts its view into
        // mContentView, in this order.
        addContentContainer();
        addRecommendMusicView(recommend);
        addSongListView(songList);
        addCategoryView(musicType);
        addMusicListView(musicList);
    }

    private void addErrorView() {
        mErrorView = new DefaultErrorView(getContext());
        addView(mErrorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void addContentContainer() {
        mContentView = new LinearLayout(getContext());
        mContentView.setOrientation(LinearLayout.VERTICAL);
        addView(mContentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    private void addRecommendMusicView(View recommend) {
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentView.addView(recommend,params);
    }

    private void addSongListView(View songList) {
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentView.addView(songList,params);
    }

    private void addCategoryView(View musicType) {
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentView.addView(musicType,params);
    }

    private void addMusicListView(View musicList) {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#A3111111"));
        // The strip is full width and 9dp tall, converted to pixels, separating the category
        // section from the music list.
        mContentView.addView(view,LayoutParams.MATCH_PARENT, DisplayUtils2.dpToPx(getContext(),9.0f));
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentView.addView(musicList,params);
    }

    public void showErrorView(View.OnClickListener listener){
        // The error view is added lazily on first use; because it is added after the content
        // container, it sits above it in the frame.
        if(mErrorView==null){
            addErrorView();
        }else{
            mErrorView.setVisibility(VISIBLE);
        }
        // The listener is set on every call, so a later call replaces the previous retry action.
        mErrorView.setRetryButtonClickListener(listener);
        mContentView.setVisibility(GONE);
    }

    public void showContentView(){
        // Before any error has been shown there is no error view, so only the content is made
        // visible.
        if(mErrorView!=null){
            mErrorView.setVisibility(GONE);
        }
        mContentView.setVisibility(VISIBLE);
    }

}
