/*
 * Shows a horizontal list of beauty filters and reports the user's pick. onCreate gets a
 * BeautyFilterManager2 from the component, registers materialCallback and loads the filter list
 * into resArrayList. initAdapter builds the FilterAdapter only once, either early through
 * prefetchFilterRes or in onViewCreated, which attaches it to the RecyclerView along with an
 * exposure tracker. A tap in the adapter is forwarded to OnFilterChangedListener and tracked by
 * name. Manager events refresh the adapter through materialCallback, and setSelected lets a caller
 * move the selection and scroll to it.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.util.ExposureTracker;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.ArrayList;

import app.media.FilterSpacingDecoration;

/**
 * 滤镜列表
 */

public class BottomFilterFragment extends BaseFragment {
    /**
     * When this holds a patch object, each method that reads it passes its name signature and
     * arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG_ADD_NAME = "com.taobao.taopai.business.image.edit.fragment.BottomFilterFragment";

    private OnFilterChangedListener mOnFilterChangedListener;
    private View.OnClickListener mOnCloseClickListener;
    /**
     * Passed to the adapter as its starting selection; nothing in this class changes it from 0.
     */
    private int mFilterIndex = 0;
    private RecyclerView mRecyclerView;

    public BeautyFilterManager2 filterManager;
    public FilterAdapter filterBeautyAdapter;
    private FilterRes1 filterRes;
    /**
     * Starts empty and is replaced by whatever setFilters returns; onItemSelected maps an adapter
     * position straight into this list.
     */
    private ArrayList<FilterRes1> resArrayList = new ArrayList<>();

    private ExposureTracker helper;

    /**
     * Relays manager events to the adapter, and each handler checks for null first because the
     * manager can report before initAdapter has run.
     */
    private final BeautyFilterManager2.FilterListener materialCallback = new BeautyFilterManager2.FilterListener() {
        @Override
        public void onFiltersLoaded(ArrayList<FilterRes1> res) {
            if (filterBeautyAdapter != null) {
                // Selection is restored before the redraw so the refreshed rows show the reapplied
                // choice.
                filterBeautyAdapter.restoreSelection();
                filterBeautyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFilterDownloaded(String path) {
            if (filterBeautyAdapter != null) {
                filterBeautyAdapter.onZipDownloaded(path);
            }
        }

        @Override
        public void onFilterSelected(FilterRes1 res, int pos) {
            if (filterBeautyAdapter != null) {
                filterBeautyAdapter.selectFilter(res, pos);
            }
        }
    };


    public void setOnCloseClickListener(View.OnClickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOnCloseClickListener.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            return;
        }
        this.mOnCloseClickListener = listener;
    }

    public int getIndexByName(String name) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getIndexByName.(Ljava/lang/String;)I", new Object[]{this, name})).intValue();
        }
        // Returns -1 while no manager has been obtained yet, that is before onCreate or
        // prefetchFilterRes.
        return filterManager == null ? -1 : filterManager.indexOfFilter(name);
    }

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOnFilterChangedListener.(Lcom/taobao/taopai/business/image/edit/fragment/BottomFilterFragment$a;)V", new Object[]{this, listener});
            return;
        }
        this.mOnFilterChangedListener = listener;
    }

    @Override
    public int getLayoutResId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
        }
        return R.layout.taopai_bottom_filter_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Replaces any manager set by prefetchFilterRes with the component's, and only this path
        // registers materialCallback, so manager events reach the adapter only after onCreate.
        filterManager = getComponent().beautyFilter();
        filterManager.setListener(materialCallback);
        resArrayList = filterManager.setFilters(resArrayList);
    }

    /**
     * Lets a caller build the adapter with its own context and component before the view exists;
     * onViewCreated then reuses that adapter. A manager is fetched here only if none is set, and
     * the listener is not registered here.
     */
    public void prefetchFilterRes(Context context1 ,BusinessComponent component) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("prefetchFilterRes.(Landroid/content/Context;Lcom/taobao/taopai/business/n;)V", new Object[]{this, context1, component});
            return;
        }
        if(filterManager == null){
            filterManager = component.beautyFilter();
        }
        resArrayList = filterManager.setFilters(resArrayList);

        initAdapter(context1);
    }

    private void initAdapter(Context context){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initAdapter.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Keeps adapter creation to one time, so calling from prefetchFilterRes and then from
        // onViewCreated keeps the first adapter and its state.
        if(filterBeautyAdapter != null){
            return;
        }
        filterBeautyAdapter = new FilterAdapter(context, filterManager, resArrayList, mFilterIndex, filterRes, FilterAdapter.MODE_TPUT);
        filterBeautyAdapter.setOnItemSelectedListener(new FilterAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (mOnFilterChangedListener != null) {
                    // The position given by the adapter is used as an index into resArrayList for
                    // both the listener and the tracked name.
                    mOnFilterChangedListener.onFilterChanged(resArrayList.get(position), position);
                }
                TPUTUtil.VideoWatch.trackFilterSelect(resArrayList.get(position).name);
            }
        });
    }


    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, root, savedInstanceState});
            return;
        }
        super.onViewCreated(root, savedInstanceState);
        // The close listener is read only here, so it must be set before the view is created; a
        // later setOnCloseClickListener does not reach the button.
        root.findViewById(R.id.close).setOnClickListener(mOnCloseClickListener);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.list);
        final LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearManager);
        mRecyclerView.addItemDecoration(new FilterSpacingDecoration(getContext()));
        initAdapter(getContext());
        // Exposure is dispatched each time scrolling comes to rest; the helper check covers the
        // gap before it is assigned below.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && helper != null) {
                    helper.dispatchExposure();
                }
            }
        });
        mRecyclerView.setAdapter(filterBeautyAdapter);
        // Built after the adapter is attached, so the tracker gets the same adapter, layout
        // manager and list the user sees.
        helper = new ExposureTracker(filterBeautyAdapter, linearManager, mRecyclerView);
    }

    public void setSelected(FilterRes1 res,int pos){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSelected.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, res, new Integer(pos)});
            return;
        }
        // The call is ignored until the adapter exists, and when pos is not below the adapter's
        // item count.
        if(filterBeautyAdapter == null){
            return ;
        }else if(filterBeautyAdapter.getItemCount() <= pos){
            return ;
        }
        // A null filter at position 0 means the first entry, so setSelected(null, 0) selects
        // filterManager.getFilters().get(0).
        if(res == null && pos == 0){
            res = filterManager.getFilters().get(0);
        }
        filterBeautyAdapter.selectFilter(res, pos);
        if (this.mRecyclerView != null) {
            this.mRecyclerView.smoothScrollToPosition(pos);
        }

    }

    /**
     * Notified with the resArrayList entry and its position whenever the adapter reports an item
     * tap.
     */
    public interface OnFilterChangedListener {
        /**
         * Called when the selected filter changes.
         */
        void onFilterChanged(FilterRes1 filterRes1, int which);
    }

    /**
     * Routes a patch's request for the superclass method by the hash code of its id to the
     * matching super$ helper; an unknown id throws InstantReloadException naming the id, its hash
     * and this class.
     */
    public  static Object ipc$super(BottomFilterFragment instance, String id, Object... params) throws InstantReloadException {
            switch (id.hashCode()) {
            case -641568046: instance.super$onCreate((android.os.Bundle) params[0]); return null;
            case 1860817453: instance.super$onViewCreated((android.view.View) params[0],(android.os.Bundle) params[1]); return null;
            default: throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{id,Integer.valueOf(id.hashCode()),"com/taobao/taopai/business/image/edit/fragment/BottomFilterFragment"}));
            }
    }
    private void super$onCreate(android.os.Bundle param0){
        super.onCreate( param0);
    }

    private void super$onViewCreated(android.view.View param0, android.os.Bundle param1){
        super.onViewCreated( param0, param1);
    }


}
