package com.taobao.android.purchase.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.purchase.PurchaseActivity;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MtopResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

import app.core.Event3;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PurchasePanelsTest.Gateway.class, instrumentedPackages = {"com.taobao.tao.remotebusiness", "com.taobao.android.purchase.ext"})
public class PurchasePanelsTest {

    private static final String DELIVERY = "{\"selectedId\":\"express\",\"options\":[{\"id\":\"express\",\"datePicker\":{"
            + "\"dates\":[\"12-20\",\"12-21\"],\"times\":[\"09-12\",\"14-18\"],"
            + "\"disabledDates\":[\"12-21\"],\"disabledTimes\":{\"12-20\":[\"09-12\"]}}}]}";
    private static final String GIFTS = "{\"description\":\"Pick up to one\",\"maxGiftQuantity\":1,\"gifts\":["
            + "{\"title\":\"Cup\",\"valid\":true,\"selected\":true},{\"title\":\"Pen\",\"valid\":true}]}";

    /** The gateway answering each request with an order: an address (no native view of its own) and a delivery and a gift line. */
    @Implements(MtopBusiness.class)
    public static class Gateway {
        static int requests;

        @RealObject
        private MtopBusiness business;

        @Implementation
        protected void startRequest(int requestType, Class<?> outputClass) {
            requests++;
            JSONObject delivery = new JSONObject();
            delivery.put("mappingData", DELIVERY);
            JSONObject gifts = new JSONObject();
            gifts.put("mappingData", GIFTS);
            String answer = "{\"data\":{\"endpoint\":{\"protocolVersion\":\"3.0\"},"
                    + "\"container\":{\"data\":[{\"name\":\"buy_address\",\"containerType\":\"dinamicx\",\"type\":[\"dinamicx$address\"]}]},"
                    + "\"hierarchy\":{\"root\":\"confirmOrder_1\",\"structure\":{\"confirmOrder_1\":[\"address_1\",\"delivery_1\",\"gift_1\"]}},"
                    + "\"data\":{\"confirmOrder_1\":{\"tag\":\"confirmOrder\",\"type\":\"block\"},"
                    + "\"address_1\":{\"tag\":\"address\",\"type\":\"dinamicx$address\",\"fields\":{\"name\":\"Li Lei\",\"value\":\"1 Main Street\"}},"
                    + "\"delivery_1\":{\"tag\":\"deliveryMethod\",\"type\":\"dinamicx$address\",\"fields\":{\"title\":\"Delivery\"},"
                    + "\"events\":{\"itemClick\":[{\"type\":\"selectDeliveryTime\",\"fields\":" + delivery + "}]}},"
                    + "\"gift_1\":{\"tag\":\"gift\",\"type\":\"dinamicx$address\",\"fields\":{\"title\":\"Gifts\"},"
                    + "\"events\":{\"itemClick\":[{\"type\":\"selectGift\",\"fields\":" + gifts + "}]}}}}}";
            MtopResponse response = new MtopResponse("SUCCESS", "ok");
            response.setBytedata(answer.getBytes(StandardCharsets.UTF_8));
            IRemoteBaseListener listener = ReflectionHelpers.getField(business, "listener");
            listener.onSuccess(requestType, response, null, null);
        }
    }

    private PurchaseActivity activity;
    private PurchasePage page;

    @Before
    public void openThePurchasePage() {
        Gateway.requests = 0;
        Login.signInForTest("42", "buyer");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.store.example/awp/base/buy.htm?buyNow=true&itemId=1&quantity=1"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        activity = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = ReflectionHelpers.getField(activity, "purchaseController");
    }

    @After
    public void signOut() {
        Login.session.setSession(null, null, null);
    }

    private IDMComponent component(String tag) {
        for (IDMComponent component : page.getTradeModel().getComponents()) {
            if (tag.equals(component.getTag())) {
                return component;
            }
        }
        throw new AssertionError(tag);
    }

    /** Sends the component's click event to the page's plugins, as its view's click would. */
    private JSONObject click(String tag) {
        IDMComponent component = component(tag);
        Object clickEvent = component.getEventMap().get("itemClick").get(0);
        String type = ((com.taobao.android.ultron.common.model.ComponentEvent) clickEvent).getType();
        Event3 event = page.getPluginManager().newEvent().setEventType(type).setComponent(component).setEventData(clickEvent);
        page.getPluginManager().dispatch(event);
        shadowOf(Looper.getMainLooper()).idle();
        return ((com.taobao.android.ultron.common.model.ComponentEvent) clickEvent).getFields();
    }

    private static View content() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void theDeliveryPanelFromThePluginListWritesTheChosenTimeBackAndSendsTheLinkage() {
        // components without a native view of their own are drawn by the plain downgrade view
        ViewGroup list = activity.findViewById(R.id.purchase_component_list);
        assertEquals(3, list.getChildCount());
        assertEquals("Li Lei", ((TextView) list.getChildAt(0).findViewById(R.id.A_P_C_downgrade_name)).getText().toString());

        JSONObject fields = click("deliveryMethod");
        View panel = content();
        assertEquals("选择配送时间", ((TextView) panel.findViewById(R.id.ali_purchase_ext_panel_title)).getText().toString());
        ViewGroup dates = panel.findViewById(R.id.shipdatepicker_datecontainer);
        View firstDate = dates.getChildAt(0).findViewById(R.id.container_left);
        View secondDate = dates.getChildAt(0).findViewById(R.id.container_right);
        assertFalse(secondDate.isEnabled());

        // choosing the first date checks its first open time slot; the closed one shows its note
        firstDate.performClick();
        ViewGroup times = panel.findViewById(R.id.shipdatepicker_timecontainer);
        assertFalse(((CheckBox) times.getChildAt(0).findViewById(R.id.item_check)).isChecked());
        assertEquals(View.VISIBLE, times.getChildAt(0).findViewById(R.id.tv_desc).getVisibility());
        assertTrue(((CheckBox) times.getChildAt(1).findViewById(R.id.item_check)).isChecked());

        int before = Gateway.requests;
        panel.findViewById(R.id.shipdatepicker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject picker = JSONObject.parseObject(fields.getString("mappingData")).getJSONArray("options").getJSONObject(0).getJSONObject("datePicker");
        assertEquals("12-20", picker.getString("selectedDate"));
        assertEquals("14-18", picker.getString("selectedTime"));
        assertEquals(before + 1, Gateway.requests);
    }

    @Test
    public void cancellingTheDeliveryPanelOfAnOptionWithoutDatesClosesIt() {
        ((com.taobao.android.ultron.common.model.ComponentEvent) component("deliveryMethod").getEventMap().get("itemClick").get(0))
                .getFields().put("mappingData", "{\"selectedId\":\"pickup\",\"options\":[{\"id\":\"pickup\"}]}");
        click("deliveryMethod");
        content().findViewById(R.id.shipdatepicker_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theGiftPanelOfOneChoiceConfirmsOnATap() {
        JSONObject fields = click("gift");
        ListView gifts = content().findViewById(R.id.lv_gift);
        assertEquals(View.GONE, content().findViewById(R.id.btn_save).getVisibility());
        // the list's first row is its header, the activity's description
        assertEquals("Pick up to one", ((TextView) content().findViewById(R.id.header_title)).getText().toString());

        int before = Gateway.requests;
        gifts.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        JSONObject data = JSONObject.parseObject(fields.getString("mappingData"));
        assertFalse(data.getJSONArray("gifts").getJSONObject(0).getBooleanValue("selected"));
        assertTrue(data.getJSONArray("gifts").getJSONObject(1).getBooleanValue("selected"));
        assertEquals(before + 1, Gateway.requests);
        assertNull(ShadowToast.getLatestToast());
    }
}
