package com.taobao.android.miniimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.BridgeCallContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageBridgeTest {

    private final List<String> answers = new ArrayList<>();
    private final BridgeCallContext callback = new BridgeCallContext(RuntimeEnvironment.getApplication(),
            (result, data) -> answers.add(result));

    /** A preview asked without its urls is answered with a parameter error. */
    @Test
    public void aPreviewWithoutUrlsIsAParameterError() {
        new ImageBridge().previewImage(new JSONObject(), callback);
        assertEquals("[PARAM_ERR]", answers.toString());
    }

    /** A previewed url keeps its own query: the preview gets it whole. */
    @Test
    public void aPreviewedUrlKeepsItsQuery() {
        JSONObject params = new JSONObject();
        params.put("urls", JSONArray.parseArray("[\"https://img.example/a.png?w=1&h=2\"]"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new ImageBridge().previewImage(params, new BridgeCallContext(page, (result, data) -> answers.add(result)));
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals("https://img.example/a.png?w=1&h=2",
                JSON.parseObject(preview.getData().getQueryParameter("imgData")).getJSONArray("imgPath").getString(0));
    }
}
