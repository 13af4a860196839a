package com.taobao.homeai.message.engine.extension.uiadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.groupchat.compat.groupmember.GroupMemberListAdapter;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's group member list, opened from the member list link with the group and its members:
 * the members are listed under their index letters.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomGroupMemberActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theMemberListShowsTheGroupsMembersUnderTheirLetters() throws Exception {
        String userId = "2200000095";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tb.cn/n/im/group/chat_member_list?targetId=900005"));
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(CustomGroupMemberActivity.class.getName(), resolved.activityInfo.name);

        GroupVO group = new GroupVO();
        group.targetId = "900005";
        ArrayList<GroupMemberVO> members = new ArrayList<>();
        for (String name : new String[]{"Bob", "Anna"}) {
            GroupMemberVO member = new GroupMemberVO();
            member.targetId = "id-" + name;
            member.nickName = name;
            member.groupRole = "member";
            members.add(member);
        }
        CustomGroupMemberActivity page = Robolectric.buildActivity(CustomGroupMemberActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), CustomGroupMemberActivity.class)
                        .putExtra("group", group).putExtra("group_member_list", members)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        TRecyclerView list = page.findViewById(R.id.group_member_list);
        // two letters and two members
        assertEquals(4, list.getItemCount());
        View root = page.getWindow().getDecorView();
        assertTrue(shows(root, "Anna"));
        assertTrue(shows(root, "Bob"));
        assertTrue(shows(root, "A"));
    }

    @Test
    public void inEditModeASecondTapDeselectsAMemberAndRemovingOneKeepsTheOthersListed() throws Exception {
        String userId = "2200000095";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }

        GroupVO group = new GroupVO();
        group.targetId = "900005";
        ArrayList<GroupMemberVO> members = new ArrayList<>();
        for (String name : new String[]{"Bob", "Anna"}) {
            GroupMemberVO member = new GroupMemberVO();
            member.targetId = "id-" + name;
            member.nickName = name;
            member.groupRole = "member";
            members.add(member);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tb.cn/n/im/group/chat_member_list?targetId=900005"));
        CustomGroupMemberActivity page = Robolectric.buildActivity(CustomGroupMemberActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), CustomGroupMemberActivity.class)
                        .putExtra("group", group).putExtra("group_member_list", members)
                        .putExtra("group_user_list_iseditmode", true)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // rows: the "A" header, Anna, the "B" header, Bob
        TRecyclerView list = page.findViewById(R.id.group_member_list);
        GroupMemberListAdapter adapter = (GroupMemberListAdapter) list.getRawAdapter();
        GroupMemberListDataObject bob = (GroupMemberListDataObject) adapter.getDataAt(3);
        page.onItemClick(list, null, 3, 0);
        assertTrue(bob.isSelected());
        page.onItemClick(list, null, 3, 0);
        assertFalse(bob.isSelected());

        page.onItemClick(list, null, 3, 0);
        page.removeMembers(new ArrayList<>(Collections.singletonList("id-Bob")), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals(2, list.getItemCount());
        // the removed member's selection is gone, so Anna can be chosen next
        page.onItemClick(list, null, 1, 0);
        assertTrue(((GroupMemberListDataObject) adapter.getDataAt(1)).isSelected());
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
