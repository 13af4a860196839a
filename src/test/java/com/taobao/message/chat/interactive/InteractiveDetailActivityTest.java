package com.taobao.message.chat.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.login4android.Login;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.groupchat.interactive.fragment.InteractivGoodsFragment;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.uibiz.mediaviewer.imagedetail.ImageDetailFragment;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The interaction detail page of a picture message, opened with the media viewer's extras by a
 * signed-in user: it shows the picture in its image viewer and the sender, not the goods the
 * message keeps (rich media is off in the app's IM config); a goods message shows its goods, a tap
 * on which shows or hides the page's overlay; a group message shows its like and comment counts,
 * and its comment input closes on back, each action hidden while the IM config switches it off; a link without the conversation's type closes the page.
 */
// its own sandbox: the signed-in IM start and its singletons are shared with other message tests
@Config(instrumentedPackages = "com.taobao.message.chat.interactive")
@RunWith(RobolectricTestRunner.class)
public class InteractiveDetailActivityTest {

    private ActivityController<InteractiveDetailActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
        MessageConfig.SwitchDefaults.starAndCommViewDefault = true;
        MessageConfig.SwitchDefaults.starViewDefault = true;
    }

    private static String signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String identifier = TaoIdentifierProvider.getIdentifier(userId);
        IDataSDKServiceFacade service = null;
        for (int i = 0; i < 50 && service == null; i++) {
            service = MsgSdkAPI.getInstance().getDataService(identifier, "im_cc");
            Thread.sleep(100);
        }
        assertNotNull(service);
        return identifier;
    }

    private static Intent pictureMessage(String identifier, String entityType, Message message) {
        Intent intent = new Intent(RuntimeEnvironment.application, InteractiveDetailActivity.class);
        intent.putExtra("MESSAGE_PARAM_MESSAGE_CODE", message.getCode());
        intent.putExtra("MESSAGE_PARAM_TARGET", Target.obtain("3", "2200000001"));
        intent.putExtra("MESSAGE_PARAM_CVSTYPE", 1);
        intent.putExtra("MESSAGE_PARAM_BIZTYPE", 11001);
        intent.putExtra("MESSAGE_PARAM_ENTITYTYPE", entityType);
        intent.putExtra("MESSAGE_PARAM_IDENTIFY", identifier);
        intent.putExtra("MESSAGE_PARAM_DATASOURCE", "im_cc");
        intent.putExtra("MEDIA_CHOOSE_MESSAGE_SENDER_NAME", "Alice");
        intent.putExtra("MEDIA_CHOOSE_MESSAGE_HEAD_URL", "https://images.example/alice.png");
        intent.putExtra("MEDIA_CHOOSE_ORI_MESSAGE", message);
        return intent;
    }

    private static Message picture(String id) {
        Map<String, Object> content = new HashMap<>();
        content.put("url", "https://images.example/" + id + ".jpg");
        content.put("width", 300);
        content.put("height", 200);
        Message message = new Message("ccode-" + id, Target.obtain("3", "2200000001"),
                System.currentTimeMillis(), "[图片]", content);
        message.setMsgType(102);
        message.setCode(new MsgCode(id, "client-" + id));
        return message;
    }

    private void waitFor(int id, InteractiveDetailActivity page) throws InterruptedException {
        for (int i = 0; i < 50 && page.findViewById(id).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aPictureMessageShowsItsPictureAndSender() throws Exception {
        String identifier = signedInStart("2200000095");
        Message message = picture("m1");
        // the picture names one goods and keeps it, as a message whose goods were loaded once
        JSONObject kept = new JSONObject();
        kept.put("id", "501");
        kept.put("title", "Lamp");
        kept.put("price", "99");
        JSONArray goods = new JSONArray();
        goods.add(kept);
        message.getLocalExt().put("mediaGoodsExt", goods);
        JSONObject named = new JSONObject();
        named.put("itemId", "501");
        JSONArray goodsInfo = new JSONArray();
        goodsInfo.add(named);
        message.getOriginalData().put("goodsInfo", goodsInfo);

        controller = Robolectric.buildActivity(InteractiveDetailActivity.class,
                pictureMessage(identifier, "U", message)).setup();
        InteractiveDetailActivity page = controller.get();
        waitFor(R.id.rl_interactive_title, page);

        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ImageDetailFragment);
        assertTrue(page.findViewById(R.id.rl_interactive_title).isShown());
        assertEquals("Alice", ((TextView) page.findViewById(R.id.tv_sender_nick)).getText().toString());
        // a one-to-one message has no like or comment actions
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_comment_btn).getVisibility());
        // the goods it keeps show only with rich media on, which the app's IM config samples off
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.GONE, page.findViewById(R.id.goods_tab).getVisibility());
    }

    @Test
    public void aGoodsMessageShowsItsGoodsAndATapTogglesTheOverlay() throws Exception {
        String identifier = signedInStart("2200000098");
        Map<String, Object> content = new HashMap<>();
        content.put("title", "Lamp");
        content.put("price", "99.00");
        content.put("picUrl", "https://images.example/501.jpg");
        Message message = new Message("ccode-g1", Target.obtain("3", "2200000001"),
                System.currentTimeMillis(), "[宝贝]", content);
        message.setMsgType(111);
        message.setCode(new MsgCode("g1", "client-g1"));

        controller = Robolectric.buildActivity(InteractiveDetailActivity.class,
                pictureMessage(identifier, "U", message)).setup();
        InteractiveDetailActivity page = controller.get();
        waitFor(R.id.rl_interactive_title, page);
        // the goods view comes from the like/comment service the signed-in start registers
        Fragment goods = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(goods instanceof InteractivGoodsFragment);
        assertTrue(shows(goods.getView(), "Lamp"));
        assertTrue(shows(goods.getView(), "99.00"));

        goods.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.danmaku_container).getVisibility());
        goods.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.rl_interactive_title).getVisibility());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aGroupMessageShowsItsLikesAndCommentsAndItsInputClosesOnBack() throws Exception {
        String identifier = signedInStart("2200000096");
        Message message = picture("m2");
        message.getExt().put("likeTotal", 3);
        message.getExt().put("commentTotal", 2);
        message.getExt().put("likeStatus", true);

        controller = Robolectric.buildActivity(InteractiveDetailActivity.class,
                pictureMessage(identifier, "G", message)).setup();
        InteractiveDetailActivity page = controller.get();
        waitFor(R.id.iv_comment_btn, page);

        assertEquals("3", ((TextView) page.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_comment_count)).getText().toString());
        // liked: the red heart shows, the outline one is gone
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_like_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_no_like_btn).getVisibility());

        page.findViewById(R.id.iv_comment_btn).performClick();
        View input = page.findViewById(R.id.input_container);
        assertEquals(View.VISIBLE, input.getVisibility());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, input.getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theImConfigSwitchesHideTheLikeAndThenTheComments() throws Exception {
        String identifier = signedInStart("2200000099");
        Message message = picture("m4");
        message.getExt().put("commentTotal", 2);
        MessageConfig.SwitchDefaults.starViewDefault = false;
        controller = Robolectric.buildActivity(InteractiveDetailActivity.class,
                pictureMessage(identifier, "G", message)).setup();
        InteractiveDetailActivity page = controller.get();
        waitFor(R.id.iv_comment_btn, page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_comment_btn).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_like_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_no_like_btn).getVisibility());
        controller.pause().stop().destroy();

        MessageConfig.SwitchDefaults.starAndCommViewDefault = false;
        controller = Robolectric.buildActivity(InteractiveDetailActivity.class,
                pictureMessage(identifier, "G", message)).setup();
        page = controller.get();
        waitFor(R.id.rl_interactive_title, page);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.GONE, page.findViewById(R.id.iv_comment_btn).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_like_btn).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void withTheLikeSwitchedOffTheCommentButtonStillOpensTheInput() throws Exception {
        String identifier = signedInStart("2200000100");
        Message message = picture("m5");
        message.getExt().put("commentTotal", 2);
        MessageConfig.SwitchDefaults.starViewDefault = false;
        controller = Robolectric.buildActivity(InteractiveDetailActivity.class,
                pictureMessage(identifier, "G", message)).setup();
        InteractiveDetailActivity page = controller.get();
        waitFor(R.id.iv_comment_btn, page);

        page.findViewById(R.id.iv_comment_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_container).getVisibility());
    }

    @Test
    public void aLinkWithoutTheConversationTypeClosesThePage() throws Exception {
        String identifier = signedInStart("2200000097");
        String link = "https://page.example/interactive?messageCode=%7B%22messageId%22%3A%22m3%22%2C%22clientId%22%3A%22c3%22%7D"
                + "&targetType=3&targetId=2200000001&bizType=11001&entityType=U&dataSourceType=im_cc&identifier=" + identifier;
        Intent full = new Intent(Intent.ACTION_VIEW, Uri.parse(link + "&cvsType=1"));
        full.setClass(RuntimeEnvironment.application, InteractiveDetailActivity.class);
        controller = Robolectric.buildActivity(InteractiveDetailActivity.class, full).setup();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();

        Intent partial = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        partial.setClass(RuntimeEnvironment.application, InteractiveDetailActivity.class);
        controller = Robolectric.buildActivity(InteractiveDetailActivity.class, partial).setup();
        assertTrue(controller.get().isFinishing());
    }
}
