package com.taobao.homeai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.collection.fragment.PostCollectionFragment;
import com.taobao.homeai.collection.model.TagItem;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostCollectionFragmentTest {

    @After
    public void clearTags() {
        PostCollectionFragment.mTagItems.clear();
    }

    /** The posts tab of the collection shows one tab a tag over its list, the empty view hidden. */
    @Test
    public void showsATabForEachTag() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostCollectionFragment page = PostCollectionFragment.newInstance();
        page.setTagItems(Arrays.asList(new TagItem("全部", "0"), new TagItem("客厅", "7")));
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        LinearLayout tabs = (LinearLayout) page.getView().findViewById(R.id.scroll_ll);
        assertEquals(2, tabs.getChildCount());
        assertEquals("客厅", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.content_ll).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.empty_view).getVisibility());
    }

    /** Leaving the page before its first request fails (no gateway) drops the failure quietly. */
    @Test
    public void aFailureAfterThePageIsGoneIsDropped() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostCollectionFragment page = PostCollectionFragment.newInstance();
        page.setTagItems(Arrays.asList(new TagItem("全部", "0"), new TagItem("客厅", "7")));
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        screen.getSupportFragmentManager().beginTransaction().remove(page).commitNow();

        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getView());
    }

    /** With no tags the page shows its empty view instead of the list. */
    @Test
    public void showsTheEmptyViewWithoutTags() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostCollectionFragment page = PostCollectionFragment.newInstance();
        page.setTagItems(Collections.<TagItem>emptyList());
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals(View.GONE, page.getView().findViewById(R.id.content_ll).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.empty_view).getVisibility());
    }
}
