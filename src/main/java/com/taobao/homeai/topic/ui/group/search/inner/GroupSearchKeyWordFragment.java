/*
 * Shows a searchable list of groups for a keyword and reacts to taps on the results. newInstance
 * keeps the bundle's String extras, including bizType and sceneType. onCreateView builds a
 * FeedsContainer over the RecyclerView and initialises the presenter. onLazyInitView then runs
 * searchKeyWord with the stored keyword. The presenter calls back through the SearchGroupView
 * methods to show the first page, more pages, the end marker, errors or an empty state, and the
 * container's release listener asks it for the next page. Results are also written to
 * StateSyncManager for the container and read back whenever the fragment becomes visible.
 */
package com.taobao.homeai.topic.ui.group.search.inner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.topic.ui.group.search.GroupSearchBroadcaster;
import com.taobao.homeai.topic.ui.group.search.SearchTypeEnum;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.DisplayUtils3;

/**
 * Serves as both the fragment and the view its own presenter talks to: getUi returns this, and
 * every render and show or hide callback changes the shared container, refresh layout and overlay
 * frames below.
 */
public class GroupSearchKeyWordFragment extends BaseFragment<SearchGroupPresenter, SearchGroupPresenter.SearchGroupView> implements SearchGroupPresenter.SearchGroupView {

    /**
     * Whenever this static field holds an IpChange, each method, including those of the anonymous
     * listeners, passes its signature string and arguments to ipc$dispatch and returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Namespace handed to FeedsContainer.Builder for this page's container.
     */
    private static final String PAGE_NAMESPACE = "groupSearch";
    private HomeTBSwipeRefreshLayout mGroupSearchRefreshLayout;
    private RecyclerView mSearchGroupRecy;
    private FeedsContainer mGroupSearchLayoutContainer;
    /**
     * Copied from the bundle's String "bizType" and passed to the presenter; it also decides what
     * a tap on a group does. It stays null when the bundle has no such String.
     */
    private String mBizType;
    private String mSceneType;

    /**
     * Last keyword requested, reused by onLazyInitView and by the retry button on the network
     * error view.
     */
    private String mCurKeyWord;
    /**
     * Holds only the bundle entries whose values are Strings; other value types are dropped.
     */
    private HashMap<String, String> mParam = new HashMap<>();
    private FrameLayout mSearchLoadingContainer;
    private HPAnimationView mSearchLoadingAnimationView;
    private FrameLayout mSearchErrorView;

    public static GroupSearchKeyWordFragment newInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            return (GroupSearchKeyWordFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/topic/ui/group/search/inner/GroupSearchKeyWordFragment;",new Object[]{bundle});
        }
        // The bundle is read straight into fields rather than through setArguments, so mBizType
        // and mSceneType are ready before onCreateView passes them to the presenter.
        GroupSearchKeyWordFragment fragment = new GroupSearchKeyWordFragment();
        fragment.setParams(bundle);
        return fragment;
    }

    public void setKeyWord(String keyWord){
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setKeyWord.(Ljava/lang/String;)V",new Object[]{this, keyWord});
            return ;
        }
        mCurKeyWord = keyWord;
    }

    private void setParams(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V",new Object[]{this, bundle});
            return ;
        }
        // A null bundle leaves mParam empty and both type fields null.
        if(bundle == null) return;
        Iterator<String> iterator = bundle.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            // Filters by value type: a bundle of {"bizType": "a", "page": 2} yields mParam
            // {"bizType": "a"}, because the Integer is skipped.
            if(bundle.get(key) instanceof String){
                mParam.put(key, bundle.getString(key));
            }
        }
        if(mParam.containsKey("bizType")){
            mBizType = mParam.get("bizType");
        }
        if(mParam.containsKey("sceneType")){
            mSceneType = mParam.get("sceneType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",new Object[]{this, inflater, container, savedInstanceState});
        }
        // Order matters here: the container builder binds to mSearchGroupRecy, so the RecyclerView
        // must be found first, and addSearchLoadingView adds into mSearchLoadingContainer, so that
        // frame must be found before it runs.
        View rootView = inflater.inflate(R.layout.fragment_group_search_keyword, container, false);
        mGroupSearchRefreshLayout = (HomeTBSwipeRefreshLayout) rootView.findViewById(R.id.search_group_pull_to_refresh);
        mSearchGroupRecy = (RecyclerView) rootView.findViewById(R.id.search_group_recycler_view);
        mSearchGroupRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if ( ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V",new Object[]{this, view, new Integer(dx), new Integer(dy)});
                    return ;
                }
                super.onScrolled(view, dx, dy);
                // Only a downward scroll of more than 10 pixels in one callback hides the soft
                // keyboard, so small jitters or upward scrolls leave it open.
                if (dy > 10) {
                    DisplayUtils3.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());
                }
            }
        });
        mSearchLoadingContainer = (FrameLayout) rootView.findViewById(R.id.search_loading_container);
        mSearchErrorView = (FrameLayout) rootView.findViewById(R.id.search_error_view);

        // The container exists only from this point on; searchKeyWord, and any callback that uses
        // the container, needs this step to have run first.
        initGroupSearchLayoutContainer();
        addSearchLoadingView();
        // The presenter is initialised last, once the views it will drive through the
        // SearchGroupView callbacks exist.
        getPresenter().init(getContext(), mBizType, mSceneType);
        return rootView;
    }

    public void searchKeyWord(String keyWord){
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("searchKeyWord.(Ljava/lang/String;)V",new Object[]{this, keyWord});
            return ;
        }
        // The keyword is stored before the null check, so a call made before the view exists is
        // not lost; onLazyInitView searches it later.
        mCurKeyWord = keyWord;
        if(mGroupSearchLayoutContainer == null) return;
        // An empty or null keyword clears the list locally by removing each cell and hides both
        // overlays, without sending a request.
        if(TextUtils.isEmpty(keyWord)){
            List<BaseCell> baseCells = mGroupSearchLayoutContainer.getCells();
            for(BaseCell baseCell : baseCells){
                mGroupSearchLayoutContainer.removeCell(baseCell);
            }
            hideSearchGroupListEmptyView();
            hideSearchGroupListErrorView();
        }else{
            // The spinner appears only when nothing is listed yet; with results already on screen,
            // a new search replaces them when renderSearchGroupList arrives.
            if(mGroupSearchLayoutContainer.getCells().isEmpty()){
                showSearchLoadingView();
            }
            getPresenter().searchGroups(keyWord);
        }
    }

    private void initGroupSearchLayoutContainer() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initGroupSearchLayoutContainer.()V",new Object[]{this});
            return ;
        }
        mGroupSearchLayoutContainer = new FeedsContainer.Builder(getContext(), PAGE_NAMESPACE)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        IpChange ipChange = $ipChange;
                        if ( ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.()V",new Object[]{this});
                            return ;
                        }
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int id, String msg, Map<String, Object> extraData) {
                        IpChange ipChange = $ipChange;
                        if ( ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V",new Object[]{this, new Integer(id), msg, extraData});
                        }
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View v, @NonNull Object[] params, @Nullable BaseCell cell) {
                        IpChange ipChange = $ipChange;
                        if ( ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V",new Object[]{this, v, params, cell});
                            return ;
                        }
                        // params[0] carries the action name; only "tapGroup", matched
                        // case-insensitively, is handled, and the target URL is read from the
                        // cell's l object.
                        if("tapGroup".equalsIgnoreCase((String) params[0])){
                            String clickUrl = cell.l.getString("clickUrl");
                            // In publish mode the chosen group is sent back by broadcast and the
                            // activity closes. In any other mode, including a null mBizType, the
                            // app navigates to clickUrl.
                            if(SearchTypeEnum.PUBLISH.getTypeName().equalsIgnoreCase(mBizType)){
                                GroupSearchBroadcaster.sendSelectedBroadcast(cell.l, getContext());
                                getActivity().finish();
                            }else {
                                Nav.from(getContext()).toUri(clickUrl);
                            }
                        }
                    }
                })
                .setRecyclerView(mSearchGroupRecy)
                .build();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V",new Object[]{this, savedInstanceState});
            return ;
        }
        super.onLazyInitView(savedInstanceState);
        searchKeyWord(mCurKeyWord);
    }

    @Override
    public SearchGroupPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            return (SearchGroupPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/topic/ui/group/search/inner/b;",new Object[]{this});
        }
        return new SearchGroupPresenter();
    }

    /**
     * The loading view is created and attached once; from then on showSearchLoadingView and
     * hideSearchLoadingView toggle only its container's visibility and the animation.
     */
    private void addSearchLoadingView() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addSearchLoadingView.()V",new Object[]{this});
            return ;
        }
        mSearchLoadingAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mSearchLoadingContainer.addView(mSearchLoadingAnimationView);
    }

    private void showSearchLoadingView() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showSearchLoadingView.()V",new Object[]{this});
            return ;
        }
        // The null check lets these calls do nothing if addSearchLoadingView has not run yet.
        if(mSearchLoadingAnimationView != null) {
            mSearchLoadingContainer.setVisibility(View.VISIBLE);
            mSearchLoadingAnimationView.playAnimation();
        }
    }

    private void hideSearchLoadingView(){
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideSearchLoadingView.()V",new Object[]{this});
            return ;
        }
        if(mSearchLoadingAnimationView != null) {
            mSearchLoadingAnimationView.cancelAnimation();
            mSearchLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderSearchGroupList(JSONArray data) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderSearchGroupList.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this, data});
            return ;
        }
        // The first page replaces all cards, and the same data is written to StateSyncManager for
        // this container so that onSupportVisible can apply it again.
        hideSearchLoadingView();
        mGroupSearchLayoutContainer.setCardsFromArray(data);
        StateSyncManager.getInstance(mGroupSearchLayoutContainer).writeData(data);
    }

    @Override
    public void renderSearchGroupListNextPage(JSONArray data) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderSearchGroupListNextPage.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this, data});
            return ;
        }
        // Later pages are appended rather than replaced, and each page is also written to the
        // state sync store.
        mGroupSearchLayoutContainer.appendCardsFromArray(data);
        StateSyncManager.getInstance(mGroupSearchLayoutContainer).writeData(data);
    }

    @Override
    public void showSearchGroupListLoadMoreEnd(boolean end) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showSearchGroupListLoadMoreEnd.(Z)V",new Object[]{this, new Boolean(end)});
            return ;
        }
        // The load-more indicator is always stopped first. When the end is reached, an end footer
        // is added and pull-to-load is turned off; otherwise loading is switched back on in both
        // the container and the layout.
        mGroupSearchRefreshLayout.setLoadMore(false);
        if(end) {
            mGroupSearchLayoutContainer.addLoadMoreEnd();
            mGroupSearchRefreshLayout.enableLoadMore(false);
        }else {
            mGroupSearchLayoutContainer.setLoadMoreEnabled(true);
            mGroupSearchRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showSearchGroupListLoadMoreError() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showSearchGroupListLoadMoreError.()V",new Object[]{this});
            return ;
        }
        // An error footer is added and further loading is stopped. The list then scrolls to the
        // last cell so the footer shows: with 21 cells it scrolls to position 20.
        mGroupSearchLayoutContainer.addNetworkError();
        mGroupSearchRefreshLayout.enableLoadMore(false);
        mGroupSearchRefreshLayout.setLoadMore(false);
        mSearchGroupRecy.scrollToPosition(mGroupSearchLayoutContainer.getCells().size() - 1);
    }

    @Override
    public void showSearchGroupListError() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showSearchGroupListError.()V",new Object[]{this});
            return ;
        }
        hideSearchLoadingView();
        // The list is emptied so that old results do not remain behind the error overlay.
        mGroupSearchLayoutContainer.setCardsFromArray(new JSONArray());
        mSearchErrorView.setVisibility(View.VISIBLE);
        mSearchErrorView.removeAllViews();
        // The retry button shows the spinner again and repeats the search for mCurKeyWord, which
        // is the latest keyword, not necessarily the one that failed.
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if ( ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this, v});
                    return ;
                }
                showSearchLoadingView();
                getPresenter().searchGroups(mCurKeyWord);
            }
        }, "");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSearchErrorView.addView(errorView, layoutParams);
    }

    @Override
    public void hideSearchGroupListErrorView() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideSearchGroupListErrorView.()V",new Object[]{this});
            return ;
        }
        mSearchErrorView.setVisibility(View.GONE);
        mGroupSearchRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchGroupListEmptyView() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showSearchGroupListEmptyView.()V",new Object[]{this});
            return ;
        }
        // Like the error view, this clears the list and replaces any earlier overlay content by
        // calling removeAllViews before adding the empty view.
        mGroupSearchLayoutContainer.setCardsFromArray(new JSONArray());
        mSearchErrorView.setVisibility(View.VISIBLE);
        mSearchErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.emptyViewWithIcon(getContext(), " ", R.drawable.group_search_empty_icon);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSearchErrorView.addView(errorView, layoutParams);
        // Load more is turned off in both the refresh layout and the container, so an empty result
        // cannot trigger a next-page request.
        mGroupSearchRefreshLayout.enableLoadMore(false);
        mGroupSearchLayoutContainer.setLoadMoreEnabled(false);
    }

    @Override
    public void hideSearchGroupListEmptyView() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideSearchGroupListEmptyView.()V",new Object[]{this});
            return ;
        }
        mSearchErrorView.setVisibility(View.GONE);
        mGroupSearchRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initConfig(JSONArray config) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initConfig.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this, config});
            return ;
        }
        // The presenter's configuration is handed to the state sync manager that belongs to this
        // container.
        StateSyncManager.getInstance(mGroupSearchLayoutContainer).updateConfig(config);
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V",new Object[]{this});
            return ;
        }
        super.onSupportVisible();
        // Each time the fragment becomes visible, the synced state is read back into the
        // container, so changes recorded elsewhere show up in the listed cards.
        StateSyncManager.getInstance(mGroupSearchLayoutContainer).readData(mGroupSearchLayoutContainer);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return ;
        }
        super.onDestroy();
        // The container is null if onCreateView never ran, so destroy is called only when it
        // exists.
        if(mGroupSearchLayoutContainer != null){
            mGroupSearchLayoutContainer.destroy();
        }
    }

    @Override
    public SearchGroupPresenter.SearchGroupView getUi() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            return (SearchGroupPresenter.SearchGroupView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/topic/ui/group/search/inner/b$a;",new Object[]{this});
        }
        // The fragment itself implements SearchGroupPresenter.SearchGroupView, so it hands itself
        // to the presenter as its view.
        return this;
    }
}
