package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.purchase.core.utils.BuildOrderContext;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.TestActivity;
import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
public class OrderResultDispatcherTest {

    private static MtopResponse response(String api, String retCode, int httpCode) {
        MtopResponse response = new MtopResponse(api, "4.0", retCode, "server says no");
        response.setResponseCode(httpCode);
        return response;
    }

    @Test
    public void aBuildWithNoNetworkShowsTheNetworkDialogAndItsConfirmClosesThePage() {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        OrderResultDispatcher dispatcher = new OrderResultDispatcher(new BuildOrderContext(page, new HashMap<String, String>()));

        dispatcher.handleResponse(null, page, 1, response("mtop.trade.order.build", "ANDROID_SYS_NO_NETWORK", -1));
        shadowOf(Looper.getMainLooper()).idle();

        OrderDialogFragment dialog = (OrderDialogFragment) page.getSupportFragmentManager().findFragmentByTag("BuildOrderErrorFragment");
        assertNotNull(dialog);
        View view = dialog.getView();
        assertEquals("请检查网络设置后重试", ((TextView) view.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertFalse(page.isFinishing());
        view.findViewById(R.id.dialog_positive_tv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBuildWithoutAddressAsksForOneAndOpensTheAddressPage() {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        OrderResultDispatcher dispatcher = new OrderResultDispatcher(new BuildOrderContext(page, null));

        dispatcher.handleResponse(null, page, 1, response("mtop.trade.order.build", "NO_ADDRESS", 200));
        shadowOf(Looper.getMainLooper()).idle();

        OrderDialogFragment dialog = (OrderDialogFragment) page.getSupportFragmentManager().findFragmentByTag("NoAddressFragment");
        assertEquals("server says no", ((TextView) dialog.getView().findViewById(R.id.dialog_title_tv)).getText().toString());
        dialog.getView().findViewById(R.id.dialog_positive_tv).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityNavigator.ACTION_ADDRESS, opened.getAction());
        assertEquals(69, opened.getIntExtra("requestCode", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anExpiredSessionClosesThePageAndAnUnknownRequestIsLeftAlone() {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        OrderResultDispatcher dispatcher = new OrderResultDispatcher(new BuildOrderContext(page, null));

        dispatcher.handleResponse(null, page, 4, response("mtop.trade.order.create", "FAIL_SYS_SESSION_EXPIRED", 200));
        assertFalse(page.isFinishing());
        dispatcher.handleResponse(null, page, 3, response("mtop.trade.order.create", "FAIL_SYS_SESSION_EXPIRED", 200));
        assertTrue(page.isFinishing());
    }
}
