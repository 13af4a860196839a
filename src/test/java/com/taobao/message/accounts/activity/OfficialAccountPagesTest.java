package com.taobao.message.accounts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.taobao.android.nav.MediaNode2;
import com.taobao.homeai.R;
import com.taobao.message.zhouyi.container.fragment.ZyFragment;
import com.taobao.orange.OrangeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

/**
 * An official account's history and profile pages show the zhouyi Weex page of their configured
 * url for the account's msgTypeId.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the pages' package instrumented too): another test shadows the same config class
@Config(shadows = OfficialAccountPagesTest.PageUrls.class,
        instrumentedPackages = {"com.taobao.orange", "com.taobao.message.accounts.activity"})
public class OfficialAccountPagesTest {

    /** The config service: the pages' urls under "message_box_switch". */
    @Implements(OrangeConfig.class)
    public static class PageUrls {
        @Implementation
        protected String getConfig(String namespace, String key, String defaultValue) {
            return "message_box_switch".equals(namespace) && key.startsWith("officialAccount")
                    ? "https://example.test/account?from=" + key : defaultValue;
        }
    }

    @Test
    public void eachPageShowsTheWeexViewOfItsAccount() {
        for (Class<? extends AppCompatActivity> page : new Class[]{HistoryMsgActivity.class, ProfileActivity.class}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tb.cn/n/ww/official?msgTypeId=42"))
                    .setClass(org.robolectric.RuntimeEnvironment.getApplication(), page);
            AppCompatActivity activity = Robolectric.buildActivity(page, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(ZyFragment.class, fragment.getClass());
            assertNotNull(fragment.getView());
            assertEquals("42", ((MediaNode2) activity).uniqueActivityCode());
        }
    }
}
