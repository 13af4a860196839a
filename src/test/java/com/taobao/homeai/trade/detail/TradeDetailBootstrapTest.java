package com.taobao.homeai.trade.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.homeai.trade.detail.adapter.core.AppAdapter;
import com.taobao.homeai.trade.detail.adapter.core.ContainerAdapter;
import com.taobao.homeai.trade.detail.adapter.core.FeedbackAdapter;
import com.taobao.homeai.trade.detail.adapter.core.NavAdapter;
import com.taobao.homeai.trade.detail.adapter.core.SceneAdapter;
import com.taobao.homeai.trade.detail.adapter.core.ShareAdapter;
import com.taobao.homeai.trade.detail.adapter.core.TrackAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.FeatureFlags;
import app.media.AdapterHub;
import app.media.OrangeConfigProvider;
import app.media.ThemeStyler;
import app.media.TimedConfigProvider;

/**
 * The detail start (run by the SKU float layer and the detail pages before their first page)
 * fills the detail SDK's adapter hub with the app's adapters, sets the fallback theme and the
 * first screen's switches.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailBootstrapTest {

    @Test
    public void theDetailStartFillsTheHubAndSetsTheThemeAndSwitches() {
        TradeDetailBootstrap.initialize();

        assertTrue(AdapterHub.getAppAdapter() instanceof AppAdapter);
        assertTrue(AdapterHub.getNavAdapter() instanceof NavAdapter);
        assertTrue(AdapterHub.getShareAdapter() instanceof ShareAdapter);
        assertTrue(AdapterHub.getExtraAdapter() instanceof OrangeConfigProvider);
        assertTrue(AdapterHub.getReportAdapter() instanceof TimedConfigProvider);
        // The image loader and the user tracker come from the adapter layer's services.
        assertTrue(AdapterHub.getPrimaryAdapter() instanceof SceneAdapter);
        assertTrue(AdapterHub.getTrackAdapter() instanceof TrackAdapter);
        assertTrue(AdapterHub.getMonitorAdapter() instanceof ContainerAdapter);
        assertTrue(AdapterHub.getAuxAdapter() instanceof FeedbackAdapter);

        // A view model without a theme of its own takes the start's theme.
        assertEquals("theme1", ThemeStyler.resolveThemeName(null));
        assertTrue(FeatureFlags.flagOne);
        assertTrue(FeatureFlags.flagTwo);
        assertEquals(false, FeatureFlags.flagThree);
    }
}
