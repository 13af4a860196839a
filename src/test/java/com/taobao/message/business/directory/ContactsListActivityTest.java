package com.taobao.message.business.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.group.event.GroupChangeEvent;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.EventBusHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    /** A signed-in user's contacts list shows the accounts the user follows, and again after a group change. */
    @Test
    public void theContactsListShowsTheFollowedAccounts() throws Exception {
        Login.signInForTest("2200000061", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String identifier = TaoIdentifierProvider.getIdentifier("2200000061");
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(identifier, "imba") == null; i++) {
            Thread.sleep(100);
        }
        follow(identifier, "3001", "Home Ideas");

        ContactsListActivity page = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        ListView list = waitForRows(page, 2);
        assertEquals("我的关注", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contacts_subscribe_title)).getText().toString());
        assertEquals("Home Ideas", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.contacts_subscribe_name)).getText().toString());

        follow(identifier, "3002", "Garden Club");
        EventBusHelper.getEventBusInstance().post(GroupChangeEvent.createUpdateEvent("group1"));
        assertEquals(3, waitForRows(page, 3).getAdapter().getCount());
    }

    /** Recreating the contacts list, e.g. after rotation, keeps a single list fragment in its container. */
    @Test
    public void recreatingThePageKeepsOneListFragment() throws Exception {
        Login.signInForTest("2200000061", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        ActivityController<ContactsListActivity> controller = Robolectric.buildActivity(ContactsListActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int inContainer = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.contacts_list_router_container) {
                inContainer++;
            }
        }
        assertEquals(1, inContainer);
    }

    /** An account followed under two biz types keeps both follows when both are saved again. */
    @Test
    public void savingAnAccountFollowedUnderTwoBizTypesAgainKeepsBoth() throws Exception {
        Login.signInForTest("2200000061", "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String identifier = TaoIdentifierProvider.getIdentifier("2200000061");
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(identifier, "imba") == null; i++) {
            Thread.sleep(100);
        }
        RelationService relations = GlobalContainer.getInstance().get(DataSDKService.class, identifier, "imba").getRelationService();
        save(relations, Arrays.asList(relation("3001", "11001", "Home Ideas"), relation("3001", "11002", "Home Ideas")));
        save(relations, Arrays.asList(relation("3001", "11001", "Home Ideas"), relation("3001", "11002", "Home Ideas")));

        List<String> bizTypes = new ArrayList<>();
        CountDownLatch listed = new CountDownLatch(1);
        relations.listAllLocalRelations(null, new DataCallback<Result<List<Relation>>>() {
            @Override
            public void onData(Result<List<Relation>> data) {
                for (Relation stored : data.getData()) {
                    if ("3001".equals(stored.getTargetId())) {
                        bizTypes.add(stored.getBizType());
                    }
                }
            }

            @Override
            public void onComplete() {
                listed.countDown();
            }

            @Override
            public void onError(String code, String message, Object extra) {
                listed.countDown();
            }
        });
        listed.await(5, TimeUnit.SECONDS);
        Collections.sort(bizTypes);
        assertEquals("[11001, 11002]", bizTypes.toString());
    }

    private static Relation relation(String targetId, String bizType, String name) {
        Relation relation = new Relation();
        relation.setTargetId(targetId);
        relation.setTargetAccountType("3");
        relation.setBizType(bizType);
        relation.setTargetRemarkName(name);
        return relation;
    }

    private static void save(RelationService relations, List<Relation> toSave) throws InterruptedException {
        CountDownLatch saved = new CountDownLatch(1);
        relations.addLocalRelations(toSave, new DataCallback<Result<Boolean>>() {
            @Override
            public void onData(Result<Boolean> data) {
            }

            @Override
            public void onComplete() {
                saved.countDown();
            }

            @Override
            public void onError(String code, String message, Object extra) {
                saved.countDown();
            }
        });
        saved.await(5, TimeUnit.SECONDS);
    }

    private static void follow(String identifier, String targetId, String name) throws InterruptedException {
        Relation relation = new Relation();
        relation.setTargetId(targetId);
        relation.setTargetAccountType("3");
        relation.setBizType("11002");
        relation.setTargetRemarkName(name);
        CountDownLatch saved = new CountDownLatch(1);
        GlobalContainer.getInstance().get(DataSDKService.class, identifier, "imba").getRelationService()
                .addLocalRelations(Collections.singletonList(relation), new DataCallback<Result<Boolean>>() {
                    @Override
                    public void onData(Result<Boolean> data) {
                    }

                    @Override
                    public void onComplete() {
                        saved.countDown();
                    }

                    @Override
                    public void onError(String code, String message, Object extra) {
                        saved.countDown();
                    }
                });
        saved.await(5, TimeUnit.SECONDS);
    }

    private static ListView waitForRows(ContactsListActivity page, int rows) throws InterruptedException {
        ListView list = null;
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = (ListView) page.findViewById(R.id.contacts_list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() >= rows) {
                break;
            }
            Thread.sleep(100);
        }
        assertNotNull(list);
        return list;
    }
}
