/*
 * Lays out the category section vertically: a bold white title above a two-column RecyclerView
 * grid that uses the given adapter. Its setVisibility override ties visibility to the adapter. A
 * request to show an empty grid therefore leaves the whole section GONE, title included.
 */
package com.taobao.taopai.business.music.type;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

import app.media.DeviceUtils2;

public class MusicCategoryView extends LinearLayout {
    /**
     * Kept so setVisibility can read the item count.
     */
    private RecyclerView.Adapter mAdapter;

    public MusicCategoryView(Context context, RecyclerView.Adapter adapter) {
        super(context);
        mAdapter = adapter;
        initView(adapter);
    }

    private void initView(RecyclerView.Adapter adapter) {
        setOrientation(LinearLayout.VERTICAL);
        addTitleView();
        // Adding the title before the grid places it on top in the vertical order.
        addRecycleView(adapter);
    }

    private void addTitleView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE);
        textView.getPaint().setFakeBoldText(true);
        textView.setText(getResources().getString(R.string.taopai_music_title_song));
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.topMargin = DeviceUtils2.dpToPx(getContext(), 22);
        layoutParams.leftMargin = DeviceUtils2.dpToPx(getContext(), 15);
        layoutParams.bottomMargin = DeviceUtils2.dpToPx(getContext(), 10);
        addView(textView, layoutParams);
    }

    private void addRecycleView(RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        // Two columns filled left to right: for example, 5 categories make three rows, the last
        // holding one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayUtils2.dpToPx(getContext(), 17);
        addView(recyclerView, layoutParams);
    }

    @Override
    public void setVisibility(int visibility) {
        // Stay hidden while there are no categories to show
        if (visibility == VISIBLE) {
            // Example: VISIBLE with 0 items, or with no adapter, becomes GONE; VISIBLE with 4
            // items stays VISIBLE.
            super.setVisibility(mAdapter == null || mAdapter.getItemCount() <= 0 ? GONE : VISIBLE);
        } else {
            // GONE and INVISIBLE pass through unchanged.
            super.setVisibility(visibility);
        }
    }
}
