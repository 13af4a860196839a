package com.taobao.homeai.trade.detail.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.taobao.homeai.trade.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradeWeexFragmentTest {

    @Test
    public void theCommentWeexPageShowsOnWhiteAndTellsItsListenerOfAttachAndDestroy() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        // as the detail page's comment entry makes it
        String url = "https://m.shop.example/comment.html?itemId=42";
        TradeWeexFragment fragment = (TradeWeexFragment) TradeWeexFragment.newInstance(host, TradeWeexFragment.class, url, url);
        final List<String> events = new ArrayList<>();
        fragment.setWeexLifecycleListener(new TradeWeexFragment.WeexLifecycleListener() {
            @Override
            public void onFragmentAttach() {
                events.add("attach");
            }

            @Override
            public void onFragmentDestroy() {
                events.add("destroy");
            }
        });

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment.getView());
        assertEquals(Color.WHITE, ((ColorDrawable) fragment.getView().getBackground()).getColor());

        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals("[attach, destroy]", events.toString());
    }
}
