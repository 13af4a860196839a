package com.taobao.homeai.topic.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class NoticeDgFragmentTest {

    private static View open(SupportActivity[] host, String isAdmin) {
        Intent intent = new Intent()
                .putExtra(NoticeDgFragment.BUNDLE_KEY_NOTICE_DATA, "{\"content\":\"周六聚会\"}")
                .putExtra(NoticeDgFragment.BUNDLE_KEY_GROUPID, "42")
                .putExtra(NoticeDgFragment.BUNDLE_KEY_IS_ADMIN, isAdmin);
        host[0] = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        NoticeDgFragment notice = new NoticeDgFragment();
        host[0].loadRootFragment(android.R.id.content, notice);
        ShadowLooper.idleMainLooper();
        return notice.getView();
    }

    /** The group's notice shows its text; only an admin keeps the edit entry; closing ends the host screen. */
    @Test
    public void showsTheNoticeWithTheEditEntryForAdminsOnly() {
        SupportActivity[] host = new SupportActivity[1];
        View admin = open(host, "true");
        assertEquals("周六聚会", ((TextView) admin.findViewById(R.id.topic_dg_content)).getText().toString());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.edit_notice_container).getVisibility());

        View member = open(host, null);
        assertEquals(View.GONE, member.findViewById(R.id.edit_notice_container).getVisibility());
        member.findViewById(R.id.ft_topic_close).performClick();
        assertTrue(host[0].isFinishing());
    }
}
