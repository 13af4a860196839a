package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.taobao.android.ultron.common.model.IDMComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
public class OrderDowngradeSubscriberTest {

    @Test
    public void aDowngradeEventWithItsResponseReplacesThePageWithTheOldOne() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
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
        plugins.registerPlugin("downgrade", new OrderDowngradeSubscriber());

        // without the failing response there is nothing to hand on
        plugins.dispatch(plugins.newEvent().setEventType("downgrade"));
        assertTrue(opened.isEmpty());
        assertFalse(activity.isFinishing());

        Map<String, Object> extra = new HashMap<>();
        extra.put("mtopResponse", new MtopResponse());
        plugins.dispatch(plugins.newEvent().setEventType("downgrade").setExtraData(extra));
        assertEquals(1, opened.size());
        assertEquals(OrderDowngradeConfig.defaultOrderUrl + "?downgraded=true", opened.get(0).getDataString());
        assertTrue(activity.isFinishing());
    }
}
