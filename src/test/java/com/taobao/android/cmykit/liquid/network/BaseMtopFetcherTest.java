package com.taobao.android.cmykit.liquid.network;

import static org.junit.Assert.assertEquals;

import com.taobao.android.cmykit.interact.api.recommend.RecommendRequest;
import com.taobao.android.cmykit.interact.api.recommend.RecommendTask;
import com.taobao.homeai.foundation.cache.CacheManager2;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

// Its own sandbox (the mtop layer with the request strategies), apart from other gateways over MtopBusiness.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BaseMtopFetcherTest.Gateway.class,
        instrumentedPackages = {"com.taobao.tao.remotebusiness", "com.taobao.homeai.foundation.mtop.strategy"})
public class BaseMtopFetcherTest {

    /** The gateway answering each call with the same reply. */
    @Implements(MtopBusiness.class)
    public static class Gateway {
        static final String REPLY = "{\"data\":{\"recommended\":true}}";

        @RealObject
        private MtopBusiness business;

        @Implementation
        protected void startRequest(int requestType, Class<?> outputClass) {
            MtopResponse response = new MtopResponse("SUCCESS", "ok");
            response.setBytedata(REPLY.getBytes(StandardCharsets.UTF_8));
            IRemoteBaseListener listener = ReflectionHelpers.getField(business, "listener");
            listener.onSuccess(requestType, response, null, null);
        }
    }

    /** A cache-first request's reply is stored (with the server time), and the same request then reads it from the cache first. */
    @Test
    public void aCacheFirstReplyIsStoredAndReadBackFirst() throws InterruptedException {
        List<String> replies = new ArrayList<>();
        RecommendTask task = new RecommendTask(new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String data, boolean isCache) {
                replies.add((isCache ? "cache " : "net ") + data);
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String errorInfo, boolean canceled) {
                replies.add("failure " + errorInfo);
            }
        });
        RecommendRequest request = new RecommendRequest();
        request.setArticleId("7");

        task.fetchWithCache(request, true);
        String key = String.valueOf(request.hashCode());
        for (int i = 0; i < 100 && CacheManager2.getCacheObject(key) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(Gateway.REPLY, CacheManager2.getCacheObject(key));

        task.fetchWithCache(request, true);
        assertEquals(List.of("net {\"recommended\":true}", "cache " + Gateway.REPLY, "net {\"recommended\":true}"), replies);
    }
}
