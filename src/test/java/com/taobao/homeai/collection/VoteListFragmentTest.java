package com.taobao.homeai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.collection.fragment.VoteListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoteListFragmentTest {

    /** The collection's votes tab shows its list; entering edit mode opens the removal sheet, nothing picked. */
    @Test
    public void editModeOpensTheRemovalSheet() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoteListFragment page = VoteListFragment.newInstance();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View view = page.getView();
        assertEquals(View.GONE, view.findViewById(R.id.collection_area).getVisibility());

        page.showSlidingCollectionManager(false);

        assertEquals(View.VISIBLE, view.findViewById(R.id.collection_area).getVisibility());
        assertFalse(view.findViewById(R.id.collection_cal).isEnabled());
        assertEquals(screen.getString(R.string.collection_select_num, 0),
                ((TextView) view.findViewById(R.id.selected_num)).getText().toString());
    }
}
