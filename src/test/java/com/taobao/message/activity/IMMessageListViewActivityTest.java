package com.taobao.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.business.mtop.newfriendList.ComTaobaoMtopRelationFriendMessageListResponse;
import com.taobao.message.business.mtop.newfriendList.ComTaobaoMtopRelationFriendMessageListResponseData;
import com.taobao.message.business.mtop.newfriendList.MtopRelationFriendMessageDelmsgbyidResponse;
import com.taobao.message.ui.immessage.NewFriendInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The new friends page: its link opens it, its first page asked of a server that does not answer
 * shows the error view; a page of requests shows one row each (accept, added, waiting), and an
 * empty first page the add-friend empty state.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the message SDK's start keeps static state, and one run by a class before it in a
// shared sandbox leaves this start no data service
@Config(instrumentedPackages = "com.taobao.message.activity")
public class IMMessageListViewActivityTest {

    private ActivityController<IMMessageListViewActivity> controller;

    @After
    public void signOut() {
        close();
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    private void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static void signedInStart(String userId) throws InterruptedException {
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
    }

    private IMMessageListViewActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.shop.example/go/immessagelist.htm"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(IMMessageListViewActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller = Robolectric.buildActivity(IMMessageListViewActivity.class, link).setup().visible();
        return controller.get();
    }

    private static NewFriendInfo request(String userId, String name, String buttonType) {
        NewFriendInfo info = new NewFriendInfo();
        info.friendUserId = userId;
        info.friendUserName = name;
        info.msgType = "1";
        info.buttonType = buttonType;
        info.text = "hello";
        return info;
    }

    private static ComTaobaoMtopRelationFriendMessageListResponse page(NewFriendInfo... rows) {
        ComTaobaoMtopRelationFriendMessageListResponseData data = new ComTaobaoMtopRelationFriendMessageListResponseData();
        data.setModel(rows);
        data.setCursorStr(7L);
        data.setHasMore(false);
        ComTaobaoMtopRelationFriendMessageListResponse response = new ComTaobaoMtopRelationFriendMessageListResponse();
        response.setData(data);
        return response;
    }

    @Test
    public void theLinkOpensItAndAnUnansweredFirstPageShowsTheErrorView() throws Exception {
        signedInStart("2200000311");
        IMMessageListViewActivity page = open();
        ViewFlipper flipper = page.findViewById(R.id.receive_frame_flipper);
        for (int i = 0; i < 50 && flipper.getDisplayedChild() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("新的淘友", page.getSupportActionBar().getTitle().toString());
        assertEquals(1, flipper.getDisplayedChild());
    }

    @Test
    public void aPageOfRequestsShowsARowEachAndAnEmptyFirstPageTheEmptyState() throws Exception {
        signedInStart("2200000312");
        IMMessageListViewActivity page = open();
        page.onSuccess(1, new MtopResponse(), page(request("11", "Ann", "2"), request("12", "Bob", "1"),
                request("13", "Cid", "4")), null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.messageListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, ((ViewFlipper) page.findViewById(R.id.receive_frame_flipper)).getDisplayedChild());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.share_list_item_name_new)).getText().toString());
        assertEquals("接受", ((Button) list.getChildAt(0).findViewById(R.id.im_new_friend_opt_btn_new)).getText().toString());
        assertEquals("已添加", ((TextView) list.getChildAt(1).findViewById(R.id.im_new_friend_opt_tv_new)).getText().toString());
        assertEquals("等待验证", ((TextView) list.getChildAt(2).findViewById(R.id.im_new_friend_opt_tv_new)).getText().toString());

        close();
        page = open();
        page.onSuccess(1, new MtopResponse(), page(), null);
        assertEquals(1, ((ViewFlipper) page.findViewById(R.id.receive_frame_flipper)).getDisplayedChild());
        assertEquals("添加淘友", ((Button) page.findViewById(R.id.uik_errorButtonPos)).getText().toString());
    }

    @Test
    public void twoDeletesAnsweredAfterEachOtherRemoveTheirOwnRows() throws Exception {
        signedInStart("2200000313");
        IMMessageListViewActivity page = open();
        NewFriendInfo ann = request("11", "Ann", "2");
        NewFriendInfo bob = request("12", "Bob", "1");
        NewFriendInfo cid = request("13", "Cid", "4");
        ann.id = "1";
        bob.id = "2";
        cid.id = "3";
        page.onSuccess(1, new MtopResponse(), page(ann, bob, cid), null);
        page.deleteMessageRequest(0);
        page.deleteMessageRequest(2);
        // the server answers each delete with the context its request was given
        page.onSuccess(3, new MtopResponse(), new MtopRelationFriendMessageDelmsgbyidResponse(), ann);
        page.onSuccess(3, new MtopResponse(), new MtopRelationFriendMessageDelmsgbyidResponse(), cid);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.findViewById(R.id.messageListView);
        assertEquals(1, list.getAdapter().getCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.share_list_item_name_new)).getText().toString());
    }
}
