package com.taobao.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.group.adapter.GroupMemberListAdapter;
import com.taobao.message.group.model.AlphaListDataObject;
import com.taobao.message.group.model.GroupMemberListDataObject;
import com.taobao.message.group.model.GroupMemberVO;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The older group member list: the members handed in are listed owner first, then by their
 * names' first letters, each letter under its header.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMemberListActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private static GroupMemberVO member(String id, String nick, String role) {
        GroupMemberVO member = new GroupMemberVO();
        member.targetId = id;
        member.nickName = nick;
        member.groupRole = role;
        return member;
    }

    @Test
    public void membersAreListedOwnerFirstThenByLetter() throws Exception {
        String userId = "2200000171";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        GroupVO group = new GroupVO();
        group.targetId = "900021";
        group.groupType = "G";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupChatMemberListActivity.invoke(host, Arrays.asList(member("2200000172", "Bob", "0"),
                member("2200000173", "Zed", "2"), member("2200000174", "Amy", "0")), false, group);
        GroupChatMemberListActivity page = Robolectric.buildActivity(GroupChatMemberListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("群成员", page.getSupportActionBar().getTitle().toString());
        GroupMemberListAdapter adapter = (GroupMemberListAdapter) ((TRecyclerView) page.findViewById(R.id.group_member_list)).getRawAdapter();
        assertEquals(5, adapter.getItemCount());
        assertEquals("Zed", ((GroupMemberListDataObject) adapter.getDataAt(0)).getGroupUserInfo().nickName);
        assertEquals("A", ((AlphaListDataObject) adapter.getDataAt(1)).getAlphaContent());
        assertEquals("Amy", ((GroupMemberListDataObject) adapter.getDataAt(2)).getGroupUserInfo().nickName);
        assertEquals("B", ((AlphaListDataObject) adapter.getDataAt(3)).getAlphaContent());
        assertTrue(adapter.getDataAt(4) instanceof GroupMemberListDataObject);
    }

    @Test
    public void aVGroupWithoutTheSignedInUserOpensWithNoAddButton() throws Exception {
        String userId = "2200000175";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        GroupVO group = new GroupVO();
        group.targetId = "900022";
        group.groupType = "V";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupChatMemberListActivity.invoke(host, Arrays.asList(member("2200000176", "Zed", "2"),
                member("2200000177", "Amy", "0")), false, group);
        GroupChatMemberListActivity page = Robolectric.buildActivity(GroupChatMemberListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // in a "V" group only the owner may add members, and the signed-in user is not listed
        Menu menu = shadowOf(page).getOptionsMenu();
        assertNotNull(menu);
        assertEquals(0, menu.size());
        assertEquals(3, ((TRecyclerView) page.findViewById(R.id.group_member_list)).getRawAdapter().getItemCount());
    }
}
