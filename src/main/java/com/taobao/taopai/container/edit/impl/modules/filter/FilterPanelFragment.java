/*
 * Shows the editor's filters as a horizontal list and writes each tapped filter to the editor as a
 * "type_filter" item. onViewCreated loads the list from the filter manager and clears every chosen
 * flag, remembering the last flagged index. It then reselects the filter the editor already holds
 * and attaches the selection, scroll and click listeners. The manager's callbacks feed selection,
 * reload and download events into the adapter. rollback uses the two remembered indices to put the
 * chosen flags back. The "from" argument picks the image or video layout and the image-only close
 * handling.
 */
package com.taobao.taopai.container.edit.impl.modules.filter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.BackgroundColors;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.util.ExposureTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.module.fragment.CustomFragment;

import java.util.ArrayList;
import java.util.List;

import app.media.CustomModuleSender;
import app.media.DrawableFactory2;
import app.media.EffectListModel;
import app.media.FilterSpacingDecoration;
import app.media.CustomizerManager;

public final class FilterPanelFragment extends CustomFragment<FilterPanelModule> {
    private RecyclerView mFilterRecyclerView;
    /**
     * Same list object the adapter is built on, so flag changes here show in the adapter's data;
     * indices match adapter positions.
     */
    private ArrayList<FilterRes1> resArrayList = new ArrayList<>();

    /**
     * Created disabled after the scroll listener is attached, so that listener must null-check it;
     * onFiltersLoaded enables it.
     */
    private ExposureTracker helper;

    private EffectListModel mEffectEditor;

    private BeautyFilterManager2 mFilterManager;
    private FilterAdapter filterBeautyAdapter;

    /**
     * -1 means no index; onSelectionChanged sets the current index, and the loop in onViewCreated
     * sets the previous one.
     */
    private int mCurrentPosition = -1;
    private int mPrePosition = -1;

    /**
     * The "video" default holds only without arguments; a bundle lacking "from" gives null, which
     * isFromImagePage treats as video.
     */
    private String from = "video";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isFromImagePage()) {
            return layoutInflater.inflate(R.layout.ly_filter_image_panel, null);
        }else {
            return layoutInflater.inflate(R.layout.ly_filter_panel, null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEffectEditor = getModule().getEditor().getVolumeModule();
        mFilterManager = getComponent().beautyFilter();
        // The listener is registered before the adapter exists, which is why each callback checks
        // filterBeautyAdapter for null.
        mFilterManager.setListener(materialCallback);

        mFilterRecyclerView = view.findViewById(R.id.tp_edit_video_filter);
        mFilterRecyclerView.addItemDecoration(new FilterSpacingDecoration(getContext()));

        // If several entries arrive flagged, the loop below keeps the highest index as the
        // rollback target.
        resArrayList = mFilterManager.setFilters(resArrayList);
        // Remember the previously chosen filter for rollback, then clear all selections
        for(int i=0; i<resArrayList.size(); i++){
            if (resArrayList.get(i).choosed){
                mPrePosition = i;
            }
            resArrayList.get(i).choosed = false;
        }

        filterBeautyAdapter = new FilterAdapter(getContext(), mFilterManager, resArrayList, 0, null,FilterAdapter.MODE_TPUT);

        // Read before selection is set up so the panel can reopen on the filter already applied.
        List<EffectListModel.EffectItem> filters = mEffectEditor.getItems("type_filter");

        // Needs the adapter built above, since it passes colors to it.
        setCustomUI(view);

        setItemListener();

        mFilterRecyclerView.setAdapter(filterBeautyAdapter);

        // Only the first stored filter counts. A stored position of 3 reselects index 3; -1 means
        // no index was saved, so index 0 is selected.
        if(filters != null && filters.size() > 0){
            // The cast relies on the item's data being a FilterRes1, as onSelectionChanged writes
            // it.
            FilterRes1 filterRes = (FilterRes1) filters.get(0).data;
            if(-1 != filterRes.position){
                filterBeautyAdapter.selectItem(filterRes.position);
            }else{
                filterBeautyAdapter.selectItem(0);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterRecyclerView.setLayoutManager(linearLayoutManager);
        mFilterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Exposure is dispatched only when scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && helper != null) {
                    helper.dispatchExposure();
                }
            }
        });

        helper = new ExposureTracker(filterBeautyAdapter, linearLayoutManager, mFilterRecyclerView);
        helper.setEnabled(false);


        // On the image page, both the close view and the outer layout dismiss the panel.
        if (isFromImagePage()) {
            View close = view.findViewById(R.id.close);
            FrameLayout layout = view.findViewById(R.id.tp_edit_filter_layout);
            close.setOnClickListener(clickListener);
            layout.setOnClickListener(clickListener);
        }
    }

    /**
     * Each click builds a new sender from the module's editor and asks it to close the "Filter"
     * module.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomModuleSender sender = new CustomModuleSender(getModule().getEditor());
            sender.closeModule("Filter");
        }
    };

    private void setItemListener(){
        filterBeautyAdapter.setOnSelectionChangedListener(new FilterAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int checked, int unchecked) {
                // The entry at index "unchecked" is the one applied: FilterAdapter passes the old
                // position first and the newly chosen one second. Its index is written into
                // position so that reopening the panel reselects it.
                EffectListModel.EffectItem effectItem = new EffectListModel.EffectItem();
                effectItem.type = "type_filter";
                // The index must be within resArrayList, or get throws IndexOutOfBoundsException.
                FilterRes1 filterRes1 = resArrayList.get(unchecked);
                filterRes1.position = unchecked;
                effectItem.data = filterRes1;
                mEffectEditor.applyItem(effectItem);
                // Kept so rollback can clear this entry's chosen flag.
                mCurrentPosition = unchecked;

                TPUTUtil.VideoPreview.trackPreviewFilterClick(getModule().getParams(), resArrayList.get(unchecked).name);
            }
        });
    }

    private void setCustomUI(View view) {
        if (getArguments() != null) {
            String filterTitleColorName = getArguments().getString("key_filterTitleColor");
            String filterChoosedBackgroundName = getArguments().getString("key_filterChoosedBackground");
            int filterTitleColor = CustomizerManager.getInstance().getResourceId(filterTitleColorName);
            int filterChoosedBackgroundId = CustomizerManager.getInstance().getResourceId(filterChoosedBackgroundName);
            filterBeautyAdapter.setColors(filterTitleColor, filterChoosedBackgroundId);
            int backgroundColor = BackgroundColors.getBackgroundColor(getContext(), getArguments());
            // A color of 0 means none was configured, so the layout's own background is kept.
            if (backgroundColor != 0) {
                if (isFromImagePage()) {
                    View panelContainer = view.findViewById(R.id.filter_image_panel_container);
                    // The first two radii get 10dp and the last two get 0.
                    int round = DisplayUtils2.dpToPx(getContext(), 10.0F);
                    panelContainer.setBackgroundDrawable(DrawableFactory2.createRoundShape(round, round, 0, 0, backgroundColor));
                } else {
                    view.setBackgroundColor(backgroundColor);
                }
            }
        }
    }

    private boolean isFromImagePage(){
        // TextUtils.equals accepts null, so a missing "from" simply reads as not the image page.
        return TextUtils.equals(from, "image");
    }


    public final BusinessComponent getComponent() {
        Activity activity = getActivity();
        // The host activity must implement ObjectLocator, or this cast throws ClassCastException.
        BusinessComponent component = (BusinessComponent) ((ObjectLocator)activity).locate(null, BusinessComponent.class);
        return component;
    }

    @Override
    public void rollback() {
        super.rollback();
        // Restores the flags cleared in onViewCreated. The current index is cleared before the
        // previous one is set, so if both are the same index it ends up chosen.
        if (resArrayList != null) {
            // Each index is -1 unless set, so a panel closed without any selection only restores
            // the earlier choice.
            if (mCurrentPosition != -1) {
                resArrayList.get(mCurrentPosition).choosed = false;
            }
            if (mPrePosition != -1) {
                resArrayList.get(mPrePosition).choosed = true;
            }
        }
    }



    private final BeautyFilterManager2.FilterListener materialCallback = new BeautyFilterManager2.FilterListener() {

        @Override
        public void onFilterSelected(FilterRes1 filterRes1, int position) {
            if (filterBeautyAdapter != null) {
                // Forwards a selection made through the manager to the adapter, with its index.
                filterBeautyAdapter.selectFilter(filterRes1, position);
            }
        }


        @Override
        public void onFiltersLoaded(ArrayList<FilterRes1> updatedList) {
            if (filterBeautyAdapter != null) {
                // Selection is restored before the redraw so the refreshed list shows the right
                // item.
                filterBeautyAdapter.restoreSelection();
                filterBeautyAdapter.notifyDataSetChanged();
            }
            if (helper != null) {
                // Exposure tracking is disabled from creation until this load callback arrives.
                helper.setEnabled(true);
            }
        }

        @Override
        public void onFilterDownloaded(String zipName) {
            if (filterBeautyAdapter != null) {
                // Lets the adapter update the entry whose zip finished downloading.
                filterBeautyAdapter.onZipDownloaded(zipName);
            }
        }
    };




}
