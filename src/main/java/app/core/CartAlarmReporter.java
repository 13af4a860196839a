/*
 * Reports cart failures to AppMonitor as alarm failures, one callback per failing step. The
 * constructor fixes pageKey from the CartFrom source. Each string-pair callback other than c
 * commits under that module with a point name (QueryData or UpdateCart), a fixed error code and
 * the two arguments joined by joinArgs. The boolean callbacks and c defer to BaseSettings first
 * and then read the cart source. Each overridden method first checks the static $ipChange and,
 * when it is set, forwards the call to it and returns without running its own body.
 */
package app.core;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 此处用来记录报警信息
 */
public class CartAlarmReporter extends BaseSettings {
    public static transient volatile IpChange $ipChange;

    /**
     * Source given to the constructor, read again by the callbacks after failures.
     */
    private CartFrom cartFrom;
    private String pageName;
    /**
     * Module name for every alarm this instance commits, chosen once in the constructor.
     */
    private String pageKey;
    private int monitorCode;

    public CartAlarmReporter(CartFrom from) {
        this.cartFrom = from;
        // Native cart sources map to the market page with code 65184 and also fire a TBS button
        // event keyed by the page key; cross-shop and all other sources share code 65175 and
        // differ only in page name and key.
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

    private static String joinArgs(String arg1, String arg2) {
        // Static helper, so the dispatch array carries only the two arguments and no instance.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("j.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{arg1, arg2});
        }

        // Any argument that StringUtils4.isBlank flags becomes an empty string before
        // concatenation, so ("E1", null) gives "E1" and (null, null) gives "".
        return String.format("%s%s",
            StringUtils4.isBlank(arg1) ? "" : arg1,
            StringUtils4.isBlank(arg2) ? "" : arg2);
    }

    @Override
    public void a(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        // Query failures use point QueryData with code 70011; every update callback below uses
        // point UpdateCart instead.
        AppMonitor.Alarm.commitFail(pageKey, "QueryData",
            "70011", joinArgs(result, response));

        if (cartFrom != null) {
            cartFrom.getValue();
        }
    }

    @Override
    public void a(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, success});
            return;
        }

        // BaseSettings handles the flag first; the cart source is read only when the step failed.
        super.a(success);
        if (!success) {
            cartFrom.getValue();
        }
    }

    @Override
    public void b(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, success});
            return;
        }

        // Same order as a(boolean): base handling first, then the source only on failure.
        super.b(success);
        if (!success) {
            cartFrom.getValue();
        }
    }

    @Override
    public void c(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        // Unlike the boolean callbacks, c reads the cart source whatever the outcome, after the
        // base handling.
        super.c(result, response);

        cartFrom.getValue();
    }

    @Override
    public void b(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        // Code 70022 appears only in this callback.
        AppMonitor.Alarm.commitFail(pageKey, "UpdateCart",
            "70022", joinArgs(result, response));
    }

    @Override
    public void d(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        // d and g commit identical alarms, so the alarm alone does not show which of the two
        // fired.
        AppMonitor.Alarm.commitFail(pageKey, "UpdateCart",
            "70023", joinArgs(result, response));

    }

    @Override
    public void e(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        // e, f and i all commit UpdateCart with code 70021, so the code alone does not tell them
        // apart.
        AppMonitor.Alarm.commitFail(pageKey, "UpdateCart",
            "70021", joinArgs(result, response));

    }

    @Override
    public void f(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        AppMonitor.Alarm.commitFail(pageKey, "UpdateCart",
            "70021", joinArgs(result, response));

    }

    @Override
    public void g(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        AppMonitor.Alarm.commitFail(pageKey, "UpdateCart",
            "70023", joinArgs(result, response));
    }

    @Override
    public void h(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        // Code 70024 appears only in this callback.
        AppMonitor.Alarm.commitFail(pageKey, "UpdateCart",
            "70024", joinArgs(result, response));
    }

    @Override
    public void i(String result, String response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, result, response});
            return;
        }

        AppMonitor.Alarm.commitFail(pageKey, "UpdateCart",
            "70021", joinArgs(result, response));
    }
}
