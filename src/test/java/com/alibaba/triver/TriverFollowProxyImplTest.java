package com.alibaba.triver;

import static org.junit.Assert.assertEquals;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriverFollowProxyImplTest {
    private final List<String> apis = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();

    private final IFollowProxy.FollowCallback callback = new IFollowProxy.FollowCallback() {
        @Override
        public void onSuccess(Boolean followed) {
            answers.add("ok:" + followed);
        }

        @Override
        public void onFailure(String errCode, String errMsg) {
            answers.add("error:" + errCode);
        }
    };

    private INetworkProxy network;

    @Before
    public void afterTheLaunch() {
        LaunchIdle.afterTheLaunch();
        network = RVProxy.get(INetworkProxy.class);
    }

    @After
    public void restoreTheLaunchsNetwork() {
        RVProxy.set(INetworkProxy.class, network);
    }

    private void answer(final String body, final String errorCode) {
        RVProxy.set(INetworkProxy.class, (request, listener) -> {
            apis.add(request.api);
            NetworkResponse response = new NetworkResponse();
            response.errorCode = errorCode;
            response.data = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            if (errorCode == null) {
                listener.onSuccess(response);
            } else {
                listener.onFailure(response);
            }
        });
    }

    @Test
    public void followCallsAskTheFavouriteApisAndReportTheirAnswer() {
        IFollowProxy proxy = new TriverFollowProxyImpl();
        answer("{\"data\":{\"result\":true}}", null);
        proxy.doFollow("2021001", null, null, callback);
        answer("{\"data\":{\"result\":false}}", null);
        proxy.unFollow("2021001", null, callback);
        answer(null, "108");
        proxy.checkFollowStatus("2021001", callback);
        proxy.showFollowBar(null, null, new java.util.HashMap(), callback);

        assertEquals("[mtop.taobao.miniapp.user.add.favorite, mtop.taobao.miniapp.user.remove.favorite, "
                + "mtop.taobao.miniapp.is.my.favor]", apis.toString());
        // followed; a false answer to the unfollow is an error; "108" on the check means not followed
        assertEquals("[ok:true, error:5, ok:false, error:3]", answers.toString());
    }
}
