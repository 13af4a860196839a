/*
 * Shows a list of goods from either the user's shop or their orders, chosen by the "from" query
 * parameter of the launching intent's data URI, and returns the picked item's tag to the caller.
 * onCreate builds a view and a data source for the chosen kind, wires them to a presenter and
 * starts the first page load. The presenter asks the data source for a page and keeps the returned
 * PageInfo as its paging cursor. It hands the rows to the view, which asks for more pages on
 * scroll or when the list is still short. Picking an item puts its TagModel into the result intent
 * and finishes the activity.
 */
package com.taobao.android.publisher.modules.edit.itemtaobao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.common.widget.LoadMoreScrollListener;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.ItemSearchResponse;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;
import com.taobao.android.publisher.modules.edit.itemsearch.view.ItemTagDetailDialog;
import com.taobao.homeai.R;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import app.media.AnalyticsTracker;
import app.media.MapUtils;
import app.media.PublishConstants;
import app.media.SearchItemAdapter;

/**
 * 我的订单／我的店铺，宝贝页面
 */

public class MytaobaoItemActivity extends BaseActivity {
    /**
     * Values of the "from" query parameter. Only FROM_MYSHOP changes behaviour; any other value,
     * or none, falls back to the order list.
     */
    public static final String FROM_MYORDER = "0";
    public static final String FROM_MYSHOP = "1";

    private ItemSearchPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_mytaobao);
        String from = getIntent().getData().getQueryParameter("from");
        ItemSearchListView itemView;
        SearchDataSource dataSource;
        String pageName;
        String pageSpm;
        // A "from" of exactly "1" picks the shop view and source. A missing or empty value, "0" or
        // any other text takes the order branch.
        if (!TextUtils.isEmpty(from) && FROM_MYSHOP.equals(from)) {
            itemView = new ShopItemListView(this);
            dataSource = new ShopSearchSource();
            pageName = "Page_iHomeAPP_Item_Search_Shop";
            pageSpm = "a212qk.13396541";
        } else {
            itemView = new OrderItemListView(this);
            dataSource = new OrderSearchSource();
            pageName = "Page_iHomeAPP_Item_Search_Order";
            pageSpm = "a212qk.13396545";
        }
        // The page name and spm are stored on the activity for the page-appear and button tracking
        // calls made later.
        setValues(pageName, pageSpm);
        // The view is built before the presenter because its constructor already looks up views in
        // the layout set above. setPresenter must run before start, since the scroll, retry and
        // auto-load callbacks read the presenter back from the view.
        presenter = new ItemSearchPresenter(this, itemView, dataSource);
        itemView.setPresenter(presenter);
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle();
        // Reports the page appearance on every resume, not only the first one.
        presenter.trackPage();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Back", null);
    }


    // ///////////////////////////////////////////////////////////////////////////////////////////
    //
    //  presenter
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public static class ItemSearchPresenter {

        public BaseActivity activity;
        private ItemSearchListView itemView;
        private SearchDataSource dataSource;
        /**
         * Paging cursor. It starts as an empty PageInfo and is replaced wholesale by each
         * successful response; a null PageInfo from the server turns hasNextPage off.
         */
        private PageInfo pageInfo = new PageInfo();
        /**
         * Guards loadNextPage so that scroll events and the short-list auto-load cannot start
         * overlapping requests. It is cleared on both success and error.
         */
        private boolean loadingNextPage;

        public ItemSearchPresenter(BaseActivity activity, ItemSearchListView listView, SearchDataSource dataSource) {
            this.activity = activity;
            this.itemView = listView;
            this.dataSource = dataSource;
        }

        public ItemSearchListView getItemView() {
            return itemView;
        }

        public SearchDataSource getDataSource() {
            return dataSource;
        }

        public void start() {
            loadFirstPage();
        }

        public void trackPage() {
            AnalyticsTracker.trackPageAppear(activity, activity.getFirstValue(), activity.getSecondValue());
        }

        /**
         * True only when at least one row is a goods entry (type 103, the type parseItems gives
         * each TagModel). A header row of type 100 on its own does not count.
         */
        private boolean containsItems(List<BaseSearchItem> items) {
            if(items != null && items.size() > 0) {
                for(BaseSearchItem item : items) {
                    if(item.type == 103) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * On the first page with no goods, the empty view is shown and nothing is rendered.
         * Otherwise a footer row of type 106 carrying the current hasNextPage flag is added to the
         * passed list itself, so a later page with no goods still renders a footer. This must run
         * after updatePageInfo so that the flag reflects the newest cursor.
         */
        private void appendItems(List<BaseSearchItem> items, boolean firstPage) {
            if (!containsItems(items) && firstPage) {
                getItemView().showEmpty();
                return;
            }
            BaseSearchItem pageItem = new BaseSearchItem();
            pageItem.type = 106;
            pageItem.hasNextPage = hasNextPage();
            items.add(pageItem);
            getItemView().showItems(items, firstPage);
        }

        /**
         * A null cursor makes loadPage treat the request as the first page, with a header row and
         * no paging parameters. Both start and the retry button use this method, which is why the
         * error view is hidden first. An error here shows the error view, while next-page errors
         * stay silent.
         */
        public void loadFirstPage() {
            getItemView().hideError();
            getItemView().showLoading();
            getDataSource().loadPage(null, new SearchDataSource.SearchCallback() {
                @Override
                public void onSuccess(List<BaseSearchItem> items, PageInfo pageInfo) {
                    getItemView().dismissLoading();
                    // The cursor is updated before rendering because appendItems reads hasNextPage
                    // for the footer row.
                    updatePageInfo(ItemSearchPresenter.this, pageInfo);
                    renderItems(ItemSearchPresenter.this, items, true);
                }

                @Override
                public void onError(String error) {
                    getItemView().dismissLoading();
                    getItemView().showError();
                }
            });
        }

        public boolean hasNextPage() {
            // PageInfo carries the flag as text. "true" in any letter case yields true; null,
            // empty, "1" or any other text yields false, and so does a null cursor.
            return pageInfo != null && !TextUtils.isEmpty(pageInfo.hasNextPage) && Boolean.parseBoolean(pageInfo.hasNextPage);
        }

        public void loadNextPage() {
            // Drops the call while a request is in flight, or when the last response said there is
            // no next page.
            if (loadingNextPage || !hasNextPage()) {
                return;
            }
            loadingNextPage = true;
            getDataSource().loadPage(pageInfo, new SearchDataSource.SearchCallback() {
                @Override
                public void onSuccess(List<BaseSearchItem> items, PageInfo pageInfo) {
                    loadingNextPage = false;
                    updatePageInfo(ItemSearchPresenter.this, pageInfo);
                    renderItems(ItemSearchPresenter.this, items, false);
                }

                @Override
                public void onError(String error) {
                    // A failed next page only clears the guard, so the next scroll or auto-load
                    // retries with the unchanged cursor.
                    loadingNextPage = false;
                }
            });
        }

        /**
         * The tag travels back to the caller as a Serializable extra under "selected_tag", with
         * RESULT_OK set before the activity finishes.
         */
        public void selectTag(TagModel tag) {
            Intent intent = new Intent();
            intent.putExtra("selected_tag", (Serializable) tag);
            activity.setResult(Activity.RESULT_OK, intent);
            getItemView().closeActivity();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    //
    //  list view
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public static abstract class ItemSearchListView {

        public BaseActivity activity;
        private ItemSearchPresenter presenter;

        private RecyclerView recyclerView;
        private LoadingDialog loadingDialog;
        private View emptyView;
        private View errorView;

        /**
         * initViews runs inside this constructor, so the abstract getTitle and getEmptyTip are
         * called before any subclass constructor body. Their implementations may only use
         * activity, which is assigned first.
         */
        public ItemSearchListView(BaseActivity activity) {
            this.activity = activity;
            initViews();
        }

        public void setPresenter(ItemSearchPresenter presenter) {
            this.presenter = presenter;
        }

        private void initViews() {
            // Every view comes from the layout the activity has already set, so the content view
            // must be in place before a list view is constructed.
            recyclerView = (RecyclerView) activity.findViewById(R.id.rv_item_list);
            emptyView = activity.findViewById(R.id.ll_empty_result);
            errorView = activity.findViewById(R.id.ll_connect_error);
            View btnBack = activity.findViewById(R.id.action_back);
            TextView tvTitle = (TextView) activity.findViewById(R.id.title);
            TextView tvEmptyTips = (TextView) activity.findViewById(R.id.tv_empty_tips);
            View tvClickToRetry = activity.findViewById(R.id.tv_click_to_retry);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.commitControlEvent(ItemSearchListView.this.activity.getFirstValue(), "Button", "Back", null);
                    closeActivity();
                }
            });
            tvTitle.setText(getTitle());
            tvEmptyTips.setText(getEmptyTip());
            SearchItemAdapter adapter = new SearchItemAdapter(activity);
            // Row actions from the adapter are forwarded to handleItemEvent with the action code
            // and the row object.
            adapter.setListener(new SearchItemAdapter.ItemListener() {
                @Override
                public void onItemAction(int action, Object item) {
                    handleItemEvent(ItemSearchListView.this, action, item);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));

            // Reaching the end of the list asks the presenter for the next page. The presenter
            // ignores the request while a load is running or when no page is left.
            recyclerView.setOnScrollListener(new LoadMoreScrollListener() {
                @Override
                public void onLoadMore() {
                    getPresenter(ItemSearchListView.this).loadNextPage();
                }
            });
            // Retry reloads from the first page. The old cursor is replaced only when the new
            // response arrives.
            tvClickToRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter(ItemSearchListView.this).loadFirstPage();
                }
            });

            activity.applyStatusBarStyle();
        }

        /**
         * Action 100 selects the row at once and action 103 opens its detail dialog. Other codes
         * do nothing.
         */
        private void handleItemEvent(ItemSearchListView listView, int action, Object item) {
            switch (action) {
                case 100:
                    // 直接选中商品
                    if (item == null || ((BaseSearchItem)item).tagModel == null || ((BaseSearchItem)item).tagModel.extra == null || ((BaseSearchItem)item).tagModel.extra.item == null) {
                        break;
                    }
                    HashMap<String, String> params1 = new HashMap<>();
                    MapUtils.putValue(params1, "itemId", ((BaseSearchItem)item).tagModel.extra.item.itemId);
                    MapUtils.putValue(params1, "skuId", ((BaseSearchItem)item).tagModel.extra.item.skuId);
                    MapUtils.putValue(params1, "Tag_Name", ((BaseSearchItem)item).tagModel.displayName);
                    MapUtils.putValue(params1, "source", String.valueOf(((BaseSearchItem)item).tagModel.searchFrom));
                    // Type mirrors the search type of the list: "1" for the shop list and "3" for
                    // the order list.
                    MapUtils.putValue(params1, "Type", (listView instanceof ShopItemListView) ? "1" : "3");
                    AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "SelectItem", params1);
                    listView.selectItem((BaseSearchItem) item);
                    break;
                case 103:
                    listView.showItemDetail((BaseSearchItem) item);
                    break;
            }

        }

        private void selectItem(BaseSearchItem item) {
            if (item == null || item.tagModel == null || item.tagModel.extra == null || item.tagModel.extra.item == null) {
                return;
            }
            presenter.selectTag(item.tagModel);
        }

        /**
         * Logs the opening of the detail dialog, then shows it. The dialog's click logs a separate
         * SelectInItemDetail event and selects the same item, which finishes the activity just
         * like a direct pick.
         */
        private void showItemDetail(final BaseSearchItem item) {
            if (item == null || item.tagModel == null || item.tagModel.extra == null || item.tagModel.extra.item == null) {
                return;
            }
            HashMap<String, String> params1 = new HashMap<>();
            MapUtils.putValue(params1, "itemId", item.tagModel.extra.item.itemId);
            MapUtils.putValue(params1, "skuId", item.tagModel.extra.item.skuId);
            MapUtils.putValue(params1, "Tag_Name", item.tagModel.displayName);
            MapUtils.putValue(params1, "source", String.valueOf(item.tagModel.searchFrom));
            MapUtils.putValue(params1, "Type", (this instanceof ShopItemListView) ? "1" : "3");
            AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "ShowItemDetail", params1);
            ItemTagDetailDialog.showTagItemDialog(activity, item.tagModel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params2 = new HashMap<>();
                    MapUtils.putValue(params2, "itemId", item.tagModel.extra.item.itemId);
                    MapUtils.putValue(params2, "skuId", item.tagModel.extra.item.skuId);
                    MapUtils.putValue(params2, "Tag_Name", item.tagModel.displayName);
                    MapUtils.putValue(params2, "source", String.valueOf(item.tagModel.searchFrom));
                    MapUtils.putValue(params2, "Type", (ItemSearchListView.this instanceof ShopItemListView) ? "1" : "3");
                    AnalyticsTracker.commitControlEvent(ItemSearchListView.this.activity.getFirstValue(), "Button", "SelectInItemDetail", params2);
                    // Routed through the outer static helper so that the anonymous listener can
                    // reach the private selectItem.
                    dispatchSelectItem(ItemSearchListView.this, item);
                }
            });
        }

        public abstract String getTitle();

        public abstract String getEmptyTip();

        /**
         * Hides the empty view in case an earlier load showed it. If the adapter holds ten rows or
         * fewer after the update, the next page is requested on a later main-thread turn, so that
         * a short list which cannot be scrolled still fills up. Each further success comes back
         * here and checks again, until the list passes ten rows or hasNextPage turns false.
         */
        public void showItems(List<BaseSearchItem> items, boolean firstPage) {
            emptyView.setVisibility(View.GONE);
            SearchItemAdapter adapter = (SearchItemAdapter) recyclerView.getAdapter();
            adapter.updateItems(recyclerView, items, firstPage);
            if (adapter.getItemCount() <= 10) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter(ItemSearchListView.this).loadNextPage();
                    }
                });
            }
        }

        /**
         * Creates the dialog lazily and shows it only if it is not already showing, so repeated
         * calls do not stack dialogs.
         */
        public void showLoading() {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        /**
         * Drops the dialog after dismissing it so that the next showLoading builds a fresh one.
         * Does nothing when no dialog exists.
         */
        public void dismissLoading() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        public void hideError() {
            errorView.setVisibility(View.GONE);
        }

        public void showError() {
            errorView.setVisibility(View.VISIBLE);
        }

        public void showEmpty() {
            emptyView.setVisibility(View.VISIBLE);
        }

        /**
         * Both the back button and a successful pick end here. After selectTag, finishing delivers
         * the result it set.
         */
        public void closeActivity() {
            activity.finish();
        }
    }

    /**
     * Shop variant. Only the title and empty tip differ here; the Type value in events depends on
     * instanceof checks against this class.
     */
    public static class ShopItemListView extends ItemSearchListView {

        public ShopItemListView(BaseActivity activity) {
            super(activity);
        }

        @Override
        public String getTitle() {
            return activity.getString(R.string.str_actionbar_title_myshop);
        }

        @Override
        public String getEmptyTip() {
            return activity.getString(R.string.str_myshop_empty_tip);
        }
    }

    /**
     * Order variant, used for any "from" value other than the shop one.
     */
    public static class OrderItemListView extends ItemSearchListView {

        public OrderItemListView(BaseActivity activity) {
            super(activity);
        }

        @Override
        public String getTitle() {
            return activity.getString(R.string.str_actionbar_title_myorder);
        }

        @Override
        public String getEmptyTip() {
            return activity.getString(R.string.str_myorder_empty_tip);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    //
    //  data source
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public static abstract class SearchDataSource {

        /**
         * Error codes passed to SearchCallback.onError. The presenter does not tell them apart:
         * the first page shows the error view and later pages stay silent.
         */
        public static final String ERROR_CODE_NETWORK_ERROR = "NETWORK_ERROR";
        public static final String ERROR_CODE_DATA_PARSE_ERROR = "DATA_PARSE_ERROR";
        public static final String ERROR_CODE_EMPTY_DATA = "EMPTY_DATA";

        /**
         * Called from the remote listener. onSuccess always gets a non-null list from parseItems,
         * possibly empty, along with whatever pageInfo the response holds.
         */
        public interface SearchCallback {
            void onSuccess(List<BaseSearchItem> items, PageInfo pageInfo);

            void onError(String error);
        }

        /**
         * Builds one POST request per page. The parameters are gathered in a map, serialized to a
         * JSON string and nested as paramMap inside a second JSON object with a msCodes key, so
         * the payload is JSON text inside JSON text. The reply is read from the data object under
         * the same code key, and its data field is parsed into ItemSearchResponse.
         */
        public void loadPage(PageInfo pageInfo, final SearchCallback listener) {
            // A null cursor marks the first page: no paging parameters are sent, and parseItems
            // may add a header row.
            boolean isFirstPage = pageInfo == null ? true : false;
            HashMap params = new HashMap();
            MapUtils.putValue(params, "searchType", getSearchType());
            // 关键词、品牌传空
            MapUtils.putValue(params, PublishConstants.ApiConstants.KEYWORD_PARAM, "", true);
            MapUtils.putValue(params, "brandId", "", true);
            MapUtils.putValue(params, "isTaoPassword", "false");
            // Tab parameters are merged after the defaults, so a matching tab can override
            // searchType, keyword, brandId or isTaoPassword. The paging values written next
            // override the tab in turn.
            if (getExtraParams() != null) {
                params.putAll(getExtraParams());
            }
            // For a later page, the four cursor fields are copied unchanged from the previous
            // response's PageInfo.
            if (pageInfo != null) {
                MapUtils.putValue(params, "currentPageNo", pageInfo.currentPageNo);
                MapUtils.putValue(params, "nextPageNo", pageInfo.nextPageNo);
                MapUtils.putValue(params, "pageSize", pageInfo.pageSize);
                MapUtils.putValue(params, "historyOrder", pageInfo.historyOrder);
            }
            JSONObject apiParams = new JSONObject();
            apiParams.put("msCodes", "2019062501");
            apiParams.put("paramMap", JSON.toJSONString(params));
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName("mtop.taobao.aihome.tac.execute");
            mtopRequest.setVersion("1.0");
            mtopRequest.setNeedEcode(true);
            mtopRequest.setNeedSession(true);
            mtopRequest.setData(JSON.toJSONString(apiParams));
            RemoteBusiness business = RemoteBusiness.build(mtopRequest);
            business.reqMethod(MethodEnum.POST);
            business.addListener(new IRemoteBaseListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    // A null response, a missing data object or an API-level failure is reported
                    // as a network error, the same as the transport failures below.
                    if (mtopResponse == null || mtopResponse.getDataJsonObject() == null || !mtopResponse.isApiSuccess()) {
                        listener.onError(ERROR_CODE_NETWORK_ERROR);
                        return;
                    }
                    ItemSearchResponse response = null;
                    // A missing entry under the code key, or malformed data text, throws here and
                    // is reported as a parse error. Text that parses to null falls through to
                    // EMPTY_DATA.
                    try {
                        String dataString = mtopResponse.getDataJsonObject().getJSONObject("2019062501").optString("data");
                        response = JSON.parseObject(dataString, ItemSearchResponse.class);
                    } catch (Exception e) {
                        listener.onError(ERROR_CODE_DATA_PARSE_ERROR);
                        return;
                    }
                    if (response == null) {
                        listener.onError(ERROR_CODE_EMPTY_DATA);
                        return;
                    }
                    List<BaseSearchItem> items = parseItems(response, isFirstPage);
                    listener.onSuccess(items, response.pageInfo);
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    listener.onError(ERROR_CODE_NETWORK_ERROR);
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    listener.onError(ERROR_CODE_NETWORK_ERROR);
                }
            });
            business.startRequest();
        }

        /**
         * Turns each TagModel into a type 103 row and sets its searchFrom to 3 for the shop source
         * and 4 otherwise. A type 100 header row holding getHeaderTitle leads the list only on the
         * first page, only when the title is non-empty and only when there is at least one goods
         * entry. With no goods, the result is an empty list. Example: a first order page with 5
         * goods yields 6 rows, and a later page with 5 goods yields 5 rows.
         */
        public List<BaseSearchItem> parseItems(ItemSearchResponse response, boolean isFirstPage) {
            List<BaseSearchItem> baseSearchItems = new ArrayList<>();
            if (response.itemData != null && response.itemData.items != null && response.itemData.items.size() > 0) {
                if (isFirstPage && !TextUtils.isEmpty(getHeaderTitle())) {
                    BaseSearchItem titleItem = new BaseSearchItem();
                    titleItem.type = 100;
                    titleItem.titleName = getHeaderTitle();
                    baseSearchItems.add(titleItem);
                }
                for (TagModel tagModel : response.itemData.items) {
                    tagModel.searchFrom = this instanceof ShopSearchSource ? 3 : 4;
                    BaseSearchItem item = new BaseSearchItem();
                    item.type = 103;
                    item.tagModel = tagModel;
                    baseSearchItems.add(item);
                }
            }

            return baseSearchItems;
        }

        public abstract String getSearchType();

        public abstract String getHeaderTitle();

        /**
         * Searches the global SearchTab list for the tab whose searchType equals this source's and
         * returns the first match's searchParams. Returns null when the list is null or empty, or
         * has no match.
         */
        public HashMap getExtraParams() {
            if (SearchTab.s_SearchTab == null || SearchTab.s_SearchTab.size() <= 0) {
                return null;
            }

            for (SearchTab tab : SearchTab.s_SearchTab) {
                if (getSearchType().equals(tab.searchType)) {
                    return tab.searchParams;
                }
            }

            return null;
        }
    }

    /**
     * Shop source: search type "1" with an empty header title, so shop lists never get a header
     * row.
     */
    public static final class ShopSearchSource extends SearchDataSource {

        @Override
        public String getSearchType() {
            return "1";
        }

        @Override
        public String getHeaderTitle() {
            return "";
        }
    }

    /**
     * Order source: search type "3", with a header row on the first page.
     */
    public static final class OrderSearchSource extends SearchDataSource {

        @Override
        public String getSearchType() {
            return "3";
        }

        @Override
        public String getHeaderTitle() {
            return "近三个月内订单";
        }
    }

    /**
     * These static helpers in the outer class let the anonymous callbacks reach private members of
     * the nested classes. This one replaces the presenter's cursor with whatever the response
     * held, null included.
     */
    private static void updatePageInfo(ItemSearchPresenter presenter, PageInfo pageInfo) {
        presenter.pageInfo = pageInfo;
    }

    static void dispatchSelectItem(ItemSearchListView listView, BaseSearchItem item) {
        listView.selectItem(item);
    }

    /**
     * Forwards to appendItems, which adds the footer row to the passed list itself, so callers
     * must pass a modifiable list.
     */
    static void renderItems(ItemSearchPresenter presenter, List items, boolean isFirstPage) {
        presenter.appendItems(items, isFirstPage);
    }

    /**
     * Returns the view's presenter, which stays null until setPresenter is called.
     */
    static ItemSearchPresenter getPresenter(ItemSearchListView listView) {
        return listView.presenter;
    }

}
