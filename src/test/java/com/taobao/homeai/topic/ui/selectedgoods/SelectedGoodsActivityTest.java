package com.taobao.homeai.topic.ui.selectedgoods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelectedGoodsActivityTest.ListGateway.class,
        instrumentedPackages = "com.taobao.android.cmykit.liquid.network")
public class SelectedGoodsActivityTest {

    /** The TAC gateway: answers the selected goods list (2019121702) with one page and its header data. */
    @Implements(MtopRequester.class)
    public static class ListGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2019121702".equals(requester.msCode)) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                        "{\"data\":[{\"name\":\"oneColumn\",\"identify\":\"goods\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                                + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\"}]}],"
                                + "\"page\":{},\"extra\":{\"title\":\"好物精选\",\"subtitle\":\"本周\",\"bgImageUrl\":\"\"}}", false);
            }
        }
    }

    /** The page's list answers with its first page, and the header shows the title and subtitle that page carries. */
    @Test
    public void theHeaderShowsWhatTheFirstPageCarries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedGoodsActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        SelectedGoodsActivity page = Robolectric.buildActivity(SelectedGoodsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("好物精选", ((TextView) page.findViewById(R.id.selected_header_title)).getText().toString());
        assertEquals("本周", ((TextView) page.findViewById(R.id.selected_header_subtitle)).getText().toString());
        assertEquals("好物精选", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
