package com.taobao.android.publisher.modules.newedit.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.entry.UGCPublishEntryActivity;
import com.taobao.homeai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IHomeTextEditActivityTest {

    private final List<Intent> opened = new ArrayList<>();

    @Before
    public void recordLinks() {
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
    }

    /** The panel's text entry opens the text editor; what is typed goes on to the text post page. */
    @Test
    public void theTextEntryOpensTheEditorAndNextCarriesTheText() {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).toUri("ihome://m.taobao.com/ihome/publishEntry?flpPublishType=0");
        Intent panelIntent = shadowOf(app).getNextStartedActivity();
        UGCPublishEntryActivity panel = Robolectric.buildActivity(UGCPublishEntryActivity.class, panelIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        opened.clear();
        panel.findViewById(R.id.publish_entry_text).performClick();
        Intent editIntent = opened.get(0);
        assertEquals(IHomeTextEditActivity.class.getName(),
                app.getPackageManager().resolveActivity(editIntent, 0).activityInfo.name);

        IHomeTextEditActivity editor = Robolectric.buildActivity(IHomeTextEditActivity.class, editIntent).setup().get();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // the light and the dark template
        assertEquals(2, ((RadioGroup) editor.findViewById(R.id.rg_style_template)).getChildCount());
        TextView next = editor.findViewById(R.id.action_next_text);
        assertFalse(next.isEnabled());

        ((EditText) editor.findViewById(R.id.et_post_input)).setText("Morning light in the new kitchen");
        assertTrue(next.isEnabled());
        opened.clear();
        next.performClick();
        Intent publish = opened.get(0);
        // (Nav adds the spm of whatever page is on top as a query)
        assertTrue(publish.getDataString(), publish.getData().getPath().endsWith("/ihome/flipped_text.html"));
        UgcPost post = publish.getParcelableExtra("ugc_post");
        assertEquals("Morning light in the new kitchen", post.getContent());
        assertEquals("10", post.getPostType());
    }
}
