package com.alibaba.mobileim.message.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The older IM's read receipt for one-to-one messages, as the server's answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageReadFlagRequestTest {

    private static final class Answer implements IWxCallback {
        Object[] success;
        int errorCode;

        @Override
        public void onSuccess(Object... result) {
            success = result;
        }

        @Override
        public void onError(int code, String info) {
            errorCode = code;
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    @Test
    public void anAnswerWithAnErrorCodeAndNoResultEndsInTheCallbacksError() {
        Answer answer = new Answer();
        P2PMessageReadFlagRequest request = new P2PMessageReadFlagRequest("cntaobao2200000161",
                new ArrayList<IMsg>(), "cntaobao2200000162", answer);

        request.onSuccess("{\"code\":3}");

        assertNull(answer.success);
        assertEquals(3, answer.errorCode);
    }
}
