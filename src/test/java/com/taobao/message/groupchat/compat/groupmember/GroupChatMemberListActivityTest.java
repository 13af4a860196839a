package com.taobao.message.groupchat.compat.groupmember;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.groupchat.GroupChatRouter;
import com.taobao.message.groupchat.model.GroupMemberListDataObject;
import com.taobao.message.groupchat.model.GroupMemberVO;
import com.taobao.message.groupchat.model.GroupVO;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * The group chat's member list (compat copy): its route link opens it; opened with a group's
 * members it lists the owner first, then the others by letter.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the message SDK's start keeps static state, and one run by a class before it in a
// shared sandbox leaves this start no data service
@Config(instrumentedPackages = "com.taobao.message.groupchat.compat.groupmember")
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
    public void theRouteLinkOpensItAndMembersAreListedOwnerFirst() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(GroupChatRouter.ROUTE_URL_CHAT_MEMBER_LIST + "?targetId=900041"));
        assertEquals(GroupChatMemberListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        String userId = "2200000201";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        GroupVO group = new GroupVO();
        group.targetId = "900041";
        group.groupType = "G";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupChatMemberListActivity.invoke(host, Arrays.asList(member("2200000202", "Bob", "0"),
                member("2200000203", "Zed", "2")), false, group);
        GroupChatMemberListActivity page = Robolectric.buildActivity(GroupChatMemberListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("群成员", page.getSupportActionBar().getTitle().toString());
        GroupMemberListAdapter adapter = (GroupMemberListAdapter) ((TRecyclerView) page.findViewById(R.id.group_member_list)).getRawAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("Zed", ((GroupMemberListDataObject) adapter.getDataAt(0)).getGroupUserInfo().nickName);
        assertEquals("B", ((AlphaListDataObject) adapter.getDataAt(1)).getAlphaContent());
        assertEquals("Bob", ((GroupMemberListDataObject) adapter.getDataAt(2)).getGroupUserInfo().nickName);
    }
}
