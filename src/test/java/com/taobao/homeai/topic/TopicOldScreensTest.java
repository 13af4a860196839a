package com.taobao.homeai.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.EditEnum;
import com.taobao.homeai.topic.ui.TopicContentEditActivity;
import com.taobao.homeai.topic.ui.TopicEditActivity;
import com.taobao.homeai.topic.ui.TopicEditFragment;
import com.taobao.homeai.topic.ui.model.GroupEditModel;
import com.taobao.homeai.topic.ui.topic.entry.TopicEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TopicOldScreensTest {

    @Test
    public void theEditPageOpensForItsFragmentShowsTheNoticeAndItsBackFrameCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "edit").commitNow();
        GroupEditModel model = new GroupEditModel();
        model.groupAnnounce = "周末聚会";

        TopicContentEditActivity.start(3, "42", model, EditEnum.NOTICE, fragment);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        TopicContentEditActivity page = Robolectric.buildActivity(TopicContentEditActivity.class, started).setup().get();

        assertEquals("编辑公告", ((TextView) page.findViewById(R.id.topic_edit_title)).getText().toString());
        assertEquals("周末聚会", ((EditText) page.findViewById(R.id.et_content)).getText().toString());
        page.findViewById(R.id.topic_edit_toolbar_back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theOldInfoPageOpensByItsStartAndShowsTheGroupsFields() {
        // the page's loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        FragmentActivity topicPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicEditActivity.start(topicPage, "7");
        Intent started = shadowOf(topicPage).getNextStartedActivity();
        TopicEditActivity screen = Robolectric.buildActivity(TopicEditActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = screen.findFragment(TopicEditFragment.class).getView();

        assertEquals("圈子资料", ((TextView) page.findViewById(R.id.group_edit_title_tv)).getText().toString());
        assertEquals("圈子名称", ((TextView) page.findViewById(R.id.topic_name_title_tv)).getText().toString());
        page.findViewById(R.id.group_edit_toolbar_back_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOldInfoPageKeepsItsGroupWhenTheSystemRecreatesIt() {
        ShadowChoreographer.setPaused(true);
        FragmentActivity topicPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicEditActivity.start(topicPage, "7");
        Intent started = shadowOf(topicPage).getNextStartedActivity();
        Bundle saved = new Bundle();
        Robolectric.buildActivity(TopicEditActivity.class, started).setup().pause().stop().saveInstanceState(saved).destroy();

        TopicEditActivity screen = Robolectric.buildActivity(TopicEditActivity.class, started).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findFragment(TopicEditFragment.class).getView().findViewById(R.id.tv_edit_topic_notice_content).performClick();

        Intent noticeEditor = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("7", noticeEditor.getStringExtra("topic_id"));
    }

    @Test
    public void theGroupEntryShowsBothChoicesAndTheVoteOpensTheGroupsVotePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/topicEntry?groupId=5"),
                RuntimeEnvironment.getApplication(), TopicEntryActivity.class);
        TopicEntryActivity entry = Robolectric.buildActivity(TopicEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("话题", ((TextView) entry.findViewById(R.id.tv_left)).getText().toString());
        assertEquals(1f, entry.findViewById(R.id.tv_title).getAlpha(), 0.01f);
        entry.findViewById(R.id.tv_right).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = Uri.parse(opened.getDataString()).getQueryParameter("url");
        assertTrue(url, url.contains("pages/vote") && url.endsWith("groupId=5"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theGroupEntryWithoutAGroupClosesAtOnce() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/topicEntry"),
                RuntimeEnvironment.getApplication(), TopicEntryActivity.class);
        TopicEntryActivity entry = Robolectric.buildActivity(TopicEntryActivity.class, intent).setup().get();

        assertTrue(entry.isFinishing());
    }
}
