package com.taobao.homeai.topic.ui.topic.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopicResultEditActivityTest {

    /** Opened for a topic, the editor counts what is typed against its limit and lets it be published once it holds text. */
    @Test
    public void theEditorCountsTheTextAndEnablesPublish() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicResultEditActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?topicId=42"));
        TopicResultEditActivity page = Robolectric.buildActivity(TopicResultEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertFalse(page.findViewById(R.id.topic_conten_publish).isEnabled());

        ((EditText) page.findViewById(R.id.et_content)).setText("结果公布");
        assertEquals("4/200", ((TextView) page.findViewById(R.id.et_content_size)).getText().toString());
        assertTrue(page.findViewById(R.id.topic_conten_publish).isEnabled());
    }
}
