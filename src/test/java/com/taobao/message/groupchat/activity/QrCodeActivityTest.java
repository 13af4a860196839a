package com.taobao.message.groupchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.uikit.ConfigManager;
import com.taobao.message.uikit.provider.QRCodeProvider;
import com.taobao.message.uikit.provider.ShareProvider;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The group code card: the link the group page's node module opens opens it, showing its card and
 * buttons (a group the store does not hold leaves the card blank); opened with a group, it shows
 * the group and has the business's encoder draw the code of the link it was given (the short link
 * is not answered here), and its share button hands the group's card to the share panel.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the message SDK's start keeps static state, and one run by a class before it in a
// shared sandbox leaves this start no data service
@Config(instrumentedPackages = "com.taobao.message.groupchat.activity")
public class QrCodeActivityTest {

    private ActivityController<QrCodeActivity> controller;

    @After
    public void signOut() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ConfigManager.getInstance().setQrCodeProvider(null);
        ConfigManager.getInstance().setShareProvider(null);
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void theNodeModulesLinkOpensTheCardWithItsButtons() throws Exception {
        signedInStart("2200000301");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString(QrCodeActivity.QR_URL, "https://group.example/join?code=1");
        Nav.from(host).withExtras(extras).toUri("http://shortlink.example/n/im/group/qrcode/display?targetId=900051&identifierType=im_cc");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), next.getComponent() != null ? next.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);

        controller = Robolectric.buildActivity(QrCodeActivity.class, next).setup().visible();
        QrCodeActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(page.findViewById(R.id.button_save).isShown());
        assertTrue(page.findViewById(R.id.button_share).isShown());
        assertTrue(((TextView) page.findViewById(R.id.code_tip)).getText().toString().endsWith("扫一扫二维码，立刻了解更多！"));
        assertEquals("", ((TextView) page.findViewById(R.id.group_name)).getText().toString());
    }

    @Test
    public void aGroupsCardShowsTheGroupAndTheCodeOfItsLinkAndSharesIt() throws Exception {
        signedInStart("2200000302");
        List<String> encoded = new ArrayList<>();
        ConfigManager.getInstance().setQrCodeProvider((text, size, callback) -> {
            encoded.add(text);
            callback.onSuccess(Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888));
        });
        List<ShareProvider.ShareInfo> shared = new ArrayList<>();
        ConfigManager.getInstance().setShareProvider((activity, info) -> shared.add(info));

        Group group = new Group();
        group.setTargetId("900052");
        group.setDisplayName("Plant lovers");
        group.setAvatarURL("https://img.example/g.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class);
        intent.putExtra("group", group);
        intent.putExtra(QrCodeActivity.QR_URL, "https://group.example/join?code=2");
        controller = Robolectric.buildActivity(QrCodeActivity.class, intent).setup().visible();
        QrCodeActivity page = controller.get();
        ImageView code = page.findViewById(R.id.iv_user_code);
        waitFor(() -> code.getDrawable() != null);

        assertEquals("群二维码名片", page.getSupportActionBar().getTitle().toString());
        assertEquals("Plant lovers", ((TextView) page.findViewById(R.id.group_name)).getText().toString());
        assertEquals("https://group.example/join?code=2", encoded.get(0));
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());

        page.findViewById(R.id.button_share).performClick();
        assertEquals(1, shared.size());
        assertEquals("Plant lovers", shared.get(0).title);
        assertEquals("https://group.example/join?code=2", shared.get(0).url);
        assertEquals("https://img.example/g.png", shared.get(0).image);
    }
}
