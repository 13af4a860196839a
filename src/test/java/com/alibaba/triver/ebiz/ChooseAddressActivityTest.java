package com.alibaba.triver.ebiz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChooseAddressActivityTest {

    private INetworkProxy network;

    @After
    public void restoreTheLaunchsNetwork() {
        RVProxy.set(INetworkProxy.class, network);
    }

    /** Opened as the chooseAddress bridge opens it, with the host's network: it asks for the user's saved addresses and lists the reply under its search bar. */
    @Test
    public void theScreenListsTheSavedAddresses() {
        LaunchIdle.afterTheLaunch();
        network = RVProxy.get(INetworkProxy.class);
        final List<RequestParams> sent = new ArrayList<>();
        RVProxy.set(INetworkProxy.class, new INetworkProxy() {
            @Override
            public void executeAsync(RequestParams request, Listener listener) {
                sent.add(request);
                NetworkResponse reply = new NetworkResponse();
                reply.success = true;
                reply.data = "{\"data\":{\"result\":[{\"id\":\"7\",\"name\":\"王小明\",\"mobile\":\"13800000000\",\"address\":\"杭州市西湖区文一西路\"}]}}"
                        .getBytes(StandardCharsets.UTF_8);
                listener.onSuccess(reply);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressActivity.class);
        intent.putExtra("showSearchAddress", true);
        intent.putExtra("showAddAddress", true);
        intent.putExtra("showLocateAddress", true);
        ChooseAddressActivity screen = Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.gethome_Address_search_bar).getVisibility());
        assertEquals("mtop.taobao.life.getDeliverAddrListByUserIdAndStoreId", sent.get(0).api);
        assertEquals(100L, sent.get(0).toMap().get("maxCount"));

        ListView list = screen.findViewById(R.id.delivery_address_list);
        DeliverAddrInfo address = (DeliverAddrInfo) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("王小明", address.getName());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("13800000000", ((TextView) row.findViewById(R.id.delivery_address_phone)).getText().toString());
    }

    /** The user leaves the screen while the saved addresses are still loading: the late reply is dropped, not a crash. */
    @Test
    public void aReplyArrivingAfterTheScreenClosedIsDropped() {
        LaunchIdle.afterTheLaunch();
        network = RVProxy.get(INetworkProxy.class);
        final Map<String, INetworkProxy.Listener> pending = new HashMap<>();
        RVProxy.set(INetworkProxy.class, new INetworkProxy() {
            @Override
            public void executeAsync(RequestParams request, Listener listener) {
                pending.put(request.api, listener);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAddressActivity.class);
        intent.putExtra("showSearchAddress", true);
        intent.putExtra("showAddAddress", true);
        intent.putExtra("showLocateAddress", true);
        ActivityController<ChooseAddressActivity> screen = Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup();
        screen.pause().stop().destroy();

        NetworkResponse reply = new NetworkResponse();
        reply.success = true;
        reply.data = "{\"data\":{\"result\":[{\"id\":\"7\",\"name\":\"王小明\",\"mobile\":\"13800000000\",\"address\":\"杭州市西湖区文一西路\"}]}}"
                .getBytes(StandardCharsets.UTF_8);
        // Must not throw.
        pending.get("mtop.taobao.life.getDeliverAddrListByUserIdAndStoreId").onSuccess(reply);
    }
}
