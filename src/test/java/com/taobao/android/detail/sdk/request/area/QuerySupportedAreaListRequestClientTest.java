package com.taobao.android.detail.sdk.request.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taobao.android.trade.boost.request.mtop.MtopResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
public class QuerySupportedAreaListRequestClientTest {

    static class Listener implements MtopResultListener<QuerySupportedAreaListResult> {
        final List<Object> successes = new ArrayList<>();
        final List<MtopResponse> systemFailures = new ArrayList<>();

        @Override
        public void onSuccess(QuerySupportedAreaListResult result) {
            successes.add(result);
        }

        @Override
        public void onFailure(MtopResponse response) {
        }

        @Override
        public void onSystemFailure(MtopResponse response) {
            systemFailures.add(response);
        }
    }

    @Test
    public void asksForTheAreaListOfTheItemAndReportsThatNoGatewayAnswered() {
        QuerySupportedAreaListRequestClient client = new QuerySupportedAreaListRequestClient();
        Listener listener = new Listener();
        client.execute(new QuerySupportedAreaListRequestParams("110000", "42"), listener, "ttid");

        MtopRequest request = client.mRemoteBusiness.getMtopRequest();
        assertEquals("com.taobao.detail.arealist", request.getApiName());
        assertEquals("1.0", request.getVersion());
        assertFalse(request.isNeedSession());
        assertTrue(request.getData().contains("\"areaId\":\"110000\""));
        assertTrue(request.getData().contains("\"itemId\":\"42\""));
        assertTrue(client.isRequesting);

        ShadowLooper.idleMainLooper();
        assertFalse(client.isRequesting);
        assertTrue(listener.successes.isEmpty());
        assertEquals(1, listener.systemFailures.size());
        assertTrue(listener.systemFailures.get(0).isNetworkError());
    }

    @Test
    public void handsTheListenerTheResultOrNullWhenTheReplyHasNoBody() {
        QuerySupportedAreaListRequestClient client = new QuerySupportedAreaListRequestClient();
        Listener listener = new Listener();
        client.execute(new QuerySupportedAreaListRequestParams("110000", "42"), listener, "ttid");
        client.cancel();

        QuerySupportedAreaListResult result = new QuerySupportedAreaListResult();
        QuerySupportedAreaListResultOutDo_ outDo = new QuerySupportedAreaListResultOutDo_();
        outDo.setData(result);
        client.onSuccess(0, new MtopResponse(), outDo, null);
        client.onSuccess(0, new MtopResponse(), null, null);
        ShadowLooper.idleMainLooper();

        assertEquals(2, listener.successes.size());
        assertSame(result, listener.successes.get(0));
        assertNull(listener.successes.get(1));
        assertTrue(listener.systemFailures.isEmpty());
    }
}
