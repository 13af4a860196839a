package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.util.CartUrlUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopStatistics;

/**
 * 此处用来记录性能指标数据
 */
public class CartStatsReporter extends CartActionListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Timings are begin/end pairs keyed by stage name. A begin and an end only pair up when the
     * names match exactly, including "onCreat".
     */
    private String pageName;
    private String pageKey;
    private int monitorCode;

    public CartStatsReporter(CartFrom from) {

        // Same page mapping as CartAlarmReporter: the market cart uses 65184, and cross-shop and
        // regular carts share 65175.
        if (CartUrlUtil.isMarketCart(from)) {
            this.pageName = "MarketCart";
            this.pageKey = "Page_MarketCart";
            this.monitorCode = 65184;
            TBS.a.a(pageKey, CT.Button, pageKey);
        } else if (from.isCrossCartFrom()) {
            this.pageName = "CrossShopCart";
            this.pageKey = "Page_CrossShopCart";
            this.monitorCode = 65175;
        } else {
            this.pageName = "ShoppingCart";
            this.pageKey = "Page_ShoppingCart";
            this.monitorCode = 65175;
        }
    }

    @Override
    public void onRefreshState(boolean loading) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, loading});
            return;
        }

        // Starts the "load" stage, which onStateChanged then tags with a dimension.
        PerformanceMonitor.of(pageKey).withCode(monitorCode).begin("load");
    }

    @Override
    public void onStateChanged(boolean prevFetching, boolean fetching) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, prevFetching, fetching});
            return;
        }

        // Dimension values are "0" when a fetch was already running, "2" when a new fetch starts,
        // and "1" when neither holds. prevFetching wins even if fetching is also true.
        if (prevFetching) {
            PerformanceMonitor.of(pageKey).withCode(monitorCode).dimension("load", "0");
        } else if (fetching) {
            PerformanceMonitor.of(pageKey).withCode(monitorCode).dimension("load", "2");
        } else {
            PerformanceMonitor.of(pageKey).withCode(monitorCode).dimension("load", "1");
        }
    }

    @Override
    public void onResponse(MtopResponse response, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;Z)V", new Object[]{this, response, success});
            return;
        }

        MtopStatistics stats = response.getMtopStat();
        if (stats != null) {
            String str = stats.getStatSum();
            if (str != null) {
                // Network stats are recorded only for successful responses that carry a non-null
                // stat summary.
                if (success) {
                    PerformanceMonitor.of(pageKey).withCode(monitorCode).networkStat(str);
                }
            }
        }
    }

    @Override
    public void onPrepare() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Stage pairs: onPrepare to onResume is "onCreat", onPause to onDestroy is "firstQuery",
        // onRefresh to onClear is "onResume", setEditable(true) to setVisible(true) is "updateUI",
        // and setEnabled(true) to setSelected(true) is "doNotForceQuery". False arguments record
        // nothing.
        PerformanceMonitor.of(pageKey).withCode(monitorCode).begin("onCreat");
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        PerformanceMonitor.of(pageKey).withCode(monitorCode).end("onCreat");
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        PerformanceMonitor.of(pageKey).withCode(monitorCode).begin("firstQuery");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        PerformanceMonitor.of(pageKey).withCode(monitorCode).end("firstQuery");
    }

    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        PerformanceMonitor.of(pageKey).withCode(monitorCode).begin("onResume");
    }

    @Override
    public void onClear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        PerformanceMonitor.of(pageKey).withCode(monitorCode).end("onResume");
    }

    @Override
    public void setEditable(boolean editable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, editable});
            return;
        }

        if (editable) {
            PerformanceMonitor.of(pageKey).withCode(monitorCode).begin("updateUI");
        }
    }

    @Override
    public void setVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, visible});
            return;
        }

        if (visible) {
            PerformanceMonitor.of(pageKey).withCode(monitorCode).end("updateUI");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{this, enabled});
            return;
        }

        if (enabled) {
            PerformanceMonitor.of(pageKey).withCode(monitorCode).begin("doNotForceQuery");
        }
    }

    @Override
    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Z)V", new Object[]{this, selected});
            return;
        }

        if (selected) {
            PerformanceMonitor.of(pageKey).withCode(monitorCode).end("doNotForceQuery");
        }
    }

    @Override
    public void onBusinessResult(CartSyncInfo response, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;Z)V", new Object[]{this, response, success});
            return;
        }

        if (response != null) {
            long jsonCostTime = response.b();
            long structCostTime = response.c();
            long totalCostTime = response.a();

            // Only successful results are measured. totalCostTime goes into both "dataCB" and
            // "onSuccessTotalTime", so those two values always match.
            if (success) {
                PerformanceMonitor.of(this.pageKey).withCode(this.monitorCode).measure("dataCB", totalCostTime);
                PerformanceMonitor.of(this.pageKey).withCode(this.monitorCode).measure("fastJsonParseTime", jsonCostTime);
                PerformanceMonitor.of(this.pageKey).withCode(this.monitorCode).measure("parseModuleParseStructTime", structCostTime);
                PerformanceMonitor.of(this.pageKey).withCode(this.monitorCode).measure("onSuccessTotalTime", totalCostTime);
            }
        }
    }

    @Override
    public void onReset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        // Commits the collected measures for this monitor code and page key.
        PerformanceMonitor.commit(this.monitorCode, this.pageKey);
    }
}
