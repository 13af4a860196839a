/*
 * Builds an expression keyboard panel: a ViewPager of expression pages, a horizontal bar with one
 * icon per expression package, and a dot indicator for the pages of the current package. The
 * layout is inflated by a constructor, by preInflate or by setAdapter, and initViewAndData then
 * wires it; setAdapter must run before reset or setCurrentBarItem, because it attaches the page
 * adapter and sets mInitFlag. Swiping the main pager maps the page to a package index, which
 * updates the dot count, the bar scroll and the selected bar icon. Tapping a bar icon jumps the
 * pager to that package's first page. The add, manage and search buttons report codes 0, 1 and 2
 * to the panel action listener.
 */
package com.taobao.message.ui.expression.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.view.AsyncLayoutInflater;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.chatinput.extend.expand.CirclePageIndicator;
import com.taobao.message.ui.expression.base.ExpressionPackageVO;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.phenix.request.d;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.Map;

public class ExpressionPanel extends LinearLayout {

    private final static String TAG = "ExpressionPanel";
    private ExpressionPageAdapter mExpressionAdapter;
    private BarAdapter mBarAdapter;
    private ExpressionIndicatorAdapter mExpressionIndicatorAdapter;
    private RecyclerView mBarContainer;
    private ViewPager mViewPager;
    /**
     * Created in code rather than found in the layout; it is the source that mPageSelect follows,
     * and its adapter count is the page count of the package now shown.
     */
    private ViewPager indicatorPage;
    private View mAddExpressionView;
    private View expressionSearch;
    private ExpressionPageAdapter.OnExpressionItemClickListener mOnExpressionItemClick;
    /**
     * Read by initViewAndData, so a value set by enableBar before inflation still takes effect
     * when the toolbar is built.
     */
    private boolean mEnableBar = true;
    /**
     * 是否开启表情添加
     */
    private boolean mEnableCustom = true;
    /**
     * Set only at the end of setAdapter; reset does nothing until then.
     */
    private volatile boolean mInitFlag;
    /**
     * Read from the lazy_init XML attribute; when true, inflation waits for preInflate or
     * setAdapter.
     */
    private boolean mLazyInit;
    private OnExpressionPanelActionListener mOnExpressionPanelActionListener;
    private CirclePageIndicator mPageSelect;
    private UserTrackProvider userTrackProvider;
    /**
     * Kept so a visibility requested before inflation is applied by initGifSearchBtn once the
     * search view exists.
     */
    private boolean isShowSearchGifBtn = true;

    /**
     * Falls back to a provider whose methods do nothing, so the bar click handler can log without
     * checking for null.
     */
    private void initUserTrackProvider() {
        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        if (null == userTrackProvider) {
            userTrackProvider = new UserTrackProvider() {
                @Override
                public void ctrlClick(String controlName, String arg1) {

                }

                @Override
                public void ctrlClick(String controlName, String arg1, Map<String, String> params) {

                }

                @Override
                public void enterPage(Activity activity, String pageName) {

                }

                @Override
                public void leavePage(Activity activity) {

                }
            };
        }
    }

    /**
     * Reads enable_bar (default true) and lazy_init (default false); the layout is inflated right
     * away unless lazy_init is set.
     */
    public ExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpressionPanel);
        if (ta.length() != 0) {
            mEnableBar = ta.getBoolean(R.styleable.ExpressionPanel_enable_bar, true);
            mLazyInit = ta.getBoolean(R.styleable.ExpressionPanel_lazy_init, false);
            ta.recycle();
        }
        if (!mLazyInit) {
            init();
        }
        initUserTrackProvider();
    }

    /**
     * Inflates nothing; the view tree comes later from preInflate or setAdapter.
     */
    public ExpressionPanel(Context context) {
        super(context, null);
        initUserTrackProvider();
    }

    /**
     * mLazyInit is still false here, so init always runs, and the adapter is stored first so the
     * BarAdapter built in init wraps it.
     */
    public ExpressionPanel(Context context, ExpressionPageAdapter expressionAdapter) {
        super(context, null);
        mExpressionAdapter = expressionAdapter;
        if (!mLazyInit) {
            init();
        }
        initUserTrackProvider();
    }

    /**
     * @param expressionAdapter 设置表情数据
     */
    public void setExpressionAdapter(ExpressionPageAdapter expressionAdapter) {
        // Only stores the adapter; it is not attached to the pager until setAdapter runs.
        this.mExpressionAdapter = expressionAdapter;
    }

    /**
     * 使用异步加载
     */
    public void preInflate() {
        // Inflation happens off the main thread, and the callback attaches the view and wires it.
        // Until then, mViewPager is null, so setAdapter would inflate on its own, and the late
        // callback then does nothing.
        new AsyncLayoutInflater(getContext()).inflate(R.layout.expression_panel, this, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                if (mViewPager != null) {
                    return;
                }
                // The inflated view is not attached to the parent by the async inflater, so it is
                // added here at full size before the views are looked up.
                parent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                initViewAndData();
            }
        });
    }

    private void init() {
        // Attaches the layout straight to this panel, so allFindViewById below can find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.expression_panel, this, true);
        initViewAndData();
    }

    private void initViewAndData() {
        allFindViewById();
        indicatorPage = new ViewPager(getContext());
        mExpressionIndicatorAdapter = new ExpressionIndicatorAdapter();
        // The dot radius is 3dp in pixels, e.g. 6px at density 2.
        float density = Env.getApplication().getResources().getDisplayMetrics().density;
        mPageSelect.setBackgroundColor(0x00000000);
        mPageSelect.setRadius(3 * density);
        mPageSelect.setPageColor(0xFFCCCCCC);
        mPageSelect.setFillColor(0xFFFF5000);
        mPageSelect.setStrokeWidth(0);
        mPageSelect.setFocusable(false);
        mPageSelect.setEnabled(false);
        mPageSelect.setClickable(true);

        // The BarAdapter made here wraps whatever page adapter is set at this point; setAdapter
        // replaces it later if a new page adapter arrives.
        if (mEnableBar) {
            findViewById(R.id.exp_toolbar).setVisibility(VISIBLE);
            mBarContainer.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mBarContainer.setLayoutManager(layoutManager);
            mBarAdapter = new BarAdapter(mExpressionAdapter);
            mBarAdapter.setHasStableIds(true);
            mBarContainer.setAdapter(mBarAdapter);
        } else {
            findViewById(R.id.exp_toolbar).setVisibility(GONE);
        }
        mAddExpressionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 表情添加入口
                callExpressionFunction(0);
            }
        });
        initGifSearchBtn();
        configCustom();
    }

    /**
     * Every later call that touches these views relies on this lookup having run; before it they
     * are null.
     */
    private void allFindViewById() {
        mViewPager = (ViewPager) findViewById(R.id.exp_viewPager);
        mPageSelect = (CirclePageIndicator) findViewById(R.id.pageSelect);
        mBarContainer = (RecyclerView) findViewById(R.id.exp_tool);
        mAddExpressionView = findViewById(R.id.exp_add);
        expressionSearch = findViewById(R.id.exp_search);
    }

    /*gif搜索入口*/
    private void initGifSearchBtn() {
        expressionSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callExpressionFunction(2);
            }
        });
        // Only hides the button; when the flag is true the visibility from the layout is kept.
        if (!isShowSearchGifBtn) {
            expressionSearch.setVisibility(GONE);
        }
    }

    /**
     * Before inflation findViewById returns null, so only the flag is stored, and initViewAndData
     * applies it.
     */
    public void enableBar(boolean enable) {
        mEnableBar = enable;
        View view = findViewById(R.id.exp_toolbar);
        if (view != null) {
            view.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * The bar's item count includes the manage entry only while custom is enabled, so both
     * adapters are notified through configCustom.
     */
    public void enableCustom(boolean enable) {
        mEnableCustom = enable;
        configCustom();
    }

    /**
     * 设置是否显示搜索表情的icon
     */
    public void setGifSearchBtnVisibility(final boolean isShow) {
        // The flag write and the visibility change run together inside the posted task, not in the
        // caller; if the view is not there yet, the stored flag is applied later.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                isShowSearchGifBtn = isShow;
                if (expressionSearch != null) {
                    if (!isShowSearchGifBtn) {
                        expressionSearch.setVisibility(GONE);
                    } else {
                        expressionSearch.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    private void configCustom() {
        if (mAddExpressionView != null) {
            if (mEnableCustom) {
                mAddExpressionView.setVisibility(VISIBLE);
            } else {
                mAddExpressionView.setVisibility(GONE);
            }
        }
        // Notifying the bar adapter makes it re-read getItemCount, which adds or drops the
        // trailing manage entry.
        if (mExpressionAdapter != null) {
            mExpressionAdapter.notifyDataSetChanged();
        }
        if (mBarAdapter != null) {
            mBarAdapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        if (mExpressionAdapter != null) {
            // The indicator count is taken from the first package; with no package it is left as
            // is.
            if (mExpressionAdapter.getData() != null && !mExpressionAdapter.getData().isEmpty()) {
                refreshCount(mExpressionAdapter.getData().get(0).pageCount);
            }
            mExpressionAdapter.refreshData();
        }
        if (mBarAdapter != null) {
            mBarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * viewPager 重置
     */
    public void reset() {
        // Without this guard the pager could be null before setAdapter.
        if (mInitFlag) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * The stored item-click listener is passed to each new adapter, so a listener set earlier
     * survives an adapter swap.
     */
    public void setAdapter(@NonNull ExpressionPageAdapter expressionAdapter) {
        mExpressionAdapter = expressionAdapter;
        mExpressionAdapter.setOnExpressionItemClick(mOnExpressionItemClick);
        if (mViewPager == null) {
            init();
        } else if (mBarAdapter != null) {
            mBarAdapter = new BarAdapter(mExpressionAdapter);
            mBarAdapter.setHasStableIds(true);
            mBarContainer.setAdapter(mBarAdapter);
        }
        mViewPager.setAdapter(mExpressionAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mExpressionAdapter == null) {
                    return ;
                }
                // Converts a global page index into the index of the package that page belongs to;
                // the size check below guards against an index past the loaded packages.
                int barPosition = mExpressionAdapter.calBarPosition(position);
                if (null == mExpressionAdapter.getData() || mExpressionAdapter.getData().size() <= barPosition) {
                    return ;
                }
                refreshCount(mExpressionAdapter.getData().get(barPosition).pageCount);
                mBarContainer.scrollToPosition(barPosition);

                // Moves the dot to the page's position inside its package, after refreshCount has
                // resized the dots for that package.
                indicatorPage.setCurrentItem(mExpressionAdapter.calPageNumAtBar(position));

                setBarItemSelected(barPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Before any page is selected the dots show the first package's page count.
        if (mExpressionAdapter != null && mExpressionAdapter.getData() != null
                && !mExpressionAdapter.getData().isEmpty()) {
            mExpressionIndicatorAdapter.setCount(mExpressionAdapter.getData().get(0).pageCount);
        }
        indicatorPage.setAdapter(mExpressionIndicatorAdapter);
        mPageSelect.setViewPager(indicatorPage);
        // Starts the bar at the first package to match the pager, which begins on page 0.
        mBarContainer.scrollToPosition(0);
        // Set last, so reset only acts once the pager has its adapter and listener.
        mInitFlag = true;
    }

    private void setBarItemSelected(int position){
        if (mBarAdapter != null) {
            mBarAdapter.setBarItemSelected(position);
        }
    }

    /**
     * Skips unchanged counts to avoid redundant redraws; e.g. going from a package with 3 pages to
     * one with 5 sets the count to 5, then the indicator adapter and the dot view are both
     * notified so the dots redraw.
     */
    private void refreshCount(int count) {
        if (mExpressionIndicatorAdapter == null || mExpressionIndicatorAdapter.getCount() == count) {
            return;
        }
        mExpressionIndicatorAdapter.setCount(count);
        mExpressionIndicatorAdapter.notifyDataSetChanged();
        mPageSelect.notifyDataSetChanged();
    }

    /**
     * Needs setAdapter to have run, since both the pager and the page adapter are used without
     * null checks.
     */
    @UiThread
    public void setCurrentBarItem(int position) {
        // Jumps without animation to the package's first page, and the dot resets to 0 to match.
        mViewPager.setCurrentItem(mExpressionAdapter.calPageNum(position),false);
        indicatorPage.setCurrentItem(0);
    }

    /**
     * Stored so setAdapter can hand it to an adapter supplied later.
     */
    public void setOnExpressionItemClick(ExpressionPageAdapter.OnExpressionItemClickListener onExpressionItemClick) {
        mOnExpressionItemClick = onExpressionItemClick;
        if(mExpressionAdapter != null){
            mExpressionAdapter.setOnExpressionItemClick(mOnExpressionItemClick);
        }
    }

    public void setOnExpressionPanelActionListener(OnExpressionPanelActionListener panelActionListener){
        mOnExpressionPanelActionListener = panelActionListener;
    }

    /**
     * Codes used in this panel: 0 for add, 1 for manage, 2 for gif search; nothing happens while
     * no listener is set.
     */
    private void callExpressionFunction(int functionPosition) {
        if(mOnExpressionPanelActionListener != null){
            mOnExpressionPanelActionListener.OnExpressionPanelAction(functionPosition);
        }
    }

    /**
     * Lists one icon per package, plus a trailing manage entry while mEnableCustom is true;
     * mSelected starts at 0, the first package.
     */
    public class BarAdapter extends RecyclerView.Adapter<BarAdapter.BarViewHolder> {
        private int mSelected;

        public class BarViewHolder extends RecyclerView.ViewHolder {
            public TUrlImageView iv_icon;
            public View divider;

            public BarViewHolder(View itemView, int childCount) {
                super(itemView);
                iv_icon = (TUrlImageView) itemView.findViewById(R.id.iv_icon);
                divider = itemView.findViewById(R.id.v_spit);
                // Pre-selects the holder created while the bar has no children yet; this depends
                // on creation order, not on the bound position.
                if(childCount == 0){
                    iv_icon.setSelected(true);
                }
                iv_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions below the package count are packages; the one position past
                        // them is the manage entry.
                        int position = getLayoutPosition();
                        if (position < adapter.getData().size()) {
                            // Positions 0 and 1 are logged under fixed names, later packages under
                            // their own name when it is not empty.
                            if(position == 0){
                                userTrackProvider.ctrlClick("Expression_SysGroup","");
                            }else if(position == 1){
                                userTrackProvider.ctrlClick("Expression_AddedGroup","");
                            }else{
                                ExpressionPackageVO expressionPackageVO = adapter.getData().get(position);
                                if(expressionPackageVO != null && !TextUtils.isEmpty(expressionPackageVO.name)) {
                                    userTrackProvider.ctrlClick(expressionPackageVO.name,"");
                                }
                            }
                            mViewPager.setCurrentItem(adapter.calPageNum(position),false);
                            indicatorPage.setCurrentItem(0);
                        }else {
                            // 表情管理入口
                            callExpressionFunction(1);
                        }
                    }
                });
            }
        }

        private ExpressionPageAdapter adapter;

        /**
         * The cast requires the pager adapter to be an ExpressionPageAdapter.
         */
        public BarAdapter(PagerAdapter adapter) {
            this.adapter = (ExpressionPageAdapter) adapter;
        }

        @Override
        public BarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.exp_toolbar_item,
                    parent, false);
            BarViewHolder holder = new BarViewHolder(view, parent.getChildCount());
            return holder;
        }

        @Override
        public void onBindViewHolder(BarViewHolder holder, final int position) {
            if (position < adapter.getData().size()) {
                // A positive resource id takes precedence over the icon URL.
                if (adapter.getData().get(position).barIconRes > 0) {
                    holder.iv_icon.setImageUrl(d.a(adapter.getData().get(position).barIconRes));
                } else {
                    holder.iv_icon.setImageUrl(adapter.getData().get(position).barIconUrl);
                }
                // Rebinding is what updates the highlight, since setBarItemSelected refreshes
                // every item.
                holder.iv_icon.setSelected(position == mSelected);
                holder.iv_icon.setContentDescription("表情");
            } else {
                // The manage entry has no image URL; it shows a gray 24-size icon-font placeholder
                // instead.
                holder.iv_icon.setWhenNullClearImg(false);
                holder.iv_icon.setPlaceHoldForeground(UiUtils.getIconFont(getContext(), 0xFF666666, 24, getResources().getString(R.string.uik_icon_settings)));
                holder.iv_icon.setImageUrl(null);
                holder.iv_icon.setContentDescription("表情管理");
            }
        }

        @Override
        public int getItemCount() {
            // For example, 4 packages with custom enabled give 5 items, the last being the manage
            // entry.
            return adapter.getData().size() + (mEnableCustom ? 1 : 0);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so the stable ids that are turned on follow
            // positions, not packages.
            return position;
        }

        private void setBarItemSelected(int position){
            // Only a real change triggers a full refresh, since every item must rebind to move the
            // highlight.
            if(mSelected != position){
                mSelected = position;
                notifyDataSetChanged();
            }
        }
    }
}
