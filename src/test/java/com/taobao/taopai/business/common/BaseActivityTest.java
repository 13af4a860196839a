package com.taobao.taopai.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.SocialVideoPreviewActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The taopai screens' base, opened from a link while the remote switch has taopai closed. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (this package instrumented too): another test shadows the same config class
@Config(shadows = BaseActivityTest.ClosedTaopai.class,
        instrumentedPackages = {"com.taobao.orange", "com.taobao.taopai.business.common"})
public class BaseActivityTest {

    /** The config service with taopai switched off. */
    @Implements(OrangeConfig.class)
    public static class ClosedTaopai {
        @Implementation
        protected String getConfig(String namespace, String key, String defaultValue) {
            return "openTaoPai".equals(key) ? "false" : defaultValue;
        }
    }

    @Test
    public void aScreenTaopaiCannotRunOnKeepsItsErrorPageOpen() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/social_preview_refactor.html?biz_scene=social"))
                .setClass(RuntimeEnvironment.getApplication(), SocialVideoPreviewActivityV2.class);
        Activity activity = Robolectric.buildActivity(SocialVideoPreviewActivityV2.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.taopai_recorder_open_fail),
                ((TextView) activity.findViewById(R.id.taopai_share_result_review_tip)).getText().toString());
    }
}
