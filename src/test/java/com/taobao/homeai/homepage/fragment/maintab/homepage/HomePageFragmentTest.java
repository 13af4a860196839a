package com.taobao.homeai.homepage.fragment.maintab.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.homepage.fragment.maintab.follow.FollowFragment;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.router.core.FragmentRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.HomeRouteMapping;
import app.media.ImageLoader5;
import app.media.Liquid;
import app.media.MarkerInterfaceC;
import app.media.MarkerInterfaceI;
import app.media.Navigator;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Before
    public void setUp() {
        FragmentRouter.registerRoutes(new HomeRouteMapping());
        // The feed engine as the launch task InitIHomeLiquid sets it up (its chain is not in the
        // build yet, see README): the app, no image loading, no navigation, no tracking.
        new Liquid.Builder()
                .setAppAdapter(() -> RuntimeEnvironment.getApplication())
                .setConfigAdapter(new MarkerInterfaceC() {
                })
                .setImageLoader(new ImageLoader5() {
                    @Override
                    public ImageView createImageView(Context context, AttributeSet set) {
                        return new ImageView(context);
                    }

                    @Override
                    public void loadImage(ImageView imageView, String url, com.taobao.android.dinamicx.widget.g.c listener) {
                    }
                })
                .setNavAdapter(new Navigator() {
                    @Override
                    public void openUrl(Context context, String url) {
                    }

                    @Override
                    public void openUrlWithBundles(Context context, String url, Bundle bundles, Bundle options) {
                    }
                })
                .setNetworkAdapter(new MarkerInterfaceI() {
                })
                .build();
    }

    private static FragmentContainerActivity open(String url) {
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theHomeTabShowsItsTitleBarAndItsFeed() {
        FragmentContainerActivity activity = open("ihome://m.ihome.com/home");
        HomePageFragment home = activity.findFragment(HomePageFragment.class);
        View root = home.getView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_search).getVisibility());
        // the square feed's list sits in the pull-to-refresh layout's container
        ViewGroup container = root.findViewById(R.id.container);
        TPRecyclerView list = container.findViewById(R.id.recycler_view);
        assertNotNull(list);
        assertTrue(list.getAdapter() != null);
    }

    @Test
    public void theFollowTabShowsItsFeed() {
        FragmentContainerActivity activity = open("ihome://m.ihome.com/glab/follow");
        FollowFragment follow = activity.findFragment(FollowFragment.class);

        ViewGroup container = follow.getView().findViewById(R.id.container);
        assertNotNull(container.findViewById(R.id.recycler_view));
    }
}
