/*
 * Shows paster groups in a bottom panel, with a RecyclerView of group entries and a ViewPager that
 * has one page per group. In onViewCreated the groups load asynchronously through
 * PasterGroupLoader using the configured hints, and the same list is given to both adapters, so a
 * group entry's index and its page index refer to the same group. Swiping pages moves the group
 * selection through onPageSelected, and tapping a group moves the pager through onGroupSelected.
 * The host's two listeners are read during view creation or loading, so they must be set before
 * those run.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.adapter.PasterGroupAdapter;
import com.taobao.taopai.business.image.edit.adapter.PasterGroupPagerAdapter;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;
import com.taobao.taopai.business.image.util.PasterGroupLoader;

import java.util.List;

import app.core.ImageConfigManager;

public class BottomPasterFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PasterGroupAdapter.OnGroupSelectedListener {
    public static final String TAG_ADD_NAME = BottomPasterFragment.class.getName();
    private View.OnClickListener mOnCloseClickListener;
    private PasterGroupPagerAdapter.PasterSelectionListener mOnPasterClickListener;
    private PasterGroupPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private RecyclerView mRecyclerView;
    private PasterGroupAdapter mGroupAdapter;
    private TaopaiParams params;
    /**
     * Read only once, in onViewCreated, when the close button is wired, so calling this after the
     * view exists does not reach the button.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    /**
     * Read when the groups finish loading, not when the view is created, so it must be set before
     * the loader's callback runs.
     */
    public void setOnPasterClickListener(PasterGroupPagerAdapter.PasterSelectionListener listener) {
        mOnPasterClickListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.taopai_bottom_paster_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments Bundle must exist and hold the TaopaiParams under this key, because the
        // params go straight to the loader.
        params = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
        view.findViewById(R.id.close).setOnClickListener(mOnCloseClickListener);
        mViewPager = (ViewPager) view.findViewById(R.id.paster_viewpager);
        mViewPager.addOnPageChangeListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sticker_group);

        mRecyclerView.setHasFixedSize(true);
        mGroupAdapter = new PasterGroupAdapter(getContext());
        mGroupAdapter.setGroupSelectedListener(this);
        mRecyclerView.setAdapter(mGroupAdapter);

        PasterGroupLoader loader = new PasterGroupLoader(getActivity(), params);
        loader.loadPasterGroups(ImageConfigManager.getInstance().getConfig().getHints(), new PasterGroupLoader.PasterGroupCallback() {
            @Override
            public void onPasterGroupsLoaded(List<PasterGroup> groups) {
                // The pager and the group list get the same list object, so their positions stay
                // matched one to one.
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
        mGroupAdapter.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onGroupSelected(int position) {
        mViewPager.setCurrentItem(position);
    }
}
