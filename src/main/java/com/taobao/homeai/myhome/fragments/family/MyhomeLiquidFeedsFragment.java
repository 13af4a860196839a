/*
 * Shows a family-member feed in a RecyclerView that a FeedsContainer fills from JSON modules. A
 * FamilyListPresenter fetches pages and calls back through the FamilyListView methods here to
 * replace or append cards, show empty and error states, and toggle the loading and load-more
 * indicators. Views are inflated in onCreateView, but the container and presenter are only set up
 * later in onLazyInitView, so callbacks that touch mLayoutContainer depend on that order. Paging
 * runs from the container's release callback to loadNextPage and back through renderNextPage and
 * showLoadMoreEnd. Member pages opened for result report back in onActivityResult, which sets
 * mNeedRefresh so that onSupportVisible reloads the feed.
 */
package com.taobao.homeai.myhome.fragments.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.ErrorView;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.baseui.MyHomeTabAbsFragment;
import com.taobao.homeai.myhome.baseui.MyHomeTabListener;
import com.taobao.homeai.myhome.fragments.family.FamilyListPresenter.FamilyListView;
import com.taobao.homeai.myhome.network.userInfo.FeedsTag;
import com.taobao.homeai.utils.ConfigResources;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.Liquid;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyhomeLiquidFeedsFragment extends MyHomeTabAbsFragment<FamilyListPresenter, FamilyListView> implements View.OnClickListener, FamilyListView {
    /**
     * Static hook checked at the start of the methods here, and each anonymous class has its own.
     * When it is non-null, the call goes to ipc$dispatch with a signature string and the
     * arguments, and the body below is skipped.
     */
    public transient static volatile IpChange $ipChange;
    private static final int RESULT_CODE_EDIT_MEMBER_BASE = 21111;
    /**
     * Despite the RESULT prefix, this and the next constant are passed to forResult as request
     * codes, and onActivityResult handles both in the same way.
     */
    private static final int RESULT_CODE_EDIT_MEMBER_INFO = 21112;
    private static final int RESULT_CODE_ADD_MEMBER_INFO = 21113;

    /**
     * The same namespace is given to both the container builder and the presenter's init, so the
     * two refer to the same feed.
     */
    private String mNamespace = "myFamily";
    private ErrorView mErrorView;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HPAnimationView mLoadingView;
    private FeedsContainer mLayoutContainer;

    /**
     * Set by update(false) or by a successful member edit, and consumed by the next
     * onSupportVisible, which defers the reload until the fragment is shown again.
     */
    private boolean mNeedRefresh = false;

    /**
     * Told to refresh whenever a member page returns RESULT_OK, before its result data is parsed.
     */
    private MyHomeTabListener mContentDirtyListener;

    /**
     * Builds the fragment and hands the user id, tag and mtop name to the inherited init. The
     * listener is assigned straight to the field rather than put in arguments.
     */
    public static MyhomeLiquidFeedsFragment newInstance(String mtopName, @NonNull FeedsTag feedsTag, @NonNull String mUserId, MyHomeTabListener contentDirtyListener) {
        if ($ipChange != null){
            return (MyhomeLiquidFeedsFragment) $ipChange.ipc$dispatch("newInstance.(Ljava/lang/String;Lcom/taobao/homeai/myhome/network/userInfo/FeedsTag;Ljava/lang/String;Lcom/taobao/homeai/myhome/baseui/a;)Lcom/taobao/homeai/myhome/fragments/family/MyhomeLiquidFeedsFragment;",new Object[]{mtopName,feedsTag,mUserId,contentDirtyListener});
        }
        MyhomeLiquidFeedsFragment contentLiquidFeedsFragment = new MyhomeLiquidFeedsFragment();
        contentLiquidFeedsFragment.init(mUserId, feedsTag, mtopName);
        contentLiquidFeedsFragment.mContentDirtyListener = contentDirtyListener;
        return contentLiquidFeedsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if ($ipChange != null){
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",new Object[]{this,inflater,container,savedInstanceState});
        }
        // 填充布局
        View rootView = inflater.inflate(R.layout.layout_myhome_liquid_feeds, container, false);
        // 获取控件
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRefreshLayout = (HomeTBSwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        mErrorView = (ErrorView) rootView.findViewById(R.id.error_view);

        // 设置下拉刷新控件的参数
        mRefreshLayout.enableLoadMore(true);
        // Load-more is on and pull-to-refresh is off, so the only gesture this layout serves is
        // pushing at the bottom.
        mRefreshLayout.enablePullRefresh(false);

        // 设置加载更多的监听器
        initPullToRefreshView(mRefreshLayout);

        // 隐藏错误视图，添加加载动画视图
        hideErrorView();
        // The looping loading view is added last to the root, which therefore must be a ViewGroup,
        // so it draws above the other children until showRefreshing(false) hides it.
        mLoadingView = LoadingViewFactory.createLoadingView(getContext());
        mLoadingView.loop(true);
        ((ViewGroup)rootView).addView(mLoadingView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return rootView;
    }

    /**
     * Must run after onCreateView, because it binds the container to mRecyclerView. It wires
     * paging, error, click and custom-node handling into one builder.
     */
    private void initLayoutContainer() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("initLayoutContainer.()V",new Object[]{this});
            return;
        }
        mLayoutContainer = new FeedsContainer.Builder(getActivity(), mNamespace)
                .setListener(new LiquidReleasable() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void release() {
                        if ($ipChange != null){
                            $ipChange.ipc$dispatch("a.()V",new Object[]{this});
                            return;
                        }
                        // Switches off the container's load-more before asking for the next page,
                        // so it cannot fire again until showLoadMoreEnd(false) re-enables it.
                        mLayoutContainer.setLoadMoreEnabled(false);
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onError(int i, String error, Map<String, Object> map) {
                        if ($ipChange != null){
                            $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V",new Object[]{this,i,error,map});
                            return;
                        }
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(@NonNull View clickView, @NonNull Object[] args,
                                            @Nullable BaseCell cell) {
                        if ($ipChange != null){
                            $ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V",new Object[]{this,clickView,args,cell});
                            return;
                        }
                        // An empty argument array carries no action key, so nothing is tracked or
                        // opened.
                        if (args == null || 0 == args.length) {
                            return;
                        }
                        // With two or more arguments, the last one is taken as tracking JSON
                        // (pageName, arg1, args) and logged before the action runs. For example,
                        // in ["openEditMemberPage", "42", {...}], only the final object is logged.
                        if (args != null && args.length >= 2) {
                            JSONObject trackInfo = JSON.parseObject(args[args.length - 1].toString());
                            if (trackInfo != null) {
                                String pageName = trackInfo.getString("pageName");
                                String arg1 = trackInfo.getString("arg1");
                                Map<String, String> args1 = trackInfo.getObject("args", Map.class);
                                Liquid.requireInstance().getLogAdapter().logPageEvent(pageName, arg1, args1);
                            }
                        }
                        // The first argument is the action key. Keys are compared ignoring case,
                        // while the retry-cell check below is case-sensitive.
                        String key = (String) args[0];
                        if ("addPost".equalsIgnoreCase(key)) {
                            String familyName = "";
                            String userNameEncode;
                            try {
                                // Both values are read only when at least three arguments are
                                // given: family name at index 1 and user name at index 2,
                                // URL-encoded. If encoding throws, only the user name is blanked,
                                // because familyName was assigned before the encode call.
                                if (args.length >= 3) {
                                    familyName = (String) args[1];
                                    userNameEncode = URLEncoder.encode((String) args[2], "UTF-8");
                                } else {
                                    userNameEncode = "";
                                }
                            } catch (Throwable e) {
                                userNameEncode = "";
                            }
                            // The two values fill the placeholders of a format string resource
                            // that yields the post URL.
                            String url = ApplicationHolder.getApplication().getString(R.string.my_home_add_post_withfamily, familyName, userNameEncode);
                            Nav.from(getContext()).toUri(url);
                        } else if ("openEditMemberPage".equalsIgnoreCase(key)) {
                            // The member id from index 1 is added as a memberId query parameter to
                            // the configured edit URL. That whole URL is then encoded as the url
                            // parameter of a float-layer page, opened for result so this
                            // fragment's onActivityResult receives the outcome.
                            String uid = (String) args[1];
                            Uri.Builder builder = Uri.parse(ConfigResources.getStringInNamespace(R.string.my_home_edit_family_member_url, "my_home_android_resource_config")).buildUpon();
                            builder.appendQueryParameter("memberId", uid);
                            String url = "homeapp://m.homeapp.example/floatLayer?top=100&url=" + URLEncoder.encode(builder.build().toString());
                            Nav.from(clickView.getContext()).forResult(RESULT_CODE_EDIT_MEMBER_INFO).withFragment(MyhomeLiquidFeedsFragment.this).toUri(url);
                        } else if ("openAddMemberPage".equalsIgnoreCase(key)) {
                            // Adding a member opens the same configured page without a memberId,
                            // under a different request code.
                            String editUrl = ConfigResources.getStringInNamespace(R.string.my_home_edit_family_member_url, "my_home_android_resource_config");
                            Nav.from(clickView.getContext()).forResult(RESULT_CODE_ADD_MEMBER_INFO).withFragment(MyhomeLiquidFeedsFragment.this).toUri("homeapp://m.homeapp.example/floatLayer?top=100&url=" + URLEncoder.encode(editUrl));
                        } else if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                            mRefreshLayout.enableLoadMore(true);
                            mRefreshLayout.setLoadMore(true);
                            mLayoutContainer.removeNetworkError();
                            getPresenter().loadNextPage();
                        }
                    }
                })
                .registerNode("TPTextView", new DinamicTPTextViewBuilder.Factory())
                .setRecyclerView(mRecyclerView)
                .build();
    }

    /**
     * Passes the inherited code and user id, together with this fragment's namespace, to the
     * presenter.
     */
    private void initPresenter() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("initPresenter.()V",new Object[]{this});
            return;
        }
        getPresenter().init(mMSCode, mUserId, mNamespace);
    }

    @Override
    public FamilyListPresenter createPresenter() {
        if ($ipChange != null){
            return (FamilyListPresenter) $ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/myhome/fragments/family/a;",new Object[]{this});
        }
        return new FamilyListPresenter();
    }

    @Override
    public FamilyListView getUi() {
        if ($ipChange != null){
            return (FamilyListView) $ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/myhome/fragments/family/a$a;",new Object[]{this});
        }
        return this;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);
        initLayoutContainer();
        initPresenter();
        initSpContent();
    }

    private static final String KEY_MSCODE = "mscode";

    private static final String KEY_TARGET_ID = "targetId";

    private static final String KEY_TITLE = "title";

    /**
     * Flips a default-preferences flag that defaults to true to false. It writes only while the
     * flag is still true, so later runs do nothing, and commit writes synchronously.
     */
    private void initSpContent() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("initSpContent.()V",new Object[]{this});
            return;
        }
        Context context = AppGlobals.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hasClearVideo = sp.getBoolean("ihome_myhome_home_video", true);
        if (hasClearVideo) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("ihome_myhome_home_video", false);
            editor.commit();
        }
    }

    @Override
    public void renderFirstPage(JSONArray modules) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("renderFirstPage.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,modules});
            return;
        }
        mLayoutContainer.setCardsFromArray(modules);
    }

    @Override
    public void renderNextPage(JSONArray modules) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("renderNextPage.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,modules});
            return;
        }
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(modules);
    }

    @Override
    public void showEmptyView() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("showEmptyView.()V",new Object[]{this});
            return;
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.showNormalErrorView();
        mLayoutContainer.setCardsFromArray(new JSONArray());

        if (isSelf()) {
            mErrorView.showErrorImg();
            mErrorView.showErrorBtn();
            mErrorView.setErrorBtnTv(ConfigResources.getString(R.string.my_home_add_family));
            mErrorView.setErrorBtnClickListener(new View.OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange != null){
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                        return;
                    }
                    // The configured URL is parsed and rebuilt unchanged, then opened under the
                    // edit request code, not the add code. onActivityResult treats both codes
                    // alike.
                    String editUrl = Uri.parse(ConfigResources.getStringInNamespace(R.string.my_home_edit_family_member_url, "my_home_android_resource_config")).buildUpon().build().toString();
                    Nav.from(getContext()).forResult(RESULT_CODE_EDIT_MEMBER_INFO).withFragment(MyhomeLiquidFeedsFragment.this).toUri("homeapp://m.homeapp.example/floatLayer?top=100&url=" + URLEncoder.encode(editUrl));
                }
            });
            mErrorView.setErrorImg(R.drawable.ihe_error_status_my_home_no_family);

            mErrorView.setErrorTv(ConfigResources.getString(R.string.my_home_self_no_family));
        } else {
            mErrorView.showErrorImg();
            mErrorView.hideErrorBtn();
            mErrorView.setErrorImg(R.drawable.ihe_error_status_my_home_family_security);
            mErrorView.setErrorTv(ConfigResources.getString(R.string.my_home_noself_no_family));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V",new Object[]{this,requestCode,resultCode,data});
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_EDIT_MEMBER_INFO:
                case RESULT_CODE_ADD_MEMBER_INFO:
                    try {
                        if (mContentDirtyListener != null) {
                            mContentDirtyListener.refresh();
                        }
                        JSONObject ret = JSON.parseObject(data.getStringExtra("data"));
                        String memberAction = ret.getString("memberAction");
                        JSONObject param = ret.getJSONObject("param");
                        String memberId = param.getString("memberId");
                        HashMap<String, String> extraParams = new HashMap<>();
                        extraParams.put("memberId", memberId);
                        extraParams.put("memberAction", memberAction);
                        getPresenter().setExtraParams(extraParams);
                        // The reload is deferred rather than run here; onSupportVisible performs
                        // it when the fragment is shown again.
                        mNeedRefresh = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void showErrorView() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("showErrorView.()V",new Object[]{this});
            return;
        }
        mLayoutContainer.setCardsFromArray(new JSONArray());
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.showCustomErrorView();
        TBErrorView tbErrorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null){
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    return;
                }
                getPresenter().loadFirstPage();
            }
        }, "");
        mErrorView.addCustomErrorView(tbErrorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideErrorView() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("hideErrorView.()V",new Object[]{this});
            return;
        }
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean noMore) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("showLoadMoreEnd.(Z)V",new Object[]{this,noMore});
            return;
        }
        if (noMore) {
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("showLoadMoreError.()V",new Object[]{this});
            return;
        }
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void showRefreshing(boolean refresh) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("showRefreshing.(Z)V",new Object[]{this,refresh});
            return;
        }
        if (refresh) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.playAnimation();
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSupportVisible() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("onSupportVisible.()V",new Object[]{this});
            return;
        }
        super.onSupportVisible();
        if (mNeedRefresh) {
            update(true);
            mNeedRefresh = false;
        }
    }

    @Override
    public void onSupportInvisible() {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("onSupportInvisible.()V",new Object[]{this});
            return;
        }
        super.onSupportInvisible();
    }

    @Override
    public void onClick(View v) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * The push listener only shows a toast. Page requests come from the container's release
     * callback instead.
     */
    private void initPullToRefreshView(HomeTBSwipeRefreshLayout refreshLayout) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("initPullToRefreshView.(Lcom/taobao/homeai/view/fresh/HomeTBSwipeRefreshLayout;)V",new Object[]{this,refreshLayout});
            return;
        }

        refreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onLoadMore() {
                if ($ipChange != null){
                    $ipChange.ipc$dispatch("a.()V",new Object[]{this});
                    return;
                }
                CustomToast.makeText(getActivity(), "正在加载更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void update(boolean refresh) {
        if ($ipChange != null){
            $ipChange.ipc$dispatch("update.(Z)V",new Object[]{this,refresh});
            return;
        }
        if (refresh) {
            if (mRecyclerView.getChildCount() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
            getPresenter().refresh();
            mNeedRefresh = false;
        } else {
            mNeedRefresh = true;
        }
    }

    @Override
    public boolean hasScrollToTop() {
        if ($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("hasScrollToTop.()Z",new Object[]{this});
        }
        if (mRecyclerView != null) {
            if (mRecyclerView.getChildCount() == 0) {
                return true;
            }
            if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                Rect localRect = new Rect();
                mRecyclerView.getChildAt(0).getLocalVisibleRect(localRect);
                if (localRect.top == 0) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Lets the hook call superclass versions of the overridden lifecycle methods by matching the
     * name's hash code. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(MyhomeLiquidFeedsFragment fragment, String name, Object... args)
            throws InstantReloadException {
        switch (name.hashCode()) {
            case -1542694236:
                fragment.super$onSupportInvisible();
                break;
            case -252457723:
                fragment.super$onLazyInitView((Bundle) args[0]);
                break;
            case 1950489833:
                fragment.super$onSupportVisible();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/homeai/myhome/fragments/family/MyhomeLiquidFeedsFragment"));
        }
        return null;
    }

    /**
     * This helper and the two below call the superclass methods directly, so that ipc$super can
     * reach them from outside the class.
     */
    private void super$onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void super$onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void super$onSupportVisible() {
        super.onSupportVisible();
    }
}
