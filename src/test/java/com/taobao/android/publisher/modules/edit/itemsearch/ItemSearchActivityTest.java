package com.taobao.android.publisher.modules.edit.itemsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.modules.edit.itemsearch.view.ItemSearchInputLayout;
import com.taobao.homeai.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ItemSearchActivityTest {

    /** The goods tag's link opens the item search: the search input and, in the list, the "attach from" row (my
     *  shop, my orders); back closes the screen. */
    @Test
    public void theGoodsTagLinkOpensTheSearchWithItsAttachFromRow() {
        // frames only as the clock is moved on: the loading mark runs frame after frame while a search loads
        ShadowChoreographer.setPaused(true);
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(editor).forResult(103).toUri("http://m.taobao.com/ihome/flipped_itemtag.html"));
        Intent started = Shadows.shadowOf(editor).getNextStartedActivity();
        ItemSearchActivity screen = Robolectric.buildActivity(ItemSearchActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        ItemSearchInputLayout input = screen.findViewById(R.id.set_search_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_search_result);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(105, list.getAdapter().getItemViewType(0));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_connect_error).getVisibility());

        screen.findViewById(R.id.action_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
