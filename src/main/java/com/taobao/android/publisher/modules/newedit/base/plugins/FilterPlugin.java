/*
 * Drives a bottom filter panel over an editor. onCreate adds a "no filter" placeholder to
 * filterDetails and requests the categories, then each category's material list. Each list is
 * appended to filterDetails, categoryPositions, detailCategoryMap and categories as its response
 * arrives. onInit builds the panel, works out whether the edit area must shrink, and calls show to
 * animate the panel in; dismiss animates it back out. Picking a filter builds a Filter and hands
 * it to the editor from getPlugin through FilterEditor. The category helper classes share this
 * state through package-private accessors.
 */
package com.taobao.android.publisher.modules.newedit.base.plugins;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.util.c;
import android.taobao.windvane.util.j;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.publisher.modules.newedit.base.filter.FilterItemViewHolder;
import com.taobao.android.publisher.modules.newedit.base.filter.FilterPreviewManager;
import com.taobao.android.publisher.modules.newedit.base.filter.FilterSeekBar;
import com.taobao.android.publisher.modules.newedit.base.filter.FilterTextViewHolder;
import com.taobao.android.publisher.modules.newedit.image.plugins.ToolPlugin;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.Media;
import com.taobao.homeai.R;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryRequest;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;
import com.taobao.taopai.material.request.materiallist.MaterialListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.Editor2;
import app.media.FilterCropEditor;
import app.media.FilterEditor;
import app.media.ImageFileUtils;
import app.media.MaterialRequestManager;
import app.media.MaterialResourceCallback;
import app.media.Prefs;
import app.media.PublishLog;
import app.media.VideoPreviewer;

public abstract class FilterPlugin extends ToolPlugin {

    /**
     * Set in show and removed from rootView when the dismiss animation ends.
     */
    private View panelView;

    private FrameLayout rootView;

    /**
     * The floating filter-name label. showTips replaces it each time it runs.
     */
    private TextView tipsView;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removes whatever label tipsView refers to when this task runs.
     */
    private Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            if (rootView != null && tipsView != null) {
                rootView.removeView(tipsView);
            }
        }
    };

    private View seekBarContainer;
    /**
     * Stays 1 unless onInit finds the image would not fit above the panel; it is then bottomLimit
     * / topLimit.
     */
    private float scaleFactor = 1.0f;
    /**
     * The panel height. It is the translationY that hides the panel below the screen edge.
     */
    private int panelOffset;
    private boolean scaleEnabled;

    private View toolContainer;
    private View actionContainer;
    private View editContainer;
    private List<View> pluginViews;
    private int topBarHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * topLimit minus bottomLimit. Extra views are lifted by this gap plus topBarHeight.
     */
    private int panelHeightGap;

    private FilterSeekBar strengthSeekBar;
    private RecyclerView filterList;
    private LinearLayoutManager filterLayoutManager;
    private RecyclerView categoryNameList;
    /**
     * True when the server returned at most one category. It is read once in onInit.
     */
    private boolean nameListHidden;

    /**
     * Position in filterDetails: 0 means the placeholder, and -1 means the original filter has not
     * been found among the loaded items yet.
     */
    private int selectedIndex = 0;
    /**
     * -1 means no category name is highlighted.
     */
    private int selectedCategoryIndex = -1;
    /**
     * 当前的滤镜
     */
    private Filter currentFilter;
    /**
     * 打开面板时的原始滤镜
     */
    private Filter originalFilter;

    private boolean applyToAll;
    /**
     * Overridden by the plugin config key "filterDefault". It sets the seek bar's starting and
     * recommended strength.
     */
    private int defaultProgress = 85;

    private FilterPreviewManager filterHelper;
    /**
     * Maps each loaded filter to its category bean. The placeholder at index 0 has no entry.
     */
    private ConcurrentHashMap<MaterialDetail, MaterialCategoryBean> detailCategoryMap =
            new ConcurrentHashMap<>();
    private List<MaterialCategoryBean> categories = new ArrayList<>();
    /**
     * The index in filterDetails where each category's filters begin.
     */
    private Map<MaterialCategoryBean, Integer> categoryPositions = new HashMap<>();

    /**
     * The flat list the filter adapter shows. Index 0 is always the placeholder added in onCreate.
     */
    private ArrayList<MaterialDetail> filterDetails = new ArrayList<>();
    /**
     * 数据加载相关
     */
    private MaterialRequestManager materialRequester;

    private FilterAdapter filterAdapter;
    private CategoryNameAdapter categoryNameAdapter;
    private RecyclerView.OnScrollListener scrollListener = new CategoryScrollListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        filterHelper = new FilterPreviewManager((Activity) context, params);
        if (getPluginConfig().params != null && getPluginConfig().params.containsKey("filterDefault")) {
            defaultProgress = getPluginConfig().params.getInteger("filterDefault");
        }

        // The placeholder stands for "no filter", which is why selecting position 0 clears the
        // filter instead of building one.
        MaterialDetail emptyDetail = new MaterialDetail();
        emptyDetail.setName(getFilterName());
        emptyDetail.setLogoUrl(getLogoUrl());
        filterDetails.add(emptyDetail);

        MaterialCategoryRequest categoryRequest = new MaterialCategoryRequest(params.getString("bizline"),
                1, params.getInteger("templateId"));
        categoryRequest.setUseCache(params.getBoolean("useCache"));
        categoryRequest.setCacheTime(params.getLong("cacheTime"));

        materialRequester = new MaterialRequestManager();
        materialRequester.fetchMaterialCategories(
                categoryRequest,
                new MaterialCategoryCallback() {
                    @Override
                    public void onSuccess(List<MaterialCategoryBean> materialCategoryBeans) {
                        if (materialCategoryBeans == null) {
                            return;
                        }
                        // Only the id and name are copied into a new bean. That new object is the
                        // key used in categories, categoryPositions and detailCategoryMap.
                        for (int i = 0; i < materialCategoryBeans.size(); i++) {
                            MaterialCategoryBean bean = materialCategoryBeans.get(i);
                            MaterialCategoryBean categoryBean = new MaterialCategoryBean();
                            categoryBean.setCategoryId(bean.getCategoryId());
                            categoryBean.setName(bean.getName());
                            loadMaterialList(categoryBean, i);
                        }
                        // Lists are appended in the order their responses arrive, so filterDetails
                        // order follows arrival, not the server's category order.
                        nameListHidden = materialCategoryBeans.size() <= 1;
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        PublishLog.error("IHFilterPlugin", "CategoryList error " + s1);
                        Map<String, String> args = new HashMap<>();
                        args.put("msg", s1);
                        getTracker().trackError("LCSFilter_QueryCategoryFail", args);
                    }
                });
    }

    private void loadMaterialList(final MaterialCategoryBean categoryBean, final int position) {
        MaterialListRequest listRequest = new MaterialListRequest(params.getString("bizline"),
                0, 100, 1, params.getInteger("templateId"), categoryBean.getCategoryId());
        listRequest.setUseCache(params.getBoolean("useCache"));
        listRequest.setCacheTime(params.getLong("cacheTime"));
        materialRequester.fetchMaterialList(
                listRequest,
                new MaterialListCallback() {
                    @Override
                    public void onMaterialListLoaded(MaterialListBean materialListBean) {
                        if (materialListBean == null || materialListBean.getModel() == null) {
                            PublishLog.error("IHFilterPlugin", "MaterialList error empty");
                            Map<String, String> args = new HashMap<>();
                            args.put("msg", "materialList empty");
                            args.put("categoryid", String.valueOf(categoryBean.getCategoryId()));
                            getTracker().trackError("LCSFilter_QueryFilterFail", args);
                            return;
                        }
                        for (int i1 = 0; i1 < materialListBean.getModel().size(); i1++) {
                            MaterialDetail material = materialListBean.getModel().get(i1);
                            material.setName(material.getName());
                            detailCategoryMap.put(material, categoryBean);
                            // When onInit could not find the original filter yet, a matching tid
                            // here sets selectedIndex to its future position. With 5 entries
                            // already present and a match at i1 = 2, that gives 7.
                            if (selectedIndex == -1) {
                                if (originalFilter != null && originalFilter.filterId == material.getTid()) {
                                    selectedIndex = filterDetails.size() + i1;
                                }
                            }
                        }
                        // Recorded before addAll, so the value points at the first filter of this
                        // batch. With 5 existing entries, the category starts at 5.
                        categoryPositions.put(categoryBean, filterDetails.size());
                        filterDetails.addAll(materialListBean.getModel());
                        categories.add(categoryBean);
                        // Both adapters are null until onInit runs, so lists that arrive early
                        // only fill the data.
                        if (filterAdapter != null) {
                            filterAdapter.notifyDataSetChanged();
                        }
                        if (categoryNameAdapter != null) {
                            categoryNameAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        PublishLog.error("IHFilterPlugin", "MaterialList error " + s1);
                        Map<String, String> args = new HashMap<>();
                        args.put("msg", s1);
                        args.put("categoryid", String.valueOf(categoryBean.getCategoryId()));
                        getTracker().trackError("LCSFilter_QueryFilterFail", args);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases the preview manager and drops any pending label removal.
        filterHelper.release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onInit() {
        final Activity activity = (Activity) context;
        Media media = getMedia();
        // originalFilter keeps the editor's filter from when the panel opened; currentFilter is
        // what the panel edits and applies.
        originalFilter = getPluginFilter();
        currentFilter = Filter.copy(originalFilter);

        filterDetails.get(0).setLogoUrl(getLogoUrl());

        // A media preview is loaded only in thumbnail mode, where onBindViewHolder renders filter
        // thumbnails instead of logos.
        if (!shouldShowLogo()) {
            filterHelper.loadPreview(getMedia());
        }

        topBarHeight = ImageFileUtils.getActionBarHeight(context);
        panelOffset = getPanelHeight();
        int bottomBarHeight = c.a(91f);
        screenHeight = j.b();
        screenWidth = j.a();

        // bindViews supplies the extra views' height, and it is called only when getExtraViews is
        // non-null.
        final int extraViewHeight = getExtraViews() != null ? bindViews() : 0;
        int actualImageHeight = media.height;

        // topLimit is the image area while both bars are visible, and bottomLimit is the area left
        // above the open panel.
        int topLimit = screenHeight - bottomBarHeight - topBarHeight - extraViewHeight;
        int bottomLimit = screenHeight - panelOffset - extraViewHeight;
        panelHeightGap = topLimit - bottomLimit;

        float widthScale = screenWidth / (float) media.width;
        float heightScale = topLimit / (float) actualImageHeight;
        // Fits the image inside screenWidth by topLimit.
        float pageScale = Math.min(widthScale, heightScale);

        // If the fitted height still fits above the panel, nothing scales. For example, with
        // topLimit 1580, bottomLimit 1350 and a fitted height of 1580, scaleFactor becomes 1350 /
        // 1580 ≈ 0.854.
        if (bottomLimit >= actualImageHeight * pageScale) {
            scaleEnabled = false;
        } else {
            scaleEnabled = true;
            scaleFactor = bottomLimit / (float) topLimit;
        }

        rootView = activity.findViewById(R.id.fl_rootview);
        toolContainer = activity.findViewById(R.id.ll_tool_plugin_container);
        editContainer = activity.findViewById(R.id.ll_edit_plugin_container);
        actionContainer = activity.findViewById(R.id.fl_action_plugin_container);
        pluginViews = getExtraViews();

        View contentView = View.inflate(context, R.layout.dialog_filter_panel, null);
        strengthSeekBar = contentView.findViewById(R.id.sb_filter);
        strengthSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        if (!params.getBoolean("showSeekBar")) {
            strengthSeekBar.setVisibility(View.GONE);
        }
        seekBarContainer = contentView.findViewById(R.id.ll_seekbar_container);

        // The strength controls appear only when a real filter (filterId > 0) is active.
        seekBarContainer.setVisibility(currentFilter != null && currentFilter.filterId > 0 ? View.VISIBLE : View.GONE);
        final CheckBox applyAllBox = contentView.findViewById(R.id.cb_apply_all);

        observe("autoApplyFilterToAll", new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Mirrors the shared LiveData value into the box. The value is read from the
                // LiveData rather than from the callback argument.
                applyAllBox.setChecked((Boolean) getLiveData("autoApplyFilterToAll").getValue());
            }
        });

        contentView.findViewById(R.id.tv_apply_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAllBox.setChecked(!applyAllBox.isChecked());
            }
        });

        applyAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice, publishes it to other observers, then pushes the current
                // filter to sibling editors.
                applyToAll = isChecked;
                setValue("autoApplyFilterToAll", isChecked);
                applyFilterToAll();
                getTracker().trackEvent(isChecked ? "LCSFilter_ChooseAll"
                        : "LCSFilter_UNChooseAll", null);
            }
        });

        final View applyAllView = contentView.findViewById(R.id.ll_applyall);
        applyAllView.setVisibility(getApplyAllVisibility());
        // Posted so it runs after layout, when getHitRect returns real bounds. The box's touch
        // area is then enlarged by gap on each side.
        applyAllView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                applyAllBox.getHitRect(rect);
                int gap = c.a(18f);
                rect.left -= gap;
                rect.right += gap;
                rect.top -= gap;
                rect.bottom += gap;
                applyAllView.setTouchDelegate(new TouchDelegate(rect, applyAllBox));
            }
        });

        contentView.findViewById(R.id.im_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                getTracker().trackEvent("LCSFilter_Done", null);
            }
        });

        boolean showCompare = shouldShowDiff();
        View comparisonView = contentView.findViewById(R.id.im_diff);
        if (showCompare) {
            comparisonView.setVisibility(View.VISIBLE);
            comparisonView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Holding the button shows the unfiltered media by clearing the editor's
                    // filter; currentFilter is kept so that release can reapply it.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        resetFilter();
                        getTracker().trackEvent("LCSFilter_CompareOrigin", null);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                            || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (currentFilter != null) {
                            applyCurrentFilter();
                        }
                    }
                    // Consuming ACTION_DOWN is what lets this view receive the later UP or CANCEL.
                    return true;
                }
            });
        } else {
            comparisonView.setVisibility(View.GONE);
            // 调整进度条布局
            if (strengthSeekBar.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) strengthSeekBar.getLayoutParams());
                lp.leftMargin = lp.rightMargin = c.a(7f);
            }
        }

        // 初始化进度条进度值
        if (currentFilter != null) {
            // Strength is remembered per filter under "Filter_Progress_" plus the filter id,
            // falling back to defaultProgress.
            strengthSeekBar.setProgress(Prefs.getInt2("Filter_Progress_" + currentFilter.filterId, defaultProgress));
        } else {
            strengthSeekBar.setProgress(defaultProgress);
        }
        strengthSeekBar.setRecommendWeight(defaultProgress);
        strengthSeekBar.setOnSeekBarChangeListener(new FilterSeekBar.IndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged2(SeekBar seekBar, int progress, boolean fromUser) {
                onProgressChanged(progress, fromUser);
                // The "setFilterOnSeekStop" setting chooses between applying the strength live
                // while dragging and applying it once on release.
                if (fromUser && !params.getBoolean("setFilterOnSeekStop")) {
                    setFilterLevel(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch2(SeekBar seekBar) {
                if (params.getBoolean("setFilterOnSeekStop")) {
                    setFilterLevel(seekBar.getProgress());
                }
                if (currentFilter == null) {
                    return;
                }
                // Saved under the same per-filter key that is read when the panel opens or a
                // filter is picked.
                Prefs.setInt("Filter_Progress_" + currentFilter.filterId, seekBar.getProgress());
                Map<String, String> args = new HashMap<>();
                args.put("strenth", seekBar.getProgress() + "");
                getTracker().trackError("LCSFilter_StrenthChanged", args);
            }
        });

        filterList = contentView.findViewById(R.id.rv_filter);
        filterList.setAdapter(filterAdapter = new FilterAdapter());
        filterList.setLayoutManager(filterLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        // Adds the category gaps.
        filterList.addItemDecoration(new CategorySpacingDecoration(this));

        categoryNameList = contentView.findViewById(R.id.rv_filter_name);
        categoryNameList.setAdapter(categoryNameAdapter = new CategoryNameAdapter());
        categoryNameList.setVisibility(nameListHidden ? View.INVISIBLE : View.VISIBLE);

        // Keeps the category name strip in sync with the filter list.
        filterList.addOnScrollListener(scrollListener);
        if (originalFilter != null) {
            // Stays -1 if the original filter's items have not loaded yet, so that
            // loadMaterialList can set it later.
            selectedIndex = -1;
            for (int i = 0; i < filterDetails.size(); i++) {
                if (filterDetails.get(i).getTid() == originalFilter.filterId) {
                    selectedIndex = i;
                    break;
                }
            }
            // Position 0 is already at the start, so only later positions need a scroll.
            if (selectedIndex > 0) {
                filterLayoutManager.scrollToPositionWithOffset(selectedIndex, 0);
            }
        }

        show(contentView);
    }

    public int getPanelHeight() {
        // Drives panelOffset and so the layout maths in onInit. Subclasses may override it.
        return c.a(218f);
    }

    private void applyCurrentFilter() {
        setPluginFilter(currentFilter);
    }

    public Filter getPluginFilter() {
        // Returns null when the editor is not a FilterEditor, which leaves currentFilter null.
        if (getPlugin() instanceof FilterEditor) {
            return ((FilterEditor) getPlugin()).getFilter();
        }
        return null;
    }

    public void setPluginFilter(Filter filter) {
        if (getPlugin() instanceof FilterEditor) {
            ((FilterEditor) getPlugin()).setFilter(filter);
        }
    }

    public void clearPluginFilter() {
        if (getPlugin() instanceof FilterEditor) {
            ((FilterEditor) getPlugin()).clearFilter();
        }
    }

    public List<? extends Editor2> getPlugins() {
        // The default is an empty list, so applyFilterToAll returns at once unless a subclass
        // supplies sibling editors.
        return new ArrayList<>();
    }

    private void setFilterLevel(int progress) {
        // Strength changes are ignored while the placeholder is selected.
        if (currentFilter == null) {
            return;
        }
        currentFilter.level = progress;
        applyCurrentFilter();
    }

    /**
     * 应用到所有分镜
     */
    private void applyFilterToAll() {
        // Each other FilterEditor gets currentFilter, or is cleared when currentFilter is null;
        // nothing happens unless applyToAll is set.
        List<? extends Editor2> plugins = getPlugins();
        if (plugins == null || plugins.size() <= 0) {
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            Editor2 plugin = plugins.get(i);
            if (plugin instanceof FilterEditor && plugin != getPlugin() && applyToAll) {
                if (currentFilter == null) {
                    ((FilterEditor) plugin).clearFilter();
                } else {
                    ((FilterEditor) plugin).setFilter(currentFilter);
                }
            }
        }
    }

    @Override
    public void show(View contentView) {
        attachPage(this);
        panelView = contentView;
        // The panel is width-matching and height-wrapping, pinned to the bottom, and starts
        // offscreen at translationY = panelOffset.
        rootView.addView(contentView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        contentView.setTranslationY(panelOffset);

        // Scaling about the top centre keeps the edit area horizontally centred and its top edge
        // fixed.
        editContainer.setPivotX(screenWidth / 2f);
        editContainer.setPivotY(0f);

        contentView.animate().setDuration(300).translationY(0).setInterpolator(new AccelerateInterpolator())
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated fraction runs from 0 to 1 over 300 ms, so each view moves
                        // in step with the panel.
                        Float progress = (Float) animation.getAnimatedValue();
                        toolContainer.setAlpha(1 - progress);
                        actionContainer.setTranslationY(-topBarHeight * (progress));
                        actionContainer.setAlpha(1 - progress);
                        if (scaleEnabled) {
                            // Shrinks from 1 to scaleFactor. For example, with scaleFactor 0.854
                            // at progress 0.5, the scale is 0.927.
                            editContainer.setScaleX(1f - (1f - scaleFactor) * progress);
                            editContainer.setScaleY(1f - (1f - scaleFactor) * progress);
                        }
                        editContainer.setTranslationY(-topBarHeight * progress);
                        if (pluginViews != null && pluginViews.size() > 0) {
                            // Extra views rise by topBarHeight plus panelHeightGap, following the
                            // panel's top edge instead of the edit area.
                            for (View view : pluginViews) {
                                // 额外放置的View的translationY
                                view.setTranslationY(-(topBarHeight + panelHeightGap) * progress);
                            }
                        }
                    }
                })
                .start();
        setValue("ViewPagerScrollable", false);
        setValue("enterFilterMode", false);
    }

    @Override
    public void dismiss() {
        // Resets the selection so that the next onInit starts from the placeholder unless it finds
        // the original filter.
        selectedIndex = 0;
        selectedCategoryIndex = -1;
        setValue("ViewPagerScrollable", true);
        setValue("enterFilterMode", true);
        setValue("autoApplyFilterToAll", false);
        seekBarContainer.setVisibility(View.GONE);

        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }

        panelView.animate().setDuration(300).translationY(panelOffset)
                .setInterpolator(new AccelerateInterpolator())
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float progress = (Float) animation.getAnimatedValue();
                        toolContainer.setAlpha(progress);
                        actionContainer.setAlpha(progress);
                        actionContainer.setTranslationY(-topBarHeight * (1 - progress));
                        if (scaleEnabled) {
                            // The reverse of show. The scale goes from scaleFactor back to 1,
                            // reaching exactly 1 at progress 1.
                            editContainer.setScaleX(scaleFactor - (scaleFactor - 1f) * progress);
                            editContainer.setScaleY(scaleFactor - (scaleFactor - 1f) * progress);
                        }
                        editContainer.setTranslationY(-topBarHeight * (1 - progress));
                        if (pluginViews != null && pluginViews.size() > 0) {
                            for (View view : pluginViews) {
                                view.setTranslationY(-(topBarHeight + panelHeightGap) * (1 - progress));
                            }
                        }
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The panel is removed only after sliding out, so it stays visible during
                        // the animation.
                        rootView.removeView(panelView);
                    }
                })
                .start();
    }

    private void showTips(String filterName) {
        if (tipsView != null) {
            // Cancels the previous label's pending removal and fade, and removes it, so only one
            // label exists at a time.
            handler.removeCallbacks(hideTipsTask);
            if (tipsView.getAnimation() != null) {
                tipsView.getAnimation().cancel();
            }
            rootView.removeView(tipsView);
        }
        tipsView = (TextView) View.inflate(context, R.layout.dialog_filter_panel_tips, null);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params1.setMargins(0, c.a(150f), 0, 0);
        rootView.addView(tipsView, params1);
        tipsView.setText(filterName);
        // The label stays for 3000 ms, then fades over 100 ms. hideTipsTask also removes it at
        // 3000 ms.
        tipsView.animate().setDuration(100).setStartDelay(3000).alpha(0)
                .setInterpolator(new AccelerateInterpolator()).start();
        handler.postDelayed(hideTipsTask, 3000);
    }

    private boolean shouldShowLogo() {
        return params != null && params.containsKey("showLogo") && params.getBoolean("showLogo");
    }

    private void resetFilter() {
        // Clears only the editor's filter; currentFilter is left unchanged.
        clearPluginFilter();
    }

    /**
     * Lists filterDetails and highlights the row at selectedIndex.
     */
    public class FilterAdapter extends RecyclerView.Adapter {
        private FilterAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return filterHelper.createViewHolder(context, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            final MaterialDetail detail = filterDetails.get(position);
            final boolean selected = selectedIndex == position;
            FilterItemViewHolder holder = (FilterItemViewHolder) viewHolder;
            holder.nameText.setText(detail.getName());
            // The selected row gets a yellow name and a highlighted icon background.
            holder.nameText.setTextColor(Color.parseColor(selected ? "#FFDD00" : "#9e9e9e"));
            holder.icon.setBackground(selected ? context.getDrawable(R.drawable.drawable_filter_shape_selected) : null);
            // The listener is rebound on each bind, so the captured position and detail match the
            // current row.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFilter(position, detail);
                }
            });
            // If the icon is already tagged with this tid, the image load is skipped. The colours
            // and the click listener above are still refreshed.
            if (holder.icon.getTag(R.id.filter) != null && (int)holder.icon.getTag(R.id.filter) == detail.getTid()) {
                return;
            }
            // A subclass can take over icon loading by returning true.
            if (onBindFilterItem(position, selected, holder.icon)) {
                return;
            }
            // The placeholder and logo mode load the logo URL; other rows get a thumbnail rendered
            // by filterHelper.
            if (position != 0 && !shouldShowLogo()) {
                filterHelper.loadMaterialThumb(holder.icon, detail, position);
            } else {
                filterHelper.loadImage(holder.icon, detail.getLogoUrl());
            }
        }

        private void selectFilter(final int position, final MaterialDetail detail) {
            // Both the old and the new row are redrawn to move the highlight.
            int lastSelectedIndex = selectedIndex;
            selectedIndex = position;
            notifyItemChanged(lastSelectedIndex);
            notifyItemChanged(selectedIndex);
            onFilterSelected(position);
            // Position 0 hides the strength controls, drops currentFilter and clears the editor's
            // filter.
            if (selectedIndex == 0) {
                showTips(getFilterName());
                seekBarContainer.setVisibility(View.GONE);
                currentFilter = null;
                resetFilter();
            } else {
                showTips(detail.getName());
                seekBarContainer.setVisibility(View.VISIBLE);
                // Set before getProgress is read below, so the new Filter takes this filter's
                // saved strength.
                strengthSeekBar.setProgress(Prefs
                        .getInt2("Filter_Progress_" + detail.getTid(), defaultProgress));

                final String bizline = params.getString("bizline");
                final int tid = detail.getTid();

                // Crop editors get the Filter at once. Video previewers need the material's JSON
                // path, which is fetched first.
                if (getPlugin() instanceof FilterCropEditor) {
                    currentFilter = new Filter(detail.getTid(), detail.getName(),
                            strengthSeekBar.getProgress(),
                            bizline);
                    applyCurrentFilter();
                } else if (getPlugin() instanceof VideoPreviewer) {
                    new MaterialRequestManager().fetchMaterialDetail(new MaterialDetailRequest(bizline, tid),
                            new MaterialResourceCallback() {
                                @Override
                                public void onSuccess(MaterialResource materialResource) {
                                    // The Filter is built and applied only inside the callback, so
                                    // currentFilter keeps its old value until the fetch succeeds.
                                    if (materialResource != null) {
                                        currentFilter = new Filter(tid, detail.getName(),
                                                strengthSeekBar.getProgress(),
                                                bizline, materialResource.getMaterialJsonPath());
                                        applyCurrentFilter();
                                        applyFilterToAll();
                                    } else {
                                        Toast.makeText(context, "滤镜应用失败，请重试", Toast.LENGTH_SHORT).show();
                                        Map<String, String> args = new HashMap<>();
                                        args.put("bizline", bizline);
                                        args.put("tid", String.valueOf(tid));
                                        args.put("msg", "materialResource null");
                                        getTracker().trackError("LCSFilter_FilterSelected_JsonFail", args);
                                    }
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                    Toast.makeText(context, "滤镜应用失败，请重试", Toast.LENGTH_SHORT).show();
                                    Map<String, String> args = new HashMap<>();
                                    args.put("bizline", bizline);
                                    args.put("tid", String.valueOf(tid));
                                    args.put("code", s);
                                    args.put("msg", s1);
                                    getTracker()
                                            .trackError("LCSFilter_FilterSelected_JsonFail", args);
                                    Log.e("filterdev", " getMaterialRes onFail: " + s +
                                            " " + s1);
                                }
                            });
                }
            }
            // The video path calls applyFilterToAll in its callback once the Filter exists, so it
            // is skipped here for non-zero positions.
            if (position == 0 || !(getPlugin() instanceof VideoPreviewer)) {
                applyFilterToAll();
            }
            Map<String, String> args = new HashMap<>();
            args.put("index", "" + position);
            args.put("name", detail.getName());
            args.put("id", "" + detail.getTid());
            getTracker().trackEvent("LCSFilter_FilterSelected", args);
        }

        @Override
        public int getItemCount() {
            return filterDetails.size();
        }
    }

    /**
     * Shows one label per loaded category. The selected label is bold and white, and the others
     * are grey.
     */
    public class CategoryNameAdapter extends RecyclerView.Adapter {
        private CategoryNameAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView itemView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.layout_filter_name_item, parent, false);
            return new FilterTextViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            FilterTextViewHolder textHolder = (FilterTextViewHolder) holder;
            final MaterialCategoryBean category = categories.get(position);
            // A selectedCategoryIndex of -1 matches no row, so no label is bold.
            final boolean isSelected = position == selectedCategoryIndex;
            textHolder.label.setText(category.getName());
            textHolder.label.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
            textHolder.label.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#BFBFBF"));
            // A new listener is created on each bind, carrying this row's position and category.
            textHolder.label.setOnClickListener(new CategoryClickListener(this, FilterPlugin.this, position, category));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    public boolean onBindFilterItem(int position, boolean selected, ImageView imageView) {
        // A subclass hook. Returning true means the subclass has loaded the icon, and the default
        // loading is skipped.
        return false;
    }

    public int bindViews() {
        // Returns the extra views' height in onInit's layout maths.
        return 0;
    }

    public List<View> getExtraViews() {
        // Views that are lifted along with the panel in show and dismiss.
        return null;
    }

    public abstract Media getMedia();

    public abstract String getLogoUrl();

    public abstract String getFilterName();

    public int getApplyAllVisibility() {
        return View.GONE;
    }

    /**
     * The editor that receives filters. Reads and writes take effect only if it implements
     * FilterEditor.
     */
    public abstract Editor2 getPlugin();

    public void onProgressChanged(int progress, boolean fromUser){}

    public void onFilterSelected(int position){}

    public boolean shouldShowDiff(){
        return true;
    }

    // 供同包的列表装饰与监听器访问
    ArrayList<MaterialDetail> getFilterDetails() {
        return filterDetails;
    }

    ConcurrentHashMap<MaterialDetail, MaterialCategoryBean> getDetailCategoryMap() {
        return detailCategoryMap;
    }

    List<MaterialCategoryBean> getCategories() {
        return categories;
    }

    Map<MaterialCategoryBean, Integer> getCategoryPositions() {
        return categoryPositions;
    }

    int getSelectedCategoryIndex() {
        return selectedCategoryIndex;
    }

    void setSelectedCategoryIndex(int index) {
        // Does not redraw anything; callers notify the adapter themselves.
        selectedCategoryIndex = index;
    }

    CategoryNameAdapter getCategoryNameAdapter() {
        return categoryNameAdapter;
    }

    RecyclerView getCategoryNameList() {
        return categoryNameList;
    }

    RecyclerView getFilterList() {
        return filterList;
    }

    RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    LinearLayoutManager getLayoutManagerOf() {
        // Null until onInit sets up the filter list.
        return filterLayoutManager;
    }
}
