/*
 * Shows a screen with a back button, a toolbar title and three tabs, each holding a
 * LiquidFragmentV2 list. The lists differ only in their "bizType" request value ("all", "running",
 * "participate"); every other value comes from the Bundle passed to newInstance. onCreateView
 * builds the header and the three child fragments, then links them to an ExTabLayout through a
 * FragmentStatePagerAdapter. onLazyInitView then asks each list for its first page. Selecting the
 * joined tab without a valid session starts a login, and lastSelectIndex lets the previous tab be
 * selected again if that login ends in stop or reset. A non-empty "tabTitle" in any list's
 * response extra replaces the toolbar title, and tab switches and page visibility are reported to
 * TrackingUtils.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.alltopicingroup;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.activity.v2.Constants;
import com.taobao.android.cmykit.liquid.activity.v2.LiquidFragmentV2;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.liquid.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.ActionCallbacks;

public class AllTopicInGroupFragment extends BaseFragment<AllTopicInGroupBase, AllTopicInGroupBase.AllTopicInGroupCallback> implements View.OnClickListener, AllTopicInGroupBase.AllTopicInGroupCallback {
    private View mRootView;
    private View mToolbarBackBtn;
    private TextView navigationBarTextView;
    /**
     * String copies of the creation Bundle's entries, used as the shared base of every tab's
     * request parameters.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    private ExTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Kept in step with mTabTitles: index i of one list pairs with index i of the other, and the
     * pager adapter reads both by position.
     */
    private ArrayList<LiquidFragmentV2> mTabFragments = new ArrayList<>();
    private ArrayList<String> mTabTitles = new ArrayList<>();
    private LiquidFragmentV2 allTopicFragment;
    private LiquidFragmentV2 livingTopicFragment;
    private LiquidFragmentV2 joinedTopicFragment;
    /**
     * Position of the last tab that was selected without needing a login. It starts at 0, the
     * "all" tab, and is where selection returns when a login attempt is abandoned.
     */
    private int lastSelectIndex;

    /**
     * Must match the position at which the joined fragment is added in initTabArea, which is the
     * third entry.
     */
    private static final int JOINED_INDEX = 2;

    public static final String EMPTY_ICON = "https://img.example/tfs/empty_icon.png";

    /**
     * 新建fragment
     */
    public static AllTopicInGroupFragment newInstance(Bundle param) {
        // The parameters are copied before the fragment is attached, so they are already in mParam
        // when onCreateView builds the child lists.
        AllTopicInGroupFragment fragment = new AllTopicInGroupFragment();
        fragment.setParams(param);
        return fragment;
    }


    /**
     * 设置参数
     */
    private void setParams(Bundle param) {
        // Each value is read with getString, so an entry whose value is not a String is stored as
        // null. A null Bundle fails here on keySet.
        for (String str : param.keySet()) {
            mParam.put(str, param.getString(str));
        }
    }

    /**
     * 初始化布局view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_all_topic_in_group, container, false);

        initHeader(mRootView);

        // Runs after initHeader so navigationBarTextView exists before any list response can call
        // updateExtraToUI.
        initTabArea(mRootView);
        return mRootView;
    }

    private void initHeader(View rootView) {
        mToolbarBackBtn = rootView.findViewById(R.id.toolbar_back_btn);
        mToolbarBackBtn.setOnClickListener(this);

        navigationBarTextView = (TextView) rootView.findViewById(R.id.toolbar_title);
    }

    private void initTabArea(View rootView) {
        mTabLayout = (ExTabLayout) rootView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.contentViewPager);
        mTabLayout.setupWithViewPager(mViewPager);

        // The three child fragments are rebuilt on each view creation, and both lists are cleared
        // first so a second pass does not add duplicate tabs.
        initAllTopicFragment();
        initLivingTopicFragment();
        initJoinedTopicFragment();

        mTabFragments.clear();
        mTabTitles.clear();

        //登录无差异化
        mTabTitles.add("全部");
        // The order added here fixes the positions: 0 is all, 1 is running, 2 is joined.
        // JOINED_INDEX and the indices passed to updateExtraToUI rely on this order.
        mTabFragments.add(allTopicFragment);
        mTabTitles.add("进行中");
        mTabFragments.add(livingTopicFragment);
        mTabTitles.add("我参与的");
        mTabFragments.add(joinedTopicFragment);

        // The adapter and the tab listener are installed only when the pager has no adapter, so
        // one pager never gets a second listener.
        if (mViewPager.getAdapter() == null) {
            // The child fragment manager is used so the pages are owned by this fragment and
            // follow its lifecycle.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

                @Override
                public int getCount() {
                    return mTabFragments.size();
                }

                @Override

                public Fragment getItem(int position) {
                    return mTabFragments.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTabTitles.get(position);
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // Matches by identity. A fragment still in mTabFragments keeps its index, and
                    // any other fragment returns POSITION_NONE, so the pager drops it when the
                    // data set changes.
                    for (int i = 0; i < mTabFragments.size(); i++) {
                        if (object == mTabFragments.get(i)) {
                            return i;
                        }
                    }
                    return POSITION_NONE;
                }
            });
            // With three titles the limit is 3, so every page stays alive. For example, while page
            // 0 is shown, pages 1 and 2 keep their loaded lists.
            mViewPager.setOffscreenPageLimit(mTabTitles.size());
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.addOnTabSelectedListener(new ExTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(ExTabLayout.Tab tab) {
                    if (tab == null) {
                        return;
                    }
                    // The tracking event records the tab's text and whether it was reached by a
                    // tap ("click") or by swiping the pager ("slide").
                    Map<String, String> uParam = new HashMap<>();
                    uParam.put("tabname", tab.getText().toString());
                    if (mTabLayout.isClicked(tab)) {
                        uParam.put("mode", "click");
                    } else {
                        uParam.put("mode", "slide");
                    }
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_GroupTabTopicList", "tabSwitch", uParam);

                    //选中已参与的话题需要判断是否登录
                    if (tab.getPosition() == JOINED_INDEX && !IHomeLogin.getInstance().isSessionValid()) {
                        // Login is started only for the joined tab when no session is valid. In
                        // that case lastSelectIndex is left unchanged so the previous tab can be
                        // restored.
                        IHomeLogin.getInstance().loginWithBundle(true, null, new ActionCallbacks() {
                            @Override
                            public void start() {
                                // The joined list is reloaded only if the pager still shows the
                                // joined tab, because the user may have moved to another tab
                                // before this callback runs.
                                if (mViewPager.getCurrentItem() == JOINED_INDEX && joinedTopicFragment != null) {
                                    joinedTopicFragment.requestFirstPage();
                                }
                            }

                            @Override
                            public void stop() {
                                // Both stop and reset select the remembered tab again. For
                                // example, a logged-out user on tab 1 who swipes to tab 2 and then
                                // abandons the login is put back on tab 1.
                                ExTabLayout.Tab currentTab = mTabLayout.getTabAt(lastSelectIndex);
                                if (currentTab != null) {
                                    currentTab.select();
                                }
                            }

                            @Override
                            public void reset() {
                                ExTabLayout.Tab currentTab = mTabLayout.getTabAt(lastSelectIndex);
                                if (currentTab != null) {
                                    currentTab.select();
                                }
                            }
                        });
                    } else {
                        // Any tab reached without a login detour is recorded here, including the
                        // joined tab once a session is valid.
                        lastSelectIndex = tab.getPosition();
                    }
                }

                @Override
                public void onTabUnselected(ExTabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(ExTabLayout.Tab tab) {
                }
            });
        }
    }

    private void initAllTopicFragment() {
        // Copies mParam so the per-tab keys do not leak into the other tabs. Tab-specific keys
        // also override any same-named key that came from the Bundle.
        HashMap<String, String> allParams = new HashMap<>(mParam);
        allParams.put("bizType", "all");
        allParams.put("liquidName", "ihome_page_group_all_activity_list");
        allTopicFragment = LiquidFragmentV2.newInstance("2020041301", allParams, "allTopicInGroup", Constants.RunningMode.EAGER);
        allTopicFragment.setEmptyViewDecoration(new LiquidFragmentV2.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull LiquidFragmentV2 fragment) {
                // The empty view shows a fixed icon and text on the same light grey background
                // used by the error view.
                View rootView = ErrorViewFactory.errorViewWithIconUrl(getContext(), "空"
                        , EMPTY_ICON);
                rootView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return rootView;
            }
        });
        allTopicFragment.setErrorViewDecoration(new LiquidFragmentV2.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createErrorView(@NonNull LiquidFragmentV2 fragment) {
                // The retry button reloads only this tab's first page. The other tabs are left
                // untouched.
                View rootView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        allTopicFragment.requestFirstPage();
                    }
                }, null);
                rootView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return rootView;
            }
        });
        allTopicFragment.setResponseExtraDecoration(new LiquidFragmentV2.ResponseExtraDecoration() {
            @Override
            public void onResponseExtra(@NonNull JSONObject extra, boolean hasData) {
                // Extra data is used only when the response has data, so an empty result never
                // changes the toolbar title.
                if (hasData) {
                    updateExtraToUI(extra.getJSONObject("extra"), 0);
                }
            }
        });
    }

    private void initLivingTopicFragment() {
        HashMap<String, String> liveParams = new HashMap<>(mParam);
        liveParams.put("bizType", "running");
        liveParams.put("liquidName", "ihome_page_group_all_activity_list");
        // Built the same way as the "all" tab, with bizType "running" in place of "all".
        livingTopicFragment = LiquidFragmentV2.newInstance("2020041301", liveParams, "allTopicInGroup", Constants.RunningMode.EAGER);
        livingTopicFragment.setOnTapDecoration(new LiquidFragmentV2.OnTapDecoration() {

        });
        livingTopicFragment.setEmptyViewDecoration(new LiquidFragmentV2.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull LiquidFragmentV2 fragment) {
                View rootView = ErrorViewFactory.errorViewWithIconUrl(getContext(), "空"
                        , EMPTY_ICON);
                rootView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return rootView;
            }
        });
        livingTopicFragment.setErrorViewDecoration(new LiquidFragmentV2.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createErrorView(@NonNull LiquidFragmentV2 fragment) {
                View rootView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        livingTopicFragment.requestFirstPage();
                    }
                }, null);
                rootView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return rootView;
            }
        });
        livingTopicFragment.setResponseExtraDecoration(new LiquidFragmentV2.ResponseExtraDecoration() {
            @Override
            public void onResponseExtra(@NonNull JSONObject extra, boolean hasData) {
                if (hasData) {
                    // The running tab reports index 1, matching its position in the pager.
                    updateExtraToUI(extra.getJSONObject("extra"), 1);
                }

            }
        });
    }

    private void initJoinedTopicFragment() {
        HashMap<String, String> joinedParams = new HashMap<>(mParam);
        joinedParams.put("bizType", "participate");
        joinedParams.put("liquidName", "ihome_page_group_all_activity_list");
        // The joined list is created in EAGER mode only when a session is already valid. Otherwise
        // it uses the factory without a running mode, and its first page is requested after login
        // or from onLazyInitView.
        if (IHomeLogin.getInstance().isSessionValid()) {
            joinedTopicFragment = LiquidFragmentV2.newInstance("2020041301", joinedParams, "allTopicInGroup", Constants.RunningMode.EAGER);
        } else {
            joinedTopicFragment = LiquidFragmentV2.newInstance("2020041301", joinedParams, "allTopicInGroup");
        }
        joinedTopicFragment.setOnTapDecoration(new LiquidFragmentV2.OnTapDecoration() {

        });
        joinedTopicFragment.setEmptyViewDecoration(new LiquidFragmentV2.EmptyViewDecoration() {
            @Override
            public View createEmptyView(@NonNull LiquidFragmentV2 fragment) {
                View rootView = ErrorViewFactory.errorViewWithIconUrl(getContext(), "空"
                        , EMPTY_ICON);
                rootView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return rootView;
            }
        });
        joinedTopicFragment.setErrorViewDecoration(new LiquidFragmentV2.ErrorViewDecoration() {
            @Nullable
            @Override
            public View createErrorView(@NonNull LiquidFragmentV2 fragment) {
                View rootView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinedTopicFragment.requestFirstPage();
                    }
                }, null);
                rootView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                return rootView;
            }
        });
        joinedTopicFragment.setResponseExtraDecoration(new LiquidFragmentV2.ResponseExtraDecoration() {
            @Override
            public void onResponseExtra(@NonNull JSONObject extra, boolean hasData) {
                if (hasData) {
                    // The joined tab reports index 2, which equals JOINED_INDEX.
                    updateExtraToUI(extra.getJSONObject("extra"), 2);
                }
            }
        });
    }

    /**
     * 数据初始化
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Relies on onCreateView having run first, since the three fragment fields are only
        // assigned there.
        super.onLazyInitView(savedInstanceState);
        allTopicFragment.requestFirstPage();
        livingTopicFragment.requestFirstPage();
        //登录和未登录有差异化
        if (IHomeLogin.getInstance().isSessionValid()) {
            // A logged-out user gets no request for the joined list here. It is loaded by the
            // login callback's start once the user opens that tab.
            joinedTopicFragment.requestFirstPage();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The visible and invisible callbacks report the same page name, with true and false
        // respectively, so time on the page is bracketed by this pair.
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_GroupTabTopicList", true, "13904599");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_GroupTabTopicList", false, "13904599");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back_btn) {
            // The toolbar back button hands control to the host activity's normal back handling.
            getActivity().onBackPressed();
        }
    }

    @Override
    public AllTopicInGroupBase createPresenter() {
        // The presenter is a plain AllTopicInGroupBase, and this fragment acts as its UI callback
        // through getUi.
        return new AllTopicInGroupBase();
    }

    @Override
    public AllTopicInGroupBase.AllTopicInGroupCallback getUi() {
        return this;
    }

    public void hideErrorView() {
    }

    public void showErrorView() {
    }

    private void updateExtraToUI(JSONObject extra, int tabIndex) {
        // A missing extra object or an empty "tabTitle" leaves the current title in place.
        // Otherwise whichever tab's response arrives last sets the title; for example,
        // {"tabTitle":"X"} shows X.
        if (extra == null) {
            return;
        }
        String title = extra.getString("tabTitle");
        if (TextUtils.isEmpty(title)) {
            return;
        }
        navigationBarTextView.setText(title);
    }
}
