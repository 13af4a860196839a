package com.taobao.weex.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taobao.homeai.discovery.product.ProductAllActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** After the launch alone, a Weex page's event and festival modules answer through the adapters the start handed the runtime. */
@RunWith(RobolectricTestRunner.class)
public class WeexStartAdaptersTest {

    @Test
    public void aPageOpensAppScreensAndSetsTheFestivalStyle() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(screen);

        WXBridgeManager.getInstance().callModuleMethod(page, "WXEventModule", "openURL", "ihome://m.ihome.com/productAll");
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductAllActivity.class.getName(), screen.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        File config = new File(screen.getCacheDir(), "festival.json");
        Files.write(config.toPath(), "{\"global\":{\"naviBg\":\"#FF0000\"}}".getBytes("UTF-8"));
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        WXBridgeManager.getInstance().callModuleMethod(page, "WXFestivalModule", "setFestivalStyle", Uri.fromFile(config).toString(),
                (JSCallback) answers::add, (JSCallback) answers::add);
        Map<String, String> style = Collections.singletonMap("naviBg", "#FF0000");
        assertEquals(style, answers.poll(10, TimeUnit.SECONDS));
        assertEquals(style, WXBridgeManager.getInstance().callModuleMethod(page, "WXFestivalModule", "queryFestivalStyle"));
    }
}
