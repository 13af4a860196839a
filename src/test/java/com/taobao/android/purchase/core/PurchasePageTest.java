package com.taobao.android.purchase.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.core.utils.BuildOrderContext;
import com.taobao.android.ultron.common.model.ComponentEvent;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.TestActivity;
import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.Event3;
import app.core.ExtPluginHandler;
import app.core.OrderResultDispatcher;

@RunWith(RobolectricTestRunner.class)
public class PurchasePageTest {

    /** A phone-number input whose rule asks for eleven digits. */
    private static class PhoneInput implements IDMComponent {
        final JSONObject fields = new JSONObject();
        final JSONObject data = JSONObject.parseObject(
                "{\"validate\":{\"fields\":[\"phone\"],\"regex\":[\"^\\\\d{11}$\"],\"msg\":[\"Enter the phone number\"]}}");

        public String getKey() { return "phone_1"; }
        public String getTag() { return "phone"; }
        public int getStatus() { return 1; }
        public JSONObject getFields() { return fields; }
        public JSONObject getHidden() { return null; }
        public JSONObject getData() { return data; }
        public JSONObject getStashData() { return null; }
        public JSONObject getContainerInfo() { return null; }
        public JSONObject getEvents() { return null; }
        public Map<String, List<ComponentEvent>> getEventMap() { return null; }
        public List<IDMComponent> getChildren() { return null; }
        public void updateModifiedCount() { }
    }

    @Test
    public void anOrderIsSubmittedOnlyOnceEveryComponentPassesItsChecks() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        PurchasePage page = new PurchasePage(activity);
        page.getStateTracker().register(new OrderResultDispatcher(new BuildOrderContext(activity, null)));
        final List<Event3> failures = new ArrayList<>();
        page.getPluginManager().registerPlugin("validateFailure", new ExtPluginHandler() {
            @Override
            public void update(Event3 event) {
                failures.add(event);
            }
        });

        // no components yet: nothing to check, nothing sent
        page.createOrder();
        assertNull(ShadowToast.getLatestToast());

        PhoneInput phone = new PhoneInput();
        page.addComponent(phone);
        phone.getFields().put("phone", "12345");
        page.createOrder();
        assertEquals("Enter the phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(1, failures.size());
        assertSame(phone, failures.get(0).getComponent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CreateOrderErrorFragment"));

        // a valid number sends the create request; with no server it fails as a network error
        phone.getFields().put("phone", "13800000000");
        page.createOrder();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
        OrderDialogFragment dialog = (OrderDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CreateOrderErrorFragment");
        assertNotNull(dialog);
        assertEquals("请检查网络设置后重试", ((TextView) dialog.getView().findViewById(R.id.dialog_title_tv)).getText().toString());
    }
}
