package com.taobao.homeai.trade.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartLayer;
import com.alibaba.android.cart.kit.core.VisibilityState;
import com.alibaba.android.cart.kit.event.subscriber.PurchaseSubscriber;
import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.purchase.PurchaseActivity;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.media.CartEvents;
import app.media.CleanComponentFilterFactory;
import app.media.CleanSummaryComponent;
import app.media.EditableComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Its own sandbox: the cart kit's once-a-process setup (CartInitializer, the kit's navigator) and the
// per-source SDK engines are static state that other cart tests also start.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.homeai.trade.cart")
public class CartActivityTest {

    private static final String CART_LINK = "https://cart.store.example/cart.htm?cartfrom=tmall_supermarket";

    private ActivityController<CartActivity> controller;

    private CartActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CART_LINK));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(CartActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            CartEngine.getInstance(controller.get().getCartFragment().getAliCartEngine().getCartFrom()).getCartHelper().setConfig(null);
            controller.pause().stop().destroy();
        }
    }

    /**
     * The cart link opens CartActivity, whose base CartBaseActivity puts CartFragment in the page;
     * the fragment's first query ends in its error view.
     */
    @Test
    public void theCartLinkOpensTheCartWhoseFirstLoadEndsInTheErrorView() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CART_LINK));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(CartActivity.class.getName(), target.activityInfo.name);

        CartActivity page = open();

        // the first query went to the gateway, which (no server here) answers a network failure
        CartFragment fragment = page.getCartFragment();
        assertNotNull(fragment);
        assertTrue(fragment.isAdded());
        ViewGroup root = page.findViewById(R.id.cart_activity_root);
        assertNotNull(root);
        TBErrorView error = findError(root);
        assertNotNull(error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(MtopBusiness.NO_NETWORK, ((TextView) error.findViewById(R.id.uik_mapping_code)).getText().toString());
    }

    /**
     * Submitting the ticked items (what the charge bar posts) opens the order page with their cart
     * ids; when the answer asks for a purchase check, the check's value goes with the order.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void submittingTickedItemsOpensTheOrderPageWithTheirCartIds() {
        CartActivity page = open();
        AbsCartEngine engine = page.getCartFragment().getAliCartEngine();
        CartItem a = new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"a\",\"fields\":{\"cartId\":\"11\",\"buyParam\":\"p11\"}}"), engine.getCartFrom());
        CartItem b = new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"b\",\"fields\":{\"cartId\":\"12\",\"buyParam\":\"p12\"}}"), engine.getCartFrom());

        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SUBMIT, engine).setParam(Arrays.asList(a, b)).build());
        Intent order = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(order, 0).activityInfo.name);
        HashMap<String, String> params = (HashMap<String, String>) order.getSerializableExtra("buildOrderParams");
        assertEquals("11,12", params.get("cartIds"));
        assertEquals(null, params.get("exParams"));
        assertEquals(1, order.getIntExtra("purchase_from", 0));

        CartEngine.getInstance(engine.getCartFrom()).getCartHelper().setConfig(JSON.parseObject("{\"needCheck\":true,\"novad\":\"N1\"}"));
        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SUBMIT, engine).setParam(Arrays.asList(a)).build());
        params = (HashMap<String, String>) shadowOf(page).getNextStartedActivityForResult().intent.getSerializableExtra("buildOrderParams");
        assertEquals("11", params.get("cartIds"));
        assertEquals("{\"novad\":\"N1\"}", params.get("exParams"));
    }

    /**
     * When the answer asks for a check and gives no check value, the ticked items are posted to the
     * order page at the check's link, the engine's visibility handling switched off while it shows.
     */
    @Test
    public void itemsThatNeedACheckArePostedToTheOrderPage() {
        CartActivity page = open();
        AbsCartEngine engine = page.getCartFragment().getAliCartEngine();
        CartItem a = new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"a\",\"fields\":{\"cartId\":\"11\",\"cartParam\":\"{}\"}}"), engine.getCartFrom());
        CartEngine.getInstance(engine.getCartFrom()).getCartHelper().setConfig(JSON.parseObject("{\"needCheck\":true,\"checkUrl\":\"" + PurchaseSubscriber.NAV_URL_PURCHASE + "\"}"));

        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SUBMIT, engine).setParam(Arrays.asList(a)).build());
        Intent order = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PurchaseActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(order, 0).activityInfo.name);
        assertEquals("cartId=11&cart_param={\"items\":[{}]}", order.getStringExtra("postdata"));
        assertFalse(((VisibilityState) engine.getService(VisibilityState.class)).enabled);
    }

    /** The header bar's summary takes the cart's title without its trailing count, digits in the name kept. */
    @Test
    public void theHeaderBarsTitleLosesOnlyItsCount() {
        CartActivity page = open();
        AbsCartEngine engine = page.getCartFragment().getAliCartEngine();
        EditableComponent header = new EditableComponent(engine.getCartFrom());
        header.setTag("3C数码(12)");
        ((CartComponentManager) engine.getService(CartComponentManager.class)).header = header;

        List<Component> shown = new CleanComponentFilterFactory().provide(engine).arrangeComponents(new ArrayList<Component>());
        assertEquals("3C数码", ((CleanSummaryComponent) shown.get(0)).getTitle());
    }

    /** The back key is taken by the cart while one of its layers is up, whatever other layers it keeps. */
    @Test
    public void theBackKeyIsTakenWhileAnyLayerIsUp() {
        CartActivity page = open();
        AbsCartEngine engine = page.getCartFragment().getAliCartEngine();
        engine.backHandler.attachLayer(layer(page, "promotion", true), null);
        engine.backHandler.attachLayer(layer(page, "coupons", false), null);

        assertTrue(page.getCartFragment().onPanelKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /** A layer attached without layout params keeps filling the page when the visible height shrinks. */
    @Test
    public void aLayerWithDefaultParamsStaysMatchParentWhenTheVisibleHeightShrinks() {
        CartActivity page = open();
        CartLayer sku = layer(page, "sku", true);
        page.getCartFragment().getAliCartEngine().backHandler.attachLayer(sku, null);

        RuntimeEnvironment.setQualifiers("h400dp");
        sku.getView().getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, sku.getView().getLayoutParams().height);
    }

    /** Deleting an available item, with no dialog texts in the answer, asks with the default title and question. */
    @Test
    public void deletingAnItemAsksWithTheDefaultTextsWhenTheAnswerGivesNone() {
        CartActivity page = open();
        AbsCartEngine engine = page.getCartFragment().getAliCartEngine();
        CartItem item = new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"a\",\"fields\":{\"cartId\":\"11\"}}"), engine.getCartFrom());

        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, engine).setParam(item).build());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.ack_tip_title), ((TextView) dialog.findViewById(R.id.ack_dialog_confirm_title)).getText().toString());
        assertEquals(page.getString(R.string.ack_delete_confirm), ((TextView) dialog.findViewById(R.id.ack_dialog_confirm_message)).getText().toString());
    }

    /** Only the delete dialog's confirm button sends the delete, whose failure (no server here) is then shown in a toast. */
    @Test
    public void onlyConfirmingTheDeleteDialogSendsTheDelete() {
        CartActivity page = open();
        AbsCartEngine engine = page.getCartFragment().getAliCartEngine();
        CartItem item = new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"a\",\"fields\":{\"cartId\":\"11\"}}"), engine.getCartFrom());
        ShadowToast.reset();

        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, engine).setParam(item).build());
        ShadowDialog.getLatestDialog().findViewById(R.id.ack_dialog_confirm_bnt_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, engine).setParam(item).build());
        ShadowDialog.getLatestDialog().findViewById(R.id.ack_dialog_confirm_bnt_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
    }

    /** Only the clear-invalid dialog's confirm button sends the clear, whose failure (no server here) is then shown in a toast. */
    @Test
    public void onlyConfirmingTheClearInvalidDialogSendsTheClear() {
        CartActivity page = open();
        AbsCartEngine engine = page.getCartFragment().getAliCartEngine();
        List<Component> invalid = new ArrayList<>();
        invalid.add(new CartItem(JSON.parseObject("{\"tag\":\"item\",\"id\":\"b\",\"fields\":{\"cartId\":\"12\"}}"), engine.getCartFrom()));
        ShadowToast.reset();

        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CLEAR_INVALID, engine).setParam(invalid).build());
        ShadowDialog.getLatestDialog().findViewById(R.id.ack_dialog_confirm_bnt_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CLEAR_INVALID, engine).setParam(invalid).build());
        ShadowDialog.getLatestDialog().findViewById(R.id.ack_dialog_confirm_bnt_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
    }

    private static CartLayer layer(final CartActivity page, final String tag, final boolean up) {
        final View view = new View(page);
        return new CartLayer() {
            @Override
            public boolean isActive() {
                return up;
            }

            @Override
            public void deactivate() {
            }

            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public View getView() {
                return view;
            }
        };
    }

    private static TBErrorView findError(View view) {
        if (view instanceof TBErrorView) {
            return (TBErrorView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TBErrorView found = findError(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
