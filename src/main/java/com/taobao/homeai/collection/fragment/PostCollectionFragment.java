/*
 * Shows a user's collected posts in a feed list split into tag tabs, with a selection mode for
 * removing posts from the collection. TagCollectionPresenter loads pages and calls back into
 * renderFirstPage, renderNextPage and the show/hide methods, which switch between the list, empty
 * and error views. Tab taps, retry taps and load-more all request data for
 * mTagItems.get(selectIndex), so the tab row and that list must stay in the same order.
 * showSlidingCollectionManager turns selection mode on or off; the delete button then removes the
 * checked cells and writes "collection" states to StateHub, and onStateUpdate drops cells whose
 * state says postSelected false. setTagItems must run before onCreateView, because initView builds
 * the tabs from the tag list at that point.
 */
package com.taobao.homeai.collection.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.plugin.HomeVideoPlugin;
import com.taobao.android.community.collection.service.CollectionUtils;
import com.taobao.android.dinamicx.aa;
import com.taobao.android.dinamicx.q;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.collection.model.CollectionStore;
import com.taobao.homeai.collection.model.TagItem;
import com.taobao.homeai.utils.BizKeyUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.BaseValue;
import app.media.ClickListenerHolder;
import app.media.DisplayUtils5;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.StateHub;
import app.media.StateUpdateListener;
import app.media.StatTracker2;
import app.media.TagCollectionPresenter;
import app.media.Toggleable2;

public class PostCollectionFragment extends BaseFragment<TagCollectionPresenter, TagCollectionPresenter.TagCollectionView> implements View.OnClickListener, SlidingCollectionView,
        StateUpdateListener, TagCollectionPresenter.TagCollectionView {

    /**
     * Static, so every instance of this fragment shares the same list; setTagItems replaces its
     * contents in place, and the tab views, retry, load-more and tracking code all index it by
     * selectIndex.
     */
    public static List<TagItem> mTagItems = new ArrayList<>();
    private final String TAG = PostCollectionFragment.class.getSimpleName();
    /**
     * Passed to startActivityForResult when a "listMode" cell is tapped; onActivityResult reacts
     * only to this code.
     */
    private final int REQUEST_CODE_ONE_COLUMN = 1;
    private FeedsContainer mLayoutContainer;
    private View contentView;
    private FrameLayout errorView;
    private View emptyView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private TextView selectNumTv;
    private RecyclerView recyclerView;
    private View rootPost;
    private Button calCollectionBtn;
    private View collectionArea;
    private Toggleable2 activityCallBack;
    private HorizontalScrollView scrollviewTab;
    private LinearLayout scrollLl;
    /**
     * Ids of the cells checked in selection mode, taken from params[2] of "checkItem" clicks; it
     * is emptied on each entry into selection mode and read by the delete button in onClick.
     */
    private List<String> selectedIds = new ArrayList<>();
    private boolean onlyAllTag;
    /**
     * True while selection mode is on; only showSlidingCollectionManager sets it, and it gates
     * "checkItem" toggling and the marking of newly appended items.
     */
    private boolean isChecking;
    /**
     * Indexes both mTagItems and the children of scrollLl, which works because initView adds one
     * tab per tag in list order.
     */
    private int selectIndex = 0;//默认选中第一个
    /**
     * Style JSON (margins plus vertical and horizontal gaps) that each render parses and attaches
     * as "layoutInfo" to every card of the page.
     */
    public String styleStr = "{\n  \"margin\": [\n    \"0\",\n    \"8\",\n    \"0\",\n    \"8\"\n  ],\n  \"vGap\": \"4\",\n  \"hGap\": \"4\"\n}";

    public static PostCollectionFragment newInstance() {
        return new PostCollectionFragment();
    }

    public void setActivityCallBack(Toggleable2 activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    @Override
    public TagCollectionPresenter createPresenter() {
        return new TagCollectionPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        // initView reads mTagItems and onlyAllTag, so tags set after this point do not produce
        // tabs.
        initView(view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Binds the first tag only when tags exist, which matches selectIndex starting at 0 and
        // the first tab being highlighted.
        if (mTagItems.size() != 0) {
            getPresenter().bindTag(mTagItems.get(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public TagCollectionPresenter.TagCollectionView getUi() {
        // The fragment itself is the view that the presenter drives.
        return this;
    }

    public void setTagItems(List<TagItem> tagItems) {
        mTagItems.clear();
        mTagItems.addAll(tagItems);
        // onlyAllTag is recomputed on every call, so it is true only while the list holds just the
        // "全部" tag. When it is true, the tab bar is hidden and performAnim does nothing.
        onlyAllTag = mTagItems.size() == 1 && TextUtils.equals(mTagItems.get(0).name, "全部");
    }

    /**
     * Returns the shared static list itself, so changes made by the caller affect every instance.
     */
    public List<TagItem> getmTagItems() {
        return mTagItems;

    }

    private void initView(View view) {
        errorView = (FrameLayout) view.findViewById(R.id.post_error_view);
        // Retry reloads the first page for whichever tag is currently selected.
        TBErrorView errorRetryView = ErrorViewFactory.networkErrorView(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().requestFirstPage(mTagItems.get(selectIndex).id);
            }
        }, "");
        errorView.addView(errorRetryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = view.findViewById(R.id.content_ll);
        emptyView = view.findViewById(R.id.empty_view);
        mRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.pull_to_refresh);

        calCollectionBtn = (Button) view.findViewById(R.id.collection_cal);
        calCollectionBtn.setOnClickListener(this);
        selectNumTv = (TextView) view.findViewById(R.id.selected_num);
        rootPost = view.findViewById(R.id.root_post);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // With no item animator, cell updates such as checkbox toggles redraw at once without
        // change animations.
        recyclerView.setItemAnimator(null);
        collectionArea = view.findViewById(R.id.collection_area);
        scrollviewTab = (HorizontalScrollView) view.findViewById(R.id.scrollview_tab);
        scrollLl = (LinearLayout) view.findViewById(R.id.scroll_ll);
        // The tab row and list are set up only when tags exist; otherwise only the empty view is
        // shown.
        if (mTagItems.size() != 0) {
            if (onlyAllTag) {
                scrollviewTab.setVisibility(View.GONE);
            }

            mRefreshLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            //处理item的选择以及点击
            for (TagItem item : mTagItems) {
                // The layout params set inside createDefaultTabView are replaced by those passed
                // to addView below.
                TextView textView = createDefaultTabView(this.getContext());
                textView.setText(item.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(0xff3c3c3c); //默认设置灰色
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 默认选中第一个，当前点击的 tab 标记选中.
                        int oldIndex = selectIndex;
                        // If the clicked view is not found among the children, the index falls
                        // back to the first tab.
                        selectIndex = 0;
                        for (int i = 0; i < scrollLl.getChildCount(); i++) {
                            TextView childAt = (TextView) scrollLl.getChildAt(i);
                            if (v == scrollLl.getChildAt(i)) {
                                selectIndex = i;
                                //选中后切换为黄色背景
                            }
                            // Every tab is drawn unselected first, then the clicked one is drawn
                            // selected again, so only one tab is highlighted.
                            selectTab(childAt, false);
                        }
                        // 如果点击的tab与原有的不同，则刷新页面
                        selectTab((TextView) v, true);
                        scrollToTab(v, 1);
                        //假如获得在数组范围内的index(应该在范围之内)
                        if (mTagItems.size() >= selectIndex && oldIndex != selectIndex) {
                            getPresenter().bindTag(mTagItems.get(selectIndex));
                        }
                        //埋点打点
                        HashMap<String, String> params = new HashMap<>();
                        // Tracking runs on every tap, including a tap on the tab that is already
                        // selected.
                        params.put("tabname", mTagItems.get(selectIndex).name);
                        params.put("type", "click");
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Favorite", "Post_Switch", params);
                    }
                });
                // Each tab is 54 by 28 dp with a 10 dp gap on its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils5.dpToPxWithContext(getContext(), 54), DisplayUtils5.dpToPxWithContext(getContext(), 28));
                params.setMargins(0, 0, (DisplayUtils5.dpToPxWithContext(getContext(), 10)), 0);
                scrollLl.addView(textView, params);
            }

            // Highlights the first tab to match the initial selectIndex of 0.
            selectTab((TextView) scrollLl.getChildAt(0), true);
        } else {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        mLayoutContainer = new FeedsContainer.Builder(getActivity(), "postCollection")
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        // Load-more is switched off before the request so that scrolling cannot
                        // fire it again while a page is pending; showLoadMoreEnd(false) turns it
                        // back on.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        if (mTagItems.size() > selectIndex) {
                            getPresenter().loadNextPage(mTagItems.get(selectIndex).id);
                        }
                    }
                }).setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, Object> layoutData) {

                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
                        // Clicks that carry no parameters are ignored before any cell data is
                        // read.
                        if (params == null || params.length == 0) {
                            return;
                        }
                        //网络异常
                        if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage(mTagItems.get(selectIndex).id);
                        }
                        // Any exception in the branches below, such as a non-String params[0] or a
                        // null cell, is printed and the click is dropped.
                        try {
                            //更新选择状态
                            if (TextUtils.equals("checkItem", (String) params[0])) {
                                //是否是正在选择状态
                                if (isChecking) {
                                    // Flips the "checked" flag in cell.l; for example, false
                                    // becomes true, params[2] is added to selectedIds and
                                    // updateSelectNum enables the delete button.
                                    JSONObject jsonObject = cell.l;
                                    boolean checked = jsonObject.getBooleanValue("checked");
                                    jsonObject.put("checked", !checked);
                                    //处理选中与取消选中
                                    if (params.length > 2) {
                                        if (!checked) {
                                            selectedIds.add((String) params[2]);
                                        } else {
                                            selectedIds.remove(params[2]);
                                        }
                                    }
                                    //当前的选择数量
                                    updateSelectNum();
                                    mLayoutContainer.updateCell(cell);
                                }
                            }else if (TextUtils.equals("listMode", (String) params[0])){
                                // Stores cell.e, the key built from type and id in the render
                                // methods, in CollectionStore before opening the single-column
                                // list page.
                                CollectionStore.getInstance().setCurrentType(cell.e);
                                Intent intent = Nav.from(getActivity()).intentForUri("ihome://m.ihome.com/collectionList");
                                if (intent != null) {
                                    startActivityForResult(intent, REQUEST_CODE_ONE_COLUMN);
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .registerDinamicXNode("cLongTap", new aa() {
                    @Override
                    public void handleEvent(BaseValue data, Object[] params, q context) {


                    }

                    @Override
                    public void prepareBindEventWithArgs(Object[] args, q renderContext) {

                    }
                })
                .setRecyclerView(recyclerView)
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, Object> layoutData) {
                        Log.e(TAG, errorMessage);
                    }
                })
                .addPlugin(mHomeVideoPlugin)
                .build();

        mRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Builds a new 4 dp rounded background on every call: yellow with bold text when selected,
     * light gray with normal text otherwise.
     */
    private void selectTab(TextView childAt, boolean isSelected) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils5.dpToPxWithContext(getContext(), 4));
        if (isSelected) {
            gradientDrawable.setColor(Color.parseColor("#FFDD00"));
            childAt.setBackgroundDrawable(gradientDrawable);
            childAt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            gradientDrawable.setColor(Color.parseColor("#F8F8F8"));
            childAt.setBackgroundDrawable(gradientDrawable);
            childAt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void updateSelectNum() {
        // The delete button is enabled only while at least one id is selected, and the label shows
        // the current count.
        calCollectionBtn.setEnabled(selectedIds.size() != 0);
        selectNumTv.setText(getContext().getString(R.string.collection_select_num, selectedIds.size()));
    }

    /**
     * 点击tab滚动至中间
     *
     * @param childAt
     * @param extraHeight // tab大小的偏差值
     */
    private void scrollToTab(View childAt, int extraHeight) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;

        // The display metrics are read before this check; a null tab returns without scrolling.
        if (childAt == null) {
            return;
        }
        // Scrolls so the tab sits near the middle. Example: screen 1080 px, tab left 640, width
        // 162, 40 dp = 120 px at density 3: (1080 - 162 - 120) / 2 = 399, so wantScroll = 640 + 1
        // - 399 = 242.
        int wantScroll = childAt.getLeft() + extraHeight - (int) ((screenWidth - childAt.getWidth() - DisplayUtils5.dpToPxWithContext(getContext(), 40)) / 2f);
        scrollviewTab.scrollTo(wantScroll, 0);
    }

    /**
     * Gives the default tab centered text, a light gray background and 54 by 28 dp params with a
     * 20 dp right margin; initView overrides those params when it adds the tab.
     */
    public TextView createDefaultTabView(Context context) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundColor(Color.parseColor("#F8F8F8"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils5.dpToPxWithContext(getContext(), 54), DisplayUtils5.dpToPxWithContext(getContext(), 28));
        params.setMargins(0, 0, (DisplayUtils5.dpToPxWithContext(getContext(), 20)), 0);
        tab.setLayoutParams(params);
        tab.setTextSize(12);
        return tab;
    }

    @Override
    public void onClick(View view) {
        // The delete button removes every selected cell from the container and builds an id list
        // for tracking; for example, ids a and b give "a;b;".
        if (view.getId() == R.id.collection_cal) {
            StringBuilder sb = new StringBuilder();
            for (String id : selectedIds) {
                mLayoutContainer.removeCell(mLayoutContainer.findCell(id));
                sb.append(id);
                sb.append(";");
            }
            // Tracking and the success toast fire only when something was selected; the rest of
            // the method still runs with an empty selection.
            if (selectedIds.size() != 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("num",selectedIds.size() + "");
                params.put("post_list",sb.toString());
                params.put("tab",mTagItems.get(selectIndex).name);
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Favorite", "Post_Delete", params);
            }

            if (selectedIds.size() != 0) {
                HomeToast.makeText(getContext(), "取消收藏成功").show();
            }

            // Hands control back to the hosting activity's toggle and hides the selection bar.
            if (activityCallBack != null) {
                activityCallBack.setEnabled(true);
            }
            collectionArea.setVisibility(View.GONE);
            // When only footer cards are left after removal, the list gives way to the empty view.
            if (mLayoutContainer.hasOnlyFooterCards()) {
                mRefreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            // Groups the selected ids by the type that BizKeyUtils parses from them. Ids whose
            // parsed type is empty are left out of this map but still get postSelected false
            // below.
            HashMap<String, ArrayList<String>> idsByType = new HashMap<>();
            for (String selectedId : selectedIds) {
                BizKeyUtils.KeyPair parsedId = BizKeyUtils.parseKey(selectedId);
                if (!TextUtils.isEmpty(parsedId.key)) {
                    ArrayList<String> strings = idsByType.get(parsedId.key);
                    if (strings == null) {
                        strings = new ArrayList<>();
                        idsByType.put(parsedId.key, strings);
                    }
                    strings.add(parsedId.value);
                }
            }

            // Holds one entry per parsed type, with that type's values joined by
            // CollectionUtils.joinWithComma.
            JSONObject jsonObject = new JSONObject();
            for (String key : idsByType.keySet()) {
                jsonObject.put(key, CollectionUtils.joinWithComma(idsByType.get(key)));
            }

            //此处将该扩展点放到最后一个item的状态中即可
            for (int i = 0; i < selectedIds.size(); i++) {
                String selectedId = selectedIds.get(i);
                JSONObject object = new JSONObject();
                // An existing state for the id is reused so that its other fields survive;
                // otherwise a new object is stored.
                Object oldObject = StateHub.getInstance().getState("collection", selectedId);
                if (oldObject != null) {
                    object = (JSONObject) oldObject;
                }
                object.put("postSelected", false);
                if (i == selectedIds.size() - 1) {
                    object.put("ext", jsonObject);
                }
                // onStateUpdate removes any cell whose state carries postSelected false;
                // selectedIds itself is not cleared here, only on the next entry into selection
                // mode.
                StateHub.getInstance().putStateWithPolicy("collection", selectedId, object, 1);
            }
        }
    }

    @Override
    public void showEmptyView() {
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderFirstPage(JSONArray data) {
        // Stays true unless at least one card has a non-empty "items" array.
        boolean hasEmptyCard = true;
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                JSONObject model = data.getJSONObject(i);
                if (model.getJSONArray("items") != null && model.getJSONArray("items").size() > 0) {
                    hasEmptyCard = false;
                    break;
                }
            }
            // Example: cards [{items: []}, {items: [x]}] give false at the second card, so the
            // list is shown; if every items array is empty or missing, the empty view is shown and
            // the payload is logged.
            if (hasEmptyCard) {
                mRefreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                StatTracker2.logEvent(StatTracker2.FRAGMENT_POST, "renderFirstPage empty, data.items.size == 0, data = " + data.toJSONString(), true, "Page_iHomeAPP_Favorite");
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            StatTracker2.logEvent(StatTracker2.FRAGMENT_POST, "renderFirstPage empty, data.size == 0, data = " + data, true, "Page_iHomeAPP_Favorite");
            // A null payload is logged as-is and then replaced with an empty array, so the loop
            // below and setCardsFromArray still receive an array.
            if (data == null) {
                data = new JSONArray();
            }
        }

        // Parsed once per render, so all cards of one page share this object.
        JSONObject baseInfo = JSONObject.parseObject(styleStr);
        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            jsonObject.put("layoutInfo", baseInfo);
        }
        // Replaces the container's whole content; renderNextPage appends instead.
        mLayoutContainer.setCardsFromArray(data);
        List<BaseCell> cells = mLayoutContainer.getCells();
        // Cells without a "type" fall back to BizKeyUtils.contentType before their type is
        // resolved together with their id.
        for (BaseCell cell : cells) {
            // Cells without a type fall back to BizKeyUtils.contentType before their key is stored
            // in cell.e.
            String itemType = cell.l.getString("type");
            if(TextUtils.isEmpty(itemType)){
                itemType = BizKeyUtils.contentType;
            }
            cell.e = BizKeyUtils.joinKey(itemType , cell.l.getString("id"));
        }

        // Attaches the video plugin to the container 500 ms later on the recycler view's handler.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutContainer != null && mHomeVideoPlugin != null) {
                    mHomeVideoPlugin.attachService(mLayoutContainer);
                }
            }
        }, 500);

    }

    /**
     * Field initializers run at construction, so the plugin already exists when initView passes it
     * to addPlugin.
     */
    private HomeVideoPlugin mHomeVideoPlugin = new HomeVideoPlugin();

    @Override
    public void renderNextPage(JSONArray data) {
        //放开加载更多进度条
        mRefreshLayout.setLoadMore(false);
        JSONObject baseInfo = JSONObject.parseObject(styleStr);
        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            jsonObject.put("layoutInfo", baseInfo);
        }
        // In selection mode, only the items of the page's first card are marked "checking" so that
        // they show a checkbox; an exception here, for example on an empty page, is printed and
        // appending continues.
        if (isChecking) {
            try {
                JSONArray dxCells = ((JSONObject) data.get(0)).getJSONArray("items");
                for (int i = 0; i < dxCells.size(); i++) {
                    JSONObject cell = dxCells.getJSONObject(i);
                    cell.put("checking", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // preCount limits the key assignment to new cells; for example, 20 existing cells and 10
        // appended give subList(20, 30).
        int preCount = mLayoutContainer.getCells().size();
        mLayoutContainer.appendCardsFromArray(data);
        List<BaseCell> cells = mLayoutContainer.getCells();
        List<BaseCell> baseCells = cells.subList(preCount, cells.size());
        for (BaseCell cell : baseCells) {
            String itemType = cell.l.getString("type");
            if(TextUtils.isEmpty(itemType)){
                itemType = BizKeyUtils.contentType;
            }
            cell.e = BizKeyUtils.joinKey(itemType , cell.l.getString("id"));
        }
    }

    @Override
    public void showErrorView() {
        //显示联网错误界面
        errorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean hasData) {
        // Stops the load-more spinner one second later, after checking that the layout still
        // exists.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setLoadMore(false);
                }
            }
        }, 1000);
        // true adds the end footer and disables load-more for good; false re-enables both the
        // container and the refresh layout so the next scroll triggers another page.
        if (hasData) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        // Adds the tappable error cell handled in the click listener, stops load-more and scrolls
        // to the last cell so the error is visible.
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        recyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void showSlidingCollectionManager(boolean showHeader) {
        // Selection mode is on exactly when the header is not shown.
        isChecking = !showHeader;
        if (showHeader) {
            // Slides the tab bar back in, hides the selection bar and clears "checking" and
            // "checked" on every cell.
            performAnim(true);
            collectionArea.setVisibility(View.GONE);
            for (BaseCell cell : mLayoutContainer.getCells()) {
                cell.l.put("checking",false);
                cell.l.put("checked",false);
                mLayoutContainer.updateCell(cell);
            }
        } else {
            performAnim(false);
            collectionArea.setVisibility(View.VISIBLE);
            // Emptied on entry so each selection session starts with no ids and a disabled delete
            // button.
            selectedIds.clear();

            for (BaseCell cell : mLayoutContainer.getCells()) {
                cell.l.put("checking", true);
                cell.l.put("checked",false);
                mLayoutContainer.updateCell(cell);
            }
        }

        //移除顶部的第一个卡片
        if (mLayoutContainer.getCards() != null && mLayoutContainer.getCards().size() != 0) {
            // Runs in both directions, so every toggle removes the current first card.
            mLayoutContainer.removeCard(mLayoutContainer.getCards().get(0));
        }
        updateSelectNum();
    }

    /**
     * 收藏管理按钮开启关闭的展开动画  高度变化
     *
     * @param isShow
     */
    private void performAnim(boolean isShow) {
        // The tab bar is already hidden when only the "全部" tag exists, so there is nothing to
        // animate.
        if (onlyAllTag) {
            return;
        }
        ValueAnimator objectAnimator ;
        if (!isShow){
            // Hiding animates from 0 to 60 dp, for example 0 to 180 px at density 3; showing runs
            // the reverse, over 250 ms.
            objectAnimator = ValueAnimator.ofInt(0, DisplayUtils5.dpToPx(60));
        } else {
            objectAnimator = ValueAnimator.ofInt(DisplayUtils5.dpToPx(60), 0);
        }
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollviewTab.getLayoutParams();
                // A negative top margin pulls the tab row up out of view by the animated amount.
                layoutParams.topMargin = -height;
                scrollviewTab.requestLayout();
            }
        });
        objectAnimator.setDuration(250L);
        objectAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新走数据，直接reload数据
        if (requestCode == REQUEST_CODE_ONE_COLUMN) {
            if (mLayoutContainer.hasOnlyFooterCards()) {
                getPresenter().reload();
            }
        }
    }

    @Override
    public void onStateUpdate(String key, Object state) {
        // Only JSON states count; postSelected is read as a string and compared to "false"
        // ignoring case, and on a match the cell found under the state key is removed from both
        // the container and CollectionStore.
        if (state instanceof JSONObject){
            JSONObject po = (JSONObject)state;
            String collection = po.getString("postSelected");
            if ("false".equalsIgnoreCase(collection)){
                mLayoutContainer.removeCell(mLayoutContainer.findCell(key));
                CollectionStore.getInstance().removeJsonItem(key);
            }
        }
    }
}
