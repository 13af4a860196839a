/*
 * Builds a vertical LinearLayout that stacks a bold white 18sp title above a supplied list view,
 * which fills the remaining space.
 */
package com.taobao.taopai.business.music.tab.more;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;

import app.media.DeviceUtils2;

public class MusicMoreListView extends LinearLayout {

    public MusicMoreListView(Context context, View listView) {
        super(context);
        initView(listView);
    }

    private void initView(View listView) {
        setOrientation(LinearLayout.VERTICAL);
        addTitleView();
        addListView(listView);
    }

    private void addTitleView() {
        TextView title = new TextView(getContext());
        title.setTextSize(18f);
        title.getPaint().setFakeBoldText(true);
        title.setTextColor(Color.WHITE);
        title.setText(getResources().getString(R.string.taopai_music_title_more));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        // Margins are given in dp and converted to pixels so the spacing keeps its size on any
        // screen density: 27dp above, 15dp to the left and 8dp below the title.
        params.topMargin = DeviceUtils2.dpToPx(getContext(), 27);
        params.leftMargin = DeviceUtils2.dpToPx(getContext(), 15);
        params.bottomMargin = DeviceUtils2.dpToPx(getContext(), 8f);
        addView(title, params);
    }

    private void addListView(View listView) {
        LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The list view is added as given; Android throws if a view already has a parent, so the
        // passed view must not be attached anywhere else.
        addView(listView, params);
    }
}
