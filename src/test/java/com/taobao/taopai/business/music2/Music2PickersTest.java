package com.taobao.taopai.business.music2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** music2's pickers: one category's song list, and the picker's page of liked songs. */
@RunWith(RobolectricTestRunner.class)
public class Music2PickersTest {

    /** The music gateway: the liked list answers two liked songs, a like or unlike is accepted. */
    @Implements(MtopBusiness.class)
    public static class MusicGateway {
        @RealObject
        private MtopBusiness business;

        @Implementation
        protected void startRequest(int requestType, Class<?> outputClass) {
            MtopRequest request = ReflectionHelpers.getField(business, "request");
            String answer = "mtop.gohigh.media.queryMediaList".equals(request.getApiName())
                    ? "{\"data\":{\"pageNo\":1,\"maxPage\":1,\"model\":["
                    + "{\"musicId\":\"m1\",\"name\":\"One\",\"hasLike\":true},"
                    + "{\"musicId\":\"m2\",\"name\":\"Two\",\"hasLike\":true}]}}"
                    : "{\"data\":{\"result\":true}}";
            BaseOutDo out = (BaseOutDo) JSON.parseObject(answer, outputClass);
            IRemoteBaseListener listener = ReflectionHelpers.getField(business, "listener");
            listener.onSuccess(requestType, new MtopResponse("SUCCESS", "ok"), out, null);
        }
    }

    /** The music gateway with a category that has no songs. */
    @Implements(MtopBusiness.class)
    public static class EmptyCategoryGateway {
        @RealObject
        private MtopBusiness business;

        @Implementation
        protected void startRequest(int requestType, Class<?> outputClass) {
            BaseOutDo out = (BaseOutDo) JSON.parseObject(
                    "{\"data\":{\"currentPage\":1,\"totalPage\":1,\"module\":[]}}", outputClass);
            IRemoteBaseListener listener = ReflectionHelpers.getField(business, "listener");
            listener.onSuccess(requestType, new MtopResponse("SUCCESS", "ok"), out, null);
        }
    }

    private static TaopaiParams params() {
        return TaopaiParams.from(android.net.Uri.parse("http://h5.m.shop.example/taopai/select_music.html?biz_scene=social"));
    }

    /** The picker's page as its pager shows it: added, then made the visible page. */
    private static TPSelectMusicFragment likedPage(FragmentActivity host) {
        TPSelectMusicFragment page = new TPSelectMusicFragment();
        Bundle args = new Bundle();
        args.putSerializable("taopai_enter_param", params());
        page.setArguments(args);
        page.setLike(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    @Config(shadows = EmptyCategoryGateway.class,
            instrumentedPackages = {"com.taobao.taopai.business.music2.Music2PickersTest"})
    public void aCategoryPageWithNoSongsShowsItsEmptyView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TPSelectMusicFragment page = new TPSelectMusicFragment();
        Bundle args = new Bundle();
        args.putSerializable("taopai_enter_param", params());
        page.setArguments(args);
        page.setCategory(9);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theCategoryScreenShowsItsNameAndSaysSoWhenItsSongsDoNotLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TPSelectOtherMusicActivity.class)
                .putExtra(TPSelectOtherMusicActivity.NAME, "Calm")
                .putExtra(TPSelectOtherMusicActivity.CATEGORY_ID, 9)
                .putExtra("taopai_enter_param", params());
        TPSelectOtherMusicActivity activity = Robolectric.buildActivity(TPSelectOtherMusicActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Calm", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.music_page_recycleview));
        // no music server answers here: the list request fails and the page says so
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnClose).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void withNoServerTheLikedPageShowsItsEmptyView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TPSelectMusicFragment page = likedPage(host);

        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = MusicGateway.class,
            // a sandbox of its own for the gateway shadow
            instrumentedPackages = {"com.taobao.taopai.business.music2.Music2PickersTest"})
    public void theLikedPageListsTheLikedSongsAndDropsOneThatIsUnliked() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TPSelectMusicFragment page = likedPage(host);
        RecyclerView list = page.getView().findViewById(R.id.music_page_recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.music_name)).getText().toString());

        // unliking a song of the liked list takes it out of the list
        list.getChildAt(0).findViewById(R.id.music_like).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(page.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
