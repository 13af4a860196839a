package com.taobao.android.miniimage;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.BridgeCallContext;

import org.junit.Test;
import org.junit.runner.RunWith;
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

    /** With no image service in this process, a picture's info is still answered. */
    @Test
    public void anImageInfoWithoutTheImageServiceIsAnswered() {
        JSONObject params = new JSONObject();
        params.put("src", "https://img.example/a.png");
        new ImageBridge().getImageInfo(params, callback);
        assertEquals("[EXCEPTION]", answers.toString());
    }
}
