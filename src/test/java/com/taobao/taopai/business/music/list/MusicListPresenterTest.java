package com.taobao.taopai.business.music.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A music list's rows, as one category's list shows them. */
@RunWith(RobolectricTestRunner.class)
public class MusicListPresenterTest {

    private static MusicInfo song(String id) {
        MusicInfo song = new MusicInfo();
        song.musicId = id;
        song.name = "Song " + id;
        return song;
    }

    @Test
    public void aSongWithoutTagsShowsNoTagIconInItsRow() {
        MusicItemView row = new MusicItemView(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        row.bindData(0, song("1"));
        assertEquals(View.GONE, row.findViewById(R.id.music_icon).getVisibility());
    }
}
