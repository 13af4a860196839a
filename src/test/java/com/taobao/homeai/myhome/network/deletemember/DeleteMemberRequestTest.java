package com.taobao.homeai.myhome.network.deletemember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import java.util.ArrayList;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteMemberRequestTest {

    private static class RecordingListener implements IRemoteBaseListener {
        final List<String> calls = new ArrayList<>();
        MtopResponse response;
        Object context;

        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
            calls.add("success");
        }

        @Override
        public void onError(int requestType, MtopResponse response, Object requestContext) {
            calls.add("error");
        }

        @Override
        public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
            calls.add("systemError " + requestType);
            this.response = response;
            this.context = requestContext;
        }
    }

    @Test
    public void anOfflineDeleteReachesTheListenerOnceWithTheRequestAsContext() {
        RecordingListener listener = new RecordingListener();
        DeleteMemberRequest request = new DeleteMemberRequest(listener);

        // A second delete cancels the first one still in flight.
        request.deleteMember("41");
        request.deleteMember("42");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.calls.size());
        assertEquals("systemError 0", listener.calls.get(0));
        assertSame(request, listener.context);
        assertEquals("mtop.taobao.aihome.familymember.delete", listener.response.getApi());
        assertTrue(listener.response.isNetworkError());
    }

    @Test(expected = NumberFormatException.class)
    public void aNonNumericMemberIdIsRefusedBeforeAnythingIsSent() {
        new DeleteMemberRequest(new RecordingListener()).deleteMember("member-41");
    }
}
