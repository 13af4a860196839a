package com.taobao.message.message_open_api_adapter.weexcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeexMsgKVModuleTest {

    @After
    public void tearDown() {
        WeexMsgKVModule.clearListener();
    }

    private static Map<?, ?> answer(WeexMsgKVModule module, boolean set, String json) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Object[] answer = new Object[1];
        JSONObject data = JSONObject.parseObject(json);
        if (set) {
            module.setKV(data, result -> {
                answer[0] = result;
                done.countDown();
            });
        } else {
            module.getKV(data, result -> {
                answer[0] = result;
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return (Map<?, ?>) answer[0];
    }

    /** A page's settings are kept by type and read back; listeners hear each write; a call without a key fails. */
    @Test
    public void aPageKeepsTypedSettingsAndReadsThemBack() throws Exception {
        WeexMsgKVModule module = new WeexMsgKVModule();
        List<String> heard = new ArrayList<>();
        WeexMsgKVModule.addListener((key, value) -> heard.add(key + "=" + value));

        assertEquals("1", answer(module, true, "{\"type\":\"boolean\",\"key\":\"muted\",\"value\":true}").get("code"));
        assertEquals("1", answer(module, true, "{\"type\":\"long\",\"key\":\"seen\",\"value\":1700000000000}").get("code"));

        assertEquals(true, answer(module, false, "{\"type\":\"boolean\",\"key\":\"muted\",\"defaultValue\":false}").get("data"));
        assertEquals(1700000000000L, answer(module, false, "{\"type\":\"long\",\"key\":\"seen\"}").get("data"));
        // an unset key answers its default
        assertEquals(7, answer(module, false, "{\"type\":\"int\",\"key\":\"count\",\"defaultValue\":7}").get("data"));
        assertEquals("0", answer(module, true, "{\"type\":\"string\",\"value\":\"x\"}").get("code"));
        assertEquals(2, heard.size());
        assertEquals("muted=true", heard.get(0));
    }

    /** A read whose default is not a number is answered with a failure, not left waiting. */
    @Test
    public void aReadWithAnUnreadableDefaultIsAnsweredWithFailure() throws Exception {
        assertEquals("0", answer(new WeexMsgKVModule(), false, "{\"type\":\"int\",\"key\":\"count\",\"defaultValue\":\"many\"}").get("code"));
    }
}
