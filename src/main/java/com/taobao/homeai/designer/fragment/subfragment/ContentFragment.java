/*
 * Shows a paged, vertically scrolling list of the user's design content items, with an action bar,
 * pull-to-refresh and endless scrolling. onCreateView builds the views and loads page 0. Refresh
 * resets to page 0 and replaces the list, while load-more asks for the next page and appends it.
 * requestData is the only caller of fetchContentList: it blocks further requests until the
 * response lands, then moves parsing results onto the UI thread and pushes a copy into
 * ContentAdapter. The adapter draws one row per DesignCase plus an optional footer row, and opens
 * an item's preview link on tap. Most methods first hand the call to the static $ipChange object
 * when it is set, skipping their own body.
 */
package com.taobao.homeai.designer.fragment.subfragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.DensityUtil2;
import com.taobao.homeai.designer.model.DesignCase;
import com.taobao.homeai.designer.tools.DesignerNetManager;
import com.taobao.homeai.designer.tools.EndlessScrollListener;
import com.taobao.homeai.designer.tools.ResultCallback;
import com.taobao.homeai.designer.view.CircleView;
import com.taobao.homeai.designer.view.DesignActionBar;
import com.taobao.homeai.designer.view.DesignViewHolder;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.core.DeviceUiUtils;

public class ContentFragment extends BaseFragment {
    /**
     * When non-null, the methods below forward their call and arguments to this object through
     * ipc$dispatch and skip their own body; each nested anonymous class carries its own such
     * field.
     */
    public transient static volatile IpChange $ipChange;

    private DesignActionBar actionBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Fragment-side rows, replaced on a first-page load and appended to on load-more. The adapter
     * keeps a separate list, so changes here only show after updateData copies them.
     */
    private List<DesignCase> dataList = new ArrayList<>();
    private ContentAdapter adapter;

    private FragmentActivity mActivity;
    /**
     * Set from each successful response; while false, onLoadMoreData does nothing, which also
     * holds before the first response arrives.
     */
    private boolean hasNextPage = false;
    /**
     * Zero-based page index sent to fetchContentList; reset to 0 on create and refresh and raised
     * by one per load-more, e.g. 0 for the first load, then 1 after the first load-more.
     */
    private int currentPage = 0;
    /**
     * Rows per request; reset to 8 together with currentPage and not changed anywhere else.
     */
    private int pageSize = 8;
    private boolean notOnReload = true;

    /**
     * Inflates the layout and wires the views before starting the first-page load, because the
     * success callback needs adapter to exist.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_design_content, container, false);
        initView(view);

        currentPage = 0;
        pageSize = 8;
        requestData(false);
        return view;
    }

    /**
     * Switches the status bar to light mode while this fragment is shown; onSupportInvisible turns
     * it back off when hidden.
     */
    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            DeviceUiUtils.setLightStatusBar(mActivity, true);
        }
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
        } else {
            DeviceUiUtils.setLightStatusBar(mActivity, false);
        }
    }

    /**
     * Back closes this fragment and returns true, so the press is consumed here.
     */
    @Override
    public boolean onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this})).booleanValue();
        }
        pop();
        return true;
    }

    /**
     * Finds and wires the action bar, error view, list and refresh layout. The adapter starts from
     * the still-empty dataList, and passing true for pressMore means it starts without a footer.
     */
    private void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        actionBar = (DesignActionBar) view.findViewById(R.id.content_action_bar);
        actionBar.setTitle("我的内容");
        actionBar.setCallback(new DesignActionBar.OnActionListener() {
            public transient static volatile IpChange $ipChange;

            // The action bar's back button pops the fragment, the same as system back.
            @Override
            public void onBackClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                } else {
                    pop();
                }
            }

            // The confirm button has no action beyond the dispatch check.
            @Override
            public void onOkClick() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }
            }
        });
        errorView = (TBErrorView) view.findViewById(R.id.content_error_view);

        adapter = new ContentAdapter(dataList, true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = (RecyclerView) view.findViewById(R.id.content_recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.content_refresh_layout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public transient static volatile IpChange $ipChange;

            // onRefreshData only posts work to the UI thread, so the spinner is turned off right
            // away rather than when the reload finishes.
            @Override
            public void onRefresh() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onRefresh.()V", new Object[]{this});
                    return;
                }
                onRefreshData();
                swipeLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            public transient static volatile IpChange $ipChange;

            // EndlessScrollListener, given the same layout manager, calls this; the position only
            // goes into a string, and all paging state is handled by onLoadMoreData.
            @Override
            public void onLoadMore(int position) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                String str = "onLoadMore: " + position;
                onLoadMoreData();
            }
        });

    }

    /**
     * Posted to the UI thread so the paging fields are read and written on the same thread as the
     * success handler that updates them.
     */
    public void onRefreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefreshData.()V", new Object[]{this});
        } else {
            mActivity.runOnUiThread(new Runnable() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // While a request is in flight refresh does nothing. Otherwise it restarts
                    // paging from the first page and replaces the list, via requestData(false).
                    if (!notOnReload) {
                        return;
                    }
                    currentPage = 0;
                    pageSize = 8;
                    requestData(false);
                }
            });
        }
    }

    /**
     * Fetches the next page only when the last response reported more and no request is in flight;
     * for example after page 0 reports more, currentPage becomes 1 and requestData(true) appends
     * its rows.
     */
    public void onLoadMoreData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadMoreData.()V", new Object[]{this});
        } else {
            mActivity.runOnUiThread(new Runnable() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    if (hasNextPage) {
                        if (notOnReload) {
                            currentPage += 1;
                            requestData(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * isShowLoadMO chooses append (true) or replace (false) for the returned rows; currentPage and
     * pageSize are read when the request is issued.
     */
    public void requestData(final boolean isShowLoadMO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestData.(Z)V", new Object[]{this, new Boolean(isShowLoadMO)});
            return;
        }
        // Cleared here and set back only after a success has reached the adapter, or after an
        // error. While it is false, onLoadMoreData and onRefreshData will not start another
        // request, so only one runs at a time.
        notOnReload = false;
        DesignerNetManager.getInstance(mActivity).fetchContentList(currentPage, pageSize, new ResultCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onSuccess(Map map) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    return;
                }
                // parsePage splits the response into a has-more flag (first) and the page rows
                // (second); it runs before the hop to the UI thread, and only the field and view
                // updates happen there.
                final Pair<Boolean, List<DesignCase>> pair = DesignCase.parsePage(map);
                mActivity.runOnUiThread(new Runnable() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange3 = $ipChange;
                        if (ipChange3 != null) {
                            ipChange3.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        // On replace, dataList becomes the parsed list itself; on append, the
                        // parsed rows are added after the existing ones.
                        hasNextPage = pair.first;
                        if (isShowLoadMO) {
                            dataList.addAll(pair.second);
                        } else {
                            dataList = pair.second;
                        }
                        // Copies dataList into the adapter and passes hasNextPage, from which the
                        // adapter sets its footer flag.
                        adapter.updateData(dataList, hasNextPage);
                        notOnReload = true;
                        // An empty result after a successful load shows the empty-library view,
                        // with no retry action; a non-empty one hides it.
                        if (dataList.size() == 0) {
                            showErrorView("内容库为空", "前往设计师PC端创建您的第一篇内容吧~", false, null);
                        } else {
                            hideErrorView();
                        }
                    }
                });
            }

            // Shows the generic error view with a retry action and allows requests again.
            // currentPage is not rolled back, so a retry after a failed load-more asks for the
            // same already-advanced page.
            @Override
            public void onError(String message, String stackTrace) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, message, stackTrace});
                    return;
                }
                showErrorView(DensityUtil2.ERROR_TITLE, DensityUtil2.ERROR_SUBTITLE, true, new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange3 = $ipChange;
                        if (ipChange3 != null) {
                            ipChange3.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        } else {
                            // Retry repeats the failed request in the same mode, so a failed
                            // load-more appends and a failed refresh replaces the list.
                            hideErrorView();
                            requestData(isShowLoadMO);
                        }
                    }
                });
                notOnReload = true;
            }
        });
    }

    /**
     * Keeps its own copy of the rows. The slot just past the last row is the footer, and
     * getItemCount includes that slot only when hasFooter is set.
     */
    public class ContentAdapter extends RecyclerView.Adapter {
        public transient static volatile IpChange $ipChange;

        private LayoutInflater inflater;
        private List<DesignCase> items;
        private int imageHeight;
        /**
         * Differs from the default view type 0 returned by the base getItemViewType, so footer and
         * content rows get separate holders.
         */
        private int footerType = 1;
        private boolean hasFooter = false;

        /**
         * Copies list rather than keeping a reference, and skips it when null. pressMore is the
         * has-more flag, so the footer appears only when no further page exists; initView passes
         * true, so there is no footer at first.
         */
        public ContentAdapter(List<DesignCase> list, boolean pressMore) {
            inflater = LayoutInflater.from(mActivity);
            items = new ArrayList<>();
            if (list != null) {
                items.addAll(list);
            }
            hasFooter = !pressMore;
            // Cover image height follows a fixed ratio of the screen width
            imageHeight = (int) (sWidth * 0.561194f);
        }

        /**
         * Replaces the rows and refreshes only when list is non-null; the footer flag is updated
         * either way. Example: 8 rows with pressMore false give 9 slots, the last being the
         * footer.
         */
        public void updateData(List<DesignCase> list, boolean pressMore) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/util/List;Z)V", new Object[]{this, list, new Boolean(pressMore)});
                return;
            }
            if (list != null) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }
            hasFooter = !pressMore;
        }

        /**
         * The footer type gets the footer layout in a DesignViewHolder. Every other type gets a
         * content row whose cover is MATCH_PARENT wide and imageHeight tall, so all covers share
         * one height.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
            } else if (viewType == footerType) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_design_footer_view, parent, false);
                return new DesignViewHolder(footerView);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_design_content_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(10f);
            drawable.setColor(DensityUtil2.STATE_BACKGROUND_COLOR);
            holder.stateText.setBackgroundDrawable(drawable);
            holder.circleView.setCornerRadiusPercent(0.040f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            holder.imageView.setLayoutParams(params);
            return holder;
        }

        /**
         * Returns early for the footer slot (position equal to items.size()), which also keeps the
         * cast to ItemViewHolder from receiving a footer holder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
                return;
            } else if (position >= items.size()) {
                return;
            }
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            DesignCase item = items.get(position);
            // Holders are reused, so each branch below sets visibility, image or click listener
            // explicitly instead of relying on what the holder showed before.
            if (TextUtils.isEmpty(item.status)) {
                itemHolder.stateText.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.stateText.setVisibility(View.VISIBLE);
                itemHolder.stateText.setText(item.status);
                // A new rounded background is built on each bind so it carries this item's
                // statusColor.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(6f);
                drawable.setColor(item.statusColor);
                itemHolder.stateText.setBackgroundDrawable(drawable);
            }
            // An empty coverUrl shows the bundled placeholder, so a reused holder never keeps the
            // previous item's cover.
            if (!TextUtils.isEmpty(item.coverUrl)) {
                itemHolder.imageView.setImageUrl(item.coverUrl);
            } else {
                itemHolder.imageView.setImageResource(R.drawable.design_content_place);
            }
            itemHolder.titleText.setText(item.title);
            // Only items with a previewUrl show the 3D marker and respond to taps, which open that
            // URL through Nav; other rows have their click listener cleared.
            if (TextUtils.isEmpty(item.previewUrl)) {
                itemHolder.threeDImageView.setVisibility(View.INVISIBLE);
                itemHolder.itemLayout.setOnClickListener(null);
            } else {
                itemHolder.threeDImageView.setVisibility(View.VISIBLE);
                final String linkUrl = item.previewUrl;
                itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            String str = "onClick: " + linkUrl;
                            Nav.from(mActivity).toUri(linkUrl);
                        }
                    }
                });
            }

            // Cleared first because a reused holder still holds the previous item's tags; then one
            // label view is inflated per tag, in list order.
            itemHolder.tipsContainer.removeAllViews();
            if (item.tags != null && item.tags.size() > 0) {
                for (int i = 0; i < item.tags.size(); i++) {
                    String tagItem = item.tags.get(i);
                    View view = inflater.inflate(R.layout.fragment_design_content_label, null);
                    TextView tipsText = (TextView) view.findViewById(R.id.content_tip_item);
                    tipsText.setText(tagItem);
                    itemHolder.tipsContainer.addView(view);
                }
            }
        }

        /**
         * Rows plus one when hasFooter is set; e.g. 8 rows with a footer give 9, and position 8 is
         * the footer.
         */
        @Override
        public int getItemCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
            }
            return items.size() + (hasFooter ? 1 : 0);
        }

        /**
         * Position items.size() is the footer slot; every other position gets the base type.
         */
        @Override
        public int getItemViewType(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
            }
            if (position == items.size()) {
                return footerType;
            }
            return super.getItemViewType(position);
        }

        /**
         * Looks up each row view once at creation, so onBindViewHolder can set them directly on
         * each bind.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public transient static volatile IpChange $ipChange;

            public CircleView circleView;
            public TUrlImageView imageView;
            public ImageView threeDImageView;
            public TextView stateText;
            public TextView titleText;
            public LinearLayout tipsContainer;
            public LinearLayout itemLayout;

            public ItemViewHolder(View view) {
                super(view);
                imageView = (TUrlImageView) view.findViewById(R.id.content_image_view);
                stateText = (TextView) view.findViewById(R.id.content_state_textView);
                threeDImageView = (ImageView) view.findViewById(R.id.three_d_image_view);
                titleText = (TextView) view.findViewById(R.id.content_textView);
                tipsContainer = (LinearLayout) view.findViewById(R.id.content_tips);
                circleView = (CircleView) view.findViewById(R.id.content_circle_view);
                itemLayout = (LinearLayout) view.findViewById(R.id.content_linear_item);
            }
        }
    }

}
