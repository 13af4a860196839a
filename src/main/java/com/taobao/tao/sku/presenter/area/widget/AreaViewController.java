/*
 * Drives a multi-level area picker in which each level has a ListView in mSectionLists and a title
 * tab in mSectionViews, both indexed by level. The lists are paged by a SkuViewPager and the tabs
 * sit in a row above it. Tapping a row either reports a leaf pick through AreaSelectedListener,
 * with the earlier tabs' names joined as the address, or asks AreaPresenter for the next level.
 * init shows a level's rows for mCurrentLevel and adds a list and tab when that level equals the
 * list count. Tabs and page swipes switch levels through setCurrentData.
 */
package com.taobao.tao.sku.presenter.area.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.utils.ColorUtils2;
import com.taobao.homeai.R;
import com.taobao.tao.sku.uimodel.AreaNewItemVO;
import com.taobao.tao.sku.widget.viewpager.SkuViewPager;
import com.taobao.tao.sku.widget.viewpager.SkuViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.core.AreaPresenter;
import app.core.DetailLog;
import app.core.DisplayUtils4;
import app.core.SkuUtils2;

public class AreaViewController implements Handler.Callback, AdapterView.OnItemClickListener {
    public static transient volatile IpChange $ipChange;
    // 在下拉列表中显示的树状结构
    private List<ListView> mSectionLists = new ArrayList<ListView>();
    /**
     * ListView of the current level; only setCurrentData assigns it, and setCurrentAreaData and
     * onItemClick act on it.
     */
    private ListView mListView = null;

    // 默认选择的地址的id
    private String normalAreaId = "";

    /**
     * Row holding the title tabs; setSelectedTextView empties and refills it from mSectionViews.
     */
    private LinearLayout mTextViews;
    private View mLine;
    private SkuViewPager mSkuViewPager;

    /**
     * Pager adapter over mSectionLists; processView either replaces it or hands it the current
     * lists.
     */
    private SkuViewPagerAdapter mSkuAdapter;
    private List<AreaListTitleView> mSectionViews = new ArrayList<AreaListTitleView>();
    // 选择列表的单元高度
    public static int SECTION_HEIGHT = (int) Math.floor(48 * DisplayUtils4.screen_density);
    // 选择列表底部的线的高度
    public static int SECTION_BOTTOM_HEIGHT = (int) Math.floor(3 * DisplayUtils4.screen_density);

    /**
     * Level currently shown. When it equals mSectionLists.size(), the next processView creates
     * that level's list and tab.
     */
    private int mCurrentLevel = 0;
    private ViewGroup mViewParent;
    private Context mContext;

    /**
     * This field is static, so the brand color of the most recently constructed controller is used
     * by the tabs and highlights of every controller.
     */
    public static int highlightedColor = 0;

    // 防止重复点击
    private boolean isMulClick = false;

    private AreaSelectedListener mAreaSellectedListener;

    private AreaPresenter mAreaPresenter;

    /**
     * Handed to every adapter as its last-selected id, so that row stays marked in every list
     * built afterwards.
     */
    private String lastSelectedId = "";

    /**
     * 当前选中的地址项
     */
    private AreaNewItemVO mAreaNewItemVO;

    /**
     * Builds level 0: with no lists yet, processView(false) creates the first list and tab plus a
     * new pager adapter, and that tab shows the placeholder text. The view lookups must come
     * before that call, because processView uses them.
     */
    public AreaViewController(ViewGroup parent, AreaPresenter areaPresenter) {
        mAreaPresenter = areaPresenter;
        normalAreaId = areaPresenter.getAddressId();
        mViewParent = parent;

        mContext = mViewParent.getContext();
         // Overwrites the shared static highlight color with this context's brand color.
         highlightedColor = SkuUtils2.getBrandColor(mContext);

        mTextViews = ((LinearLayout) mViewParent.findViewById(R.id.taosku_area_list_areas));
        mLine = mViewParent.findViewById(R.id.taosku_area_list_areas_line);

        mSkuViewPager = (SkuViewPager) mViewParent.findViewById(R.id.taosku_area_list_viewpager);

        // 默认值是0
        mCurrentLevel = 0;
        processView(false);
        // 绑定事件
        initEvent();
    }

    private void initEvent() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initEvent.()V", new Object[]{this});
            return;
        }
        // Swiping to a page calls setCurrentData in browse mode, which updates mCurrentLevel,
        // mListView and the tab highlight without removing deeper levels.
        mSkuViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                }
            }

            @Override
            public void onPageSelected(int index) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(index)});
                    return;
                }
                setCurrentData(index, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                }
            }
        });
    }

    public void init(List<AreaNewItemVO> mList,AreaNewItemVO item) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Ljava/util/List;Lcom/taobao/tao/sku/uimodel/AreaNewItemVO;)V", new Object[]{this, mList, item});
            return;
        }
        // A level more than one past the existing lists has no slot to fill, so the call is
        // ignored.
        if (mCurrentLevel > mSectionLists.size()) {
            return;
        }
        // An empty result leaves the views unchanged and keeps row taps locked.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // 手动校准浏览的视图
        final boolean processBrowse = (mSectionLists.size() - 1 > mCurrentLevel) ? true : false;
        // Re-enables row taps, which onItemClick locked on the last pick. processBrowse is true
        // when at least two lists lie past the current level; for example, 4 lists at level 1 give
        // 3 > 1, and the pager adapter is then rebuilt.
        isMulClick = false;
        // Set before processView, because in pick mode the tab just before the current one is
        // labelled with this item's text.
        mAreaNewItemVO = item;
        processView(processBrowse);
        // Runs after processView, so mListView already points at this level's list.
        setCurrentAreaData(mList);
    }

    public void setIndex(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        // Only records the level; the views follow on the next init, processView or
        // setCurrentData.
        mCurrentLevel = index;
    }

    public void setLastSelectedId(String lastSelectedId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLastSelectedId.(Ljava/lang/String;)V", new Object[]{this, lastSelectedId});
            return;
        }
        this.lastSelectedId = lastSelectedId;
    }

    /**
     * 为当前列表绑定数据
     */
    private void setCurrentAreaData(final List<AreaNewItemVO> mList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCurrentAreaData.(Ljava/util/List;)V", new Object[]{this, mList});
            return;
        }
        // A new adapter is made for each load. The marked id is the query of the item that led
        // here, or the presenter's address id when there is no such item or its query is empty.
        AreaAdapter mAdapter = new AreaAdapter(mContext, mList);

        if(mAreaNewItemVO!=null){
            if(TextUtils.isEmpty(mAreaNewItemVO.query)){
                mAdapter.setCurrentAreaId(normalAreaId);
                mAdapter.setLastSelectedAreaId(lastSelectedId);
            }else {
                mAdapter.setCurrentAreaId(mAreaNewItemVO.query);
                mAdapter.setLastSelectedAreaId(lastSelectedId);
            }
        }else{
            mAdapter.setCurrentAreaId(normalAreaId);
            mAdapter.setLastSelectedAreaId(lastSelectedId);
        }

        mListView.setAdapter(mAdapter);
    }

    /**
     * 创建某一级的地址列表
     */
    private ListView createListView(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ListView) change.ipc$dispatch("createListView.(I)Landroid/widget/ListView;", new Object[]{this, new Integer(index)});
        }
        ListView tempList = new ListView(mContext);
        tempList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tempList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        tempList.setCacheColorHint(0);
        tempList.setSelector(R.drawable.taosku_list_item_bg);
        // The tag holds the level, and every list sends its taps to onItemClick on this
        // controller.
        tempList.setTag(index);
        tempList.setOnItemClickListener(this);
        tempList.setDivider(new ColorDrawable(
                	mContext.getResources().getColor(
                    R.color.taosku_d8)));
        tempList.setDividerHeight(1);

        tempList.setBackgroundColor(ColorUtils2.parseColor("#00000000"));
        return tempList;
    }

    private AreaListTitleView createSectionTextView(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            return (AreaListTitleView) change.ipc$dispatch("createSectionTextView.(I)Lcom/taobao/tao/sku/presenter/area/widget/AreaViewController$AreaListTitleView;", new Object[]{this, new Integer(index)});
        }
        AreaListTitleView tempTv = new AreaListTitleView(mContext);
        // The tag holds the level, and the click handler parses it back.
        tempTv.setTag(index);
        tempTv.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                int index = 0;
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // If the tag does not parse, the throwable is logged and the click falls back to
                // level 0.
                try {
                    index = Integer.parseInt(v.getTag().toString());
                } catch (Throwable e) {
                    DetailLog.printThrowable(e);
                }
                // Switches in browse mode and scrolls the pager. Deeper levels are kept, so the
                // user can page forward to them again.
                setCurrentData(index, true);
                mSkuViewPager.setCurrentItem(index, true);
            }
        });
        return tempTv;
    }

    public void backToIndex(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("backToIndex.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        // Drops every list above index, removing from the end so the remaining positions stay
        // valid. For example, 4 lists and index 1 give listSize 3 and removeSize 2, so positions 3
        // and then 2 are removed. An index at or past the last position removes nothing.
        final int listSize = mSectionLists.size() - 1;
        final int removeSize = listSize - index;
        if (removeSize > 0) {
            for (int i = 0; i < removeSize; i++) {
                mSectionLists.remove(listSize - i);
            }
        }

        // Applies the same trim to the tabs, with the count taken from mSectionViews.
        final int viewsSize = mSectionViews.size() - 1;
        final int viewsRemoveSize = viewsSize - index;
        if (viewsRemoveSize > 0) {
            for (int i = 0; i < viewsRemoveSize; i++) {
                mSectionViews.remove(viewsSize - i);
            }
        }

        // Rebuilds the pager adapter, because the set of lists has shrunk.
        processView(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
            return;
        }
        // Ignores taps on positions the adapter does not have, and any tap made while the lock
        // from an earlier pick is still set.
        if (mListView != null && mListView.getAdapter() != null && mListView.getAdapter().getCount() > position && !isMulClick) {
            // Always yields true here, because the guard has just required false; only init or
            // setMulClick clear it again.
            isMulClick = isMulClick ? false : true;
            AreaAdapter mAdapter = (AreaAdapter) mListView.getAdapter();
            AreaNewItemVO mEntity = (AreaNewItemVO) mAdapter.getItem(position);
            if (mEntity != null) {
                final String query = mEntity.query;
                final String content = mEntity.text;
                // Marks the tapped row right away, before any next level arrives.
                mAdapter.setCurrentAreaId(query);
                mAdapter.setLastSelectedAreaId(lastSelectedId);
                mAdapter.notifyDataSetChanged();

                final int listSize = mSectionLists.size();
                // ListViews的数量-1
                if (mCurrentLevel < listSize - 1) {
                    // A tap on an earlier level first discards the deeper levels; for example, a
                    // tap at level 1 with 4 lists keeps only lists 0 and 1.
                    this.backToIndex(mCurrentLevel);
                }
                if (mEntity.leaf) {
                    // 最后一级
                    // 全地址名
                    StringBuffer addressBuffer = new StringBuffer();
                    // The address joins the texts of every tab but the last one, which is the
                    // current level's tab; the tapped leaf's own text is passed separately.
                    if (mSectionViews != null && mSectionViews.size() > 0) {
                        // 最后一个没选，为请选择
                        int tempSize = mSectionViews.size() - 1;
                        for (int i = 0; i < tempSize; i++) {
                            AreaListTitleView temp = mSectionViews.get(i);
                            if (temp != null && temp.contentTV != null) {
                                addressBuffer.append(temp.contentTV.getText());
                            }
                        }
                    }

                    if (mAreaSellectedListener != null) {
                        // The listener gets the joined address, the leaf text and the leaf query.
                        // The tap lock stays set, so further taps are ignored until
                        // setMulClick(false) or init.
                        mAreaSellectedListener.onAreaSelected(addressBuffer.toString(), content, query);
                    }
                } else if (mAreaPresenter != null) {
                	// Requests the children of the tapped item for the level one below the current
                	// one.
                	mAreaPresenter.loadAreas(mEntity, mCurrentLevel + 1);
                }

                // Kept so that the next init labels the previous tab with this name, and so that
                // setCurrentAreaData uses its query as the marked id.
                mAreaNewItemVO = mEntity;

            }

        }

    }

    /**
     * Makes sure a list and a tab exist for mCurrentLevel, then syncs the pager and the tab row.
     */
    private void processView(boolean processBrowse) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("processView.(Z)V", new Object[]{this, new Boolean(processBrowse)});
            return;
        }
        // 如果地址列表栈中的顶部的列表数量和当前的地址的级别层数相同，则创建一个新的放到底部
        AreaListTitleView sectionView = null;
        // Appends only when the level is exactly one past the last list; at lower levels the
        // existing list is reused.
        if (mSectionLists.size() == mCurrentLevel) {
            // 创建地址列表
            ListView tempList = createListView(mCurrentLevel);
            mSectionLists.add(tempList);

            // 创建顶部选择的按钮
            sectionView = createSectionTextView(mCurrentLevel);
            mSectionViews.add(sectionView);
        }

        // 当前页不是最后一页的非重新选择时，这个时候一定要销毁到当前页，再滚动
        if (processBrowse || mSkuAdapter == null || mCurrentLevel <= 0) {
            // A new pager adapter is built in browse mode, before any adapter exists, or at level
            // 0; otherwise the current list set is passed to the existing adapter and refreshed.
            mSkuViewPager.removeAllViews();
            mSkuAdapter = new SkuViewPagerAdapter(mSectionLists);
            mSkuViewPager.setAdapter(mSkuAdapter);
        } else {
            mSkuAdapter.setListViews(mSectionLists);
            mSkuAdapter.notifyDataSetChanged();
        }

        // Scrolls to the level; setCurrentData then points mListView at that level's list and
        // redraws the tabs.
        mSkuViewPager.setCurrentItem(mCurrentLevel, true);

        setCurrentData(mCurrentLevel, processBrowse);
    }

    /**
     * 切换到指定层级并刷新顶部标题
     */
    private void setCurrentData(int index, boolean processBrowse) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCurrentData.(IZ)V", new Object[]{this, new Integer(index), new Boolean(processBrowse)});
            return;
        }
        // The index must lie within mSectionLists, or the get below throws.
        mCurrentLevel = index;
        mListView = mSectionLists.get(mCurrentLevel);
        setSelectedTextView(processBrowse);
    }

    /**
     * 依据当前的地址信息设置的地址布局
     */
    private void setSelectedTextView(boolean processBrowse) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSelectedTextView.(Z)V", new Object[]{this, new Boolean(processBrowse)});
            return;
        }
        if (mSectionViews == null || mSectionViews.size() == 0) {
            return;
        }
        // The tab row is emptied and refilled in level order on every call.
        mTextViews.removeAllViews();

        AreaListTitleView sectionView = null;
        final int sectionViewsSize = mSectionViews.size();
        for (int i = 0; i < sectionViewsSize; i++) {
            // In pick mode, the current tab shows the placeholder text with highlight and
            // underline, and the tab just before it shows mAreaNewItemVO's text. That field must
            // be non-null whenever the level is 1 or deeper.
            if (!processBrowse) {
                if (i == mCurrentLevel) {
                    // 显示为请选择
                    sectionView = mSectionViews.get(i);
                    sectionView.setTag(i);
                    sectionView.contentTV.setText("请选择");
                    sectionView.contentTV.setTextColor(highlightedColor);
                    sectionView.bottomTV.setVisibility(View.VISIBLE);

                    mTextViews.addView(sectionView, i);

                } else if (i == mCurrentLevel - 1) {
                    // 显示为之前的选择的名称
                    sectionView = mSectionViews.get(i);
                    sectionView.setTag(i);
                    sectionView.contentTV.setTextColor(ColorUtils2.parseColor("#000000"));
                    sectionView.contentTV.setText(mAreaNewItemVO.text);
                    sectionView.bottomTV.setVisibility(View.GONE);

                    mTextViews.addView(sectionView, i);
                } else {
                    // Older tabs keep whatever text and style they already have.
                    mTextViews.addView(mSectionViews.get(i), i);
                }
            } else { // 快速浏览
                // Browse mode keeps every tab's text and only moves the highlight and underline to
                // the current level.
                if (i == mCurrentLevel) {
                    // 高亮显示当前层级
                    sectionView = mSectionViews.get(i);
                    sectionView.contentTV.setTextColor(highlightedColor);
                    sectionView.bottomTV.setVisibility(View.VISIBLE);
                    mTextViews.addView(sectionView, i);

                } else {
                    sectionView = mSectionViews.get(i);
                    sectionView.setTag(i);
                    sectionView.contentTV.setTextColor(ColorUtils2.parseColor("#000000"));
                    sectionView.bottomTV.setVisibility(View.GONE);

                    mTextViews.addView(mSectionViews.get(i), i);
                }
            }

        }
    }

    /**
     * 返回键处理，返回是否消费该事件
     */
    public boolean onPanelKeyDown() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("onPanelKeyDown.()Z", new Object[]{this})).booleanValue();
        }
        // 当selector没有栈中没有列表的时候，处理返回键
        if (mCurrentLevel <= 0) return false;
        // Reports the key as consumed at any level above 0; it does not move back a level itself.
        return true;
    }

    /**
     * Receives a leaf pick: areaName is the joined names of the earlier tabs, cityName is the leaf
     * text and cityId is its query.
     */
    public interface AreaSelectedListener {
        /**
         * 回调事件对象
         */
        public void onAreaSelected(String areaName, String cityName, String cityId);
    }

    public void setOnAreaSellectedListener(AreaSelectedListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOnAreaSellectedListener.(Lcom/taobao/tao/sku/presenter/area/widget/AreaViewController$a;)V", new Object[]{this, listener});
            return;
        }
        this.mAreaSellectedListener = listener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg})).booleanValue();
        }
        return false;
    }

    public void destroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // Only the listener is released; views and the presenter stay referenced.
        mAreaSellectedListener = null;

    }

    /**
     * One title tab: a single-line text with a thin underline beneath it, shown only while this
     * tab is the highlighted level.
     */
    public class AreaListTitleView extends RelativeLayout {
        public static transient volatile IpChange $ipChange;
        public TextView contentTV;
        public TextView bottomTV;// 底部的一条线

        public AreaListTitleView(Context contex) {
            super(contex);
            createView(contex);
        }

        private void createView(Context context) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("createView.(Landroid/content/Context;)V", new Object[]{this, context});
                return;
            }
            /**
             * 文字信息
             */
            contentTV = new TextView(context);
            // The id lets bottomTV align its left and right edges to this text, so the underline
            // spans the text width.
            contentTV.setId(10212333);
            contentTV.setMaxEms(5);
            // The height is SECTION_HEIGHT, 48 dp floored to whole pixels; for example, 132 px at
            // density 2.75.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    SECTION_HEIGHT);
            contentTV.setTextColor(ColorUtils2.parseColor("#000000"));
            params1.setMargins(DisplayUtils4.SIZE_12, 0, DisplayUtils4.SIZE_12, 0);
            contentTV.setGravity(Gravity.CENTER_VERTICAL);
            contentTV.setSingleLine(true);
            contentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils4.SIZE_16);
            contentTV.setVisibility(View.VISIBLE);

            contentTV.setBackgroundColor(ColorUtils2.parseColor("#00000000"));

            bottomTV = new TextView(context);
            // The height is SECTION_BOTTOM_HEIGHT, 3 dp floored; for example, 8 px at density 2.75
            // (8.25 floored).
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    SECTION_BOTTOM_HEIGHT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params2.addRule(RelativeLayout.ALIGN_RIGHT, contentTV.getId());
            params2.addRule(RelativeLayout.ALIGN_LEFT, contentTV.getId());
            // Takes the static highlight color as it stands when the tab is built.
            bottomTV.setBackgroundColor(highlightedColor);
            // Hidden until setSelectedTextView makes this tab the current one.
            bottomTV.setVisibility(View.GONE);
            this.addView(contentTV, params1);
            this.addView(bottomTV, params2);

        }

    }

    public void showTitle() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showTitle.()V", new Object[]{this});
            return;
        }
        // The tab row and its divider line are shown together, and dismissTitle hides them
        // together.
        mTextViews.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
    }

    public void dismissTitle() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dismissTitle.()V", new Object[]{this});
            return;
        }
        mTextViews.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
    }

    public void setMulClick(boolean isMulClick){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMulClick.(Z)V", new Object[]{this, new Boolean(isMulClick)});
            return;
        }
        // Lets callers clear or set the tap lock that onItemClick sets, for example after a leaf
        // pick, which leaves it set.
        this.isMulClick = isMulClick;
    }

}
