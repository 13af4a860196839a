package com.alibaba.triver.ebiz.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The mini-app's subscribeMessage bridge asks the user first and answers the page with the choice. */
@RunWith(RobolectricTestRunner.class)
public class EBizCapabilityBridgeExtensionTest {

    private final List<Object> answers = new ArrayList<>();
    private final BridgeCallback callback = new BridgeCallback() {
        @Override
        public void sendJSONResponse(JSONObject data) {
            answers.add(data);
        }

        @Override
        public void sendJSONResponse(JSONObject data, boolean keep) {
            answers.add(data);
        }

        @Override
        public void sendBridgeResponse(BridgeResponse response) {
            answers.add(response);
        }
    };

    /** The user backs out of the prompt without a button: the page is answered with a refusal. */
    @Test
    public void backingOutOfThePromptAnswersThePageWithARefusal() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new EBizCapabilityBridgeExtension().subscribeMessage("scene", null, new ApiContext(host), callback);

        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertEquals(11, ((BridgeResponse.Error) answers.get(0)).getErrorCode());
    }
}
