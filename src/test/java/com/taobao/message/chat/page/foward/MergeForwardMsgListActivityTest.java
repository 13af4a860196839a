package com.taobao.message.chat.page.foward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.message.chat.component.mergeforward.MergeForward;
import com.taobao.message.chat.component.mergeforward.MessageListLayer;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.messageflow.data.MessageVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * After the IM start, the merged-forward list page opens from its start() with the page config the
 * start ships: the container is its content and holds the message list layer.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeForwardMsgListActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theListPageOpensWithItsShippedLayout() {
        Login.signInForTest("2200000091", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        MessageVO<MergeForward> merged = new MessageVO<>();
        merged.content = new MergeForward();
        merged.content.title = "Chat history";
        Bundle extras = new Bundle();
        extras.putString("datasourceType", "im_cc");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MergeForwardMsgListActivity.start(from, extras, merged);

        MergeForwardMsgListActivity page = Robolectric.buildActivity(MergeForwardMsgListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Chat history", page.getIntent().getStringExtra(MergeForwardMsgListActivity.KEY_TITLE));
        DynamicContainer container = (DynamicContainer) page.getDynamicContainer();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertSame(container.getView(), content.getChildAt(0));
        assertEquals(1, container.getLayerCount());
        assertEquals(MessageListLayer.NAME, container.getLayerAt(0).getName());
    }
}
