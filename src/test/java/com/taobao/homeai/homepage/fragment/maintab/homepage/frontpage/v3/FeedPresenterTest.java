package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.homeai.foundation.cache.CacheManager2;
import com.taobao.login4android.api.Login;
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

/** The front page's feed through its TAC sender (MtopCallSender), with the cache strategy that it asks for. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (this package instrumented too), apart from BaseMtopFetcherTest's gateway over MtopBusiness
@Config(shadows = FeedPresenterTest.Gateway.class,
        instrumentedPackages = {"com.taobao.tao.remotebusiness", "com.taobao.homeai.foundation.mtop.strategy",
                "com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3"})
public class FeedPresenterTest {
    static final String API = "2020051801";

    /** The TAC gateway: each call answers the feed under the code's key, its item numbered by the call. */
    @Implements(MtopBusiness.class)
    public static class Gateway {
        static int calls;

        @RealObject
        private MtopBusiness business;

        @Implementation
        protected void startRequest(int requestType, Class<?> outputClass) {
            calls++;
            MtopResponse response = new MtopResponse("SUCCESS", "ok");
            response.setBytedata(("{\"data\":{\"" + API + "\":{\"success\":true,\"data\":{\"data\":[{\"items\":[{\"id\":"
                    + calls + "}]}]}}}}").getBytes(StandardCharsets.UTF_8));
            IRemoteBaseListener listener = ReflectionHelpers.getField(business, "listener");
            listener.onSuccess(requestType, response, null, null);
        }
    }

    @Test
    public void aCachedFeedShowsTheStoredReplyFirstAndThenTheNetworks() throws InterruptedException {
        List<String> rendered = new ArrayList<>();
        FeedPresenter presenter = new FeedPresenter();
        presenter.setView(new FeedPresenter.FeedView() {
            public void renderFeed(JSONArray data, boolean refresh, boolean hasNextPage) {
                rendered.add((hasNextPage ? "more " : "end ") + data.getJSONObject(0).getJSONArray("items"));
            }
            public void appendFeed(JSONArray data) { }
            public void finishRefresh() { }
            public void finishLoadMore() { }
            public void setNoMoreData(boolean noMore) { }
            public void startLoading() { }
            public void stopLoading() { }
            public void showEmpty() { }
            public void showErrorView() { }
        });
        presenter.bindFeed(API, null);

        presenter.requestFeedCached(true, true);
        // the sender keys the stored reply by its request, flagged with the user's parameters
        IHomeTacRequest request = new IHomeTacRequest(API, "1.0", false);
        request.cacheKey = "tac" + API + "{userId=" + Login.getUserId() + "}";
        String key = String.valueOf(request.hashCode());
        for (int i = 0; i < 100 && CacheManager2.getCacheObject(key) == null; i++) {
            Thread.sleep(50);
        }
        presenter.requestFeedCached(true, true);

        // the stored reply (1) comes before the network's (2); no "page" means no next page
        assertEquals(List.of("end [{\"id\":1}]", "end [{\"id\":1}]", "end [{\"id\":2}]"), rendered);
    }
}
