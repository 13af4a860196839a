package com.taobao.homeai.topic.ui.group.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.NoticeDgFragment;
import com.taobao.homeai.topic.ui.group.common.EditEnum;
import com.taobao.homeai.topic.ui.group.model.GroupEditModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.yokeyword.fragmentation.SupportActivity;

/** The notice editor, opened from a group notice's edit entry: the notice to edit, a publish the server can't take, and text typed before the user leaves. */
@RunWith(RobolectricTestRunner.class)
public class GroupContentEditActivityTest {

    @Test
    public void theNoticeOpensForEditingAndAFailedPublishSaysSo() {
        Intent notice = new Intent()
                .putExtra(NoticeDgFragment.BUNDLE_KEY_NOTICE_DATA, "{\"content\":\"周六聚会\"}")
                .putExtra(NoticeDgFragment.BUNDLE_KEY_GROUPID, "42")
                .putExtra(NoticeDgFragment.BUNDLE_KEY_IS_ADMIN, "true");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class, notice).setup().get();
        NoticeDgFragment dialog = new NoticeDgFragment();
        host.loadRootFragment(android.R.id.content, dialog);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.edit_notice_container).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupContentEditActivity.class.getName(), started.getComponent().getClassName());

        GroupContentEditActivity editor = Robolectric.buildActivity(GroupContentEditActivity.class, started).setup().get();
        assertEquals("编辑公告", ((TextView) editor.findViewById(R.id.topic_edit_title)).getText().toString());
        EditText content = editor.findViewById(R.id.et_content);
        assertEquals("周六聚会", content.getText().toString());
        assertFalse(editor.findViewById(R.id.topic_conten_publish).isEnabled());

        content.setText("周日聚会");
        assertTrue(editor.findViewById(R.id.topic_conten_publish).isEnabled());
        editor.findViewById(R.id.topic_conten_publish).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(editor.getString(R.string.topic_edit_content_publish_fail_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        editor.finish();
        host.finish();
    }

    @Test
    public void typedTextIsKeptWhenTheUserLeavesAndComesBack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment groupInfo = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(groupInfo, "info").commitNow();
        GroupEditModel model = new GroupEditModel();
        model.groupAnnounce = "周六聚会";
        GroupContentEditActivity.start(GroupEditFragment.RESULT_CODE_EDIT_CONTENT, "42", model, EditEnum.NOTICE, groupInfo);
        ActivityController<GroupContentEditActivity> editor = Robolectric.buildActivity(GroupContentEditActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        EditText content = editor.get().findViewById(R.id.et_content);

        content.setText("周日聚会");
        editor.pause().stop().restart().start().resume();

        assertEquals("周日聚会", content.getText().toString());
        assertTrue(editor.get().findViewById(R.id.topic_conten_publish).isEnabled());
    }
}
