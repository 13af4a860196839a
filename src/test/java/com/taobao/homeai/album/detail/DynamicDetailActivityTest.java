package com.taobao.homeai.album.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.view.widgets.TPImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import tb.ImagePostCard;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the album's like and collect states go through the state hub, which other tests' pages also listen on.
@Config(instrumentedPackages = "com.taobao.homeai.album.detail")
public class DynamicDetailActivityTest {
    /** A first page of an album's posts: one post, the album's bar data. */
    private static final String PAGE = "{\"extra\":{\"albumId\":7,\"userId\":\"u1\",\"title\":\"Trip\",\"displayName\":\"Ann\"},"
            + "\"data\":[{\"identify\":\"posts\",\"componentInfo\":[],"
            + "\"items\":[{\"componentName\":\"detail_feed_image_post\",\"id\":\"a\",\"postId\":\"p1\"}]}]}";

    private ActivityController<DynamicDetailActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private DynamicDetailActivity open() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ihome://m.ihome.com/albumList?albumId=7&title=Old&displayName=Ann"));
        controller = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The post list, opened with its link's query, shows the album in its bar and hosts its feed. */
    @Test
    public void thePostListShowsTheAlbumFromItsLinkAndHostsItsFeed() {
        DynamicDetailActivity screen = open();
        assertEquals("Old", ((TextView) screen.findViewById(R.id.album_title_tv)).getText().toString());
        assertTrue(screen.feedFragment.isAdded());
        assertEquals(screen.findViewById(R.id.fl_fragment_container), screen.feedFragment.getView().getParent());
    }

    /** A failed page changes nothing; the first page keeps the posts and binds the album to the bar. */
    @Test
    public void theFirstPageBindsTheAlbumAndAFailedPageIsSkipped() {
        DynamicDetailActivity screen = open();
        screen.feedFragment.onResponse(JSON.parseObject(PAGE), false, false, false);
        assertNull(screen.pageModel);
        assertNull(screen.albumModel);

        screen.feedFragment.onResponse(JSON.parseObject(PAGE), true, false, false);
        assertEquals(1, screen.pageModel.getDataItems().size());
        assertEquals(7, screen.albumModel.albumId);
        assertEquals("Trip", ((TextView) screen.findViewById(R.id.album_title_tv)).getText().toString());
    }

    /** An album without posts: its empty first page still binds the album to the bar. */
    @Test
    public void anEmptyFirstPageStillBindsTheAlbum() {
        DynamicDetailActivity screen = open();
        screen.feedFragment.onResponse(JSON.parseObject("{\"extra\":{\"albumId\":7,\"title\":\"Trip\"},\"data\":[]}"),
                true, false, false);
        assertEquals(7, screen.albumModel.albumId);
    }

    /** A picture post's card, bound again to a post without pictures, no longer shows the first post's picture. */
    @Test
    public void aPostCardReboundToAPostWithoutPicturesDropsTheOldPicture() {
        ImagePostCard card = new ImagePostCard(new ImagePostCard.Listener() {
            @Override
            public void onItemExposure(View view, PostInfo model) {
            }

            @Override
            public void onItemClick(View view, PostInfo model, int imgIndex) {
            }
        });
        ViewGroup view = (ViewGroup) card.createView(RuntimeEnvironment.getApplication(), null, null);
        card.bindView(JSON.parseObject("{\"postId\":\"p1\",\"pics\":[{\"image\":\"https://img.ihome.com/1.jpg\"}]}"), view, null, null);
        card.bindView(JSON.parseObject("{\"postId\":\"p2\",\"content\":\"Words\"}"), view, null, null);
        assertNull(((TPImageView) view.getChildAt(0)).getImageUrl());
    }
}
