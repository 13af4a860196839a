package com.taobao.homeai.tag.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The tag search with no server to answer: its fragment's first page of tags ends in the error view. */
@RunWith(RobolectricTestRunner.class)
public class TagSearchFragmentTest {

    @Test
    public void theFirstPageOfTagsEndsInTheErrorView() {
        ShadowChoreographer.setPaused(true);
        TagSearchActivity page = Robolectric.buildActivity(TagSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TagSearchFragment search = page.findFragment(TagSearchFragment.class);
        assertTrue(search.getView().isShown());
        View error = search.getView().findViewById(R.id.error_view);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, search.getView().findViewById(R.id.recycler_view).getVisibility());
        page.finish();
    }
}
