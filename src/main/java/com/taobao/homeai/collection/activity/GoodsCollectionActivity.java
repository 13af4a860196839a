/*
 * Builds a collection screen whose tabs depend on a server response. onCreate styles the status
 * bar, registers two style JSON files read from assets, then calls loadTabs. On success, loadTabs
 * fills the parallel fragments and titles lists and calls setupTabs, which binds them to the
 * ViewPager and styles each tab. On failure, it calls showError, whose retry view calls loadTabs
 * again. The manage button and setEnabled share the managing flag and currentFragment to enter and
 * leave a manage mode on the visible page.
 */
package com.taobao.homeai.collection.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.R;
import com.taobao.homeai.collection.fragment.GoodsCollectionFragment;
import com.taobao.homeai.collection.fragment.PostCollectionFragment;
import com.taobao.homeai.collection.fragment.SlidingCollectionView;
import com.taobao.homeai.collection.fragment.VoteListFragment;
import com.taobao.homeai.collection.model.TagItem;
import com.taobao.homeai.collection.view.AdaptiveTabLayout;
import com.taobao.homeai.collection.view.NoScrollViewPager;
import com.taobao.homeai.utils.AssetReader;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.Toggleable2;
import app.media.StatTracker2;
import app.media.VisualStyleManager;

public class GoodsCollectionActivity extends SupportActivity implements View.OnClickListener, Toggleable2 {
    /**
     * Container that holds the retry view from showError; setupTabs hides it again once tabs load.
     */
    private FrameLayout errorView;
    private NoScrollViewPager viewPager;
    private AdaptiveTabLayout tabLayout;
    /**
     * Parallel to titles: the page at index i is titled by titles.get(i), and the pager adapter
     * reads both lists directly.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Filled from the response's "tags" array; stays null until a response parses, which setupTabs
     * treats like an empty list.
     */
    private List<TagItem> tagItems;
    private TextView postTitleView;
    private View manageTextView;
    private View manageButton;
    /**
     * Flipped on every manage-button click and forced to false by setEnabled(true); it picks which
     * branch the next click takes.
     */
    private boolean managing = false;
    /**
     * The page currently shown. The manage button and setEnabled act on it.
     */
    private Fragment currentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag needs API 23, so older devices keep their default bar; OR-ing
        // keeps flags that are already set while switching to dark icons on the white bar.
        if(Build.VERSION.SDK_INT>=23){
            Window window =getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        setContentView(R.layout.goods_collection);
        findViewById(R.id.icon_back).setOnClickListener(this);

        errorView = (FrameLayout)findViewById(R.id.error_view);
        viewPager = (NoScrollViewPager)findViewById(R.id.contentViewPager);
        // new String(byte[]) decodes the asset bytes with the platform default charset.
        String goods = new String(AssetReader.readAssetBytes(this, "goods_collection.json"));
        String contents = new String(AssetReader.readAssetBytes(this, "content_collection.json"));
        // Both style sets are registered before the request, so they are already in place when the
        // success callback builds any fragment.
        VisualStyleManager.getInstance().registerStyleJson(goods);
        VisualStyleManager.getInstance().registerStyleJson(contents);
        // The pager and error container stay as the layout defines them until the callback calls
        // setupTabs or showError.
        loadTabs();
    }

    /**
     * Runs only after the fragments and titles lists are filled, since the adapter and tab count
     * come from them.
     */
    private void setupTabs() {
        viewPager.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        postTitleView = (TextView)findViewById(R.id.post_title);
        manageButton = findViewById(R.id.manage_btn);
        manageButton.setOnClickListener(this);
        manageTextView = findViewById(R.id.manage_tv);
        // With no tags the manage button starts hidden; a later page change can still show it
        // through setManageButtonVisible.
        if (tagItems == null || tagItems.size() == 0) {
            manageButton.setVisibility(View.GONE);
        }
        tabLayout = (AdaptiveTabLayout)findViewById(R.id.tabLayout);
        // The adapter keeps no copy, so its count and pages always match the current contents of
        // fragments and titles.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });

        // One tab is created per page, with its text taken from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // A lone tab has nothing to switch to, so its indicator is hidden.
        if(tabLayout.getTabCount() == 1){
            tabLayout.hideTabIndicator();
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final ExTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView tv = new TextView(tabLayout.getContext());
                tab.setCustomView((View)tv);
                // Relies on setCustomView having given the new TextView layout params; the width
                // and height are then changed on that object.
                tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setText(tab.getText());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The tag holds the tab's index in the tab layout.
                tv.setTag(i);
                tv.setTextColor(Color.parseColor("#B5B5B5"));
                tv.setBackgroundColor(Color.WHITE);
                // Only the tab selected at setup starts bold and dark; every other tab starts
                // normal and grey until the listener below restyles it.
                if (i == tabLayout.getSelectedTabPosition()) {
                    tv.setTypeface(null, Typeface.BOLD);
                    tv.setTextColor(Color.parseColor("#3C3C3C"));
                }
                // Registered inside the loop, so there is one listener per tab; each styles
                // whichever tab the event passes in, so the repeats apply the same styles.
                tabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(ExTabLayout.Tab tab) {
                        if (tab == null) {
                            return;
                        }

                        TextView textView = (TextView) tab.getCustomView();
                        if (textView != null) {
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setTextColor(Color.parseColor("#3C3C3C"));
                        }

                    }

                    @Override
                    public void onTabUnselected(ExTabLayout.Tab tab) {
                        if (tab == null) {
                            return;
                        }

                        TextView textView = (TextView) tab.getCustomView();
                        if (textView != null) {
                            textView.setTypeface(null, Typeface.NORMAL);
                            textView.setTextColor(Color.parseColor("#B5B5B5"));
                        }

                    }

                    @Override
                    public void onTabReselected(ExTabLayout.Tab tab) {

                    }
                });
            }

        }
        // The pager reports only changes, not its first page, which is why loadTabs sets
        // currentFragment before this runs.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // Any failure while switching, including in tracking, is printed and swallowed so
                // a page change is never interrupted.
                try{
                    super.onPageSelected(position);
                    currentFragment = fragments.get(position);
                    // Manage mode is offered only on the post and vote pages; the goods page hides
                    // the button.
                    if(currentFragment instanceof PostCollectionFragment || currentFragment instanceof VoteListFragment){
                        setManageButtonVisible(true);
                    }else {
                        setManageButtonVisible(false);
                    }

                        HashMap<String,String> args = new HashMap<>();
                        // Tracking name for the post page by default, replaced for the goods and
                        // vote pages; e.g. swiping to a GoodsCollectionFragment sends the goods
                        // name with type "click".
                        String tabname = "图文";
                        if(currentFragment instanceof GoodsCollectionFragment){
                            tabname = "商品";
                        }else if(currentFragment instanceof VoteListFragment){
                            tabname = "标签";
                        }
                        args.put("tabname",tabname);
                        args.put("type","click");
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Favorite","Switch",args);



                }catch (Throwable tr){
                    tr.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.icon_back) {
            finish();

        }else if(view.getId() == R.id.manage_btn){
            // Entering manage mode passes false to showSlidingCollectionManager, and leaving
            // passes true; while managing, swiping is off and the post title replaces the tab bar.
            if(!managing){
                if (currentFragment != null && currentFragment instanceof SlidingCollectionView) {
                    SlidingCollectionView collectionView = (SlidingCollectionView) currentFragment;
                    collectionView.showSlidingCollectionManager(false);
                    ((TextView) manageTextView).setText("完成");
                    viewPager.setScrollble(false);
                    postTitleView.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                }
            }else {
                if (currentFragment != null && currentFragment instanceof SlidingCollectionView) {
                    SlidingCollectionView collectionView = (SlidingCollectionView) currentFragment;
                    collectionView.showSlidingCollectionManager(true);
                    ((TextView) manageTextView).setText("管理");
                    viewPager.setScrollble(true);
                    postTitleView.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
            // Flips even when the current page is not a SlidingCollectionView and nothing changed,
            // so the next click takes the other branch.
            managing = !managing;
        }
    }
    private void setManageButtonVisible(boolean visible){
        if(visible){
            manageButton.setVisibility(View.VISIBLE);
        }else {
            manageButton.setVisibility(View.GONE);
        }
    }

    /**
     * 从tac获取收藏页面数据，来判断显示的tab
     */
    public void loadTabs(){
        // The request is sent with no parameters.
        HashMap<String, String> paramsMap = new HashMap<>();
        // Identifier for the request, also repeated in every log message below.
        String tacId ="2019060300";
        MtopRequester mtopRequestSender = new MtopRequester(tacId, new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String result, boolean fromCache) {
                try {
                    JSONObject resultJson = JSONObject.parseObject(result);
                    // A missing flag counts as false, so a response with only "tags" gives the
                    // single-page layout.
                    boolean hasItems = resultJson.getBoolean("hasItems") != null?resultJson.getBoolean("hasItems"):false;
                    boolean hasVotes = resultJson.getBoolean("hasVotes") != null?resultJson.getBoolean("hasVotes"):false;
                    // If "tags" is absent, getJSONArray gives null and this line throws. The catch
                    // below then logs the result and shows the retry view.
                    tagItems = JSONObject.parseArray(resultJson.getJSONArray("tags").toJSONString(), TagItem.class);
                    // Logged only after the tags parse, so a success entry means the pages below
                    // are built.
                    StatTracker2.logEvent(StatTracker2.PAGE_INIT,
                            "tab data from tac "+tacId+" success: hasItem=" + hasItems+", hasVotes="+hasVotes,
                            true,"13260881");
                    //init frgment
                    fragments.clear();
                    // With neither flag there is one post page under its own title; otherwise the
                    // post page comes first, then votes if hasVotes, then goods if hasItems. For
                    // example, hasItems=true and hasVotes=false gives two pages: post, then goods.
                    if(!hasItems&&!hasVotes){
                        PostCollectionFragment fragment = PostCollectionFragment.newInstance();
                        fragment.setTagItems(tagItems);
                        fragment.setActivityCallBack(GoodsCollectionActivity.this);
                        fragments.add(fragment);
                        titles.add("我的收藏");
                        // Set here because the first page never reaches onPageSelected, so manage
                        // clicks need it on the first page.
                        currentFragment = fragment;
                    }else {
                        PostCollectionFragment fragment = PostCollectionFragment.newInstance();
                        fragment.setTagItems(tagItems);
                        fragment.setActivityCallBack(GoodsCollectionActivity.this);
                        fragments.add(fragment);
                        titles.add("图文");
                        currentFragment = fragment;
                        if(hasVotes){
                            VoteListFragment voteListFragment = VoteListFragment.newInstance();
                            voteListFragment.setActivityCallBack(GoodsCollectionActivity.this);
                            fragments.add(voteListFragment);
                            titles.add("投票");
                        }
                        if(hasItems){
                            GoodsCollectionFragment goodsCollectionFragment = GoodsCollectionFragment.newInstance();
                            fragments.add(goodsCollectionFragment);
                            titles.add("商品");
                        }
                    }
                    //init view
                    setupTabs();
                }catch (Exception e) {
                    // A parse failure is logged and, like onRequestFailure, shows the retry view.
                    StatTracker2.logEvent(StatTracker2.PAGE_INIT,
                            "tab data from tac "+tacId+" parse excepton: resultData=" + result + ", exeptionInfo=" + e.toString(),
                            true,"13260881");
                    e.printStackTrace();
                    showError();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String error, boolean fromCache) {
                //Log error
                Log.e("CollectionActivity",error);
                // Failure logging mirrors the parse-exception path; both end in showError, which
                // offers the retry.
                StatTracker2.logEvent(StatTracker2.PAGE_INIT,
                        "tab data from tac "+tacId+" error:" + error,
                        true,"13260881");
                showError();

            }
        }, "collectionTitle");
        mtopRequestSender.request(paramsMap,false);
    }

    @Override
    public void setEnabled(boolean value) {
        if(value){
            managing = false;
            if (currentFragment != null && currentFragment instanceof SlidingCollectionView) {
                SlidingCollectionView collectionView = (SlidingCollectionView) currentFragment;
                collectionView.showSlidingCollectionManager(true);
                ((TextView) manageTextView).setText("管理");
                viewPager.setScrollble(true);
                postTitleView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    public void showError() {
        // The local errorView shadows the field, so the field is reached below as this.errorView;
        // clicking the view reruns the whole tab request.
        TBErrorView errorView = ErrorViewFactory.networkErrorView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabs();
            }
        }, "");
        this.viewPager.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated failures from stacking several retry views in the
        // container.
        this.errorView.removeAllViews();
        this.errorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
