/*
 * Shows a paged list of vote entries in a FeedsContainer backed by a RecyclerView, plus a bottom
 * sheet for picking entries and removing them. onCreateView inflates the layout and sets up
 * push-to-load-more, and onLazyInitView then builds the container and configures the presenter.
 * The presenter reports back through the render and show methods, which switch between the list
 * and a full-screen empty or error view. Edit mode is toggled by showSlidingCollectionManager, and
 * the inner CollectionManager shares its editMode flag and selectedIds list with the click
 * listener, which updates them as checkboxes are toggled.
 */
package com.taobao.homeai.collection.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.collection.view.VoteItemWidget;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.dialog.AlertDialogFragment;
import com.taobao.homeai.view.fresh.HomeTBSwipeRefreshLayout;
import com.taobao.homeai.view.fresh.TBSwipeRefreshLayout;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;
import app.media.LiquidErrorCallback;
import app.media.LiquidReleasable;
import app.media.SpmNavigator;
import app.media.StatTracker2;
import app.media.Toggleable2;
import app.media.VoteCollectionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own presenter view: getUi returns this, so each presenter callback lands on the
 * overrides below.
 */
public class VoteListFragment extends BaseFragment<VoteCollectionPresenter, VoteCollectionPresenter.VoteCollectionView>
        implements View.OnClickListener, SlidingCollectionView, VoteCollectionPresenter.VoteCollectionView {

    private RecyclerView mRecyclerView;
    private FeedsContainer mLayoutContainer;
    private HomeTBSwipeRefreshLayout mRefreshLayout;
    private FrameLayout mErrorView;
    /**
     * Created in onCreateView, before the click listener and showSlidingCollectionManager read its
     * editMode and selectedIds.
     */
    private CollectionManager mCollectionManager;
    /**
     * Set by initParams and passed to both the FeedsContainer builder and the presenter, so
     * initParams has to run before initLayoutContainer and initPresenter.
     */
    private String mNamespace;
    private String mMSCode;
    /**
     * Only used after a deletion, to call setEnabled(true); it stays null unless
     * setActivityCallBack was called, which the null check at deletion time allows.
     */
    private Toggleable2 activityCallBack;
    private ClickListenerHolder.ClickListener clickListener;

    public VoteListFragment() {
    }

    public static VoteListFragment newInstance() {
        return new VoteListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_vote_feeds, container, false);
        // The manager inflates its own sheet into the bottom_sheet container, so its views exist
        // before any click can reach it.
        mCollectionManager = new CollectionManager((ViewGroup) view.findViewById(R.id.bottom_sheet));
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRefreshLayout = view.findViewById(R.id.pull_to_refresh);
        mErrorView = view.findViewById(R.id.error_view);
        // Paging is driven only by pushing up at the end of the list, because pull-to-refresh is
        // turned off on the next line.
        mRefreshLayout.enableLoadMore(Boolean.valueOf(true));
        mRefreshLayout.enablePullRefresh(false);
        initPullToRefreshView(mRefreshLayout);
        return view;
    }

    private void initParams(){
        mMSCode = "2019051404";
        mNamespace = "voteCollection";
    }

    public void setActivityCallBack(Toggleable2 target){
        activityCallBack = target;
    }

    /**
     * 初始化控件
     */
    private void initLayoutContainer() {
        // Needs mNamespace, so it only works after initParams has run.
        FeedsContainer.Builder builder = new FeedsContainer.Builder(getActivity(), mNamespace);
        clickListener = new ClickListenerHolder.ClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull Object[] data, @Nullable BaseCell cell) {
                String.valueOf(view.getTag());
                // A click on the network-error cell added by showLoadMoreError retries paging: it
                // turns load-more back on, shows the spinner, removes the error cell and asks for
                // the next page. It does not return, so the checks below still run for that click.
                if (cell != null && "feedsNetworkErrorView".equals(cell.c)) {
                    mRefreshLayout.enableLoadMore(true);
                    mRefreshLayout.setLoadMore(true);
                    mLayoutContainer.removeNetworkError();
                    getPresenter().loadNextPage();
                }
                // Any Exception thrown below, including a NullPointerException when cell is null
                // in a branch that reads cell.l, is printed and swallowed instead of propagating
                // out of the click.
                try {
                    // Checkboxes only react in edit mode. The JSON "checked" flag is flipped and
                    // selectedIds follows the old value: an unchecked entry with id "42" becomes
                    // checked, "42" is added, and updateButtonState enables the button and shows a
                    // count of 1.
                    if (view instanceof CheckBox) {
                        if (mCollectionManager.editMode) {
                            JSONObject data2 = cell.l;
                            if (data2 == null) return;
                            String id = data2.getString("id");
                            boolean checked = data2.getBooleanValue("checked");
                            data2.put("checked", !checked);

                            if (!checked) {
                                mCollectionManager.selectedIds.add(id);

                            } else {
                                mCollectionManager.selectedIds.remove(id);
                            }
                            mCollectionManager.updateButtonState();
                            // Redraws the cell so the checkbox shows the flipped flag.
                            mLayoutContainer.refreshCell(cell);
                        }
                    } else if (data != null && data.length > 0 && "VoteItemWidget".equals(data[0])) {
                        if (!mCollectionManager.editMode) {
                            JSONObject item = cell.l;
                            if (item == null) return;
                            // Any status other than "1", including a missing one, counts as a
                            // deleted target: a dialog offers removal instead of navigating.
                            if (!"1".equals(item.getString("status"))) {
                                /**
                                 * 目标已被删除
                                 */
                                final AlertDialogFragment dialog = new AlertDialogFragment();
                                dialog.setMessage(getString(R.string.collection_has_deleted));
                                dialog.setCancelText(getString(R.string.cancle));
                                dialog.setConfirmText(getString(R.string.confirm_delete));
                                final String id = item.getString("id");
                                // On confirm the presenter removes the vote and the cell is
                                // dropped from the list at once, without waiting for a reply.
                                dialog.setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<String> idList = new ArrayList<>();
                                        idList.add(id);
                                        getPresenter().removeVotes(idList);
                                        mLayoutContainer.removeCell(mLayoutContainer.findCell(id));
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show(getFragmentManager(), "deleteDialog");
                                // Returning here keeps a deleted entry from reaching the
                                // navigation below.
                                return;
                            }
                            String actionUrl = item.getString("actionUrl");
                            // An entry without an actionUrl is not clickable.
                            if (TextUtils.isEmpty(actionUrl)) {
                                return;
                            }
                            // Analytics parameters sent with the navigation: the target url and
                            // the entry id.
                            HashMap<String, String> anls = new HashMap<>();
                            anls.put("url", actionUrl);
                            anls.put("itemID", item.getString("id"));
                            SpmNavigator.navigateWithSpm(
                                    getContext(),
                                    actionUrl,
                                    "Page_iHomeAPP_Favorite_Vote",
                                    "voteItem",
                                    anls,
                                    "13260881",
                                    "voteItem",
                                    item.getString("id")
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // When the container asks for more data, its own load-more is switched off before the next
        // page is requested; showLoadMoreEnd switches it back on when more pages remain.
        mLayoutContainer = builder.setListener(new LiquidReleasable() {
            @Override
            public void release() {
                mLayoutContainer.setLoadMoreEnabled(false);
                getPresenter().loadNextPage();
            }
        }).setDataProcessor(new LiquidErrorCallback() {
            @Override
            public void onError(int i, String s, Map<String, Object> map) {

            }
        }).setClickListener(clickListener).setRecyclerView(mRecyclerView).build();

        registerBizWidgets(builder);
    }

    /**
     * Passes the code and namespace from initParams to the presenter.
     */
    private void initPresenter(){
        getPresenter().setVoteParams(mMSCode, mNamespace);
    }

    @Override
    public VoteCollectionPresenter createPresenter() {
        return new VoteCollectionPresenter();
    }

    @Override
    public VoteCollectionPresenter.VoteCollectionView getUi() {
        return this;
    }

    /**
     * Order matters: params first, then the container (which needs mNamespace and the RecyclerView
     * from onCreateView), then the presenter.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initParams();
        initLayoutContainer();
        initPresenter();
    }

    /**
     * Registers the widget under the same name the click listener compares against data[0].
     */
    private void registerBizWidgets(FeedsContainer.Builder builder) {
        builder.registerComponent("VoteItemWidget", new VoteItemWidget());
    }

    @Override
    public void renderFirstPage(JSONArray data) {
        // A null or empty page shows the empty view and logs it. Otherwise cards are scanned for
        // any non-empty "items" array: for [{items:[]},{items:[x]}] the loop stops at index 1 and
        // the list is shown. If no card has items, the empty view is shown instead.
        if (data == null || data.size() == 0) {
            showEmptyView();
            StatTracker2.logEvent(StatTracker2.FRAGMENT_POST, "renderFirstPage empty, data.size == 0, data = " + String.valueOf(data), true, "Page_iHomeAPP_Favorite");
        } else {
            boolean containFeeds = false;
            for (int index = 0; index < data.size(); index++) {
                JSONObject card = data.getJSONObject(index);
                if (card.getJSONArray("items") != null && card.getJSONArray("items").size() > 0) {
                    containFeeds = true;
                    break;
                }
            }
            if (containFeeds) {
                hideErrorView();
            } else {
                showEmptyView();
                StatTracker2.logEvent(StatTracker2.FRAGMENT_POST, "renderFirstPage empty, data.items.size == 0, data = " + data.toJSONString(), true, "Page_iHomeAPP_Favorite");
            }
        }
        // The data is handed to the container even when the empty view is shown.
        mLayoutContainer.setCardsFromArray(data);
        for (BaseCell cell : mLayoutContainer.getCells()) {
            // Copies each cell's "id" string from cell.l into cell.e.
            cell.e = cell.l.getString("id");
        }
    }

    @Override
    public void renderNextPage(JSONArray data) {
        // Stops the load-more spinner before appending the new cards.
        mRefreshLayout.setLoadMore(false);
        mLayoutContainer.appendCardsFromArray(data);
    }

    @Override
    public void showEmptyView() {
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        // Old children are cleared first so the frame only ever holds one empty or error view.
        mErrorView.removeAllViews();
        TBErrorView errorView = ErrorViewFactory.emptyView(getContext());
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        mErrorView.removeAllViews();
        // The error view's retry starts over from the first page rather than the next one.
        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().requestFirstPage();
            }
        },"");
        mErrorView.addView(errorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideErrorView() {
        // Undoes both visibility changes made by showEmptyView and showErrorView.
        mErrorView.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreEnd(boolean hasNoMore) {
        // The spinner is stopped after a 1000 ms delay; the null check guards the layout field
        // inside the delayed task.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mRefreshLayout) {
                    mRefreshLayout.setLoadMore(false);
                }
            }
        }, 1000);
        // With no more pages, an end footer is added and paging is turned off. Otherwise both the
        // container's and the layout's load-more are turned back on, undoing the switch-off in the
        // release listener.
        if (hasNoMore) {
            // 没有更多数据
            mLayoutContainer.addLoadMoreEnd();
            mRefreshLayout.enableLoadMore(false);
        } else {
            mLayoutContainer.setLoadMoreEnabled(true);
            mRefreshLayout.enableLoadMore(true);
        }
    }

    @Override
    public void showLoadMoreError() {
        // Adds the error cell that the click listener recognises by "feedsNetworkErrorView", and
        // stops paging until that cell is clicked.
        mLayoutContainer.addNetworkError();
        mRefreshLayout.enableLoadMore(false);
        mRefreshLayout.setLoadMore(false);
        // Scrolls to the last cell so the error cell just added is on screen.
        mRecyclerView.scrollToPosition(mLayoutContainer.getCells().size() - 1);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reports the page as shown, using the same page name and code as onSupportInvisible so
        // the pair matches.
        TrackingUtils.trackPageEvent(_mActivity,"Page_iHomeAPP_Favorite_Vote", true, "13260881");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity,"Page_iHomeAPP_Favorite_Vote", false, "13260881");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            getActivity().finish();
        }
    }

    /**
     * The parameter shadows the field of the same name; it is the same object passed in from
     * onCreateView.
     */
    private void initPullToRefreshView(final HomeTBSwipeRefreshLayout mRefreshLayout){
        mRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                HomeToast.makeTextWithDuration(getActivity(), "正在加载更多", Toast.LENGTH_SHORT).show();
                getPresenter().loadNextPage();
            }
        });
    }

    @Override
    public void showSlidingCollectionManager(boolean onCollectionMode) {
        // editMode is set to the opposite of onCollectionMode. true leaves edit mode: the sheet is
        // hidden and every cell gets "checking" and "checked" set to false. false enters edit
        // mode: the sheet is shown, selectedIds is cleared, and every cell gets "checking" true
        // and "checked" false.
        mCollectionManager.editMode = !onCollectionMode;
        if (onCollectionMode) {
            mCollectionManager.collectionArea.setVisibility(View.GONE);
            for (BaseCell cell : mLayoutContainer.getCells()) {
                JSONObject data = cell.l;

                data.put("checking", false);
                data.put("checked", false);

                mLayoutContainer.refreshCell(cell);
            }
        } else {
            mCollectionManager.collectionArea.setVisibility(View.VISIBLE);
            mCollectionManager.selectedIds.clear();
            for (BaseCell cell : mLayoutContainer.getCells()) {
                JSONObject data = cell.l;

                data.put("checking", true);
                data.put("checked", false);

                mLayoutContainer.refreshCell(cell);
            }
        }
        // On either switch the first card, if any, is removed from the container.
        if (mLayoutContainer.getCards() != null && mLayoutContainer.getCards().size() != 0) {
            mLayoutContainer.removeCard(mLayoutContainer.getCards().get(0));
        }
        // Brings the button and count text in line with selectedIds after the switch.
        mCollectionManager.updateButtonState();
    }

    /**
     * Owns the bottom sheet with the remove button and selected-count text. editMode and
     * selectedIds are read and written directly by the fragment's click listener and by
     * showSlidingCollectionManager.
     */
    public class CollectionManager implements View.OnClickListener {
        private View collectionArea;
        private List<String> selectedIds = new ArrayList<>();
        private Button calButton;
        private TextView selectedCountView;
        private boolean editMode;

        public CollectionManager(ViewGroup sheetRoot) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is true, so the call returns sheetRoot and the lookups below search the
            // whole bottom_sheet container.
            View managerSheet = inflater.inflate(R.layout.collection_manager_sheet, sheetRoot, true);
            calButton = (Button) managerSheet.findViewById(R.id.collection_cal);
            calButton.setOnClickListener(this);
            selectedCountView = (TextView) managerSheet.findViewById(R.id.selected_num);
            collectionArea = managerSheet.findViewById(R.id.collection_area);
        }

        @Override
        public void onClick(View v) {
            // For each selected id the cell is removed and the id is added to a comma-joined list,
            // so ["a","b"] gives "a,b". removeVotes is called even with an empty list. The
            // tracking event and success toast only follow when something was selected.
            if (v.getId() == R.id.collection_cal) {
                List<String> isToDel = new ArrayList();
                StringBuilder voteList = new StringBuilder();
                for (int i = 0; i < selectedIds.size(); i++) {
                    mLayoutContainer.removeCell(mLayoutContainer.findCell(selectedIds.get(i)));
                    // A comma goes after every id except the last.
                    if(i < selectedIds.size() - 1){
                        voteList.append(selectedIds.get(i));
                        voteList.append(",");
                    }else{
                        voteList.append(selectedIds.get(i));
                    }
                    isToDel.add(selectedIds.get(i));
                }
                getPresenter().removeVotes(isToDel);
                /**
                 * tracking
                 */
                if(selectedIds.size() != 0){
                    Map<String, String> pros = new HashMap<>();
                    pros.put("num", "" + selectedIds.size());
                    pros.put("vote_list", voteList.toString());
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Favorite_Vote","Vote_Delete", pros);
                }
                if(selectedIds.size() != 0){
                    HomeToast.makeText(getContext(), "取消收藏成功").show();
                }
                // Re-enables the activity-side control, then hides the sheet.
                if (activityCallBack != null) {
                    activityCallBack.setEnabled(true);
                }
                collectionArea.setVisibility(View.GONE);
                // If only footer cards remain after removal, the empty view replaces the list.
                if (mLayoutContainer.hasOnlyFooterCards()) {
                    showEmptyView();
                }
            }
        }

        /**
         * The button is enabled only when at least one id is selected, and the count text is
         * formatted from the string resource with selectedIds.size().
         */
        public void updateButtonState() {
            calButton.setEnabled(selectedIds.size() != 0);
            selectedCountView.setText(getContext().getString(R.string.collection_select_num, selectedIds.size()));
        }
    }

}
