package com.taobao.message.chat.page.foward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.login4android.Login;
import com.taobao.message.chat.component.mergeforward.MergeForward;
import com.taobao.message.chat.component.mergeforward.MessageListLayer;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.text.Text;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * After the IM start, the merged-forward list page opens from its start() with the page config the
 * start ships: the container is its content and holds the common layer and the message list layer,
 * which shows the bundled messages as its rows under the page's title.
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
        merged.content.messages = new ArrayList<>();
        for (String said : new String[]{"hello", "see you"}) {
            MessageVO<Text> row = new MessageVO<>();
            row.msgType = 101;
            row.headType = MessageVO.HEAD_TYPE_LEFT;
            row.content = new Text(said);
            merged.content.messages.add(row);
        }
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
        assertEquals(2, container.getLayerCount());
        assertEquals(MessageListLayer.NAME, container.getLayerAt(1).getName());
        // the list layer shows the bundled messages as its rows, under the page's title
        RecyclerView list = find(container.getLayerAt(1).getUIView(), RecyclerView.class);
        for (int i = 0; i < 30 && list.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        assertTrue(shows(content, "Chat history"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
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
}
