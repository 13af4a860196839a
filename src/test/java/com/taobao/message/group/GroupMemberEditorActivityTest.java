package com.taobao.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.groupchat.activity.MsgCenterGroupListActivity;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starting a chat (the forwarding page's "new chat", mode 4): the member picker offers the user's
 * groups in its header, which opens the group list; a user in no group sees its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberEditorActivityTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void signOut() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller.get();
    }

    @Test
    public void theNewChatPickerOpensTheGroupListWhichShowsNoGroup() throws Exception {
        String userId = "2200000511";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        // the message center's "发起聊天" menu link, in the mode ForwardingSendActivity.navToCreateNewSessionPage passes
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).toUri("http://short.example/n/im/group/member_edit?member_edit_mode=4"));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupMemberEditorActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        GroupMemberEditorActivity picker = open(GroupMemberEditorActivity.class, link);
        assertEquals("发起聊天", picker.getSupportActionBar().getTitle().toString());
        TextView groups = picker.findViewById(R.id.create_new_session_text);
        assertEquals("选择一个群", groups.getText().toString());

        ((View) groups.getParent()).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(MsgCenterGroupListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(MsgCenterGroupListActivity.GROUP_LIST_NAV_MODE, 0));

        MsgCenterGroupListActivity list = open(MsgCenterGroupListActivity.class, next);
        assertEquals("群聊", list.getSupportActionBar().getTitle().toString());
        for (int i = 0; i < 30 && list.findViewById(R.id.error_layout).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.error_layout).getVisibility());
        assertTrue(list.findViewById(R.id.msgcenter_group_progressLayout).getVisibility() != View.VISIBLE);
    }
}
