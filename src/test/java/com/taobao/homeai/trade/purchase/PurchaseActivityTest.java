package com.taobao.homeai.trade.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MtopResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    private static final String BUY_LINK = "http://h5.m.store.example/awp/base/buy.htm?buyNow=true&itemId=591763283265&quantity=1";

    private static Intent buyIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BUY_LINK));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    /** The gateway answering each request with a build answer: a bundle holding one item, its top corner. */
    @Implements(MtopBusiness.class)
    public static class BuildGateway {
        static final String ANSWER = "{\"data\":{\"endpoint\":{\"protocolVersion\":\"3.0\"},"
                + "\"hierarchy\":{\"root\":\"confirmOrder_1\",\"structure\":{\"confirmOrder_1\":[\"itemInfo_1\"]}},"
                + "\"data\":{\"confirmOrder_1\":{\"tag\":\"confirmOrder\",\"type\":\"block\"},"
                + "\"itemInfo_1\":{\"tag\":\"itemInfo\",\"type\":\"block$item\",\"fields\":{\"cornerType\":\"top\",\"title\":\"lamp\"},"
                + "\"hidden\":{\"extensionMap\":{\"bizCode\":\"tmall\"}}}},"
                + "\"linkage\":{\"request\":[\"itemInfo_1\"]}}}";

        @RealObject
        private MtopBusiness business;

        @Implementation
        protected void startRequest(int requestType, Class<?> outputClass) {
            MtopResponse response = new MtopResponse("SUCCESS", "ok");
            response.setBytedata(ANSWER.getBytes(StandardCharsets.UTF_8));
            IRemoteBaseListener listener = ReflectionHelpers.getField(business, "listener");
            listener.onSuccess(requestType, response, null, null);
        }
    }

    @After
    public void signOut() {
        Login.session.setSession(null, null, null);
    }

    @Test
    public void theBuyLinkOpensThePurchasePageWhichShowsTheBuildFailureWithNoServer() {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(buyIntent(), 0);
        assertEquals(PurchaseActivity.class.getName(), target.activityInfo.name);

        Login.signInForTest("42", "buyer");
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, buyIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.findViewById(R.id.btn_back));
        // the build request goes out; the gateway, unreachable, answers a network failure
        OrderDialogFragment dialog = (OrderDialogFragment) page.getSupportFragmentManager().findFragmentByTag("BuildOrderErrorFragment");
        assertNotNull(dialog);
        assertEquals("请检查网络设置后重试", ((TextView) dialog.getView().findViewById(R.id.dialog_title_tv)).getText().toString());
        assertFalse(page.isFinishing());
        dialog.getView().findViewById(R.id.dialog_positive_tv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void signedOutThePageAsksForASignInAndCloses() {
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, buyIntent()).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(null, page.findViewById(R.id.btn_back));
    }

    @Test
    @Config(shadows = BuildGateway.class, instrumentedPackages = "com.taobao.tao.remotebusiness")
    public void aBuildAnswerIsParsedAndABundleLineDrawnBeforeItsTopCorner() {
        Login.signInForTest("42", "buyer");
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, buyIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the bundle block is the tree's inner node; its one leaf, the item at the bundle's top
        // corner, gets a bundle line in front of it, and is drawn by the plain view
        ViewGroup list = page.findViewById(R.id.purchase_component_list);
        assertEquals(2, list.getChildCount());
        assertEquals(page.getLayoutInflater().inflate(R.layout.bundle_line_layout, list, false).getLayoutParams().height,
                list.getChildAt(0).getLayoutParams().height);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("BuildOrderErrorFragment"));
        // the item's bizCode is kept for the page's monitor reports
        PurchasePage controller = ReflectionHelpers.getField(page, "purchaseController");
        assertEquals(java.util.Collections.singletonList("tmall"), PurchasePage.requestManagerOf(controller).getBizCodes());
    }
}
