/*
 * Hosts a color-picking screen made of a title bar, a list of color property values, a series
 * filter shown in a child fragment and a bottom bar with the current pick. In onCreate it reads
 * the values, series names and pid from its arguments, creates a presenter bound to itself, and
 * groups the values by series into an ordered map whose first entry holds all values. onCreateView
 * builds the views and registers the presenter as listener for title, item and confirm clicks, and
 * for filter visibility once the filter exists. The fragment's MacColorSelectView methods switch
 * the filter, update the bottom bar and track which value is checked.
 */
package com.taobao.tao.sku.view.maccolor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.model.ColorSeriesModel;
import com.taobao.tao.sku.widget.maccolor.MacColorDividerDecoration;
import com.taobao.tao.sku.widget.maccolor.MacColorSelectTitleBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.AnimationUtils2;

public class MacColorSelectFragment extends Fragment implements MacColorSelectView {

    /** 标题栏 */
    private MacColorSelectTitleBar titleBar;

    /** 系列筛选器容器 */
    private RelativeLayout colorSeriesFilterContainer;

    /** 颜色列表 */
    private RecyclerView recyclerView;

    /** 颜色列表Adapter */
    private MacColorAdapter adapter;

    /** 筛选器 */
    private MacColorFilterFragment filterFragment;

    /** 底边栏 */
    private MacColorBottomBar bottomBar;
    /**
     * Parent of the bottom bar views; its visibility is what setBottomBarVisible changes.
     */
    private RelativeLayout rlBottomBarContainer;

    /** 控制器 */
    private MacColorSelectPresenter presenter;

    /** 所有系列颜色Map */
    private LinkedHashMap<String, ArrayList<SkuBaseNode.SkuPropertyValue>> colorSeriesMap;

    /**
     * Every value from the "propertyValues" argument, in argument order; the same list is stored
     * under the all-colors key.
     */
    private ArrayList<SkuBaseNode.SkuPropertyValue> defaultAllPropertyValues;

    /**
     * The value currently shown as picked; its hasChecked flag is cleared when another value is
     * picked or back is pressed.
     */
    private SkuBaseNode.SkuPropertyValue lastCheckedProperty;

    private ArrayList<String> allSeries;

    /**
     * Read from the "propertyPid" argument and only handed on to the presenter.
     */
    private String propertyPid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because the grouping reads the lists it loads.
        initData();
        convertToColorSeriesMap();
    }

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Any failure while reading arguments, such as a failed cast, is swallowed and leaves
            // the fields null; the presenter is still created, possibly with a null pid.
            try {
                defaultAllPropertyValues = (ArrayList<SkuBaseNode.SkuPropertyValue>) args.getSerializable("propertyValues");
                allSeries = (ArrayList<String>) args.getSerializable("colorSeries");
                propertyPid = args.getString("propertyPid");
            } catch (Exception e) {
            }
        }
        presenter = new MacColorSelectPresenter(this, propertyPid);
    }

    /**
     * 按照(系列-颜色List)格式进行封装
     */
    private void convertToColorSeriesMap() {
        // Without both lists no map is built, and colorSeriesMap stays null.
        if (null == defaultAllPropertyValues || null == allSeries) {
            return;
        }
        colorSeriesMap = new LinkedHashMap<>();
        String allColor = getActivity().getString(R.string.taosku_all_color_series);
        // The all-colors entry goes in first, so it is the first series the filter lists.
        colorSeriesMap.put(allColor, defaultAllPropertyValues);

        // Example: series [A, B] and values v1(A), v2(B), v3(A) give {all: [v1, v2, v3], A: [v1,
        // v3], B: [v2]}; within each series the values keep their order, and a series with no
        // matching value gets no entry.
        for (String series : allSeries) {
            for (SkuBaseNode.SkuPropertyValue propertyValue : defaultAllPropertyValues) {
                if (TextUtils.equals(series, propertyValue.colorSeries)) {
                    if (!colorSeriesMap.containsKey(series)) {
                        ArrayList<SkuBaseNode.SkuPropertyValue> seriesPropertyValues = new ArrayList<>();
                        seriesPropertyValues.add(propertyValue);
                        colorSeriesMap.put(series, seriesPropertyValues);
                    } else {
                        colorSeriesMap.get(series).add(propertyValue);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taosku_mac_color_select_layout, container, false);
        // Order matters: initView creates bottomBar and setRecyclerView creates adapter before
        // setViewListener registers the presenter on them, and the bottom bar must exist before
        // setBottomBarTipsInfo binds a value to it.
        initView(view);
        setRecyclerView();
        setViewListener();
        setBottomBarTipsInfo();
        return view;
    }

    private void initView(View view) {
        titleBar = (MacColorSelectTitleBar) view.findViewById(R.id.titlebar);
        colorSeriesFilterContainer = (RelativeLayout) view.findViewById(R.id.category_select_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        rlBottomBarContainer = (RelativeLayout) view.findViewById(R.id.rl_bottom_bar);
        bottomBar = new MacColorBottomBar(rlBottomBarContainer, getActivity());
    }

    private void setRecyclerView() {
        adapter = new MacColorAdapter(getActivity(), recyclerView, defaultAllPropertyValues);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MacColorDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setViewListener() {
        titleBar.setTitleBarClickListener(presenter);
        adapter.setItemClickListener(presenter);
        bottomBar.setConfirmListener(presenter);
    }

    private void setBottomBarTipsInfo() {
        if (null == defaultAllPropertyValues) {
            return;
        }
        SkuBaseNode.SkuPropertyValue propertyValue;
        // Only the first value with hasChecked set is shown and remembered; if none has it, the
        // bottom bar keeps the visibility the layout gives it.
        for (int i = 0, length = defaultAllPropertyValues.size(); i < length; i++) {
            propertyValue = defaultAllPropertyValues.get(i);
            if (propertyValue.hasChecked) {
                lastCheckedProperty = propertyValue;
                setBottomBarVisible(propertyValue);
                return;
            }
        }
    }

    private void handleTitleBarClick() {
        // The first title click creates the filter, which also makes it visible; later clicks
        // toggle it depending on whether its dialog is showing.
        if (null == filterFragment) {
            createFilterFragment();
        } else {
            if (filterFragment.isDialogHasShow()) {
                hideFilterFragment();
            } else {
                showFilterFragment();
            }
        }
    }

    /**
     * 创建筛选器显示区域
     */
    private void createFilterFragment() {
        if (null != getActivity()) {
            filterFragment = MacColorFilterFragment.newInstance(getAllColorSeries());
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The filter fragment replaces whatever sits in the series container, and
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            transaction.replace(R.id.category_select_container, filterFragment, null);
            transaction.commitAllowingStateLoss();
            colorSeriesFilterContainer.setVisibility(View.VISIBLE);
            setColorFilterItemClickListener();
            filterFragment.setVisibilityChangedListener(presenter);
        }
    }

    private ArrayList<ColorSeriesModel> getAllColorSeries() {
        ArrayList<ColorSeriesModel> seriesModels = new ArrayList<>();
        // One model per map entry, in map order, with the entry's value count as the series count;
        // the example map above yields all(3), A(2), B(1).
        for (Map.Entry<String, ArrayList<SkuBaseNode.SkuPropertyValue>> entry : colorSeriesMap.entrySet()) {
            String name = entry.getKey();
            seriesModels.add(new ColorSeriesModel(name, entry.getValue().size()));
        }
        return seriesModels;
    }

    private void setColorFilterItemClickListener() {
        filterFragment.setColorFilterItemClickListener(new MacColorFilterAdapter.OnSeriesClickListener() {
            @Override
            public void onSeriesClick(String name) {
                // 关闭筛选器
                hideFilterFragment();
                // 更新颜色列表
                adapter.updateData(colorSeriesMap.get(name));
                // The title shows the picked series name; that name came from this map's keys, so
                // the lookup above finds its list.
                if (null != titleBar) {
                    titleBar.setTitle(name);
                }
            }
        });
    }

    /**
     * 显示分类选择列表
     */
    private void showFilterFragment() {
        if (null != getActivity()) {
            colorSeriesFilterContainer.setVisibility(View.VISIBLE);
            filterFragment.showFragment();
        }
    }

    /**
     * 隐藏分类选择列表
     */
    private void hideFilterFragment() {
        if (null != getActivity()) {
            filterFragment.hideFragment();
            // The container fades out over 300 ms and only becomes GONE when the animation ends,
            // so it keeps its space until then.
            AnimationUtils2.fadeOut(colorSeriesFilterContainer, 300L, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    colorSeriesFilterContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void handleColorFilterVisibilityChanged(boolean visible) {
        if (null != titleBar) {
            titleBar.titleArrowChanged(visible);
        }
    }

    private void cancelLastCheckedProperty() {
        if (null != lastCheckedProperty) {
            lastCheckedProperty.hasChecked = false;
        }
    }

    @Override
    public void handleColorItemClick(View view, int position, SkuBaseNode.SkuPropertyValue propertyValue) {
        // The tapped value goes to the bottom bar first; then only the previously remembered value
        // loses its hasChecked flag before the tapped one takes its place.
        setBottomBarVisible(propertyValue);
        cancelLastCheckedProperty();
        lastCheckedProperty = propertyValue;
    }

    private void setBottomBarVisible(SkuBaseNode.SkuPropertyValue propertyValue) {
        // Only a GONE container is made visible; any other state is left as it is.
        if (rlBottomBarContainer.getVisibility() == View.GONE) {
            rlBottomBarContainer.setVisibility(View.VISIBLE);
        }
        bottomBar.bindValue(propertyValue);
    }

    @Override
    public void handleTitleClick() {
        handleTitleBarClick();
    }

    public boolean onBackPressed() {
        // The remembered value's hasChecked is cleared on every back press, whether or not the
        // filter is open.
        cancelLastCheckedProperty();
        if (filterFragment != null && filterFragment.isDialogHasShow()) {
            hideFilterFragment();
            // true tells the caller that back was used up by closing the filter; false lets the
            // normal back handling go on.
            return true;
        }
        return false;
    }

    @Override
    public Context getContext() {
        // Returning the activity serves both Fragment.getContext and
        // MacColorSelectView.getContext; it is null while the fragment is detached.
        return getActivity();
    }

}
