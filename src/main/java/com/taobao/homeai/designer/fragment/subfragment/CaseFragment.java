/*
 * Shows the signed-in designer's saved cases in a vertical, paged list with pull-to-refresh,
 * load-more on scroll, and per-row open, edit and share actions. onCreateView builds the views
 * through initView and fires the first requestData in replace mode. Refresh and load-more post to
 * the UI thread, change the shared paging fields currentPage, pageSize and hasNextPage, and call
 * requestData. The notOnReload flag keeps those requests from overlapping. Each response is parsed
 * into dataList and copied into CaseAdapter, which draws one row per case plus a trailing footer
 * while more pages remain.
 */
package com.taobao.homeai.designer.fragment.subfragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.DensityUtil2;
import com.taobao.homeai.designer.model.DesignItem;
import com.taobao.homeai.designer.tools.DesignerNetManager;
import com.taobao.homeai.designer.tools.EndlessScrollListener;
import com.taobao.homeai.designer.tools.ResultCallback;
import com.taobao.homeai.designer.view.CircleView;
import com.taobao.homeai.designer.view.DesignActionBar;
import com.taobao.homeai.designer.view.DesignViewHolder;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.core.DeviceUiUtils;

/**
 * Fragment hosting the case list. The view, adapter and paging state set up in onCreateView are
 * shared by the refresh, load-more and network callbacks below.
 */
public class CaseFragment extends BaseFragment {
    /**
     * When this field is non-null, each method of the class except the constructor hands its call
     * and arguments to ipc$dispatch and skips its own body. The nested listeners and runnables
     * follow the same pattern with their own field.
     */
    public static transient volatile IpChange $ipChange;

    private DesignActionBar actionBar;
    private RecyclerView recyclerView;
    private CaseAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private FragmentActivity mActivity;
    /**
     * Merged list of every case loaded so far. A replace-mode response swaps in the parsed list,
     * and an append-mode response adds to it. The adapter never shares this list; it keeps its own
     * copy.
     */
    private List<DesignItem> dataList = new ArrayList();
    /**
     * Taken from the first element of the last successful parse. It gates onLoadMoreData and
     * decides whether the adapter shows its footer.
     */
    private boolean hasNextPage = false;
    /**
     * Page index sent to fetchCaseList. The first request and every refresh send 0, and each
     * accepted load-more adds one before requesting.
     */
    private int currentPage = 0;
    /**
     * Page size sent with every request. Refresh and onCreateView set it back to 8.
     */
    private int pageSize = 8;
    /**
     * True when no case request is in flight. It guards load-more and refresh against overlapping
     * requests.
     */
    private boolean notOnReload = true;
    /**
     * Holds the same text that onShare writes into ShareContent.businessId as a literal.
     */
    private final String SHARE_KEY = "iHomeDesigner";

    public CaseFragment() {
    }

    /**
     * Inflates the case layout and wires its views, then starts loading the first page in replace
     * mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            // The activity is stored first because initView, the click handlers and every
            // runOnUiThread call below read mActivity.
            this.mActivity = this.getActivity();
            View view = inflater.inflate(R.layout.fragment_design_case, container, false);
            this.initView(view);
            // Paging restarts from page 0 with 8 items, because the fragment's fields can outlive
            // a previous view. Replace mode (false) means the response overwrites dataList rather
            // than adding to it.
            this.currentPage = 0;
            this.pageSize = 8;
            this.requestData(false);
            return view;
        }
    }

    /**
     * While this fragment is visible the status bar uses light mode; onSupportInvisible turns it
     * off again.
     */
    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
        } else {
            DeviceUiUtils.setLightStatusBar(this.mActivity, true);
        }
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
        } else {
            DeviceUiUtils.setLightStatusBar(this.mActivity, false);
        }
    }

    /**
     * Back press pops this fragment and returns true, so the press counts as handled and goes no
     * further.
     */
    @Override
    public boolean onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onBackPressedSupport.()Z", new Object[]{this});
        } else {
            this.pop();
            return true;
        }
    }


    /**
     * Finds and configures the action bar, error view, list and refresh layout. It also attaches
     * the scroll listener that triggers load-more. It must run before requestData, whose callbacks
     * use adapter and errorView.
     */
    private void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            this.actionBar = (DesignActionBar) view.findViewById(R.id.case_action_bar);
            this.actionBar.setTitle("我的方案");
            // Back in the action bar pops the fragment the same way as the system back press.
            this.actionBar.setCallback(new DesignActionBar.OnActionListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onBackClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        CaseFragment.this.pop();
                    }
                }

                @Override
                public void onOkClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    }
                }
            });
            // The error view is stored in the inherited errorView field, which showErrorView and
            // hideErrorView are called on later.
            this.errorView = (TBErrorView) view.findViewById(R.id.case_error_view);
            // The adapter starts from the still-empty dataList with hasNextPage true. A footer row
            // therefore shows until the first response sets the real footer state.
            this.adapter = new CaseAdapter(this.dataList, true);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.case_recycler_view);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.case_refresh_layout);
            // Pull-to-refresh calls onRefreshData and then hides the spinner at once. The spinner
            // does not wait for the network response, which arrives later through requestData's
            // callback.
            this.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRefresh() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onRefresh.()V", new Object[]{this});
                    } else {
                        CaseFragment.this.onRefreshData();
                        CaseFragment.this.swipeLayout.setRefreshing(false);
                    }
                }
            });
            // EndlessScrollListener watches the layout manager's scroll position and calls
            // onLoadMore. Whether a page is actually fetched is left to onLoadMoreData.
            this.recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoadMore(int position) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                    } else {
                        String message = "onLoadMore: " + position;
                        CaseFragment.this.onLoadMoreData();
                    }
                }
            });

        }
    }

    /**
     * Restarts the list from the first page. The work is posted to the UI thread, so the
     * notOnReload check and the paging fields are read and written on the same thread where a
     * successful response resets the flag. A refresh that arrives while a request is in flight is
     * dropped, not queued.
     */
    public void onRefreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefreshData.()V", new Object[]{this});
        } else {
            this.mActivity.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (CaseFragment.this.notOnReload) {
                        // When no request is in flight, refresh restarts from page 0 with 8 items
                        // and replaces the list rather than appending to it.
                        CaseFragment.this.currentPage = 0;
                        CaseFragment.this.pageSize = 8;
                        CaseFragment.this.requestData(false);
                    }
                }
            });
        }
    }

    /**
     * Fetches the next page, but only when the last response reported more pages and no request is
     * in flight. For example, after the first page with hasNextPage true, currentPage goes from 0
     * to 1. The next request then appends page 1's items to the eight already shown. Calls that
     * fail the check are ignored.
     */
    public void onLoadMoreData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadMoreData.()V", new Object[]{this});
        } else {
            this.mActivity.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else if (CaseFragment.this.hasNextPage && CaseFragment.this.notOnReload) {
                        // currentPage is not rolled back if this request fails. The retry offered
                        // by onError therefore asks for this same page again.
                        CaseFragment.this.currentPage = CaseFragment.this.currentPage + 1;
                        CaseFragment.this.requestData(true);
                    }
                }
            });
        }
    }

    /**
     * Opens the share sheet for one case with its link, title and image, plus a fixed description.
     * The work runs on the UI thread through the stored activity.
     */
    public void onShare(final String url, final String title, final String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShare.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, title, imageUrl});
        } else {
            this.mActivity.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        String message = "onClick: shareImageView " + url;
                        ShareContent shareContent = new ShareContent();
                        shareContent.businessId = "iHomeDesigner";
                        shareContent.title = title;
                        shareContent.description = "这是我挑选的设计方案，快来看看吧";
                        shareContent.url = url;
                        shareContent.imageUrl = imageUrl;
                        ShareBusiness.getInstance();
                        ShareBusiness.share(CaseFragment.this.mActivity, shareContent);
                    }
                }
            });
        }
    }

    /**
     * Fetches currentPage with pageSize and merges the result into dataList. Append mode (true)
     * adds the parsed items for load-more, and replace mode (false) swaps the list for first load
     * and refresh. The adapter and the empty or error view are then updated. The caller must set
     * currentPage and pageSize before calling.
     */
    public void requestData(final boolean isAppend) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestData.(Z)V", new Object[]{this, new Boolean(isAppend)});
        } else {
            // Marks a request as in flight so onLoadMoreData and onRefreshData skip further
            // requests until this one ends. Success resets the flag on the UI thread after the
            // adapter update, and error resets it directly.
            this.notOnReload = false;
            // Only the success path posts its view updates through runOnUiThread; the error path
            // calls showErrorView and resets notOnReload straight from the callback.
            DesignerNetManager.getInstance(this.mActivity).fetchCaseList(this.currentPage, this.pageSize, new ResultCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Map map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
                    } else {
                        // parsePage returns a Pair whose first value is cast to Boolean for
                        // hasNextPage. Its second value is the list of parsed DesignItem entries.
                        Pair result = DesignItem.parsePage(map);
                        CaseFragment.this.hasNextPage = (Boolean) result.first;
                        // In append mode the existing list object grows. In replace mode dataList
                        // is repointed to the parsed list itself, so later appends add to that
                        // list.
                        if (isAppend) {
                            CaseFragment.this.dataList.addAll((Collection) result.second);
                        } else {
                            CaseFragment.this.dataList = (List) result.second;
                        }

                        CaseFragment.this.mActivity.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else {
                                    // The adapter copies dataList into its own list and redraws.
                                    // notOnReload is set back to true only after that, so a
                                    // load-more fired by the redraw can start the next request.
                                    CaseFragment.this.adapter.updateData(CaseFragment.this.dataList, CaseFragment.this.hasNextPage);
                                    CaseFragment.this.notOnReload = true;
                                    // The empty state is shown only after a successful response
                                    // leaves the merged list with no cases, and hidden after one
                                    // that has cases. It has no retry action.
                                    if (CaseFragment.this.dataList.size() == 0) {
                                        CaseFragment.this.showErrorView("方案库为空", "前往设计师PC端创建您的第一个方案吧~", false, null);
                                    } else {
                                        CaseFragment.this.hideErrorView();
                                    }

                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String msgCode, String msg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, msgCode, msg});
                    } else {
                        // The error title and message come from shared constants in DensityUtil2,
                        // not from the server's msgCode or msg.
                        String errorTitle = DensityUtil2.ERROR_TITLE;
                        String errorMessage = DensityUtil2.ERROR_MESSAGE;
                        // This error view offers retry. Retry hides it and requests the unchanged
                        // currentPage again in the same mode as the failed request.
                        CaseFragment.this.showErrorView(errorTitle, errorMessage, true, new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                } else {
                                    CaseFragment.this.hideErrorView();
                                    CaseFragment.this.requestData(isAppend);
                                }

                            }
                        });
                        // Clearing the flag here lets refresh and load-more run again even while
                        // the error view is showing.
                        CaseFragment.this.notOnReload = true;
                    }
                }
            });
        }
    }

    /**
     * Adapter with one row per case, followed by a footer row whenever hideFooter is false. The
     * footer always sits at position items.size().
     */
    public class CaseAdapter extends RecyclerView.Adapter {
        public static transient volatile IpChange $ipChange;

        /**
         * The adapter's own copy of the cases. updateData refills it; the fragment's dataList is
         * never stored here directly.
         */
        private List<DesignItem> items;
        /**
         * Footer rows use view type 1. Case rows use the default type from RecyclerView.Adapter,
         * which is 0, so the two never collide.
         */
        private int footerViewType;
        /**
         * True when there is no next page, which leaves the footer row out of the count.
         */
        private boolean hideFooter;

        /**
         * Copies the given items, treating a null list as empty, and shows the footer only when
         * hasNextPage is true.
         */
        public CaseAdapter(List<DesignItem> items, boolean hasNextPage) {
            this.footerViewType = 1;
            this.hideFooter = false;
            this.items = new ArrayList();
            if (items != null) {
                this.items.addAll(items);
            }

            this.hideFooter = !hasNextPage;
        }

        /**
         * Replaces every row with newItems and redraws the list. A null list keeps the current
         * rows and only updates the footer flag.
         */
        public void updateData(List<DesignItem> newItems, boolean hasNextPage) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/util/List;Z)V", new Object[]{this, newItems, new Boolean(hasNextPage)});
            } else {
                if (newItems != null) {
                    this.items.clear();
                    this.items.addAll(newItems);
                    this.notifyDataSetChanged();
                }

                this.hideFooter = !hasNextPage;
            }
        }

        /**
         * The footer view type gets the footer layout in a DesignViewHolder. Any other type gets a
         * case row, whose CircleView corner radius is set to 0.09 of its size.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
            } else if (viewType == this.footerViewType) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_design_footer_view, parent, false);
                return new DesignViewHolder(footerView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_design_case_item, parent, false);
                CaseAdapter.CaseViewHolder viewHolder = new CaseAdapter.CaseViewHolder(itemView);
                viewHolder.circleView.setCornerRadiusPercent(0.09F);
                return viewHolder;
            }
        }

        /**
         * Binds a case row. The position check skips the footer position, so the cast to
         * CaseViewHolder only runs for case rows.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            } else if (position < this.items.size()) {
                CaseAdapter.CaseViewHolder viewHolder = (CaseAdapter.CaseViewHolder) holder;
                DesignItem item = this.items.get(position);
                // An empty or null cover URL falls back to the bundled placeholder image instead
                // of loading from the network.
                if (!TextUtils.isEmpty(item.coverUrl)) {
                    viewHolder.imageView.setImageUrl(item.coverUrl);
                } else {
                    viewHolder.imageView.setImageResource(R.drawable.design_case_place);
                }

                viewHolder.titleView.setText(item.title);
                viewHolder.subtitleOneView.setText(item.layoutArea);
                viewHolder.subtitleTwoView.setText(item.modifiedText);
                // Tapping the row opens previewUrl through Nav. Holders are recycled, so a case
                // without a preview URL clears the listener. Otherwise the row would open the link
                // of whichever case it showed before.
                if (!TextUtils.isEmpty(item.previewUrl)) {
                    final String linkUrl = item.previewUrl;
                    viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            } else {
                                String message = "onClick: mainLayout " + linkUrl;
                                Nav.from(CaseFragment.this.mActivity).toUri(linkUrl);
                            }
                        }
                    });
                } else {
                    viewHolder.mainLayout.setOnClickListener(null);
                }

                // The edit URL is captured at bind time. A tap does nothing when it is null, but
                // an empty string is still passed to Nav.
                final String editUrl = item.modifyUrl;
                viewHolder.editView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else if (editUrl != null) {
                            String message = "onClick: editImageView " + editUrl;
                            Nav.from(CaseFragment.this.mActivity).toUri(editUrl);
                        }
                    }
                });
                // Share values are captured when the row is bound and passed to onShare on tap.
                // The share title is the same text as the row title.
                final String shareUrl = item.shareUrl;
                final String shareTitle = item.title;
                final String shareImage = item.shareImageUrl;
                viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            CaseFragment.this.onShare(shareUrl, shareTitle, shareImage);
                        }
                    }
                });

            }
        }

        /**
         * Row count is cases plus one footer unless hideFooter is set. For example, 8 cases with a
         * next page give 9 rows, and the same 8 on the last page give 8.
         */
        @Override
        public int getItemCount() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue() : this.items.size() + (this.hideFooter ? 0 : 1);
        }

        /**
         * Only the position equal to items.size() is the footer. With 8 cases, position 8 returns
         * type 1 and positions 0 to 7 return the default type.
         */
        @Override
        public int getItemViewType(int position) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue() : (position == this.items.size() ? this.footerViewType : super.getItemViewType(position));
        }

        // Routes hot-patched super calls back to the adapter's superclass.
        public static Object ipc$super(CaseAdapter adapter, String name, Object... args) throws InstantReloadException {
            switch (name.hashCode()) {
                case 1707705895:
                    return new Integer(adapter.super$getItemViewType(((Number) args[0]).intValue()));
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()),
                            "com/taobao/homeai/designer/fragment/subfragment/CaseFragment$a"));
            }
        }


        /**
         * Holds the views of one case row, looked up once per inflated row so binding does not
         * search the layout again.
         */
        public class CaseViewHolder extends RecyclerView.ViewHolder {
            public static transient volatile IpChange $ipChange;

            public TUrlImageView imageView;
            public TextView titleView;
            public TextView subtitleOneView;
            public TextView subtitleTwoView;
            public ImageView editView;
            public ImageView shareView;
            public CircleView circleView;
            public LinearLayout mainLayout;

            public CaseViewHolder(View v) {
                super(v);
                this.imageView = (TUrlImageView) v.findViewById(R.id.case_image_view);
                this.titleView = (TextView) v.findViewById(R.id.case_title_view);
                this.subtitleOneView = (TextView) v.findViewById(R.id.case_subtitle_one);
                this.subtitleTwoView = (TextView) v.findViewById(R.id.case_subtitle_two);
                this.editView = (ImageView) v.findViewById(R.id.case_edit);
                this.shareView = (ImageView) v.findViewById(R.id.case_share);
                this.circleView = (CircleView) v.findViewById(R.id.case_circle_view);
                this.mainLayout = (LinearLayout) v.findViewById(R.id.case_linear_item);
            }
        }

        /**
         * Reaches RecyclerView.Adapter's getItemViewType for ipc$super, which cannot call super on
         * an adapter instance it receives as an argument.
         */
        private int super$getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }
}
