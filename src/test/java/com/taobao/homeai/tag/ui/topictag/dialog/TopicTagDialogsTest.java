package com.taobao.homeai.tag.ui.topictag.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopicTagDialogsTest {

    private static View show(FragmentActivity screen, BottomDialog dialog) {
        dialog.show(screen.getSupportFragmentManager());
        screen.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return dialog.getView();
    }

    /** The tag's notice shows its title and its text with mentions; closing dismisses it. */
    @Test
    public void theNoticeShowsItsTextAndCloses() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicTagNoticeDgFragment notice = TopicTagNoticeDgFragment.getInstance(
                "{\"content\":\"本周话题 @小明\",\"atUsers\":[{\"displayName\":\"小明\",\"userId\":\"7\",\"clickUrl\":\"ihome://m.ihome.com/userhome?userId=7\"}]}");
        View root = show(screen, notice);

        assertEquals("公告", ((TextView) root.findViewById(R.id.topic_tag_dg_title)).getText().toString());
        ExpandLayout content = root.findViewById(R.id.topic_tag_dg_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(content.getExpandableTextView().getText().toString().contains("本周话题"));

        root.findViewById(R.id.ft_dialog_close).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertFalse(notice.isAdded());
    }

    /** The tag's tip shows the app's tip text. */
    @Test
    public void theTipShowsTheTipText() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = show(screen, TopicTagTipDgFragment.getInstance());

        assertEquals(screen.getString(R.string.topic_tag_tip_dg_title),
                ((TextView) root.findViewById(R.id.topic_tag_dg_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.topic_tag_dg_content).getVisibility());
    }
}
