package com.taobao.homeai.message.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.router.core.FragmentRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.MessageRouteMapping;

@RunWith(RobolectricTestRunner.class)
public class TestMsgFragmentTest {
    private final List<String> opened = new ArrayList<>();
    private final Nav.d recorder = new Nav.d() {
        @Override
        public boolean a(Context context, Nav nav, Intent intent) {
            opened.add(intent.getDataString());
            return false;
        }

        @Override
        public boolean a(Context context, Intent intent) {
            return a(context, null, intent);
        }
    };

    @After
    public void tearDown() {
        Nav.unregisterPriorHooker(recorder);
    }

    @Test
    public void theMessageEntryOpensAChatWithTheTypedTarget() {
        FragmentRouter.registerRoutes(new MessageRouteMapping());
        Nav.registerPriorHooker(recorder, 0);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", TestMsgFragment.TEST_MSG_URI)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.findFragment(TestMsgFragment.class).getView();

        EditText target = root.findViewById(R.id.etTargetId);
        assertEquals("822660123", target.getText().toString());
        target.setText("42");
        root.findViewById(R.id.ok).performClick();

        assertEquals(1, opened.size());
        assertEquals("http://tb.cn/n/im/dynamic/chat.html?targetType=3&targetId=42&bizType=13000", opened.get(0));
    }
}
