/*
 * Turns cart lifecycle and network callbacks into timing samples in a TimeProfiler instance looked
 * up by the page key and sampled at the monitor code. Most callbacks come in start and end pairs
 * on a shared method name, so each span runs from one callback to its partner. onPrepare/onResume
 * time "onCreat", onPause/onDestroy "firstQuery", onRefresh/onClear "onResume",
 * onRefreshState/onStateChanged "load", setEditable/setVisible "updateUI" and
 * setEnabled/setSelected "doNotForceQuery". onResponse and onBusinessResult attach network and
 * parse figures, and onReset passes the page to TimeProfiler.dumpPage.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.TimeProfiler;
import com.taobao.homeai.trade.cart.util.CartUtil;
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
    /**
     * When set, each overridden callback forwards its call through ipc$dispatch and returns
     * without recording anything.
     */
    public static transient volatile IpChange $ipChange;

    private String pageName;
    private String pageKey;
    private int monitorCode;

    public CartStatsReporter(CartFrom from) {

        // Same mapping as CartAlarmReporter: native cart sources get MarketCart with code 65184
        // plus a TBS button event, while cross-shop and ordinary carts share 65175.
        if (CartUtil.isNativeCart(from)) {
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

        // Opens the "load" span; onStateChanged closes it with a tag describing the fetch state.
        TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).startMethod("load");
    }

    @Override
    public void onStateChanged(boolean prevFetching, boolean fetching) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, prevFetching, fetching});
            return;
        }

        // prevFetching wins over fetching: (true, any) ends "load" with "0", (false, true) with
        // "2", and (false, false) with "1".
        if (prevFetching) {
            TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethodWithArg("load", "0");
        } else if (fetching) {
            TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethodWithArg("load", "2");
        } else {
            TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethodWithArg("load", "1");
        }
    }

    @Override
    public void onResponse(MtopResponse response, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;Z)V", new Object[]{this, response, success});
            return;
        }

        // response must be non-null; the stat summary is stored only when the stats object and its
        // summary both exist and the call succeeded.
        MtopStatistics stats = response.getMtopStat();
        if (stats != null) {
            String statSum = stats.getStatSum();
            if (statSum != null) {
                if (success) {
                    TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).setMtopInfo(statSum);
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

        // Opens "onCreat"; onResume closes the same span.
        TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).startMethod("onCreat");
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethod("onCreat");
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // Opens "firstQuery"; onDestroy closes it.
        TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).startMethod("firstQuery");
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethod("firstQuery");
    }

    @Override
    public void onRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        // Opens "onResume"; onClear closes it.
        TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).startMethod("onResume");
    }

    @Override
    public void onClear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethod("onResume");
    }

    @Override
    public void setEditable(boolean editable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, editable});
            return;
        }

        // Only a true argument opens "updateUI"; false records nothing, and setVisible(true)
        // closes the span.
        if (editable) {
            TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).startMethod("updateUI");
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
            TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethod("updateUI");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{this, enabled});
            return;
        }

        // Only true opens "doNotForceQuery"; setSelected(true) closes it, and false leaves both
        // untouched.
        if (enabled) {
            TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).startMethod("doNotForceQuery");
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
            TimeProfiler.getInstance(pageKey).setSampleRate(monitorCode).endMethod("doNotForceQuery");
        }
    }

    @Override
    public void onBusinessResult(CartSyncInfo response, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/business/b;Z)V", new Object[]{this, response, success});
            return;
        }

        // Null responses and failures record nothing. dataCB and onSuccessTotalTime both take
        // getUpdateTime, fastJsonParseTime takes getLastSyncTime and parseModuleParseStructTime
        // takes getCreateTime.
        if (response != null) {
            long jsonCostTime = response.getLastSyncTime();
            long structCostTime = response.getCreateTime();
            long totalCostTime = response.getUpdateTime();

            if (success) {
                TimeProfiler.getInstance(this.pageKey).setSampleRate(this.monitorCode).recordMethod("dataCB", totalCostTime);
                TimeProfiler.getInstance(this.pageKey).setSampleRate(this.monitorCode).recordMethod("fastJsonParseTime", jsonCostTime);
                TimeProfiler.getInstance(this.pageKey).setSampleRate(this.monitorCode).recordMethod("parseModuleParseStructTime", structCostTime);
                TimeProfiler.getInstance(this.pageKey).setSampleRate(this.monitorCode).recordMethod("onSuccessTotalTime", totalCostTime);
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

        // A static call rather than the getInstance chain, so the code and key are passed as
        // arguments.
        TimeProfiler.dumpPage(this.monitorCode, this.pageKey);
    }
}
