package app.core;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.ultron.trade.data.request.TradeRequestConfig;
import com.alibaba.android.ultron.trade.data.request.TradeRequestParams;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderRequestBuilderTest {

    @Test
    public void aCallersRequestIsMergedIntoTheOrderRequestsKeepingTheirApis() {
        OrderRequestBuilder builder = OrderRequestBuilder.create();
        Map<String, String> first = new HashMap<>();
        first.put("buyNow", "true");
        first.put("exParams", "{\"a\":\"1\"}");
        Map<String, String> second = new HashMap<>();
        second.put("exParams", "{\"b\":\"2\"}");
        TradeRequestConfig caller = TradeRequestConfig.create();
        caller.setBuildParams(TradeRequestParams.obtain().setParams(first));
        builder.mergeRequest(caller);
        caller.setBuildParams(TradeRequestParams.obtain().setParams(second));
        builder.mergeRequest(caller);

        TradeRequestParams build = builder.getRequest().getBuildParams();
        assertEquals("mtop.trade.order.build", build.getSourceApp());
        assertEquals("4.0", build.getVersion());
        assertEquals("true", build.getParams().get("buyNow"));
        // the second exParams adds its keys to the first's
        assertEquals("1", JSON.parseObject(build.getParams().get("exParams")).getString("a"));
        assertEquals("2", JSON.parseObject(build.getParams().get("exParams")).getString("b"));
        assertEquals("mtop.trade.order.adjust", builder.getRequest().getAdjustParams().getSourceApp());
    }

    @Test
    public void aCallerWithNoParamsLeavesTheMergedOnesInPlace() {
        OrderRequestBuilder builder = OrderRequestBuilder.create();
        Map<String, String> first = new HashMap<>();
        first.put("buyNow", "true");
        TradeRequestConfig caller = TradeRequestConfig.create();
        caller.setBuildParams(TradeRequestParams.obtain().setParams(first));
        builder.mergeRequest(caller);
        caller.setBuildParams(TradeRequestParams.obtain());
        builder.mergeRequest(caller);

        assertEquals("true", builder.getRequest().getBuildParams().getParams().get("buyNow"));
    }
}
