/*
 * Times cart page loading by mapping listener callbacks onto start/end pairs in a TimeProfiler for
 * each page, then dumps the results when the listener detaches. Every callback fetches the
 * profiler by page name and sets its sample rate to the page id before acting. Each label is
 * opened by one callback and closed by another: load, onCreat, firstQuery, onResume, updateUI and
 * doNotForceQuery. Network statistics and sync timings are added to the same profile.
 */
package app.media;

import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopStatistics;

/**
 * Cart页面时序监控器
 *
 */
public class CartPageTracker2 extends CartEventListener {
    private int pageId;
    private String pageName;
    private String cartName;

    /**
     * Same origin mapping as the alarm monitor: native carts get page id 65184, while cross-shop
     * and ordinary carts share 65175 and differ only in their names.
     */
    public CartPageTracker2(CartFrom cartFrom) {
        if (CartUtil.isNativeCart(cartFrom)) {
            cartName = "MarketCart";
            pageId = 65184;
            pageName = "Page_MarketCart";

            TBS.a.a(pageName,CT.Button,pageName);
        } else if (cartFrom.isCrossCartFrom()) {
            cartName = "CrossShopCart";
            pageId = 65175;
            pageName = "Page_CrossShopCart";
        } else {
            cartName = "ShoppingCart";
            pageId = 65175;
            pageName = "Page_ShoppingCart";
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The load timer starts on every loading change, whether the flag is true or false;
        // onStateChanged closes it.
        TimeProfiler.getInstance(pageName).setSampleRate(pageId).startMethod("load");
    }

    @Override
    public void onStateChanged(boolean isSuccess, boolean isError) {
        if (isSuccess) {
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethodWithArg("load", "0");
        } else if (isError) {
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethodWithArg("load", "2");
        }else {
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethodWithArg("load", "1");
        }
    }

    @Override
    public void onResponseReceived(MtopResponse mtopResponse, boolean success) {
        MtopStatistics statisticsData = mtopResponse.getMtopStat();
        if(statisticsData == null){
            return;
        }
        String value = statisticsData.getStatSum();
        if (value == null) {
            return;
        }
        if (success) {
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).setMtopInfo(value);
        }
    }

    /**
     * onCartUpdated opens onCreat and onRefreshStart closes it. The span is measured across these
     * two callbacks, so moving either call changes what is timed.
     */
    @Override
    public void onCartUpdated() {
        TimeProfiler.getInstance(pageName).setSampleRate(pageId).startMethod("onCreat");
    }

    @Override
    public void onRefreshStart() {
        TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethod("onCreat");
    }

    /**
     * firstQuery is opened here and closed by onLoadMore.
     */
    @Override
    public void onRefreshEnd() {
        TimeProfiler.getInstance(pageName).setSampleRate(pageId).startMethod("firstQuery");
    }

    @Override
    public void onLoadMore() {
        TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethod("firstQuery");
    }

    /**
     * onResume is opened on error and closed by onClear.
     */
    @Override
    public void onError() {
        TimeProfiler.getInstance(pageName).setSampleRate(pageId).startMethod("onResume");

    }

    @Override
    public void onClear() {
        TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethod("onResume");

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).startMethod("updateUI");
        }
    }

    @Override
    public void setEmpty(boolean empty) {
        if(empty){
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethod("updateUI");
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if(enabled){
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).startMethod("doNotForceQuery");
        }
    }

    @Override
    public void setErrorVisible(boolean visible) {
        if(visible){
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).endMethod("doNotForceQuery");
        }
    }

    @Override
    public void onBusinessUpdated(CartSyncInfo syncInfo, boolean loadMore) {
        if(syncInfo == null){
            return;
        }
        long canvasParseTime = syncInfo.getLastSyncTime();
        long moduleParseTime = syncInfo.getCreateTime();
        long onSuccessTotalTime = syncInfo.getUpdateTime();

        if (loadMore) {
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).recordMethod("dataCB", onSuccessTotalTime);
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).recordMethod("fastJsonParseTime", canvasParseTime);
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).recordMethod("parseModuleParseStructTime", moduleParseTime);
            TimeProfiler.getInstance(pageName).setSampleRate(pageId).recordMethod("onSuccessTotalTime", onSuccessTotalTime);
        }
    }

    @Override
    public void onDetach() {
        TimeProfiler.dumpPage(pageId,pageName);
    }




}
