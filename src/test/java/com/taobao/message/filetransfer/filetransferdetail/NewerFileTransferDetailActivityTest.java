package com.taobao.message.filetransfer.filetransferdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.custom.FileTransferCustomManager;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.filetransfer.FileTransferCustomServiceImpl;
import com.taobao.message.filetransfer.message.FileTransferPluginKitFactoryMgr;
import com.taobao.message.kit.callback.CallBack;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The newer file page (message.filetransfer), opened as the newer message flow's file kit opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewerFileTransferDetailActivityTest {

    private static final String PLAN = "{\"fileMeta\":{\"id\":7001,\"nodeName\":\"plan.pdf\",\"nodeSize\":2048,\"nodeType\":\"pdf\"}}";

    private ActivityController<FileTransferDetailActivity> controller;

    @Before
    public void startTheMessageKit() {
        // as the message SDK's start (MessageInitializer) and the message pages' start (UIInitializer) do
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        SysUtil.setApplication(RuntimeEnvironment.getApplication());
        if (!FileTransferCustomManager.getInstance().hasFileTransferCustomService()) {
            FileTransferCustomManager.getInstance().registerFileTransferCustomService(new FileTransferCustomServiceImpl());
        }
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Intent fileMessage(String fileMeta) {
        return new Intent(RuntimeEnvironment.getApplication(), FileTransferDetailActivity.class)
                .putExtra("ACKEY_CONTENT_FILEMETA", fileMeta)
                .putExtra("user_context", new UserContext("cntaobao2200000161", "2200000161", "3"))
                .putExtra("ACKEY_CONVERSATIONID", "cntaobao2200000162");
    }

    @Test
    public void thePageShowsTheFileWithItsDownloadButtonAndAsksToSignIn() {
        controller = Robolectric.buildActivity(FileTransferDetailActivity.class, fileMessage(PLAN)).setup();
        FileTransferDetailActivity page = controller.get();

        // the page's detail fragment, in the screen's content frame
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FileTransferDetailFragment);
        assertEquals("plan.pdf", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.aliwx_init_status).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.aliwx_downloaded_status).getVisibility());
        // no IM account is signed in here, so no preview is asked for
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFileKitOpensThePageWithTheTappedFile() {
        ActivityController<Activity> chat = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Map<String, Object> content = new HashMap<>();
        content.put("fileMeta", PLAN);
        Message message = new Message("cntaobao2200000162", Target.obtain("3", "2200000162"), 0L, "plan.pdf", content);
        message.setMsgType(107);
        message.setCode(new MsgCode("7001", "c7001"));

        final boolean[] answered = new boolean[1];
        FileTransferPluginKitFactoryMgr.getInstance().getPluginFactory().createFileTransferKit()
                .onClickFileTransferItem(message, new CallBack() {
                    @Override
                    public void onSuccess(String data) {
                        answered[0] = true;
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                    }
                }, chat.get(), new UserContext("cntaobao2200000161", "2200000161", "3"), "cntaobao2200000162");

        Intent next = shadowOf(chat.get()).getNextStartedActivity();
        chat.pause().stop().destroy();
        assertTrue(answered[0]);
        assertEquals(FileTransferDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PLAN, next.getStringExtra("ACKEY_CONTENT_FILEMETA"));
        assertEquals("7001", next.getStringExtra("msgId"));
        assertEquals("2200000162", next.getStringExtra("authorId"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aFileItCannotReadIsRefused() {
        Robolectric.buildActivity(FileTransferDetailActivity.class, fileMessage("not a file")).setup();
    }
}
