package com.taobao.android.cmykit.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The comment reply line of the community templates ("CMYReplyTextView"). */
@RunWith(RobolectricTestRunner.class)
public class ReplyTextViewConstructorTest {

    private TextView bind(Map<String, Object> attrs) {
        Context context = RuntimeEnvironment.getApplication();
        ReplyTextViewConstructor constructor = new ReplyTextViewConstructor();
        TextView view = (TextView) constructor.initializeView("CMYReplyTextView", context, null);
        constructor.setAttributes(view, attrs, new ArrayList<String>(), null);
        return view;
    }

    private Map<String, Object> comment(String nick, String text) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("cCommenterNick", nick);
        attrs.put("cCommenterUrl", "http://h5.example/user?id=1");
        attrs.put("cCommentersColor", "#3366ff");
        attrs.put("dText", text);
        attrs.put("dTextColor", "#333333");
        return attrs;
    }

    @Test
    public void replyShowsBothNicksAsLinks() {
        Map<String, Object> attrs = comment("Ann", "hi");
        attrs.put("cParentCommenterNic", "Bob");
        attrs.put("cParentCommenterUrl", "http://h5.example/user?id=2");
        TextView view = bind(attrs);
        assertEquals("Ann 回复 Bob: hi", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ReplyTextViewConstructor.LinkSpan[] links = text.getSpans(0, text.length(), ReplyTextViewConstructor.LinkSpan.class);
        assertEquals(2, links.length);
        assertEquals(7, Math.max(text.getSpanStart(links[0]), text.getSpanStart(links[1])));
    }

    @Test
    public void commentShowsItsNickCutToTen() {
        assertEquals("Ann: hi", bind(comment("Ann", "hi")).getText().toString());
        assertEquals("abcdefghij... : ok", bind(comment("abcdefghijklm", "ok")).getText().toString());

        // without its text colour the line is not built
        Map<String, Object> partial = comment("Ann", "hi");
        partial.remove("dTextColor");
        assertEquals("", bind(partial).getText().toString());
    }

    @Test
    public void tappingANickWithoutItsUrlDoesNothing() {
        Map<String, Object> attrs = comment("Ann", "hi");
        attrs.remove("cCommenterUrl");
        TextView view = bind(attrs);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ReplyTextViewConstructor.LinkSpan.class)[0].onClick(view);
    }
}
