package com.taobao.message.groupbiz;

import static org.junit.Assert.assertEquals;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MergeDataTest {

    private static GroupMember member(String id, String nick) {
        GroupMember m = new GroupMember();
        m.setAccountType("3");
        m.setTargetId(id);
        m.setNickName(nick);
        return m;
    }

    @Test
    public void mergeFillsAvatarFromProfileAndPrefersGroupNickOverRemark() {
        MergeData mergeData = new MergeData("u1", "im_cc", false);
        GroupMember withNick = member("7", "GroupNick");
        GroupMember withoutNick = member("8", "");
        Profile profile = new Profile();
        profile.setTarget(Target.obtain("3", "7"));
        profile.setAvatarURL("http://avatar/7");
        Relation r7 = new Relation();
        r7.setTargetAccountType("3");
        r7.setTargetId("7");
        r7.setTargetRemarkName("Remark7");
        Relation r8 = new Relation();
        r8.setTargetAccountType("3");
        r8.setTargetId("8");
        r8.setTargetRemarkName("Remark8");

        List<GroupMember> out = mergeData.mergeGroupMemberData(
                java.util.Arrays.asList(withNick, withoutNick), Collections.singletonList(profile),
                java.util.Arrays.asList(r7, r8));

        assertEquals("GroupNick", out.get(0).getNickName());
        assertEquals("Remark7", out.get(0).getExtInfo().get("remark"));
        assertEquals("http://avatar/7", out.get(0).getAvatarURL());
        assertEquals("true", out.get(0).getExtInfo().get("canAvatarModify"));
        assertEquals("Remark8", out.get(1).getNickName());
    }

    @Test
    public void aMemberWhoseRemarkChangedIsWrittenToTheStore() {
        final List<GroupMember> saved = new ArrayList<>();
        final IGroupMemberServiceFacade memberService = (IGroupMemberServiceFacade) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IGroupMemberServiceFacade.class}, (p, m, a) -> {
                    if ("saveGroupMembersToLocal".equals(m.getName())) {
                        saved.addAll((List<GroupMember>) a[0]);
                    }
                    return null;
                });
        GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, "u2", "im_cc", (IDataSDKServiceFacade) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IDataSDKServiceFacade.class}, (p, m, a) -> "getGroupMemberService".equals(m.getName()) ? memberService : null));
        Relation r7 = new Relation();
        r7.setTargetAccountType("3");
        r7.setTargetId("7");
        r7.setTargetRemarkName("Remark7");
        try {
            new MergeData("u2", "im_cc", true).mergeGroupMemberData(Collections.singletonList(member("7", "")),
                    Collections.<Profile>emptyList(), Collections.singletonList(r7));
        } finally {
            GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, "u2", "im_cc", null);
        }

        assertEquals(1, saved.size());
        assertEquals("Remark7", saved.get(0).getNickName());
    }

    @Test
    public void zipOfOlderModelsPutsMergedNamesBackOnTheOlderMembers() throws Exception {
        com.taobao.message.service.inter.group.model.GroupMember withNick = new com.taobao.message.service.inter.group.model.GroupMember();
        withNick.setAccountType("3");
        withNick.setTargetId("7");
        withNick.setNickName("");
        withNick.setGroup(com.taobao.message.service.inter.Target.obtain("3", "g1"));
        com.taobao.message.model.profile.Profile profile = new com.taobao.message.model.profile.Profile();
        profile.setAccountType("3");
        profile.setTargetId("7");
        profile.setAvatarURL("http://avatar/7");
        com.taobao.message.service.inter.relation.model.Relation relation = new com.taobao.message.service.inter.relation.model.Relation();
        relation.setTargetAccountType("3");
        relation.setTargetId("7");
        relation.setTargetRemarkName("Remark7");
        final List<List<com.taobao.message.service.inter.group.model.GroupMember>> got = new java.util.ArrayList<>();

        new MergeData("u1", "im_cc", false).zipObservable(
                io.reactivex.Observable.just(Collections.singletonList(withNick)),
                io.reactivex.Observable.just(Collections.singletonList(profile)),
                io.reactivex.Observable.just(Collections.singletonList(relation)),
                new com.taobao.message.service.inter.tool.callback.DataCallback<List<com.taobao.message.service.inter.group.model.GroupMember>>() {
                    @Override
                    public void onData(List<com.taobao.message.service.inter.group.model.GroupMember> data) {
                        got.add(data);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object extra) {
                    }
                });
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, got.size());
        com.taobao.message.service.inter.group.model.GroupMember merged = got.get(0).get(0);
        assertEquals("Remark7", merged.getNickName());
        assertEquals("Remark7", merged.getExtInfo().get("remark"));
        assertEquals("http://avatar/7", merged.getAvatarURL());
        assertEquals("g1", merged.getGroup().getTargetId());
    }
}
