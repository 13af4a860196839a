package com.taobao.homeai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.collection.fragment.VoteListFragment;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.media.ClickListenerHolder;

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

    /** A tapped vote whose link has no query opens that link with the spm as its query. */
    @Test
    public void aTappedVoteOpensItsLinkWithTheSpm() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoteListFragment page = VoteListFragment.newInstance();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final List<String> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(intent.getDataString());
                return true;
            }
        });

        BaseCell cell = new BaseCell();
        cell.l = JSON.parseObject("{\"id\":\"7\",\"status\":\"1\",\"actionUrl\":\"ihome://m.ihome.com/vote\"}");
        Field field = VoteListFragment.class.getDeclaredField("clickListener");
        field.setAccessible(true);
        ((ClickListenerHolder.ClickListener) field.get(page)).onClick(new View(screen), new Object[]{"VoteItemWidget"}, cell);

        assertEquals("ihome://m.ihome.com/vote?spm=a212qk.13260881.voteItem.7", opened.get(0));
    }
}
