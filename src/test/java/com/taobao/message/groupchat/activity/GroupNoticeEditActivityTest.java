package com.taobao.message.groupchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.login4android.Login;
import com.taobao.message.datasdk.group.datasource.convert.GroupPOConvert;
import com.taobao.message.datasdk.group.datasource.store.GroupStore;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupContent;
import com.taobao.message.uikit.text.style.LongClickableSpan;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/**
 * The group notice page, opened from its link by the group's owner: the stored group's notice with
 * its link and phone number made tappable; its edit item turns the page to editing, and a notice
 * under five characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the IM start keeps per run whom it has started for
@Config(instrumentedPackages = "com.taobao.message.groupchat.activity")
public class GroupNoticeEditActivityTest {

    private static final String NOTICE = "周六下午三点集合，报名 https://example.com/signup 电话 13800138000";

    @After
    public void signOut() {
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier());
        TaoIdentifierProvider.setIdentifier(null, null);
        Login.logout();
    }

    @Test
    public void theOwnerSeesTheNoticeAndCannotSaveOneTooShort() throws Exception {
        String userId = "2200000097";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        Group group = new Group();
        group.setTargetId("900007");
        group.setAccountType("3");
        group.setDisplayName("Weekend makers");
        GroupContent content = new GroupContent();
        content.setNotice(NOTICE);
        group.setContent(content);
        GlobalContainer.getInstance().get(GroupStore.class, TaoIdentifierProvider.getIdentifier(userId), "im_cc")
                .insertOrReplaceBatch(GroupPOConvert.modelListToPOList(Collections.singletonList(group)));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("message://com.taobao.taobao/group_notice_edit?targetId=900007&groupRole=1"));
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(GroupNoticeEditActivity.class.getName(), resolved.activityInfo.name);
        GroupNoticeEditActivity page = Robolectric.buildActivity(GroupNoticeEditActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), GroupNoticeEditActivity.class)).setup().visible().get();

        EditText notice = page.findViewById(R.id.group_notice_edittext);
        for (int i = 0; i < 50 && notice.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(NOTICE, notice.getText().toString());
        assertEquals("群公告", page.getSupportActionBar().getTitle().toString());
        // the link and the phone number are tappable
        assertEquals(2, ((Spanned) notice.getText()).getSpans(0, NOTICE.length(), LongClickableSpan.class).length);

        RoboMenu menu = new RoboMenu(page);
        page.onPrepareOptionsMenu(menu);
        RoboMenuItem edit = (RoboMenuItem) menu.findMenuItem("编辑");
        assertNotNull(edit);
        edit.click();
        assertEquals("编辑群公告", page.getSupportActionBar().getTitle().toString());

        notice.setText("太短了");
        page.onPrepareOptionsMenu(menu);
        ((RoboMenuItem) menu.findMenuItem("完成")).click();
        assertEquals("不能少于5个字哦", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aNoticeTheServerDoesNotSaveIsSaidToHaveFailed() throws Exception {
        String userId = "2200000198";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        Group group = new Group();
        group.setTargetId("900008");
        group.setAccountType("3");
        group.setDisplayName("Weekend makers");
        GroupContent content = new GroupContent();
        content.setNotice(NOTICE);
        group.setContent(content);
        GlobalContainer.getInstance().get(GroupStore.class, TaoIdentifierProvider.getIdentifier(userId), "im_cc")
                .insertOrReplaceBatch(GroupPOConvert.modelListToPOList(Collections.singletonList(group)));
        GroupNoticeEditActivity page = Robolectric.buildActivity(GroupNoticeEditActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("message://com.taobao.taobao/group_notice_edit?targetId=900008&groupRole=1"))
                        .setClass(RuntimeEnvironment.getApplication(), GroupNoticeEditActivity.class)).setup().visible().get();
        EditText notice = page.findViewById(R.id.group_notice_edittext);
        for (int i = 0; i < 50 && notice.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        RoboMenu menu = new RoboMenu(page);
        page.onPrepareOptionsMenu(menu);
        ((RoboMenuItem) menu.findMenuItem("编辑")).click();
        notice.setText("周日上午十点集合");
        page.onPrepareOptionsMenu(menu);
        ((RoboMenuItem) menu.findMenuItem("完成")).click();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("保存失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void dialingTheNoticesNumberWithNoDialerDoesNotCrash() throws Exception {
        String userId = "2200000299";
        Login.signInForTest(userId, "tester");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 50 && MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier(userId), "im_cc") == null; i++) {
            Thread.sleep(100);
        }
        Group group = new Group();
        group.setTargetId("900029");
        group.setAccountType("3");
        group.setDisplayName("Weekend makers");
        GroupContent content = new GroupContent();
        content.setNotice(NOTICE);
        group.setContent(content);
        GlobalContainer.getInstance().get(GroupStore.class, TaoIdentifierProvider.getIdentifier(userId), "im_cc")
                .insertOrReplaceBatch(GroupPOConvert.modelListToPOList(Collections.singletonList(group)));
        GroupNoticeEditActivity page = Robolectric.buildActivity(GroupNoticeEditActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("message://com.taobao.taobao/group_notice_edit?targetId=900029&groupRole=1"))
                        .setClass(RuntimeEnvironment.getApplication(), GroupNoticeEditActivity.class)).setup().visible().get();
        EditText notice = page.findViewById(R.id.group_notice_edittext);
        for (int i = 0; i < 50 && notice.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // a tablet without telephony: nothing answers the dial intent
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        int phone = NOTICE.indexOf("13800138000");
        ((Spanned) notice.getText()).getSpans(phone, phone + 11, LongClickableSpan.class)[0].onClick(notice);
        TBMaterialDialog menu = (TBMaterialDialog) ShadowDialog.getLatestDialog();
        View dialRow = findText(menu.getWindow().getDecorView(), page.getString(R.string.mp_chat_phone_context_menu_dial));
        assertNotNull(dialRow);
        dialRow.performClick();
        assertFalse(menu.isShowing());
        assertFalse(page.isFinishing());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
