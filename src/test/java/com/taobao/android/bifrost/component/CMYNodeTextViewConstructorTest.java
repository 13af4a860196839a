package com.taobao.android.bifrost.component;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The community's node text ("CMYNodeTextView"), cut at its break and styled. */
@RunWith(RobolectricTestRunner.class)
public class CMYNodeTextViewConstructorTest {

    private TextView bind(Map<String, Object> attrs) {
        CMYNodeTextViewConstructor constructor = new CMYNodeTextViewConstructor();
        TextView view = (TextView) constructor.initializeView("CMYNodeTextView", RuntimeEnvironment.getApplication(), null);
        constructor.setAttributes(view, attrs, new ArrayList<String>(), null);
        return view;
    }

    @Test
    public void aTextWithoutALineLimitIsCutAtItsBreakAndAnEmptyIndentLeavesItWhole() {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("dText", "a sofa for a small living room|and more");
        attrs.put("cBreakRegExp", "\\|");
        attrs.put("dWidth", "300");
        assertEquals("a sofa for a small living room", bind(attrs).getText().toString());

        attrs.remove("cBreakRegExp");
        attrs.put("cFirstLineHeadIndent", "");
        assertEquals("a sofa for a small living room|and more", bind(attrs).getText().toString());
    }
}
