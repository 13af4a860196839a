/*
 * Full-screen activity whose ViewPager shows a video feeds fragment as page 0 and, optionally, a
 * user home fragment as page 1. onCreate inflates the layout, finds the pager and calls
 * initViewPager. initViewPager builds the feed fragment's arguments and request parameters from
 * the launching URI's query and attaches a page-change listener that pauses one fragment and
 * resumes the other by hand. showFragment installs the page-1 fragment for a user id;
 * selectSecondPage and back presses move between the pages. Each method first forwards to
 * $ipChange when that static handler is set.
 */
package com.taobao.homeai.videougc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.homeai.R;
import com.taobao.homeai.custom.videougc.fragment.VideoUgcFeedsFragment;
import com.taobao.homeai.myhome.MyHomeNewFragment;

import java.util.HashMap;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import app.media.SupportFragmentAdapter;

public class VideoUGCFeedsActivity extends SupportActivity {

    public transient static volatile IpChange $ipChange;

    /**
     * Static accessors let the anonymous listener and runnable below reach the private
     * pagerAdapter and viewPager.
     */
    public static SupportFragmentAdapter getPagerAdapter(VideoUGCFeedsActivity videoUGCFeedsActivity) {
        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            return (SupportFragmentAdapter) $ipChange
                    .ipc$dispatch("a.(Lcom/taobao/homeai/videougc/VideoUGCFeedsActivity;)Ltb/dnl;", new Object[] { videoUGCFeedsActivity });
        }
        return videoUGCFeedsActivity.pagerAdapter;
    }

    public static ViewPager getViewPager(VideoUGCFeedsActivity videoUGCFeedsActivity) {
        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            return (ViewPager) $ipChange
                    .ipc$dispatch("b.(Lcom/taobao/homeai/videougc/VideoUGCFeedsActivity;)Landroid/support/v4/view/ViewPager;", new Object[] { videoUGCFeedsActivity });
        }
        return videoUGCFeedsActivity.viewPager;
    }

    /**
     * Assigned in onCreate before initViewPager runs; null before that.
     */
    private ViewPager viewPager;

    /**
     * Created once in initViewPager and cleared in onDestroy; back handling, finish and activity
     * results each check it for null.
     */
    private VideoUgcFeedsFragment feedsFragment = null;

    /**
     * After initViewPager, index 0 holds the feed fragment; showFragment keeps at most one page
     * after it.
     */
    private SupportFragmentAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
            return;
        }

        // Timing under "videoUGCFeeds" starts before super.onCreate, so the span includes layout
        // inflation and pager setup. The same key is later passed to setRequestMap.
        PageStatsManager.getInstance().recordStart("videoUGCFeeds");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ugc_feeds);
        // The pager must exist before initViewPager, which sets its adapter and listener.
        viewPager = (ViewPager) findViewById(R.id.viewpager_fragment_pager);
        initViewPager();
    }

    private void initViewPager() {
        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("b.()V", new Object[] { this });
            return;
        }


        // Arguments are attached only when the fragment is first created; a later call reuses the
        // existing fragment and its flags.
        if (feedsFragment == null) {
            feedsFragment = new VideoUgcFeedsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("needTransition", true);
            bundle.putBoolean("needQuickComment", true);
            bundle.putBoolean("needActionBar", true);
            bundle.putBoolean("needPullDown", true);  //控制下拉刷新的开关
            feedsFragment.setArguments(bundle);
        }


        // Base parameters go in first, so a URI query parameter with the same name overwrites
        // them. For example, "?msCode=abc&contentType=3" yields contentType=3, msCode=abc and tab
        // "abc".
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("contentType", "2");
        requestMap.put("requestSource", "videoFullScreen");

        String tab = "";
        //解析传过来的url
        if (getIntent().getData() != null) {
            Set<String> names = getIntent().getData().getQueryParameterNames();
            for (String name : names) {
                requestMap.put(name, getIntent().getData().getQueryParameter(name));

                // If both msCode and msCodes appear, whichever is visited last sets the tab.
                if ("msCode".equals(name) || "msCodes".equals(name)) {
                    tab = getIntent().getData().getQueryParameter(name);
                }
            }
        }

        // Runs when there is no URI, no msCode or msCodes parameter, or an empty value. It is put
        // after the query loop, so "source=others" overrides any source given in the URI.
        if (TextUtils.isEmpty(tab)) {
            requestMap.put("source", "others");
            tab = "video_detail_feed";
        }


        feedsFragment.setRequestMap(tab, "videoUGCFeeds", requestMap);
        feedsFragment.setRetainInstance(true);
        feedsFragment.initTrans(this);

        // The adapter is reused if present, but addFragment always appends the feed fragment
        // again.
        if (pagerAdapter == null) {
            pagerAdapter = new SupportFragmentAdapter(getSupportFragmentManager());
        }
        pagerAdapter.addFragment(feedsFragment);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
                    $ipChange
                            .ipc$dispatch("onPageScrolled.(IFI)V", new Object[] { this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels) });
                    return;
                }

            }

            @Override
            public void onPageSelected(int position) {

                if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
                    $ipChange
                            .ipc$dispatch("onPageSelected.(I)V", new Object[] { this, new Integer(position) });
                    return;
                }


                // Page 0 is read as the feed fragment; the home fragment is looked up only when
                // the adapter holds at least two pages.
                VideoUgcFeedsFragment fragment = (VideoUgcFeedsFragment) getPagerAdapter(
                        VideoUGCFeedsActivity.this).getItem(0);
                MyHomeNewFragment homeFragment = null;
                if (getPagerAdapter(VideoUGCFeedsActivity.this).getCount() >= 2) {
                    homeFragment = (MyHomeNewFragment) getPagerAdapter(VideoUGCFeedsActivity.this).getItem(1);
                }

                // Returning to page 0 pauses the home fragment at once. It clears the swap-away
                // flag and resumes the feed only in a runnable posted 50 ms later on the pager's
                // queue.
                if (position == 0) {
                    homeFragment.onPause();
                    getViewPager(VideoUGCFeedsActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
                                $ipChange
                                        .ipc$dispatch("run.()V", new Object[] { this });
                                return;
                            }


                            fragment.setHasSwapAway(false);
                            fragment.onResume();
                        }
                    }, 50);
                } else if (position == 1) {
                    fragment.setHasSwapAway(true);
                    fragment.onPause();
                    homeFragment.onResume();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
                    $ipChange
                            .ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[] { this, new Integer(state) });
                    return;
                }


            }
        });
    }

    public void showFragment(String userId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, userId });
            return;
        }


        // A null or empty user id leaves the pages unchanged.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        SupportFragment fragment = createFragment(userId);
        // With a page 1 already present it is removed first, so the count stays at two instead of
        // growing.
        if (pagerAdapter.getCount() >= 2) {
            pagerAdapter.removeLastFragment();
        }
        pagerAdapter.addFragment(fragment);
        // The pager only picks up the replaced page after this notification.
        pagerAdapter.notifyDataSetChanged();
    }

    private SupportFragment createFragment(String userId2) {

        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            return (SupportFragment) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lme/yokeyword/fragmentation/SupportFragment;", new Object[] { this, userId2 });
        }


        // The boolean passed along with the user id is always true here.
        return MyHomeNewFragment.newInstance(userId2, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[] { this, newConfig });
            return;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {

        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("onPause.()V", new Object[] { this });
            return;
        }


        super.onPause();

    }

    @Override
    public void onBackPressedSupport() {


        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("onBackPressedSupport.()V", new Object[] { this });
            return;
        }


        // Back from page 1 animates to page 0. On page 0 the feed fragment may consume the press
        // by returning true; only otherwise does the activity finish.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0, true);
        } else if (feedsFragment != null && feedsFragment.onBackPressed()) {
            return;
        } else {
            finish();
        }
    }

    @Override
    public void finish() {

        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("finish.()V", new Object[] { this });
            return;
        }


        // The feed fragment gets its onFinish call before the activity's own finish runs.
        if (feedsFragment != null) {
            feedsFragment.onFinish();
        }
        super.finish();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[] { this, new Integer(requestCode), new Integer(resultCode), data });
            return;
        }


        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 11111 that carries a non-null intent opens the feed's
        // comment input.
        if (requestCode == 11111 && resultCode == Activity.RESULT_OK) {
            if (data != null && feedsFragment != null) {
                feedsFragment.showCommentInput();

            }

        }
    }

    public void selectSecondPage() {
        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("a.()V", new Object[] { this });
            return;
        }


        // Animates to index 1; this does nothing while the pager is not yet created.
        if (viewPager != null) {
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void onDestroy() {

        if (null != $ipChange && $ipChange instanceof IpChange) {// 检查静态逻辑是否有变化
            $ipChange
                    .ipc$dispatch("onDestroy.()V", new Object[] { this });
            return;
        }


        // The fragment reference is dropped first. Any throwable from super.onDestroy is printed
        // and swallowed, so destruction never propagates an exception from here.
        try {
            feedsFragment = null;
            super.onDestroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
