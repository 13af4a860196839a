package com.taobao.taobao.rocketapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltanor.android.opensdk.message.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The fly chat app's entry screen: the app's answer to a share is told and the screen closes; an
 * intent with no answer leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class RocketEntryActivityTest {

    @Test
    public void theShareAnswerIsToldAndTheScreenCloses() {
        RocketEntryActivity done = open(new Intent().putExtra(BaseResp.KEY_ERROR_CODE, 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());

        RocketEntryActivity cancelled = open(new Intent().putExtra(BaseResp.KEY_ERROR_CODE, -2));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // a code the screen does not know: nothing is told, the screen still closes
        ShadowToast.reset();
        RocketEntryActivity unknown = open(new Intent().putExtra(BaseResp.KEY_ERROR_CODE, 7));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(unknown.isFinishing());

        assertFalse(open(new Intent()).isFinishing());
    }

    private static RocketEntryActivity open(Intent intent) {
        return Robolectric.buildActivity(RocketEntryActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), RocketEntryActivity.class)).setup().get();
    }
}
