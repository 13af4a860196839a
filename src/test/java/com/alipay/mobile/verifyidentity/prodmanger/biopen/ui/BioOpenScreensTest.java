package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BioOpenScreensTest {

    private static void screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
    }

    /** True when a receiver of this class is registered, as each screen registers its own. */
    private static boolean registered(Class<?> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.broadcastReceiver)) {
                return true;
            }
        }
        return false;
    }

    private static CompoundButton rowSwitch(ListView list, int position) {
        return list.getChildAt(position).findViewById(R.id.bio_item_switch);
    }

    /**
     * The list shows each product with its switch; an open asked of the verify engine fails here
     * (no server), so the switch goes back off with the network toast; a close is asked first, and
     * a screen turned off while it is asked sets the switches back to the products' statuses.
     */
    @Test
    public void listOpensAndClosesProducts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BioListActivity.class)
                .putExtra("title", "生物认证")
                .putExtra("menuList", "[{\"productId\":\"FINGERPRINT\",\"productName\":\"指纹\",\"module\":\"BIO_OPEN\","
                        + "\"sliderStatus\":\"close\"},{\"productId\":\"FACELOGIN\",\"productName\":\"刷脸登录\","
                        + "\"module\":\"BIO_OPEN\",\"sliderStatus\":\"open\"}]");
        BioListActivity activity = Robolectric.buildActivity(BioListActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertTrue(registered(ScreenOffReceiver.class));
        assertEquals("生物认证", ((TextView) activity.findViewById(R.id.bio_title_text)).getText().toString());
        ListView list = activity.findViewById(R.id.bio_list);
        assertEquals(2, list.getChildCount());
        assertEquals("刷脸登录", ((TextView) list.getChildAt(1).findViewById(R.id.bio_item_name)).getText().toString());
        assertFalse(rowSwitch(list, 0).isChecked());
        assertTrue(rowSwitch(list, 1).isChecked());

        rowSwitch(list, 0).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals("close", BioListActivity.getMenuList(activity).get(0).sliderStatus);
        assertFalse(rowSwitch(list, 0).isChecked());
        assertEquals(activity.getString(R.string.network_error),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        rowSwitch(list, 1).setChecked(false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.bio_close_confirm), shadowOf(dialog).getMessage().toString());
        screenOff();
        assertTrue(rowSwitch(list, 1).isChecked());
        // the list's other leave receiver (registered by nothing) rebuilds the rows the same way
        rowSwitch(list, 1).setChecked(false);
        new BioListScreenReceiver(activity).onReceive(activity, new Intent("com.alipay.mobile.framework.USERLEAVEHINT"));
        ShadowLooper.idleMainLooper();
        assertTrue(rowSwitch(list, 1).isChecked());
        rowSwitch(list, 1).setChecked(false);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("open", BioListActivity.getMenuList(activity).get(1).sliderStatus);
        assertTrue(rowSwitch(list, 1).isChecked());
    }

    /**
     * A product's page shows it with its open button; the open request fails here and the button
     * stays; its agreement link opens the agreement page; coming back after the screen went off
     * makes its buttons clickable again.
     */
    @Test
    public void detailRequestsAndOpensAgreement() {
        Bundle init = new Bundle();
        init.putString("bizId", "biz1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BioDetailActivity.class)
                .putExtra("productId", "FACELOGIN").putExtra("status", "close").putExtra("title", "刷脸登录")
                .putExtra("desc", "用刷脸代替密码").putExtra("module", "BIO_OPEN").putExtra("protoUrl", "https://m.app.example/proto")
                .putExtra("InitParams", init);
        ActivityController<BioDetailActivity> controller = Robolectric.buildActivity(BioDetailActivity.class, intent).setup();
        BioDetailActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(registered(BioDetailLeaveReceiver.class));
        assertEquals("刷脸登录", ((TextView) activity.findViewById(R.id.bio_title_text)).getText().toString());
        assertEquals("用刷脸代替密码", ((TextView) activity.findViewById(R.id.bio_detail_desc)).getText().toString());
        TextView confirm = activity.findViewById(R.id.bio_detail_confirm);
        assertEquals(activity.getString(R.string.bio_open), confirm.getText().toString());

        ((CompoundButton) activity.findViewById(R.id.bio_detail_switch)).setChecked(true);
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.bio_open), confirm.getText().toString());
        assertEquals("open", BioDetailActivity.getSliderStatus(activity));

        activity.findViewById(R.id.bio_detail_proto).performClick();
        Intent proto = shadowOf(activity).getNextStartedActivity();
        assertEquals(BioProtoActivity.class.getName(), proto.getComponent().getClassName());
        assertEquals("https://m.app.example/proto", proto.getStringExtra("protoUrl"));

        confirm.setClickable(false);
        screenOff();
        controller.pause().resume();
        assertTrue(confirm.isClickable());
        activity.findViewById(R.id.bio_detail_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The agreement page loads its link and, for face login, takes the page's title. */
    @Test
    public void agreementLoadsItsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BioProtoActivity.class)
                .putExtra("productId", "FACELOGIN").putExtra("protoUrl", "https://m.app.example/proto");
        BioProtoActivity activity = Robolectric.buildActivity(BioProtoActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.bio_proto_web);
        assertEquals("https://m.app.example/proto", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.app.example/other"));
        activity.findViewById(R.id.bio_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The open screen asks the device's authenticator, which this host lacks, so it offers the
     * settings; cancelling ends it with 1003, as leaving it does.
     */
    @Test
    public void openCheckFailsAndOffersSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BioOpenActivity.class)
                .putExtra("sceneId", "scene").putExtra("productType", "FACE").putExtra("bizId", "biz1");
        ActivityController<BioOpenActivity> controller = Robolectric.buildActivity(BioOpenActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(controller.get().getString(R.string.bio_open_failed), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
        assertEquals("1003", shadowOf(controller.get()).getResultIntent().getStringExtra("code"));

        BioOpenActivity left = Robolectric.buildActivity(BioOpenActivity.class, intent).create().get();
        assertTrue(registered(BioOpenLeaveReceiver.class));
        screenOff();
        assertTrue(left.isFinishing());
        assertEquals("1003", shadowOf(left).getResultIntent().getStringExtra("code"));
        assertEquals(View.VISIBLE, left.findViewById(R.id.bio_open_progress).getVisibility());
    }
}
