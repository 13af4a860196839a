package com.alipay.android.msp.biz.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.framework.storage.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MspSchemeActivityTest {

    /** Opened by a cashier link it closes at once and logs the link it got (kept on disk, as no log server is reached). */
    @Test
    public void linkIsLoggedAndScreenCloses() throws Exception {
        String link = "alipay://merchantpay/pay/result?synch=7&schemeBizType=onEbankResult";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(MspSchemeActivity.class.getName(), info.activityInfo.name);

        MspSchemeActivity activity = Robolectric.buildActivity(MspSchemeActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());

        File dir = new File(MspConfig.getInstance().getLogsPath());
        String logged = null;
        for (int i = 0; i < 200 && logged == null; i++) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                logged = FileUtils.encryptRead(files[0]);
            } else {
                Thread.sleep(100);
            }
        }
        assertTrue(logged, logged != null && logged.contains("cashier_scheme_recv") && logged.contains("urlaction"));
    }
}
