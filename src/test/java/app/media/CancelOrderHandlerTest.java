package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.TestActivity;
import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * An order's cancel action, as a template's event hands it to the order page's DinamicX handler
 * and the page's bus hands it to the cancel handler the page registers, asks first and sends the
 * operation only once confirmed; the gateway's failure is shown as a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderHandlerTest {

    @Test
    public void aTemplatesCancelActionAsksFirstThenSendsTheOperationAndShowsTheGatewaysFailure() {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        EventCenter.getBusFor(page).register(EventIdRegistry.getClassId(CancelOrderParam.class), new CancelOrderHandler(page));
        JSONObject action = JSON.parseObject("{\"key\":\"cancel_order\",\"params\":{\"taoMainOrderId\":\"42\"}}");
        String namespace = page.getClass().getSimpleName() + page.hashCode();

        new ItemListEventHandler(namespace).handleEvent(new BaseValue(ItemListEventHandler.DX_EVENT_HANDLEIHOMEEVENT),
                new Object[]{new JSONArray(Collections.<Object>singletonList(action))}, null);
        shadowOf(Looper.getMainLooper()).idle();
        OrderDialogFragment dialog = (OrderDialogFragment) page.getSupportFragmentManager().findFragmentByTag("DeleteOrder");
        assertNotNull(dialog);
        assertEquals("确认取消订单？", ((TextView) dialog.getView().findViewById(R.id.dialog_title_tv)).getText().toString());
        assertNull(ShadowToast.getLatestToast());

        dialog.getView().findViewById(R.id.dialog_positive_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("network unavailable", ShadowToast.getTextOfLatestToast());
    }
}
