package com.taobao.taopai.business.ut;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.taopai.business.common.model.TaopaiParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A taopai page's tracking: entering the page gives it its business keys and spm.
 */
@RunWith(RobolectricTestRunner.class)
public class PageTrackerTest {

    @Test
    public void paramsWithoutALinkStillGiveThePageItsBusinessKeys() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TaopaiParams params = new TaopaiParams();
        params.bizType = "onion";
        PageTracker tracker = new PageTracker("Page_Test", "a.b.c");

        tracker.enterPage(page, params);

        Map<String, String> properties = tracker.tracker.getPageProperties(page);
        assertEquals("onion", properties.get("biz_type"));
        assertEquals("a.b.c", properties.get("spm-cnt"));
    }
}
