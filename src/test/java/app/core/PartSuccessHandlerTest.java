package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.taobao.android.nav.Nav;
import com.taobao.android.ultron.common.model.IDMComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Its own sandbox: Nav's hooks are static, and other tests' hooks may stop a navigation.
@Config(instrumentedPackages = "app.core")
public class PartSuccessHandlerTest {

    private static MtopResponse answer(String json) {
        MtopResponse response = new MtopResponse();
        response.setBytedata(json.getBytes(StandardCharsets.UTF_8));
        return response;
    }

    @Test
    public void aPartlyCreatedOrderAsksFirstAndItsOtherButtonOpensTheOrderList() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        final Activity activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        PluginManager2 plugins = new PluginManager2(new TradeHost() {
            public Activity getActivity() { return activity; }
            public PluginManager2 getPluginManager() { return null; }
            public PopupView getPopupView() { return null; }
            public ComponentManager getComponentManager() { return null; }
            public void addComponent(IDMComponent component) { }
            public DinamicEngine getDinamicEngine() { return null; }
            public ComponentData getTradeModel() { return null; }
            public String getPageName() { return "purchase"; }
        });
        plugins.registerPlugin("createOrderSuccess", new PartSuccessHandler());

        // a wholly created order goes on to payment, with no dialog
        plugins.dispatch(plugins.newEvent().setEventType("createOrderSuccess")
                .setEventData(answer("{\"data\":{\"partSuccess\":false}}")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        plugins.dispatch(plugins.newEvent().setEventType("createOrderSuccess")
                .setEventData(answer("{\"data\":{\"partSuccess\":true}}")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("部分宝贝购买成功", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, opened.size());
        assertEquals("shopapp://m.shop.example/order/list", opened.get(0).getDataString());
        assertFalse(activity.isFinishing());
    }
}
