package com.taobao.message.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured by the real paint
public class WeexUtilityKitModuleTest {

    @Test
    public void aPageMeasuresItsTextsInUnitsOfA750WideScreenAndAnEmptyAskAnswersAnError() {
        // the IM SDK's start gives the message kit the app
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeexUtilityKitModule module = new WeexUtilityKitModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        List<Object> answers = new ArrayList<>();

        JSONObject params = new JSONObject();
        params.put("fontSize", 28);
        JSONArray texts = new JSONArray();
        texts.add("hi");
        texts.add("hello, a longer line");
        params.put("texts", texts);
        module.calculateTextSize(params, answers::add);
        module.calculateTextSize(new JSONObject(), answers::add);

        JSONObject sizes = (JSONObject) answers.get(0);
        int shortWidth = sizes.getJSONObject("hi").getIntValue("width");
        int longWidth = sizes.getJSONObject("hello, a longer line").getIntValue("width");
        assertTrue(shortWidth > 0);
        assertTrue(longWidth > shortWidth);
        assertEquals("error", ((JSONObject) answers.get(1)).getString("result"));
    }

    @Test
    public void anAskWithTextsButNoFontSizeAnswersAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeexUtilityKitModule module = new WeexUtilityKitModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        List<Object> answers = new ArrayList<>();

        JSONObject params = new JSONObject();
        JSONArray texts = new JSONArray();
        texts.add("hi");
        params.put("texts", texts);
        module.calculateTextSize(params, answers::add);

        assertEquals("error", ((JSONObject) answers.get(0)).getString("result"));
    }
}
