package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.util.MsgCenterUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A scanned friend code opens the scan result page from its link; the page checks the code's
 * signature and refuses the user's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaoFriendScanCodeResultActivityTest {
    private static final String LINK = "http://h5.m.taobao.com/alone/message/friendqrcode.html?tag=";
    private final List<String> opened = new ArrayList<>();
    private final Nav.d recorder = new Nav.d() {
        @Override
        public boolean a(Context context, Nav nav, Intent intent) {
            opened.add(intent.getDataString());
            return false;
        }

        @Override
        public boolean a(Context context, Intent intent) {
            return a(context, null, intent);
        }
    };

    @After
    public void signOut() {
        Nav.unregisterPriorHooker(recorder);
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theUsersOwnCodeIsRefusedAndAForgedOneIsDropped() throws Exception {
        String userId = "2200000133";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        String tag = MsgCenterUtils.encode(Long.parseLong(userId));
        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + tag + "&code=" + MD5Util.getInstance().getMD5String(LINK + tag)));
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(own, 0);
        assertEquals(MyTaoFriendScanCodeResultActivity.class.getName(), resolved.activityInfo.name);

        MyTaoFriendScanCodeResultActivity page = open(own);
        assertEquals("亲,自己不能添加自己为好友哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // the same tag under a code that is not its signature: closed, nothing said
        ShadowToast.reset();
        page = open(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + tag + "&code=0123")));
        assertTrue(page.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // a link with no tag leads to the message center
        Nav.registerPriorHooker(recorder, 0);
        page = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/alone/message/friendqrcode.html")));
        assertTrue(page.isFinishing());
        assertEquals("http://m.taobao.com/go/msgcentercategory", opened.get(opened.size() - 1));
    }

    private static MyTaoFriendScanCodeResultActivity open(Intent link) {
        MyTaoFriendScanCodeResultActivity page = Robolectric.buildActivity(MyTaoFriendScanCodeResultActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), MyTaoFriendScanCodeResultActivity.class)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return page;
    }
}
