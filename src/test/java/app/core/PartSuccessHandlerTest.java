package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.taobao.android.nav.Nav;
import com.taobao.android.ultron.common.model.IDMComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
public class PartSuccessHandlerTest {

    @Test
    public void aPartlyBoughtOrderOffersItsOrdersUnderView() throws Exception {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPriorHooker(new Nav.d() {
            @Override
            public boolean a(Context context, Nav nav, Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }

            @Override
            public boolean a(Context context, Intent intent) {
                return true;
            }
        }, Integer.MAX_VALUE);
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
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
        plugins.registerPlugin("partSuccess", new PartSuccessHandler());
        MtopResponse response = new MtopResponse();
        response.setBytedata("{\"data\":{\"partSuccess\":true}}".getBytes("utf-8"));

        plugins.dispatch(plugins.newEvent().setEventType("partSuccess").setEventData(response));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        int view = "查看".contentEquals(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText())
                ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        dialog.getButton(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, opened.size());
        assertEquals("shopapp://m.shop.example/order/list", opened.get(0).getDataString());
        assertFalse(activity.isFinishing());
    }
}
