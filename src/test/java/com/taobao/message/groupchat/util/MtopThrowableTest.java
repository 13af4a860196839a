package com.taobao.message.groupchat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the group list's error page sorts an mtop failure into the text and picture it shows. */
@RunWith(RobolectricTestRunner.class)
public class MtopThrowableTest {

    @Test
    public void errorKindsMapToTheirPages() {
        MtopThrowable.CustomErrorInfo network = new MtopThrowable("-1", "ANDROID_SYS_NETWORK_ERROR").getErrorInfo();
        assertEquals("网络竟然崩溃了", network.errorMsg);
        assertEquals(R.drawable.uik_error_icon, network.errorRes);

        MtopThrowable.CustomErrorInfo locked = MtopThrowable.createErrorInfo("FAIL_SYS_API_LOCKED", "x");
        assertEquals(R.drawable.uik_limit_error_icon, locked.errorRes);

        // getErrorInfo passes an empty code, which counts as an IM channel error: the server page.
        MtopThrowable.CustomErrorInfo server = MtopThrowable.buildServerError().getErrorInfo();
        assertEquals("服务竟然出错了", server.errorMsg);

        // An SDK error has no page of its own.
        assertNull(MtopThrowable.createErrorInfo("ANDROID_SYS_JSONDATA_BLANK", "x"));
    }
}
