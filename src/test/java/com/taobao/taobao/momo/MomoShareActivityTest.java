package com.taobao.taobao.momo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taobao.homeai.share.IHomeShareBizAdapter;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.ut.share.SharePlatform;
import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.MomoExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The share module's Momo screen: it registers Momo with the app's key, shares what it is given and
 * closes; no Momo client is here, so the share fails and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MomoShareActivityTest {

    @Test
    public void itRegistersMomoSharesAndClosesTellingOfTheFailure() {
        // as the app's start (InitIHomeApp) sets it
        ShareBizAdapter.getInstance().setAdapter(new IHomeShareBizAdapter());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomoShareActivity.class)
                .putExtra("com.ut.share.title", "A sofa")
                .putExtra("com.ut.share.text", "Look at this")
                .putExtra("com.ut.share.link", "https://h5.example/item?id=1");

        MomoShareActivity activity = Robolectric.buildActivity(MomoShareActivity.class, intent).setup().get();

        assertTrue(ExecutorFactory.getInstance().findExecutor(SharePlatform.Momo) instanceof MomoExecutor);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
