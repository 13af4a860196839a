package com.taobao.taopai.business.music.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.subtype.MusicSubTypeListPresenter;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.material.request.musicurl.MusicUrlListener;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.MusicListObserver;
import app.media.MusicRequestManager;

/** A music list's paging, the song a tap selects and its rows, as one category's list runs them. */
@RunWith(RobolectricTestRunner.class)
public class MusicListPresenterTest {

    private static MusicSubTypeListPresenter presenter() {
        MusicCategoryBean category = new MusicCategoryBean();
        category.id = 7;
        category.name = "流行";
        return new MusicSubTypeListPresenter(Robolectric.buildActivity(Activity.class).setup().get(), category, new TaopaiParams());
    }

    private static MusicInfo song(String id) {
        MusicInfo song = new MusicInfo();
        song.musicId = id;
        song.name = "Song " + id;
        return song;
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() {
        final MusicSubTypeListPresenter list = presenter();
        final List<Integer> asked = new ArrayList<>();
        list.musicOperator = new MusicRequestManager() {
            @Override
            public void loadMusicList(int taskId, int pageSize, int page, MusicListObserver observer) {
                asked.add(list.currentPage);
            }
        };
        list.onPageLoaded(1, 3, new ArrayList<>(Arrays.asList(song("1"))));

        list.loadNextPage();
        list.onLoadError("timeout");
        list.loadNextPage();
        assertEquals(Arrays.asList(2, 2), asked);
    }

    @Test
    public void aSongsAddressThatComesAfterAnotherSongIsTappedIsNotGivenToIt() {
        MusicSubTypeListPresenter list = presenter();
        final List<MusicUrlListener> asked = new ArrayList<>();
        list.musicOperator = new MusicRequestManager() {
            @Override
            public void fetchMusicUrl(MusicInfo musicInfo, MusicUrlListener listener) {
                asked.add(listener);
            }
        };
        MusicInfo first = song("1");
        MusicInfo second = song("2");
        list.onPageLoaded(1, 1, new ArrayList<>(Arrays.asList(first, second)));
        list.itemListener.onPrimaryAction(0, first);
        list.itemListener.onPrimaryAction(1, second);

        MusicItemBean late = new MusicItemBean();
        late.listenUrl = "https://music.example/1.mp3";
        asked.get(0).onMusicItemLoaded(late);
        assertNull(second.url);
    }

    @Test
    public void aSongWithoutTagsShowsNoTagIconInItsRow() {
        MusicItemView row = new MusicItemView(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        row.bindData(0, song("1"));
        assertEquals(View.GONE, row.findViewById(R.id.music_icon).getVisibility());
    }
}
