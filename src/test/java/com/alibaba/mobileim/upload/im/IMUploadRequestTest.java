package com.alibaba.mobileim.upload.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.anynetwork.NetworkResponse;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload's answer as the upload library hands it back to the message's callback. */
@RunWith(RobolectricTestRunner.class)
public class IMUploadRequestTest {

    private static final class Answer implements IWxCallback {
        Object[] success;
        String error;

        @Override
        public void onSuccess(Object... result) {
            success = result;
        }

        @Override
        public void onError(int code, String info) {
            error = info;
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    @Test
    public void anAnswerThatIsNoJsonEndsInTheCallersError() {
        Answer answer = new Answer();
        NetworkResponse response = new NetworkResponse();
        response.setCode(200);
        response.setData("<html>502 Bad Gateway</html>");

        new IMUploadRequest.UploadCallback(answer, false, null, null).onSuccess(response);

        assertNull(answer.success);
        assertEquals("Response body is invalid", answer.error);
    }
}
