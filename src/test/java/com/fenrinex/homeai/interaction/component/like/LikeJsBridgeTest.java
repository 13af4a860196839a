package com.fenrinex.homeai.interaction.component.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's like bridge: a like the page reports is answered with its target. */
@RunWith(RobolectricTestRunner.class)
public class LikeJsBridgeTest {

    @Test
    public void aLikeWithANumericTargetIdIsAnsweredWithThatId() throws Exception {
        final String[] reply = new String[1];
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> reply[0] = ok + " " + result);

        assertTrue(new LikeJsBridge().execute("addLike", "{\"targetType\":1,\"targetId\":123,\"likeCount\":5}", callback));

        assertTrue(reply[0], reply[0].startsWith("true "));
        JSONObject result = new JSONObject(reply[0].substring(5));
        assertEquals("123", result.getString("targetId"));
        assertEquals("true", result.getString("isSuccess"));
    }
}
