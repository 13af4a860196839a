package com.taobao.wangxin.inflater.flex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlexGridViewInflaterTest {

    /** A message without a template is drawn from the default template, which says so in text. */
    @Test
    public void unreadableTemplateShowsTheDefaultTemplate() {
        FlexGridViewInflater inflater = new FlexGridViewInflater(RuntimeEnvironment.getApplication(),
                null, null, null, null, null, null);

        View view = inflater.inflate("{}");

        assertNotNull(view);
        ViewGroup content = view.findViewById(R.id.content_layout);
        List<String> texts = new ArrayList<>();
        collectTexts(content, texts);
        assertTrue(texts.toString(), texts.contains("暂不支持显示此消息"));
        assertEquals(1, texts.size());
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
