/*
 * Shows a two-pane category filter: a menu list on one side and a three-column grid of category
 * elements on the other, kept in step in both directions. A loader fills both shared lists, after
 * which clicking a menu entry smooth-scrolls the grid to that tag's first element, and scrolling
 * the grid reselects the menu entry for the first visible element. The set of already reported
 * tags is shared by menu clicks and grid scrolling, so each tag's exposure event is sent at most
 * once per load. Page name and request parameters arrive as fragment arguments and feed both the
 * loader and tracking.
 */
package com.taobao.homeai.search.typefilter.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.typefilter.model.CategoryElementModel;
import com.taobao.homeai.search.typefilter.model.CategoryMenuModel;
import com.taobao.homeai.search.typefilter.model.CategoryModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.DensityUtils;

import app.media.CategoryLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TypeFilterFragment extends Fragment {
    private static final String KEY_PAGENAME = "pageName";
    private static final String KEY_REQUESTPARAM = "requestParam";

    private CategoryLoader mViewModel;
    private RecyclerView mElementRecyclerView;
    private ListView mlvCategoryMenu;

    private MenuListAdapter mCategoryMenuListAdapter;
    private CategoryElementAdapter mElementAdapter;
    private GridLayoutManager mGridLayoutManager;
    private List<CategoryMenuModel> mCategoryeList = Collections.synchronizedList(new ArrayList<>());
    private List<CategoryElementModel> mElementModelList = Collections.synchronizedList(new ArrayList<>());
    private Handler mHandler = new Handler();
    private Set<String> mExposedList = new TreeSet<>();
    private String mCurrentItem;
    private String mPageName = "Page_iHomeAPP_SearchCategory";
    private HashMap<String, String> mRequestParam = new HashMap<>();

    /**
     * Passes null for both values, so the fragment keeps its default page name and an empty
     * request map.
     */
    public static void create(AppCompatActivity activity, @IdRes int containerId) {
        create(activity, containerId, null, null);
    }

    /**
     * Arguments go through a Bundle rather than a constructor so they are restored when the system
     * recreates the fragment. The transaction is tagged with the simple class name and committed
     * asynchronously.
     */
    public static void create(AppCompatActivity activity, @IdRes int containerId, String pageName,
                              HashMap<String, String> requestParam) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = Fragment.instantiate(activity, TypeFilterFragment.class.getName());
        Bundle args = new Bundle();
        args.putString(KEY_PAGENAME, pageName);
        args.putSerializable(KEY_REQUESTPARAM, requestParam);
        fragment.setArguments(args);
        ft.add(containerId, fragment, TypeFilterFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // An empty page name or a null or empty request map leaves the field defaults untouched. A
        // failed cast is caught and only printed, so the view is still inflated.
        if (getArguments() != null) {
            try {
                String pageName = getArguments().getString(KEY_PAGENAME);
                HashMap<String, String> requestParam = (HashMap<String, String>) getArguments().getSerializable(
                    KEY_REQUESTPARAM);
                if (!TextUtils.isEmpty(pageName)) {
                    mPageName = pageName;
                }
                if (requestParam != null && requestParam.size() != 0) {
                    mRequestParam.clear();
                    mRequestParam.putAll(requestParam);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inflater.inflate(R.layout.search_type_filter_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loading starts, because the callback writes straight into the
        // menu list and the grid.
        initView(view);
        mViewModel = new CategoryLoader(getContext(), mPageName, mRequestParam);
        mViewModel.loadCategories(new CategoryLoader.LoadCallback() {

            @Override
            public void onCategoriesLoaded(CategoryModel categoryModel) {
                // Posting to mHandler runs the update on the looper of the thread that constructed
                // the fragment, not on whatever thread delivers the result.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the exposure set and the current tag makes a reload report
                        // every tag again, and lets toggleMenu(0) select even a tag equal to the
                        // previous selection.
                        mExposedList.clear();
                        mCurrentItem = null;
                        mElementModelList.clear();
                        mElementModelList.addAll(categoryModel.elementModelList);
                        // The adapters are created on the first load after the view is created.
                        // Later loads refill the same list instances and just notify the existing adapters.
                        if (mElementAdapter == null) {
                            mElementAdapter =
                                    new CategoryElementAdapter(getContext(), mElementModelList,
                                        mPageName);
                            mElementRecyclerView.setAdapter(mElementAdapter);
                        } else {
                            mElementAdapter.notifyDataSetChanged();
                        }

                        mCategoryeList.clear();
                        mCategoryeList.addAll(categoryModel.categoryeList);
                        if (mCategoryMenuListAdapter == null) {
                            mCategoryMenuListAdapter = new MenuListAdapter(getContext(), mCategoryeList);
                            mlvCategoryMenu.setAdapter(mCategoryMenuListAdapter);
                        } else {
                            mCategoryMenuListAdapter.updateData(mCategoryeList);
                        }

                        // Syncs the menu to the element at position 0, selecting its tag and
                        // reporting its exposure.
                        toggleMenu(0);
                    }
                });
            }
        });
    }

    private void initView(View view) {
        mlvCategoryMenu = (ListView) view.findViewById(R.id.lv_menu);
        mElementRecyclerView = (RecyclerView) view.findViewById(R.id.lv_home);
        // The menu gets 12 dp white gaps between entries.
        mlvCategoryMenu.setDividerHeight(DensityUtils.dipToPx(getContext(), 12.0F));

        mlvCategoryMenu.setDivider(new ColorDrawable(Color.WHITE));

        // GridLayoutManager is a LinearLayoutManager subclass, which the cast in mScrollListener
        // relies on.
        mGridLayoutManager = new GridLayoutManager(getContext(), 3);
        mElementRecyclerView.setLayoutManager(mGridLayoutManager);

        mlvCategoryMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the clicked entry at once, before any scrolling. Later scroll-driven
                // calls to toggleMenu may move the highlight again.
                mCategoryMenuListAdapter.setSelectItem(position);
                mCategoryMenuListAdapter.notifyDataSetInvalidated();
                String tag = mCategoryMenuListAdapter.getSelectTagName();
                if (!TextUtils.isEmpty(tag)) {
                    int scrollTo = mElementAdapter.indexOfTag(tag);
                    if (scrollTo >= 0) {
                        // Detach the sync listener while scrolling programmatically; it is re-added once idle
                        mElementRecyclerView.removeOnScrollListener(mScrollListener);
                        LinearSmoothScroller smoothScroller = new PositionSmoothScroller(getContext());
                        smoothScroller.setTargetPosition(scrollTo);
                        mGridLayoutManager.startSmoothScroll(smoothScroller);
                    }
                }
                // The click event is sent on every click, even when the tag is empty and no scroll
                // happened.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("category", tag);
                TrackingUtils.trackClickEvent(mPageName, "category", params);

                // Exposure is shared with toggleMenu, so a tag already reported by scrolling is
                // not reported again by a click.
                if (mExposedList.contains(tag)) {
                    return;
                }

                params.remove("category");
                params.put("categoryTag", tag);
                TrackingUtils.trackEvent(mPageName, "categoryTag", params);
                mExposedList.add(tag);
            }
        });

        // This listener stays attached permanently and restores mScrollListener whenever scrolling
        // settles, including after a click-driven scroll that removed it.
        mElementRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Removing first keeps the sync listener from being registered twice if it was
                    // never detached.
                    recyclerView.removeOnScrollListener(mScrollListener);
                    recyclerView.addOnScrollListener(mScrollListener);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Same remove-then-add pattern, so the sync listener is attached exactly once after view
        // creation.
        mElementRecyclerView.removeOnScrollListener(mScrollListener);
        mElementRecyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * Drives grid-to-menu sync. Every scroll frame passes the first visible position to
     * toggleMenu, which does nothing costly unless the tag changes.
     */
    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            toggleMenu(firstVisiblePosition);
        }
    };

    // Selects the menu entry matching the element at the given position and reports its first exposure
    final void toggleMenu(int firstVisibleItemPos) {
        // Example: the first visible element has tag "Sofa" and mCurrentItem is "Bed".
        // mCurrentItem becomes "Sofa", the menu jumps to the "Sofa" row, and the first time "Sofa"
        // is seen since the last load, one categoryTag event is sent.
        String tag = mElementAdapter.getTagAt(firstVisibleItemPos);
        if (tag != null && !TextUtils.equals(mCurrentItem, tag)) {
            mCurrentItem = tag;
            int pos = mCategoryMenuListAdapter.setSelectItem(mCurrentItem);
            // A negative index means the menu has no entry for this tag, so the menu is left
            // unchanged while mCurrentItem still records the tag.
            if (pos >= 0) {
                mlvCategoryMenu.setSelection(pos);
                mCategoryMenuListAdapter.notifyDataSetInvalidated();
            }
        }
        // This runs even when the tag did not change, but by then the tag is already in the set,
        // so it returns.
        if (tag == null || mExposedList.contains(tag)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("categoryTag", tag);
        TrackingUtils.trackEvent(mPageName, "categoryTag", params);
        mExposedList.add(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapters makes the next onViewCreated build new ones bound to the new
        // views. The backing lists are kept and refilled in place.
        mElementAdapter = null;
        mCategoryMenuListAdapter = null;
    }

    /**
     * Scrolls so the target element lands at the top of the grid. That makes it the first visible
     * item, so once the sync listener is restored the menu agrees with the clicked entry.
     */
    public class PositionSmoothScroller extends LinearSmoothScroller {
        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
