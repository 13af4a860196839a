/*
 * Shows a category list and the groups of the selected category side by side, driven by a
 * GroupCategoryPresenter that calls back through the view methods here. newInstance copies string
 * arguments into fields, and onCreateView passes them to the presenter. Choosing a category clears
 * the group list, shows the loading animation and asks the presenter for that category's groups;
 * the presenter answers with render, error, empty or load-more callbacks. In publish mode the
 * category column is hidden, a fixed category is loaded directly, and tapping a group broadcasts
 * it and closes the activity. Group data is written to StateSyncManager on each render and read
 * back whenever the fragment becomes visible.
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
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.datasync.StateSyncManager;
import com.taobao.homeai.topic.ui.group.search.GroupSearchBroadcaster;
import com.taobao.homeai.topic.ui.group.search.SearchTypeEnum;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.Card;
import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.DisplayUtils3;

public class GroupSearchCategoryFragment extends BaseFragment<GroupCategoryPresenter, GroupCategoryPresenter.GroupCategoryView>
        implements GroupCategoryPresenter.GroupCategoryView {

    /**
     * When this holds an IpChange, every method here, the anonymous listeners included, passes its
     * arguments to ipc$dispatch and returns that result instead of running its own body; when it
     * is null the instanceof test fails and the normal code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Both FeedsContainer builders get this same namespace, so the category and group containers
     * share it.
     */
    private static final String PAGE_NAMESPACE = "groupSearch";
    private FeedsContainer mCategoryLayoutContainer;
    private FeedsContainer mGroupListLayoutContainer;
    private RecyclerView mCategoryRecy;
    private RecyclerView mGroupListRecy;
    private HomeTBSwipeRefreshLayout mGroupRefreshLayout;
    private FrameLayout mGroupLoadingContainer;
    private HPAnimationView mHPAnimationView;
    private FrameLayout mGroupErrorView;

    /**
     * Only the String-valued entries of the arguments Bundle are kept here; setParams drops the
     * rest.
     */
    private HashMap<String, String> mParam = new HashMap<>();


    private String mBizType;
    private String mSceneType;
    /**
     * Set by selectCategory; the network error view's retry reloads this category with
     * curPosition.
     */
    private String curCategoryId;
    /**
     * Taken from the "categoryId" argument; renderCategoryList preselects this category and
     * scrolls to it.
     */
    private String navCategoryId;
    private String groupIds;

    /**
     * initGroupListData compares against this and skips the load when the selected category has
     * not changed.
     */
    public String cachedCategoryId;

    /**
     * Set by the category click handler before selectCategory, and sent to the presenter with
     * every group list load.
     */
    private int curPosition;

    /**
     * Arguments must be set before onCreateView, because that method hands mBizType, mSceneType
     * and groupIds to the presenter's init.
     */
    public static GroupSearchCategoryFragment newInstance(Bundle params) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (GroupSearchCategoryFragment)ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/topic/ui/group/search/inner/GroupSearchCategoryFragment;",new Object[]{params});
        }
        GroupSearchCategoryFragment fragment = new GroupSearchCategoryFragment();
        fragment.setParams(params);
        return fragment;
    }

    /**
     * A null Bundle leaves every field null. Each field below changes only if its key is present,
     * so a missing "bizType" keeps mBizType null, and a later equalsIgnoreCase(null) check treats
     * the fragment as non-publish.
     */
    private void setParams(Bundle params) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V",new Object[]{this,params});
            return;
        }
        if (params == null) {
            return;
        }

        for (String key : params.keySet()) {
            // Entries with non-String values, such as an Integer bizType, fail this test and are
            // skipped. Null values fail it too.
            if (!(params.get(key) instanceof String)) {
                continue;
            }
            mParam.put(key, params.getString(key));
        }

        if (mParam.containsKey("bizType")) {
            mBizType = mParam.get("bizType");
        }
        if (mParam.containsKey("sceneType")) {
            mSceneType = mParam.get("sceneType");
        }
        if (mParam.containsKey("categoryId")) {
            navCategoryId = mParam.get("categoryId");
        }
        if (mParam.containsKey("groupIds")) {
            groupIds = mParam.get("groupIds");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",new Object[]{this,inflater,container,savedInstanceState});
        }
        // Order matters here. Both RecyclerViews must be found before the containers are built,
        // because their builders call setRecyclerView. The loading container must exist before
        // addGroupLoadingView adds the animation to it.
        View view = inflater.inflate(R.layout.fragment_group_search_category, container, false);

        HomeTBSwipeRefreshLayout categoryRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.category_pull_to_refresh);
        // The category column may load more but never pull to refresh. The group list only has
        // pull-refresh disabled here; its load-more state is switched later by the load-more and
        // empty callbacks.
        categoryRefreshLayout.enableLoadMore(true);
        categoryRefreshLayout.enablePullRefresh(false);

        mCategoryRecy = (RecyclerView) view.findViewById(R.id.category_recycler_view);

        mGroupRefreshLayout = (HomeTBSwipeRefreshLayout) view.findViewById(R.id.category_group_pull_to_refresh);
        mGroupRefreshLayout.enablePullRefresh(false);

        mGroupListRecy = (RecyclerView) view.findViewById(R.id.category_group_recycler_view);
        mGroupLoadingContainer = (FrameLayout) view.findViewById(R.id.group_loading_container);
        mGroupListRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V",new Object[]{this,recyclerView,new Integer(dx),new Integer(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The keyboard is hidden only on a downward scroll step of more than 10 pixels.
                // Upward scrolls (negative dy) and small jitters leave it open.
                if (dy > 10) {
                    DisplayUtils3.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());
                }

            }
        });

        mGroupErrorView = (FrameLayout) view.findViewById(R.id.group_error_view);

        // The presenter is initialised here, before onLazyInitView starts the first load.
        getPresenter().init(getContext(), mBizType, mSceneType, groupIds);

        initCategoryLayoutContainer();
        initGroupListLayoutContainer();

        addGroupLoadingView();
        initUIByBizType(view);
        return view;
    }

    private void initUIByBizType(View view) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initUIByBizType.(Landroid/view/View;)V",new Object[]{this,view});
            return;
        }
        // The biz type is compared with the PUBLISH type name ignoring case. Only in that mode are
        // the category list and divider hidden; any other or null type keeps them visible.
        if (SearchTypeEnum.PUBLISH.getTypeName().equalsIgnoreCase(mBizType)) {
            view.findViewById(R.id.category_pull_to_refresh).setVisibility(View.GONE);
            view.findViewById(R.id.category_group_divider).setVisibility(View.GONE);
        }
    }

    private void initGroupListLayoutContainer() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initGroupListLayoutContainer.()V",new Object[]{this});
            return;
        }
        // The group container's release listener asks the presenter for the next page, so this is
        // the list that pages. Its error callback does nothing.
        mGroupListLayoutContainer = new FeedsContainer.Builder(getContext(), PAGE_NAMESPACE)
                .setListener(new LiquidReleasable() {
                    @Override
                    public void release() {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.()V",new Object[]{this});
                            return;
                        }
                        getPresenter().loadNextPage();
                    }
                })
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int i, String s, Map<String, Object> map) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V",new Object[]{this,new Integer(i),s,map});
                            return;
                        }
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] objects, @Nullable BaseCell baseCell) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V",new Object[]{this,view,objects,baseCell});
                            return;
                        }
                        // The first click argument is taken as the click type. Only "tapGroup" is
                        // handled; other types are ignored.
                        String clickType = (String) objects[0];
                        if ("tapGroup".equalsIgnoreCase(clickType)) {
                            String jumpUrl = baseCell.l.getString("clickUrl");
                            // In publish mode the tapped group's data is broadcast and the
                            // activity closes. Otherwise the app navigates to the cell's clickUrl.
                            if (SearchTypeEnum.PUBLISH.getTypeName().equalsIgnoreCase(mBizType)) {
                                GroupSearchBroadcaster.sendSelectedBroadcast(baseCell.l, getContext());
                                getActivity().finish();
                            } else {
                                Nav.from(getContext()).toUri(jumpUrl);
                            }

                        }
                    }
                })
                .setRecyclerView(mGroupListRecy)
                .build();
    }

    private void initCategoryLayoutContainer() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initCategoryLayoutContainer.()V",new Object[]{this});
            return;
        }
        // The category container has no release listener, so it never requests more pages. A
        // "tapCategory" click carries the category id as its second argument.
        mCategoryLayoutContainer = new FeedsContainer.Builder(getContext(), PAGE_NAMESPACE)
                .setDataProcessor(new LiquidErrorCallback() {
                    @Override
                    public void onError(int i, String s, Map<String, Object> map) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/util/Map;)V",new Object[]{this,new Integer(i),s,map});
                            return;
                        }
                    }
                })
                .setClickListener(new ClickListenerHolder.ClickListener() {
                    @Override
                    public void onClick(@NonNull View view, @NonNull Object[] objects, @Nullable BaseCell baseCell) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V",new Object[]{this,view,objects,baseCell});
                            return;
                        }
                        String clickType = (String) objects[0];
                        if ("tapCategory".equalsIgnoreCase(clickType)) {
                            String categoryId = (String) objects[1];
                            // curPosition must be set before selectCategory, which passes it to
                            // loadGroupList.
                            curPosition = baseCell.f - 1;
                            selectCategory(categoryId);
                        }
                    }
                })
                .setRecyclerView(mCategoryRecy)
                .build();
    }

    /**
     * A null or empty id is ignored. Otherwise the steps run in this order: record the id, show
     * loading and hide any error, empty the group list, start the load, log a click, hide the
     * keyboard, then update the category cells' selected flags.
     */
    private void selectCategory(String categoryId) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("selectCategory.(Ljava/lang/String;)V",new Object[]{this,categoryId});
            return;
        }
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }

        curCategoryId = categoryId;
        showGroupLoadingView();
        hideGroupListErrorView();
        // Old groups are removed before the load starts, so they do not stay on screen while the
        // new category loads.
        for (Card card : mGroupListLayoutContainer.getCards()) {
            mGroupListLayoutContainer.removeCard(card);
        }
        getPresenter().loadGroupList(categoryId, curPosition);

        // Any exception from tracking is swallowed, so a logging failure cannot stop the
        // selection.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("bizType", mBizType);
            params.put("categoryId", categoryId);
            TrackingUtils.trackClickEvent("Page_iHomeAPP_groupAllList",
                    "tapCategory", params);
        } catch (Exception e) {
        }

        DisplayUtils3.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());

        // Only cells whose l is a JSONObject are considered. The matching id, compared ignoring
        // case, gets selected=true and every other cell gets false. A cell is refreshed only when
        // its flag actually changes, so switching from one selected category to another refreshes
        // exactly two cells.
        for (BaseCell cell : mCategoryLayoutContainer.getCells()) {
            if (!(cell.l instanceof JSONObject)) {
                continue;
            }

            boolean select = categoryId.equalsIgnoreCase(cell.l.getString("categoryId"));
            boolean oSelect = cell.l.getBooleanValue("selected");
            if (oSelect != select) {
                cell.l.put("selected", select);
                mCategoryLayoutContainer.refreshCell(cell);
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLazyInitView.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }
        super.onLazyInitView(savedInstanceState);

        // The loading animation shows before either branch starts loading.
        showGroupLoadingView();

        // In publish mode the category list is never fetched; the fixed id "-2" is selected
        // directly with curPosition still 0. Otherwise the groups are loaded later, once
        // renderCategoryList receives the categories.
        if (SearchTypeEnum.PUBLISH.getTypeName().equalsIgnoreCase(mBizType)) {
            selectCategory("-2");
        } else {
            getPresenter().loadCategories();
        }


    }


    @Override
    public GroupCategoryPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (GroupCategoryPresenter)ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/topic/ui/group/search/inner/a;",new Object[]{this});
        }
        return new GroupCategoryPresenter();
    }

    private void addGroupLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addGroupLoadingView.()V",new Object[]{this});
            return;
        }
        // showGroupLoadingView and hideGroupLoadingView check this field, so both do nothing until
        // this method has run.
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mGroupLoadingContainer.addView(mHPAnimationView);
    }


    private void showGroupLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showGroupLoadingView.()V",new Object[]{this});
            return;
        }
        if (mHPAnimationView == null) {
            return;
        }
        mGroupLoadingContainer.setVisibility(View.VISIBLE);
        mHPAnimationView.playAnimation();
    }


    private void hideGroupLoadingView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideGroupLoadingView.()V",new Object[]{this});
            return;
        }
        if (mHPAnimationView == null) {
            return;
        }
        mHPAnimationView.cancelAnimation();
        mGroupLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showCategoryError() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showCategoryError.()V",new Object[]{this});
            return;
        }
        // A failed category load shows the same empty view as an empty group list, and this also
        // turns off load-more.
        showGroupListEmptyView();
    }

    @Override
    public void showGroupListError() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showGroupListError.()V",new Object[]{this});
            return;
        }
        // Clearing the list with an empty array and calling removeAllViews before addView keeps
        // repeated errors from stacking several error views in the container.
        hideGroupLoadingView();

        mGroupListLayoutContainer.setCardsFromArray(new JSONArray());
        mGroupErrorView.setVisibility(View.VISIBLE);
        mGroupErrorView.removeAllViews();


        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,view});
                    return;
                }
                // Retry repeats the last selection, using curCategoryId and curPosition, without
                // clearing the category selection.
                showGroupLoadingView();
                hideGroupListErrorView();
                getPresenter().loadGroupList(curCategoryId, curPosition);

            }
        }, "");
        mGroupErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideGroupListErrorView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideGroupListErrorView.()V",new Object[]{this});
            return;
        }
        mGroupErrorView.setVisibility(View.GONE);
        mGroupRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGroupListLoadMoreEnd(boolean dataAdded) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showGroupListLoadMoreEnd.(Z)V",new Object[]{this,new Boolean(dataAdded)});
            return;
        }
        // setLoadMore(false) stops the load-more indicator in both cases. When dataAdded is true
        // an end marker is added and load-more is turned off. When it is false, load-more stays
        // enabled on both the container and the layout.
        mGroupRefreshLayout.setLoadMore(false);
        if (dataAdded) {
            mGroupListLayoutContainer.addLoadMoreEnd();
            mGroupRefreshLayout.enableLoadMore(false);
        } else {
            mGroupListLayoutContainer.setLoadMoreEnabled(true);
            mGroupRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showGroupListLoadMoreError() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showGroupListLoadMoreError.()V",new Object[]{this});
            return;
        }
        // A network error cell is added, load-more stops, and the list scrolls to its last cell so
        // the error is in view.
        mGroupListLayoutContainer.addNetworkError();
        mGroupRefreshLayout.enableLoadMore(false);
        mGroupRefreshLayout.setLoadMore(false);
        mGroupListRecy.scrollToPosition(mGroupListLayoutContainer.getCells().size() - 1);

    }

    @Override
    public void renderGroupList(JSONArray data) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderGroupList.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }
        // The list contents are replaced, the loading animation is stopped, and the same data is
        // written to the StateSyncManager instance for this container.
        mGroupListLayoutContainer.setCardsFromArray(data);
        hideGroupLoadingView();
        StateSyncManager.getInstance(mGroupListLayoutContainer)
                .writeData(data);
    }

    @Override
    public void renderGroupListNextPage(JSONArray data) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderGroupListNextPage.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }
        // The page is appended to the existing cards. The loading view is not touched, because
        // paging never showed it.
        mGroupListLayoutContainer.appendCardsFromArray(data);
        StateSyncManager.getInstance(mGroupListLayoutContainer)
                .writeData(data);
    }

    @Override
    public void renderCategoryList(JSONArray data) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderCategoryList.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }
        // The category cards are replaced. If a category id came in the arguments, it is selected,
        // and its cell is then found by a case-insensitive id match.
        mCategoryLayoutContainer.setCardsFromArray(data);

        if (!TextUtils.isEmpty(navCategoryId)) {
            selectCategory(navCategoryId);
            List<BaseCell> categoryCells = mCategoryLayoutContainer.getCells();
            for (BaseCell cell : categoryCells) {
                String categoryId = cell.l.getString("categoryId");
                if (navCategoryId.equalsIgnoreCase(categoryId)) {
                    int pos = categoryCells.indexOf(cell);
                    // The target position is pushed two rows past the match and capped at the last
                    // index. With 20 cells, a match at 5 scrolls to 7, a match at 16 to 18, and a
                    // match at 17 to 19. Whenever the first test fails, pos is at least size-3, so
                    // the second test always holds.
                    if (pos + 2 < categoryCells.size() - 1) {
                        pos = pos + 2;
                    } else if (pos + 5 > categoryCells.size()) {
                        pos = categoryCells.size() - 1;
                    }

                    mCategoryRecy.smoothScrollToPosition(pos);
                    break;
                }
            }


        }

        // The "items" array of the first category entry becomes the initial group data. Any
        // exception, for example from an empty category array or a missing key, is caught and
        // printed.
        try {
            JSONObject selectedObject = data.getJSONObject(0);
            JSONArray groupArray = selectedObject.getJSONArray("items");
            initGroupListData(groupArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGroupListData(JSONArray data) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initGroupListData.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,data});
            return;
        }
        // Empty or null data first shows the empty view.
        if (data == null || data.isEmpty()) {
            //empty view
            showGroupListEmptyView();
        }
        // Only the first entry with selected=true matters, since every branch inside breaks. That
        // entry's index is passed as the position. For example, with a second entry
        // {selected:true, categoryId:"7"} and no cached id, cachedCategoryId becomes "7" and
        // loadGroupList("7", 1) runs. The same data a second time loads nothing.
        for (int i = 0; i < data.size(); i++) {
            JSONObject r = data.getJSONObject(i);
            if (r.getBooleanValue("selected")) {
                String categoryId = r.getString("categoryId");
                if (TextUtils.isEmpty(categoryId)) {
                    break;
                }

                if (categoryId.equalsIgnoreCase(cachedCategoryId)) {
                    break;
                }

                cachedCategoryId = categoryId;
                getPresenter().loadGroupList(categoryId, i);
                break;
            }
        }

    }

    @Override
    public void showGroupListEmptyView() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showGroupListEmptyView.()V",new Object[]{this});
            return;
        }
        hideGroupLoadingView();

        // The list is emptied and the error container is refilled with an empty-state view using
        // the category-empty icon, replacing any earlier error view.
        mGroupListLayoutContainer.setCardsFromArray(new JSONArray());
        mGroupErrorView.setVisibility(View.VISIBLE);
        mGroupErrorView.removeAllViews();

        TBErrorView errorView = ErrorViewFactory.emptyViewWithIcon(getContext(), " ", R.drawable.ihome_topic_category_empty);
        mGroupErrorView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Load-more is turned off on both the layout and the container, so an empty list never
        // requests more pages.
        mGroupRefreshLayout.enableLoadMore(false);
        mGroupListLayoutContainer.setLoadMoreEnabled(false);

    }

    @Override
    public void hideGroupListEmptyView() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideGroupListEmptyView.()V",new Object[]{this});
            return;
        }
        // This has the same effect as hideGroupListErrorView: the shared error container is hidden
        // and the group list layout is shown.
        mGroupErrorView.setVisibility(View.GONE);
        mGroupRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initConfig(JSONArray initData) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initConfig.(Lcom/alibaba/fastjson/JSONArray;)V",new Object[]{this,initData});
            return;
        }
        // The presenter's initial config goes to the StateSyncManager instance tied to the group
        // container, the same one the render methods write to.
        StateSyncManager.getInstance(mGroupListLayoutContainer)
                .updateConfig(initData);
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V",new Object[]{this});
            return;
        }
        // Each time the fragment becomes visible, synced data is read back into the group
        // container after the base class handles the event.
        super.onSupportVisible();
        StateSyncManager.getInstance(mGroupListLayoutContainer)
                .readData(mGroupListLayoutContainer);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return;
        }
        super.onDestroy();
        // The containers are created only in onCreateView, so they may be null if the view was
        // never created; each is destroyed only when present.
        if (mCategoryLayoutContainer != null) {
            mCategoryLayoutContainer.destroy();
        }
        if (mGroupListLayoutContainer != null) {
            mGroupListLayoutContainer.destroy();
        }
    }

    @Override
    public GroupCategoryPresenter.GroupCategoryView getUi() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (GroupCategoryPresenter.GroupCategoryView)ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/topic/ui/group/search/inner/a$a;",new Object[]{this});
        }
        // The fragment itself implements GroupCategoryPresenter.GroupCategoryView, so it returns
        // itself as the presenter's view.
        return this;
    }
}
