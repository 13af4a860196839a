package com.taobao.homeai.collection;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;

import com.taobao.homeai.collection.fragment.ContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    /** The collection's content page, made by newInstance, shows its layout in its screen. */
    @Test
    public void showsItsLayout() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentFragment page = ContentFragment.newInstance();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.getView());
    }
}
