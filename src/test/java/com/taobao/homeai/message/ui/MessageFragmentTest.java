package com.taobao.homeai.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.launcher.InitPreLoadHomeActivity;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message tab, opened by its route as the launch job registers it. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @After
    public void tearDown() {
        Login.logout();
    }

    @Test
    public void theRouteShowsTheConversationListUnderItsTitle() {
        InitPreLoadHomeActivity.addRouterRule();
        Login.signInForTest("1001", "me");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", "ihome://m.ihome.com/message")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.findFragment(MessageFragment.class).getView();
        assertEquals(activity.getString(R.string.msg_tab_title), ((TextView) root.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_msg).getVisibility());
        assertNotNull(((RecyclerView) root.findViewById(R.id.recycler_msg)).getAdapter());
    }
}
