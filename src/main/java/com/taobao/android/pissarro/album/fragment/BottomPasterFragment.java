/*
 * Sticker panel that pairs a horizontal bar of sticker groups with a ViewPager holding one page
 * per group. The groups named in the config are loaded through StickerGroupManager, and the
 * callback fills both the pager and the bar from the same list, so page index and group index
 * match. Swiping to a page highlights its group, and tapping a group turns the pager to it.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.StickerGroupManager;
import com.taobao.android.pissarro.album.adapter.PasterGroupAdapter;
import com.taobao.android.pissarro.album.adapter.PasterGroupPagerAdapter;
import com.taobao.android.pissarro.album.entities.PasterGroup;
import com.taobao.homeai.R;

import java.util.List;

public class BottomPasterFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, PasterGroupAdapter.OnGroupSelectedListener {

    private PasterGroupPagerAdapter.OnPasterSelectedListener mOnPasterClickListener;

    private PasterGroupPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private RecyclerView mRecyclerView;
    private PasterGroupAdapter mGroupAdapter;
    private View.OnClickListener mOnCloseClickListener;

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    /**
     * Must be set before the groups finish loading, because the load callback passes the value
     * current at that moment to the pager adapter.
     */
    public void setOnPasterClickListener(PasterGroupPagerAdapter.OnPasterSelectedListener listener) {
        mOnPasterClickListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_bottom_paster_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // close button.
        View mCloseButton = view.findViewById(R.id.close);
        // The close listener is read here, so it has to be set before this view is created;
        // BottomMultipleBarFragment does that in its setup.
        mCloseButton.setOnClickListener(mOnCloseClickListener);

        // initialize the paster view pager.
        mViewPager = (ViewPager) view.findViewById(R.id.paster_viewpager);
        // This fragment listens for page changes only to move the highlight in the group bar.
        mViewPager.addOnPageChangeListener(this);

        // initialize the paster select bar.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sticker_group);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mGroupAdapter = new PasterGroupAdapter(getContext());
        mGroupAdapter.setOnGroupSelectedListener(this);
        mRecyclerView.setAdapter(mGroupAdapter);

        // initialize the paster items.
        StickerGroupManager.getInstance(getContext()).loadGroups(PissarroSettings.getInstance().getConfig().getPasterGroups(), new StickerGroupManager.PasterGroupCallback() {
            @Override
            public void onGroupsLoaded(List<PasterGroup> groups) {
                // Until this callback runs, the pager has no adapter and the group bar is empty.
                mAdapter = new PasterGroupPagerAdapter(getContext(), groups);
                mViewPager.setAdapter(mAdapter);
                mAdapter.setListener(mOnPasterClickListener);
                mGroupAdapter.setGroups(groups);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlight in the bar on the group whose page is shown.
        mGroupAdapter.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onGroupSelected(int index) {
        // Positions in the bar are used directly as page indexes; for example, tapping the third
        // group turns the pager to page 2.
        mViewPager.setCurrentItem(index);
    }
}
