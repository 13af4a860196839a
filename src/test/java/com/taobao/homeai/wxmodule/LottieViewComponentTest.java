package com.taobao.homeai.wxmodule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LottieViewComponentTest {

    /** The page's callback hears the animation load with its length, then its start and cancel. */
    @Test
    public void theCallbackHearsTheAnimationsStates() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LottieViewComponent lottie = new LottieViewComponent(new WXSDKInstance(page), null, new BasicComponentData());
        List<Map<String, Object>> states = new ArrayList<>();
        lottie.setLottieCallback(data -> states.add((Map<String, Object>) data));

        lottie.setAnimJson("{\"w\":120,\"h\":80,\"ip\":0,\"op\":60,\"fr\":30,\"layers\":[]}");
        assertEquals("ready", states.get(0).get("state"));
        assertEquals(2000L, states.get(0).get("duration"));
        assertEquals(60f, states.get(0).get("durationFrame"));
        assertEquals(2000L, lottie.getDuration());

        lottie.play();
        lottie.stop();
        assertEquals("start", states.get(1).get("state"));
        assertEquals("cancel", states.get(2).get("state"));
    }

    /** Text that is not JSON tells the page's callback of an error instead of leaving it waiting. */
    @Test
    public void theCallbackHearsAnErrorForTextThatIsNotJson() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LottieViewComponent lottie = new LottieViewComponent(new WXSDKInstance(page), null, new BasicComponentData());
        List<Map<String, Object>> states = new ArrayList<>();
        lottie.setLottieCallback(data -> states.add((Map<String, Object>) data));

        lottie.setAnimJson("not an animation");
        assertEquals(1, states.size());
        assertEquals("error", states.get(0).get("state"));
    }
}
