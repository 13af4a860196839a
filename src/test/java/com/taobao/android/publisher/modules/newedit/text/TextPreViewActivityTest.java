package com.taobao.android.publisher.modules.newedit.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextPreViewActivityTest {

    @Test
    public void theTextPreviewShowsThePostInItsTemplateAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextPreViewActivity.class)
                .putExtra("templateId", "1002_dark_comma")
                .putExtra("content", "A quiet corner by the window");
        TextPreViewActivity activity = Robolectric.buildActivity(TextPreViewActivity.class, intent).setup().get();

        TextView content = activity.findViewById(R.id.content);
        assertEquals("A quiet corner by the window", content.getText().toString());
        // the dark template's font colour, from the template list
        assertEquals(Color.parseColor("#E6E6E6"), content.getCurrentTextColor());
        Button edit = (Button) ((ViewGroup) activity.findViewById(R.id.ft_bottom_container)).getChildAt(0);
        assertEquals("编辑", edit.getText().toString());

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
