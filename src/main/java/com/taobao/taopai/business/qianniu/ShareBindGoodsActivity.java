/*
 * Shows the seller's goods in a paged list, lets the user pick items up to a limit, and returns
 * the picks to the caller as the "selected_items" extra of an OK result. Startup builds the views
 * and calls loadGoods, which resets paging and requests page one with the activity itself as
 * callback. onGoodsLoaded then rebuilds the adapter and re-marks items whose itemId matches the
 * "selected_items" extra the activity was started with. Later pages go through loadNextPage, each
 * with its own PageLoadCallback held in pendingCallbacks, so a reload can discard answers to older
 * requests. Selection changes come back from the adapter through onSelectChanged, which drives the
 * counter and the confirm button.
 */
package com.taobao.taopai.business.qianniu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.qianniu.request.FetchGoodsListBusiness;
import com.taobao.taopai.business.qianniu.request.FetchGoodsListParams;
import com.taobao.taopai.business.qianniu.request.FetchGoodsResultModel;
import com.taobao.taopai.business.qianniu.view.ActionListener;
import com.taobao.taopai.business.qianniu.view.IRecyclerView;
import com.taobao.taopai.business.qianniu.view.LoadMoreFooterView;
import com.taobao.taopai.business.qianniu.view.ViewCallback;
import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.business.util.TPUTUtil;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.LogFacade;
import app.core.ServiceRegistry;

/**
 * The activity is registered in initViews as both the list's refresh listener and its load-more
 * listener: onAction reloads from page one and onAction2 fetches the next page. As DataCallback2
 * it receives only the first-page request; each next page reports to a separate PageLoadCallback.
 */
public class ShareBindGoodsActivity extends ShareBaseActivity implements GoodsListAdapter.OnSelectListener,
        ActionListener, ViewCallback, DataCallback2 {
    /**
     * While this is null, every method that checks it runs its own body; once it is set, those
     * methods hand their receiver and arguments to it and return without running the rest.
     */
    public static transient volatile IpChange $ipChange;


    private IRecyclerView recyclerView; //商品列表
    private LinearLayoutManager layoutManager;
    private GoodsListAdapter goodsAdapter; //商品列表数据适配

    private LoadMoreFooterView footerView; //下一页loading

    private TextView selectCountText; //已经选择的商品数
    private TextView maxCountText; //商品上限
    private ProgressBar progressBar; //加载框
    private Button confirmButton; //确定

    private View errorLayout; //点击重新加载页面
    private ImageView errorImage;
    private TextView errorText;
    private TextView resendText;

    //商品列表
    private List<GoodsListItemModel> allItems = new ArrayList<GoodsListItemModel>();
    /**
     * Holds each next-page callback from just before its request starts until it reports success
     * or error, or until loadGoods restarts paging, so the list is empty whenever no current
     * next-page request is in flight.
     */
    private List<PageLoadCallback> pendingCallbacks = new ArrayList<PageLoadCallback>();
    /**
     * Replaced in initViews by the "tag_max_count" extra, whose default is also 6, then shown in
     * maxCountText and passed to the adapter on every first-page load.
     */
    private int maxCount = 6; //上限6
    /**
     * Number of the last page merged into the list; loadGoods resets it to 1 and it rises only
     * when a next-page response is accepted, so the next request always asks for pageIndex + 1.
     */
    private int pageIndex = 1; //页索引

    /**
     * Copy of the list last reported by onSelectChanged; it feeds only the confirm tracking event,
     * while the result handed back is read from the adapter.
     */
    private ArrayList<GoodsListItemModel> selectedItems = new ArrayList<>(8);  //已选商品

    /**
     * true 读取模拟商品。false 读取真实商品
     */
    public static boolean useLocalData = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        // Nothing else starts the first request, so the list stays empty if initViews is skipped.
        initViews();
    }

    /**
     * Order matters: loadGoods runs last because it touches footerView, the adapter and
     * progressBar, which must all be assigned by then.
     */
    public void initViews() {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }

        setContentView(R.layout.taopai_share_bindgoods);

        initToolbar(R.id.toolbar_taopai_gooods_decoration,R.id.toolbar_taopai_gooods_decoration_title, getResources().getString(R.string.tp_share_bind_goods));

        progressBar = (ProgressBar) findViewById(R.id.pb_taopai_goods_decoration_gooods_list);

        selectCountText = (TextView) findViewById(R.id.tv_select_count);
        maxCountText = (TextView) findViewById(R.id.tv_max_count_info);
        maxCount = this.getIntent().getIntExtra("tag_max_count",6);   //发布时，最多可选商品数
        // The "" + concatenation turns the int into a String; passing the bare int would pick the
        // resource-id overload of setText.
        maxCountText.setText("" + maxCount);

        confirmButton = (Button)findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this, v});
                    return;
                }

                // The tracking event gets the activity's own copy from onSelectChanged, while the
                // result below reads the adapter directly.
                TPUTUtil.ItemListPage.commitItemListConfirm(selectedItems);

                //返回选择结果
                Intent intent = new Intent();
                // This is the same key that getSelectedItemsFromIntent reads and that
                // onGoodsLoaded reads from the launch intent, so a caller can pass a previous
                // result back in to have those items pre-marked.
                intent.putExtra("selected_items", goodsAdapter.getSelectedItems());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        errorLayout = findViewById(R.id.ll_taopai_goods_list_request_error);
        errorImage = (ImageView) findViewById(R.id.img_taopai_goods_list_request_error);
        errorText = (TextView) findViewById(R.id.tv_taopai_goods_list_request_error);
        resendText = (TextView) findViewById(R.id.tv_taopai_goods_list_resend_request);
        resendText.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this, v});
                    return;
                }

                // The error view is hidden before reloading; showLoadError or the empty-list
                // branch shows it again if the new request fails or returns nothing.
                errorLayout.setVisibility(View.GONE);
                loadGoods();
            }
        });

        recyclerView = (IRecyclerView) findViewById(R.id.rv_taopai_goods_decoration_goods_goods_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The footer's status gates onAction2, and the paging code moves it between LOADING, GONE,
        // THE_END and ERROR.
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        goodsAdapter = new GoodsListAdapter(ShareBindGoodsActivity.this, true);
        goodsAdapter.setOnSelectListener(ShareBindGoodsActivity.this);
        recyclerView.setIAdapter(goodsAdapter);

        // The activity itself serves as both listeners, so pull-to-refresh and scroll-to-end reach
        // onAction and onAction2 of this class.
        recyclerView.setOnRefreshListener(ShareBindGoodsActivity.this);
        recyclerView.setOnLoadMoreListener(ShareBindGoodsActivity.this);

        loadGoods();
    }


    @Override
    public void onResume() {
        
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onResume.()V",new Object[]{this});
            return;
        }
        
        super.onResume();
        // Page name and properties are set on every resume, after super.onResume, so returning to
        // this screen reports it again under "Page_itemlist".
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().updatePageName(ShareBindGoodsActivity.this, "Page_itemlist");
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(ShareBindGoodsActivity.this, new TPUTUtil.CommonMap());
    }

    @Override
    public void onPause() {
        
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onPause.()V",new Object[]{this});
            return;
        }
        
        super.onPause();
    }


    /**
     * Called by the adapter whenever an item is toggled; the counter and the confirm button are
     * read from the adapter's selection, not from the argument.
     */
    @Override
    public void onSelectChanged(GoodsListItemModel goodsListItemModel, ArrayList<GoodsListItemModel> selectedItems) {
        
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;Ljava/util/ArrayList;)V",new Object[]{this, goodsListItemModel, selectedItems});
            return;
        }
        
        ArrayList<GoodsListItemModel> groupItems = goodsAdapter.getSelectedItems();

        if(groupItems != null){
            // The counter only shows "n/" while maxCountText holds the limit, so 2 picks out of 6
            // read as "2/" next to "6".
            selectCountText.setText(goodsAdapter.getSelectedItems().size() + "/");
        }

        // Clearing and refilling keeps a separate list in the field rather than sharing the
        // caller's list object.
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);

        // Confirm is enabled only with at least one pick; the upper bound is left to the adapter
        // through setMaxSelectCount.
        if(groupItems.size() > 0){
            confirmButton.setEnabled(true);
        }else{
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onAction() {
        
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
            return;
        }
        
        // A full reload: loadGoods resets pageIndex and drops all pending next-page callbacks
        // before fetching page one again.
        loadGoods();
    }

    @Override
    public void onAction2() {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("c.()V",new Object[]{this});
            return;
        }

        // The item-count check stops paging before page one has arrived or when the shop has no
        // items; LOADING is set before the request so the footer shows progress at once.
        if (footerView.canLoadMore() && goodsAdapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    /**
     * Starts a fresh page-one load, replacing the whole list when it arrives.
     */
    private void loadGoods(){

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("d.()V",new Object[]{this});
            return;
        }
        
        // The mock path answers synchronously and skips the paging reset, the footer change and
        // the progress bar.
        if(useLocalData){
            //读取本地模拟商品
            onGoodsLoaded(loadMockGoods());
        }else{
            // The footer stays hidden until a scroll to the end asks for more.
            footerView.setStatus(LoadMoreFooterView.Status.GONE);

            // Resetting the page and clearing pendingCallbacks makes any next-page callback still
            // running find itself absent, so its result or error is ignored.
            pageIndex = 1;
            pendingCallbacks.clear();

            long userId = -1;
            // A user id that is missing or not numeric throws here; the failure is logged and the
            // request goes out with -1.
            try{
                userId = Long.parseLong(ServiceRegistry.pageTracker.getUserId());
            }catch (Exception e){
               LogFacade.error("BindGoods", "", e);
            }
            // Page 1 with 20 items, the same page size loadNextPage asks for.
            FetchGoodsListParams param = new FetchGoodsListParams(1,20,userId);
            // The activity is the callback, so the answer arrives in onSuccess, onFailure or
            // onError.
            new FetchGoodsListBusiness().execute(param,ShareBindGoodsActivity.this);

            // Hidden again by onGoodsLoaded or showLoadError, whichever ends this request.
            showLoading(true);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The request layer's data is cast to FetchGoodsResultModel before the page-one handling
        // runs.
        onGoodsLoaded((FetchGoodsResultModel) data);
    }

    @Override
    public void onFailure(Object data) {
        // Failure and error both end in the same error view with the resend link.
        showLoadError((MtopResponse) data);
    }

    /**
     * Handles page one, and the mock data: it replaces the list rather than appending to it, and
     * it sets no footer status.
     */
    public void onGoodsLoaded(FetchGoodsResultModel result) {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/qianniu/request/FetchGoodsResultModel;)V",new Object[]{this, result});
            return;
        }

        // A missing result is treated like a failed request, including the resend link.
        if (result == null) {
            showLoadError(null);
            return;
        }
        final List<FetchGoodsResultModel.GoodsItemDTO> goodsList = result.data;
        // An empty page shows the empty-shop image and text instead of the list, and leaves
        // resendText's visibility as it was.
        if (goodsList == null || goodsList.isEmpty()) {
            errorImage.setImageResource(R.drawable.taopai_image_goods_list_no_items);
            errorText.setText("店铺当前没有可选商品");
            errorLayout.setVisibility(View.VISIBLE);

            recyclerView.setRefreshing(false);//没有数据，取消刷新
            showLoading(false);
        } else {
            errorLayout.setVisibility(View.GONE);
            // Both the model list and the adapter are cleared so a reload replaces the rows
            // instead of adding to them.
            allItems.clear();
            goodsAdapter.clear();

            final ArrayList<GoodsListItemModel> durableItems = new ArrayList<>();

            final List<GoodsListItemModel> localSelectedItems;
            // Picks passed in by the caller, under the key the confirm button writes, are used to
            // pre-mark rows.
            if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("selected_items") != null){
                localSelectedItems = (ArrayList<GoodsListItemModel>)getIntent().getExtras().get("selected_items");
            }else{
                localSelectedItems = null;
            }

            // Each model is compared with every preselected entry, so a 20-item page with 3
            // preselected makes 60 comparisons; TextUtils.equals also counts two null ids as a
            // match.
            for (FetchGoodsResultModel.GoodsItemDTO goods : goodsList) {
                GoodsListItemModel model = new GoodsListItemModel(goods);
                
                if(localSelectedItems != null){
                    for(GoodsListItemModel itemModel : localSelectedItems){
                        if(TextUtils.equals(model.itemId,itemModel.itemId)){
                            durableItems.add(model);
                            model.selected = true;
                        }
                    }
                }

                allItems.add(model);
            }

            // Only models built from this response go in as selected, so an earlier pick that is
            // not on page one is not carried over.
            goodsAdapter.setSelectedItems(durableItems);
            goodsAdapter.setMaxSelectCount(maxCount);
            goodsAdapter.setItems(allItems);
            goodsAdapter.notifyDataSetChanged();

            // Ends the pull-to-refresh indicator and the progress bar that loadGoods turned on.
            recyclerView.setRefreshing(false);
            showLoading(false);

        }

    }

    /**
     * Shared error path for page one: it stops refreshing, shows the request-error image and text,
     * and makes the resend link visible.
     */
    public void showLoadError(MtopResponse response) {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this, response});
            return;
        }

        recyclerView.setRefreshing(false);

        errorImage.setImageResource(R.drawable.taopai_image_goods_list_request_error);
        errorText.setText("任务列表加载失败");
        errorLayout.setVisibility(View.VISIBLE);
        resendText.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    /**
     * Routes a page-one error to the same error view as onFailure.
     */
    @Override
    public void onError(MtopResponse error) {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this, error});
            return;
        }
        showLoadError(error);
    }

    /**
     * Requests the page after pageIndex with a new PageLoadCallback; it is called only from
     * onAction2 after the footer check.
     */
    private void loadNextPage() {
        
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("e.()V",new Object[]{this});
            return;
        }
        
        final PageLoadCallback callback = new PageLoadCallback();
        // The callback is registered before execute, so it is already pending however soon the
        // answer arrives.
        pendingCallbacks.add(callback);

        long userId=-1;
        // Unlike loadGoods, a user id that cannot be parsed is dropped here without logging, and
        // the request still goes out with -1.
        try{
            userId = Long.parseLong(ServiceRegistry.pageTracker.getUserId());
        }catch (Exception e){
            
        }
        // With pageIndex 1 after the first load, this asks for page 2; after that is accepted
        // pageIndex becomes 2 and the next call asks for page 3.
        FetchGoodsListParams param = new FetchGoodsListParams(pageIndex + 1,20, userId);
        new FetchGoodsListBusiness().execute(param, callback);
    }

    /**
     * One instance per next-page request; it answers only while it is still in pendingCallbacks,
     * which ties its answer to the paging state it was created under.
     */
    public class PageLoadCallback implements DataCallback2 {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(Object data) {
            // This resolves to the inner class's own onGoodsLoaded, which shadows the activity's,
            // so next-page results are appended instead of replacing the list.
            onGoodsLoaded((FetchGoodsResultModel) data);
        }

        @Override
        public void onFailure(Object data) {
            onLoadError((MtopResponse) data);
        }

        @Override
        public void onError(MtopResponse error) {
            
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this, error});
                return;
            }
            
            onLoadError(error);
        }

        /**
         * Only the enclosing activity creates these, in loadNextPage.
         */
        private PageLoadCallback() {
        }

        public void onGoodsLoaded(FetchGoodsResultModel result) {
            
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/qianniu/request/FetchGoodsResultModel;)V",new Object[]{this, result});
                return;
            }
            // A page requested before the list was reloaded is dropped.
            if (!pendingCallbacks.contains(this)) {
                return;
            }
            // A missing page goes through onLoadError, which removes this callback and shows the
            // footer error; pageIndex is unchanged, so the next attempt asks for the same page.
            if (result == null || result.data == null) {
                onLoadError(null);
                return;
            }

            // Removing the callback before processing means a repeated answer to the same request
            // finds itself absent and is ignored.
            pendingCallbacks.remove(this);

            // The page counter advances only here, after an accepted page.
            pageIndex++;

            final List<FetchGoodsResultModel.GoodsItemDTO> goodsList = result.data;
            final List<GoodsListItemModel> loaded = new ArrayList<GoodsListItemModel>();
            for (FetchGoodsResultModel.GoodsItemDTO item : goodsList) {
                loaded.add(new GoodsListItemModel(item));
            }
            // Appended rows go only to the adapter, not to allItems, and get no pre-marking from
            // the launch intent.
            goodsAdapter.appendItems(loaded);

            // THE_END marks the last page; GONE lets the next scroll to the end load again.
            if (!result.hasNext) {
                footerView.setStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                footerView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        }

        /**
         * Shows a footer error for a failed next page; a page-one failure goes through
         * showLoadError instead.
         */
        public void onLoadError(MtopResponse error) {

            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this, error});
                return;
            }

            // A page requested before the list was reloaded shows no error either.
            if (!pendingCallbacks.remove(this)) {
                return;
            }
            // pageIndex is not changed on error, so a later scroll retries the same page number.
            footerView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * The only place that shows or hides the progress bar.
     */
    private void showLoading(boolean isLoading){
        
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Z)V",new Object[]{this, new Boolean(isLoading)});
            return;
        }
        
        progressBar.setVisibility(isLoading? View.VISIBLE : View.GONE);
    }

    /**
     * Static helper for the code that started this activity, to read the picks from the result
     * Intent; when $ipChange is set its return value is used instead.
     */
    public static ArrayList<GoodsListItemModel> getSelectedItemsFromIntent(Intent data){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (ArrayList<GoodsListItemModel>)ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Ljava/util/ArrayList;",new Object[]{data});
        }
        // Reads the same "selected_items" extra that the confirm button puts on the result.
        return (ArrayList<GoodsListItemModel>)data.getExtras().get("selected_items");
    }

    /**
     * Fixed data used only when useLocalData is true: twenty items with hasNext set to "false",
     * parsed into the same model the request returns.
     */
    private FetchGoodsResultModel loadMockGoods(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (FetchGoodsResultModel)ipChange.ipc$dispatch("f.()Lcom/taobao/taopai/business/qianniu/request/FetchGoodsResultModel;",new Object[]{this});
        }
        String content = "{\n" +
                "\t\t\"data\": [{\n" +
                "\t\t\t\"category\": \"衬衫\",\n" +
                "\t\t\t\"categoryId\": \"162104\",\n" +
                "\t\t\t\"itemId\": \"549300410008\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i2/2432558160/TB25nC0sVXXXXalXXXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"打底裤\",\n" +
                "\t\t\t\"categoryId\": \"50007068\",\n" +
                "\t\t\t\"itemId\": \"549280869005\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i3/2432558160/TB2jjZupVXXXXXIXFXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"大码女装\",\n" +
                "\t\t\t\"categoryId\": \"1629\",\n" +
                "\t\t\t\"itemId\": \"549300410007\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i2/2432558160/TB28ZmitXXXXXaNXpXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"连衣裙\",\n" +
                "\t\t\t\"categoryId\": \"50010850\",\n" +
                "\t\t\t\"itemId\": \"549280869004\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i3/2432558160/TB2_v._eXXXXXaUXXXXXXXXXXXX-2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍我是女装\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"骑行服\",\n" +
                "\t\t\t\"categoryId\": \"50010616\",\n" +
                "\t\t\t\"itemId\": \"548421067013\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i2/2432558160/TB2u6U2iB0kpuFjSsziXXa.oVXa_!!2432558160.png\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍，测试，请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"凉鞋\",\n" +
                "\t\t\t\"categoryId\": \"50011745\",\n" +
                "\t\t\t\"itemId\": \"541758385099\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i2/2432558160/TB2f5shcM1J.eBjy0FaXXaXeVXa_!!2432558160.png\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍测试宝贝请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"凉鞋\",\n" +
                "\t\t\t\"categoryId\": \"50011745\",\n" +
                "\t\t\t\"itemId\": \"541745000095\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i4/2432558160/TB2uJaEbCiJ.eBjSspfXXbBKFXa_!!2432558160.gif\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"凉鞋\",\n" +
                "\t\t\t\"categoryId\": \"50012346\",\n" +
                "\t\t\t\"itemId\": \"535589993744\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i1/2432558160/TB2OY4.rVXXXXXtXpXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"&rdquo;测试&rdquo;, &rdquo;请不要拍&rdquo;-童鞋\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"半身裙\",\n" +
                "\t\t\t\"categoryId\": \"1623\",\n" +
                "\t\t\t\"itemId\": \"535464039782\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i1/2432558160/TB2b2igrVXXXXc4XXXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"改个标题&rdquo;测试&rdquo;, &rdquo;请不要拍&rdquo;-童鞋\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"半身裙\",\n" +
                "\t\t\t\"categoryId\": \"1623\",\n" +
                "\t\t\t\"itemId\": \"535541045956\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i3/2432558160/TB2mVdyrVXXXXaeXFXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍 - xiaoming\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"风衣\",\n" +
                "\t\t\t\"categoryId\": \"50008901\",\n" +
                "\t\t\t\"itemId\": \"531432318271\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i4/2432558160/TB2Etl0oFXXXXbhXpXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"风衣\",\n" +
                "\t\t\t\"categoryId\": \"50008901\",\n" +
                "\t\t\t\"itemId\": \"528273246748\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i2/2432558160/TB2t6eOfctnpuFjSZFvXXbcTpXa_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍长ssssssssssssssssssssssssssssssssssssssssss\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"拖鞋\",\n" +
                "\t\t\t\"categoryId\": \"50012033\",\n" +
                "\t\t\t\"itemId\": \"527434754718\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i2/2432558160/TB22Vp6kVXXXXXTXXXXXXXXXXXX_!!2432558160.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"灭鼠/杀虫剂\",\n" +
                "\t\t\t\"categoryId\": \"50017083\",\n" +
                "\t\t\t\"itemId\": \"521174811024\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i3/TB1RHczIVXXXXagXXXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44751424916\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i3/T15g61FbVdXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44667227643\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i3/T1.FibFKFaXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44751424841\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i4/TB1NjcUHpXXXXXbXFXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"其它\",\n" +
                "\t\t\t\"categoryId\": \"50011150\",\n" +
                "\t\t\t\"itemId\": \"44732100365\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i1/TB1woMOHpXXXXbLXFXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"赠品\",\n" +
                "\t\t\t\"categoryId\": \"50023728\",\n" +
                "\t\t\t\"itemId\": \"44667654560\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i3/T1bWVeFDpeXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝，请不要拍，测试宝贝，不要拍\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"category\": \"照明电筒\",\n" +
                "\t\t\t\"categoryId\": \"50009210\",\n" +
                "\t\t\t\"itemId\": \"43836368726\",\n" +
                "\t\t\t\"picUrl\": \"https://img.shop.example/tps/i1/TB1IU_KFVXXXXb3XpXXXXXXXXXX_!!0-item_pic.jpg\",\n" +
                "\t\t\t\"title\": \"测试宝贝请不要拍\"\n" +
                "\t\t}],\n" +
                "\t\t\"hasNext\": \"false\",\n" +
                "\t\t\"pageIndex\": \"1\",\n" +
                "\t\t\"pageSize\": \"20\",\n" +
                "\t\t\"totalNum\": \"20\"\n" +
                "\t}";
        // fastjson maps the JSON keys onto FetchGoodsResultModel fields, so the mock data takes
        // the same onGoodsLoaded path as a real response.
        return JSONObject.parseObject(content,FetchGoodsResultModel.class);
    }

    // Routes patched super calls by the hash of the method signature
    public static Object ipc$super(ShareBindGoodsActivity activity, String name, Object... args)
            throws InstantReloadException {
        // name.hashCode() is compared with three constants, each calling one super$ helper; a
        // matched case returns null, and any other name throws InstantReloadException carrying the
        // name and its hash.
        switch (name.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 797441118:
                activity.super$onPause();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/qianniu/ShareBindGoodsActivity"));
        }
        return null;
    }

    /**
     * These helpers let the static ipc$super reach the superclass versions, since a static method
     * cannot call super itself.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }
}
