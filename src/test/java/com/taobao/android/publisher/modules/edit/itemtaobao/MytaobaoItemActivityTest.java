package com.taobao.android.publisher.modules.edit.itemtaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.homeai.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MytaobaoItemActivityTest {

    /** The item search's link with from=1 opens my shop's items; with no gateway the first page fails, which shows
     *  the connection error with its retry; the bar's back closes the screen. */
    @Test
    public void theShopLinkShowsTheShopListAndItsFailedLoad() {
        // frames only as the clock is moved on: the loading mark runs frame after frame while a page loads
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Nav.from(from).forResult(199).toUri("http://m.shop.example/ihome/flipped_myitem.html?from=1"));
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        MytaobaoItemActivity screen = Robolectric.buildActivity(MytaobaoItemActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertEquals(app.getString(R.string.str_actionbar_title_myshop), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_connect_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty_result).getVisibility());

        screen.findViewById(R.id.action_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A load-more that fires again while the next page is still loading does not ask for that page twice. */
    @Test
    public void aSecondLoadMoreWhileTheNextPageLoadsAsksForItOnce() {
        ShadowChoreographer.setPaused(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MytaobaoItemActivity.class)
                .setData(Uri.parse("http://m.shop.example/ihome/flipped_myitem.html?from=1"));
        MytaobaoItemActivity screen = Robolectric.buildActivity(MytaobaoItemActivity.class, open).setup().get();
        final List<PageInfo> asked = new ArrayList<>();
        MytaobaoItemActivity.SearchDataSource source = new MytaobaoItemActivity.SearchDataSource() {
            @Override
            public void loadPage(PageInfo pageInfo, SearchCallback callback) {
                if (pageInfo != null) {
                    asked.add(pageInfo);
                    return;
                }
                PageInfo more = new PageInfo();
                more.hasNextPage = "true";
                callback.onSuccess(new ArrayList<BaseSearchItem>(), more);
            }

            @Override
            public String getSearchType() {
                return "1";
            }

            @Override
            public String getHeaderTitle() {
                return "";
            }
        };
        MytaobaoItemActivity.ItemSearchPresenter presenter = new MytaobaoItemActivity.ItemSearchPresenter(screen,
                new MytaobaoItemActivity.ShopItemListView(screen), source);

        presenter.loadFirstPage();
        presenter.loadNextPage();
        presenter.loadNextPage();

        assertEquals(1, asked.size());
    }
}
