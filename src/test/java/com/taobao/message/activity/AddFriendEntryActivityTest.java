package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The add-friend page and the user's own friend code: the page's "my code" row opens the code
 * page, which shows a QR code of the user's signed friend link (the link the scan result page
 * takes); a search the server does not answer is told.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFriendEntryActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static void signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void myCodeRowOpensTheCodeOfTheUsersSignedFriendLink() throws Exception {
        String userId = "2200000161";
        signedInStart(userId);
        AddFriendEntryActivity entry = Robolectric.buildActivity(AddFriendEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendEntryActivity.class)).setup().visible().get();
        entry.findViewById(R.id.qr_code).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MyTaoFriendCodeActivity.class.getName(), next.getComponent().getClassName());

        MyTaoFriendCodeActivity page = Robolectric.buildActivity(MyTaoFriendCodeActivity.class, next).setup().visible().get();
        ImageView code = page.findViewById(R.id.iv_user_code);
        for (int i = 0; i < 50 && code.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertNotNull(code.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        String link = "http://h5.example/alone/message/friendqrcode.html?tag=" + MsgCenterUtils.encode(Long.parseLong(userId));
        assertEquals(link + "&code=" + MD5Util.getInstance().getMD5String(link), text);
    }

    @Test
    public void aSearchTheServerDoesNotAnswerIsTold() throws Exception {
        signedInStart("2200000162");
        AddFriendEntryActivity entry = Robolectric.buildActivity(AddFriendEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFriendEntryActivity.class)).setup().visible().get();
        EditText search = entry.findViewById(R.id.search);
        search.setText("13800000000");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("查找的好友不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.findViewById(R.id.status).isShown());
    }
}
