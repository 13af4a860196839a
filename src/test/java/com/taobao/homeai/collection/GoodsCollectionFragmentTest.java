package com.taobao.homeai.collection;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.collection.fragment.GoodsCollectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GoodsCollectionFragmentTest {

    /** The collection's goods tab loads its list when it comes up; with no answer from the server it shows its retry view. */
    @Test
    public void showsTheRetryViewWhenTheLoadFails() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsCollectionFragment page = GoodsCollectionFragment.newInstance();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View view = page.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.pull_to_refresh).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.empty_view).getVisibility());
    }
}
