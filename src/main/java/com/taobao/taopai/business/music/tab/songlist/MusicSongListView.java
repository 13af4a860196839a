/*
 * Stacks a bold white title above a horizontally scrolling ExposureDetectRecyclerView inside a
 * vertical LinearLayout. The constructor receives the adapter and the exposure listener from its
 * owner and passes them through initView to addRecycleView. The view keeps no fields, so later
 * data changes reach the list only through that adapter. As in the other views, each method defers
 * to the static $ipChange hook when it is set.
 */
package com.taobao.taopai.business.music.tab.songlist;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.view.ExposureDetectRecyclerView;

import app.media.DeviceUtils2;

public class MusicSongListView extends LinearLayout {

    public static transient volatile IpChange $ipChange;

    public MusicSongListView(Context context, RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener listener) {
        super(context);
        initView(adapter, listener);
    }

    private void initView(RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.(Landroid/support/v7/widget/RecyclerView$Adapter;Lcom/taobao/taopai/business/view/ExposureDetectRecyclerView$a;)V", new Object[]{this, adapter, listener});
            return;
        }
        // With vertical orientation, adding the title first places the heading above the row.
        setOrientation(VERTICAL);
        addTitleView();
        addRecycleView(adapter, listener);
    }

    private void addTitleView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addTitleView.()V", new Object[]{this});
            return;
        }
        TextView title = new TextView(getContext());
        title.setTextSize(18);
        title.getPaint().setFakeBoldText(true);
        title.setTextColor(Color.WHITE);
        title.setText(getContext().getResources().getString(R.string.taopai_music_title_list));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT;
        // The 40dp top and 24dp bottom margins set the heading apart from content above and from
        // the row below; the 15dp left margin matches the row's own left margin.
        lp.topMargin = DeviceUtils2.dpToPx(getContext(), 40);
        lp.leftMargin = DeviceUtils2.dpToPx(getContext(), 15);
        lp.bottomMargin = DeviceUtils2.dpToPx(getContext(), 24);
        addView(title, lp);
    }

    private void addRecycleView(RecyclerView.Adapter adapter, ExposureDetectRecyclerView.OnItemExposureListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("addRecycleView.(Landroid/support/v7/widget/RecyclerView$Adapter;Lcom/taobao/taopai/business/view/ExposureDetectRecyclerView$a;)V", new Object[]{this, adapter, listener});
            return;
        }
        ExposureDetectRecyclerView recyclerView = new ExposureDetectRecyclerView(getContext());
        // Exposure callbacks for visible positions go to this listener, which MusicSongPresenter
        // supplies as itself.
        recyclerView.setOnItemExposureListener(listener);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the cards, each about a third of the screen wide, scroll
        // sideways.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        // Full width with wrap-content height lets the row take the height of its cards.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtils2.dpToPx(getContext(), 15);
        lp.bottomMargin = DisplayUtils2.dpToPx(getContext(), 20);
        addView(recyclerView, lp);
    }
}
