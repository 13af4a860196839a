/*
 * Shows recommended accounts as a horizontally scrolling row of cards in a guide step, where the
 * user can follow or dismiss each one while more accounts are paged in from the network. init
 * loads a first page and its page metadata into the adapter. Scroll state changes, card removals
 * and taps on the trailing footer all lead to nextPage, which allows one request at a time and
 * appends what it returns. Following raises shared counters, enables the positive button from
 * three follows on, and drops the card after a short delay. The positive button saves the guide
 * type, reports how many accounts were followed, and finishes the step half a second later.
 */
package com.taobao.homeai.myhome.widgets.nativecell.widgets;

import com.taobao.android.cmykit.utils.UtTrackUtils;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.network.userInfo.GuideUserInfo;
import com.taobao.homeai.myhome.utils.GuideUtils;
import com.taobao.homeai.myhome.widgets.FollowWidget;
import com.taobao.homeai.myhome.widgets.NestedRecyclerView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.IHomeTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds on the inherited card hooks and uses inherited members such as mRawDataHash, mHandler,
 * track, notifyFinish and enablePositiveBt. createCustomCard has to run before init, because init
 * and the paging code use mAdapter and mRecyclerView without checking them for null.
 */
public class GuideFollowAccountsWidget extends GuideBaseWidget {
    
    /**
     * When this is non-null, each method of this class passes its arguments to ipc$dispatch and
     * returns that result without running its own body. Each nested and anonymous class checks its
     * own copy of this field in the same way.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Loading starts once the last visible position is greater than the item count minus this
     * value. For example, with 20 users, loading begins when position 14 or any later position is
     * visible.
     */
    private static final int PRE_LOAD_COUNT = 7;
    /**
     * Compared against mFollowCount, which starts at the followCount passed to init. For example,
     * if init passes 1, the second follow in this widget brings it to 3 and enables the positive
     * button.
     */
    private static final int MIN_FOLLOW_COUNT = 3;

    /**
     * Page metadata from init or from the latest response. Its hasNextPage flag decides whether
     * paging continues, and its entries are merged into the next request's parameters.
     */
    private JSONObject mLatestPage;
    private RecyclerView mRecyclerView;

    private GuideUserAdapter mAdapter;
    /**
     * Non-null only while a page request is in flight, so it works as a lock against sending two
     * requests at once. It is cleared on success, on failure and on detach.
     */
    private MtopCallSender mNextPageBusiness;
    /**
     * Total follow count, including the value init received. mNewFollowCount counts only follows
     * made since the last reloading init.
     */
    private int mFollowCount;
    /**
     * A private copy of the ids from the last accepted init. Keeping a copy matters because the
     * adapter works on the caller's list directly and changes it when pages are appended or cards
     * are removed.
     */
    private List<GuideUserInfo> mLastData = new ArrayList<>();

    public GuideFollowAccountsWidget(Context context) {
        this(context, null);
    }

    public GuideFollowAccountsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideFollowAccountsWidget(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public GuideFollowAccountsWidget(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private int mNewFollowCount = 0;
    /**
     * Reloads only when rawDataHash changes or the ordered user ids differ from the last accepted
     * list. A reload resets both counters, replaces the adapter list with data itself rather than
     * a copy, and scrolls back to the first card. A null list hides the widget.
     */
    public void init(List<GuideUserInfo> data, JSONObject latestPage, int followCount, int rawDataHash) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("init.(Ljava/util/List;Lcom/alibaba/fastjson/JSONObject;II)V", new Object[]{this, data, latestPage, followCount, rawDataHash});
            return;
        }

        // A new hash empties the cached ids, so the comparison below fails and the list reloads
        // even when the ids are identical.
        if (rawDataHash != mRawDataHash) {
            mLastData.clear();
        }
        mRawDataHash = rawDataHash;

        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // An unchanged list keeps the current adapter state, including cards already removed and
        // pages already appended. Two empty lists also count as the same and reach the hiding
        // branch.
        if (mLastData != null && mLastData.size() == data.size()) {
            boolean isTheSame = true;
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.equals(mLastData.get(i).userId, data.get(i).userId)) {
                    isTheSame = false;
                    break;
                }
            }
            if (isTheSame) {
                // Hides the widget when every card has been followed or dismissed, or when the
                // incoming list is empty.
                if (mAdapter.getItems().size() == 0 || data.isEmpty()) {
                    setVisibility(GONE);
                }
                return;
            }
        }

        setVisibility(VISIBLE);

        mLastData.clear();
        mLastData.addAll(data);

        // The counters restart from the caller's followCount, so follows counted before a reload
        // are not added twice.
        mFollowCount = followCount;
        mNewFollowCount = 0;
        mLatestPage = latestPage;

        mAdapter.setItems(data);
        mAdapter.notifyDataSetChanged();
        // Resetting to position 0 makes the preload check start from the first card again for the
        // new list.
        mRecyclerView.scrollToPosition(0);
        updateUI();

    }

    @Override
    public View createCustomCard() {
        if ($ipChange != null) {
            return (View)$ipChange.ipc$dispatch("createCustomCard.()Landroid/view/View;", new Object[]{this});
        }

        mRecyclerView = new NestedRecyclerView(getContext());
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(animator);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new GuideUserAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            
            public transient static volatile IpChange $ipChange;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                checkNextPage();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        return mRecyclerView;
    }

    @Override
    public GuideUtils.GuideType getLabelKey() {
        if ($ipChange != null) {
            return (GuideUtils.GuideType)$ipChange.ipc$dispatch("getLabelKey.()Lcom/taobao/homeai/myhome/utils/GuideUtils$GuideType;", new Object[]{this});
        }
        // Also the value that onClickPositiveButton saves for the current user when the step is
        // completed.
        return GuideUtils.GuideType.CHOIICE_KOL;
    }

    @Override
    public String getActionName() {
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("getActionName.()Ljava/lang/String;", new Object[]{this});
        }
        // Passed to notifyFinish both after the positive click and when removing a card leaves
        // nothing to show and no further page.
        return "action_guide_finish_follow_accounts";
    }

    @Override
    public void onClickPositiveButton(boolean firstClick) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onClickPositiveButton.(Z)V", new Object[]{this, new Boolean(firstClick)});
            return;
        }
        // Only the first click acts. It saves the guide type for the logged-in user id, sends
        // feedback, and tracks GuideFollowSubmit with count set to the number of follows since the
        // last reload.
        if (firstClick) {
            showPositiveAnimation(true);

            GuideUtils.saveGuideType(IHomeLogin.getInstance().getUserId(),GuideUtils.GuideType.CHOIICE_KOL);

            guideFeedback(false);

            HashMap<String, String> map = new HashMap<>();
            map.put("count", String.valueOf(mNewFollowCount));
            track(getUTName() + "Submit", map);

            // The 500 ms delay lets the positive animation show before the step is finished and
            // the animation is hidden.
            mHandler.postDelayed(new Runnable() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    notifyFinish(getActionName(), false);
                    hidePositiveAnimation();
                }
            }, 500);
        }
    }

    // 不感兴趣 接口调用
    private void dislikeKol(final GuideUserInfo user) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dislikeKol.(Lcom/taobao/homeai/myhome/network/userInfo/GuideUserInfo;)V", new Object[]{this, user});
            return;
        }
        // Sends a kol_recommend_feedback request for this one user id. The sender lives only in
        // this method and is not stored in a field, so onDetachedFromWindow does not cancel it.
        // Only a success is tracked, as GuideFollowCardDismiss with the user id; a failure does
        // nothing.
        if (user == null) {
            return;
        }
        MtopCallSender business = new MtopCallSender("2019092501", new MtopResultCallback() {

            public transient static volatile IpChange $ipChange;

            @Override
            public void onSuccess(BaseMtopRequest baseRequest, String jsonData, boolean showCache) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseRequest, jsonData, new Boolean(showCache)});
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", user.userId);
                track(getUTName() + "CardDismiss" ,map);
            }

            @Override
            public void onFailure(BaseMtopRequest baseRequest, String message, boolean showCache) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseRequest, message, new Boolean(showCache)});
                    return;
                }
            }
        }, "homeGuide");
        HashMap<String, String> map = new HashMap<>();
        map.put("serviceCode", "kol_recommend_feedback");
        map.put("kolIds", user.userId);
        business.send(map, false);
    }

    @Override
    public String getUTName() {
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("getUTName.()Ljava/lang/String;", new Object[]{this});
        }
        return "GuideFollow";
    }

    @Override
    public void onDetachedFromWindow() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        // Cancelling and clearing the in-flight request lets a later nextPage send again once the
        // widget is reattached.
        super.onDetachedFromWindow();
        if (mNextPageBusiness != null) {
            mNextPageBusiness.cancel();
            mNextPageBusiness = null;
        }
    }

    /**
     * Returns true only when the page object exists and its hasNextPage value is Boolean true. A
     * missing key, a false value or a null page all return false. A success response without a
     * page object therefore ends paging.
     */
    private boolean hasNextPage() {
        if ($ipChange != null) {
            return (boolean)$ipChange.ipc$dispatch("hasNextPage.()Z", new Object[]{this});
        }
        if (mLatestPage != null) {
            Boolean hasNextPage = mLatestPage.getBoolean("hasNextPage");
            if (hasNextPage != null && hasNextPage) {
                return true;
            }
        }
        return false;
    }

    /**
     * findLastVisibleItemPosition also counts the footer position. For example, with 10 users the
     * threshold is 3, so seeing position 4 triggers a load. With 0 users the threshold is -7, so
     * even the -1 returned when nothing is visible triggers a load. Whether a request is actually
     * sent is decided by nextPage.
     */
    final void checkNextPage() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("checkNextPage.()V", new Object[]{this});
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastVisibleItem = llm.findLastVisibleItemPosition();
        if (lastVisibleItem > mAdapter.getItems().size() - PRE_LOAD_COUNT) {
            nextPage();
        }
    }

    /**
     * Does nothing unless another page exists and no request is in flight. It puts the footer into
     * its loading state first, then sends kol_recommend_card with bizType newcomer.
     */
    private void nextPage() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("nextPage.()V", new Object[]{this});
            return;
        }
        if (hasNextPage() && mNextPageBusiness == null) {
            if (mAdapter != null) {
                mAdapter.showLoading();
            }
            mNextPageBusiness = new MtopCallSender("2019092501", new MtopResultCallback() {

                public transient static volatile IpChange $ipChange;

                @Override
                public void onSuccess(BaseMtopRequest baseRequest, String jsonData, boolean showCache) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseRequest, jsonData, new Boolean(showCache)});
                        return;
                    }
                    try {
                        // The lock is cleared before any parsing, so a response that throws below
                        // still lets a later request go out.
                        mNextPageBusiness = null;
                        if (mAdapter == null) {
                            return;
                        }
                        // Any exception from parsing or from updating the list is swallowed. In
                        // that case the footer stays in its loading state until the next trigger
                        // calls nextPage.
                        JSONObject result = JSONObject.parseObject(jsonData);
                        int oldLen = mAdapter.getItems().size();
                        if (result.containsKey("data")) {
                            JSONArray data = result.getJSONArray("data");
                            for (int i = 0; i < data.size(); i++) {
                                mAdapter.getItems().add(GuideUserInfo.parse(data.getJSONObject(i)));
                            }
                        }
                        // New users are appended to the live list and announced as one range. For
                        // example, 10 existing plus 5 new inserts positions 10 to 14, and the
                        // footer moves to position 15.
                        mAdapter.notifyItemRangeInserted(oldLen, mAdapter.getItems().size() - oldLen);
                        mLatestPage = result.getJSONObject("page");
                        if (hasNextPage()) {
                            // The loading footer does not fetch by itself. The next fetch waits
                            // for a scroll state change, a card removal or a footer tap.
                            mAdapter.showLoading();
                        } else {
                            mAdapter.showNoMore();
                        }

                    } catch (Throwable e){
                        // ignore
                    }
                }

                @Override
                public void onFailure(BaseMtopRequest baseRequest, String message, boolean showCache) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseRequest, message, new Boolean(showCache)});
                        return;
                    }
                    // After a failure the footer shows the error state. Tapping the footer calls
                    // nextPage again, which acts as the retry.
                    mNextPageBusiness = null;
                    if (mAdapter != null) {
                        mAdapter.showError();
                    }
                }
            }, "homeGuide");
            HashMap<String, String> map = new HashMap<>();
            map.put("serviceCode", "kol_recommend_card");
            map.put("bizType", "newcomer");
            // The page entries are merged after the fixed keys, so a page entry with the same name
            // replaces serviceCode or bizType.
            if (mLatestPage != null) {
                map.putAll(UtTrackUtils.toStringMap(mLatestPage));
            }
            mNextPageBusiness.send(map, false);
        }

    }

    /**
     * Matches by object identity and removes only the first match. If the card is already gone, or
     * init has swapped the list in the meantime, nothing happens. A dismissal through the close
     * button also sends the dislike request, while a removal after a follow does not. When the
     * list becomes empty and no page remains, the step finishes; otherwise the preload check may
     * fetch more cards.
     */
    private void removeUser(GuideUserInfo userInfo, boolean needMovebackAnimation) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("removeUser.(Lcom/taobao/homeai/myhome/network/userInfo/GuideUserInfo;Z)V", new Object[]{this, userInfo, new Boolean(needMovebackAnimation)});
            return;
        }
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            if (mAdapter.getItems().get(i) == userInfo) {
                mAdapter.getItems().remove(i);
                mAdapter.notifyItemRemoved(i);
                //调用接口不喜欢
                if (needMovebackAnimation) {
                    dislikeKol(userInfo);
                }
                if (mAdapter.getItems().isEmpty() && !hasNextPage()) {
                    notifyFinish(getActionName(), false);
                    return;
                }
                checkNextPage();
                return;
            }
        }
    }

    /**
     * Holds the user list plus one trailing footer row. View type 0 is a user card and type 1 is
     * the footer. loadState is kept in the adapter, so a footer that is rebound after recycling
     * shows the current state again.
     */
    public class GuideUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public transient static volatile IpChange $ipChange;

        public class UserViewHolder extends RecyclerView.ViewHolder {

            public transient static volatile IpChange $ipChange;

            public TUrlImageView avatarView;
            public IHomeTextView nickText;
            public IHomeTextView reasonText;
            public TUrlImageView closeButton;
            public FollowWidget followButton;
            public TUrlImageView picView1;
            public TUrlImageView picView2;
            public TUrlImageView picView3;

            public UserViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.my_home_follow_account_avatar);
                avatarView.addFeature(new RoundFeature());
                // Avatars are square, with a side of itemWidth pixels.
                avatarView.getLayoutParams().height = avatarView.getLayoutParams().width = itemWidth;
                nickText = itemView.findViewById(R.id.my_home_follow_account_nick);
                reasonText = itemView.findViewById(R.id.my_home_follow_account_recemmend_reson);
                closeButton = itemView.findViewById(R.id.my_home_follow_account_close);
                followButton = itemView.findViewById(R.id.my_home_follow_account_follow_btn);
                picView1 = itemView.findViewById(R.id.my_home_follow_account_pic1);
                picView2 = itemView.findViewById(R.id.my_home_follow_account_pic2);
                picView3 = itemView.findViewById(R.id.my_home_follow_account_pic3);
            }
        }

        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

           public transient static volatile IpChange $ipChange;

            public View rootView;
            public IHomeTextView titleText;
            public IHomeTextView subtitleText;
            public HPAnimationView loadingView;
            public RelativeLayout loadMoreContainer;
            /**
             * The loading animation is added in code as a 25 dp square centred in the container. A
             * tap anywhere on the footer calls nextPage, whatever state the footer is in.
             */
            public LoadMoreViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleText = itemView.findViewById(R.id.my_home_guide_follow_account_line1);
                subtitleText =  itemView.findViewById(R.id.my_home_guide_follow_account_line2);
                loadMoreContainer = itemView.findViewById(R.id.my_home_guide_follow_account_loadmore);
                loadingView = LoadingViewFactory.createLoadingView(getContext());
                // Converts 25 dp to pixels. For example, at density 3 this gives 75 px.
                int width = (int) (getContext().getResources().getDisplayMetrics().density * 25f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadMoreContainer.addView(loadingView, layoutParams);

                rootView.setOnClickListener(new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        nextPage();
                    }
                });
            }

            public void showLoading() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // Hides both text lines and plays the animation in their place.
                titleText.setVisibility(INVISIBLE);
                subtitleText.setVisibility(INVISIBLE);
                loadingView.setVisibility(VISIBLE);
                loadingView.playAnimation();
            }

            public void showError() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }
                // Shows a load-failed title and a reload prompt, and hides the animation.
                titleText.setVisibility(VISIBLE);
                titleText.setText("加载失败");
                subtitleText.setVisibility(VISIBLE);
                subtitleText.setText("重新加载");
                loadingView.setVisibility(INVISIBLE);
            }

            public void showNoMore() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("c.()V", new Object[]{this});
                    return;
                }
                titleText.setVisibility(VISIBLE);
                // A newline after each character stacks the text one character per line.
                titleText.setText("没\n有\n更\n多\n了");
                subtitleText.setVisibility(GONE);
                loadingView.setVisibility(INVISIBLE);
            }
        }

        private Context context;
        private List<GuideUserInfo> items;
        private int itemWidth;
        private int itemPadding;

        /**
         * Values are set only through showLoading, showError and showNoMore.
         */
        private int loadState = 0;//0是loading 1是加载失败 2是没有更多了
        private LoadMoreViewHolder loadMoreHolder;

        public GuideUserAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Screen width minus 92 dp of side and gap space, split over four cards. For example,
            // 1080 px at density 3 gives (1080 - 276) / 4 = 201 px. itemPadding is 20 dp, which is
            // 60 px at density 3.
            itemWidth = (dm.widthPixels - (int) ((25 + 25 + 21 * 2) * dm.density)) / 4;
            itemPadding = (int)(20 * dm.density);
        }

        /**
         * Stores the reference without copying it, so nextPage and removeUser change the caller's
         * list through getItems.
         */
        public void setItems(List<GuideUserInfo> items) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
                return;
            }
            this.items = items;
        }

        /**
         * Returns the live list. Callers that add or remove entries must then call the matching
         * notify method themselves.
         */
        public List<GuideUserInfo> getItems() {
            if ($ipChange != null) {
                return (List<GuideUserInfo>)$ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
            }
            return items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if ($ipChange != null) {
                return (RecyclerView.ViewHolder)$ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
            }
            if (viewType != 1) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.my_home_guide_follow_account_user, null);
                return new UserViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.my_home_guide_follow_account_loadmore, null);
                loadMoreHolder = new LoadMoreViewHolder(itemView);
                return loadMoreHolder;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if ($ipChange != null) {
                return (int)$ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)});
            }
            // Positions below the user count are cards (type 0). The single extra position, equal
            // to the user count, is the footer (type 1).
            if (position < items.size()) {
                return 0;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
                return;
            }
            if (holder instanceof UserViewHolder) {
                UserViewHolder userHolder = (UserViewHolder)holder;
                // Only the card at position 0 gets left padding, which indents the start of the
                // row.
                if (position == 0) {
                    holder.itemView.setPadding(itemPadding,0,0,0);
                } else {
                    holder.itemView.setPadding(0,0,0,0);
                }
                final GuideUserInfo user = items.get(position);

                // 点击用户
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }

                        //路由
                        Nav.from(getContext()).toUri(Uri.parse(user.clickUrl));
                    }
                });

                userHolder.nickText.setText(user.displayName);
                userHolder.reasonText.setText(user.recommendReason);
                userHolder.avatarView.setImageUrl(user.avatar);

                userHolder.closeButton.setImageUrl("https://img.alicdn.com/tfs/TB13dyUBEY1gK0jSZFCXXcwqXXa-42-42.png");
                // The tag ties the close button to the user bound at this position, so the click
                // removes that exact object.
                userHolder.closeButton.setTag(user);
                userHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        if (v.getTag() instanceof GuideUserInfo) {
                            removeUser((GuideUserInfo)v.getTag(), true);
                        }
                    }
                });

                userHolder.followButton.setOnClickListener(new View.OnClickListener() {

                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                    }
                });

                // Fills up to three thumbnails and sets any missing slot to null, so a recycled
                // holder does not keep images from the user it showed before.
                if (user.pics == null) {
                    userHolder.picView1.setImageUrl(null);
                    userHolder.picView2.setImageUrl(null);
                    userHolder.picView3.setImageUrl(null);
                } else {
                    if (user.pics.size() > 2) {
                        userHolder.picView3.setImageUrl(user.pics.get(2));
                    } else {
                        userHolder.picView3.setImageUrl(null);
                    }
                    if (user.pics.size() > 1) {
                        userHolder.picView2.setImageUrl(user.pics.get(1));
                    } else {
                        userHolder.picView2.setImageUrl(null);
                    }
                    if (user.pics.size() > 0) {
                        userHolder.picView1.setImageUrl(user.pics.get(0));
                    } else {
                        userHolder.picView1.setImageUrl(null);
                    }
                }
                // Each follow counts towards both counters and is tracked as
                // GuideFollowCardFollow. From the third total follow on, every further follow
                // calls enablePositiveBt again. About 600 ms later, a Handler created on the
                // calling thread removes the card without sending the dislike request.
                userHolder.followButton.bindUser(user.userId, user.followed, new FollowWidget.FollowCallback() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onFollowed() {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        mFollowCount++;
                        mNewFollowCount++;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userId", user.userId);
                        track(getUTName() + "CardFollow" ,map);

                        if (mFollowCount >= MIN_FOLLOW_COUNT) {
                            enablePositiveBt();
                        }
                        new Handler().postDelayed(new Runnable() {
                            public transient static volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                if ($ipChange != null) {
                                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                removeUser(user, false);
                            }
                        }, 600);
                    }
                });
            } else if (holder instanceof LoadMoreViewHolder) {
                //加载更多
                if (loadState == 0) {
                    ((LoadMoreViewHolder) holder).showLoading();
                } else if (loadState == 1){
                     ((LoadMoreViewHolder) holder).showError();
                } else if (loadState == 2){
                    ((LoadMoreViewHolder) holder).showNoMore();
                }
            }
        }

        @Override
        public int getItemCount() {
            if ($ipChange != null) {
                return (int)$ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this});
            }
            return items.size() + 1;
        }

        public void showLoading() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }
            // Records the state, then asks for the footer, which is the last position, to be
            // rebound so it shows that state.
            loadState = 0;
            notifyItemChanged(getItemCount() - 1);
        }

        public void showError() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("c.()V", new Object[]{this});
                return;
            }
            // The footer at the last position is rebound in its error state.
            loadState = 1;
            notifyItemChanged(getItemCount() - 1);
        }

        public void showNoMore() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("d.()V", new Object[]{this});
                return;
            }
            // The footer at the last position is rebound in its no-more state.
            loadState = 2;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 感兴趣的Tag数据结构
     */
    @Keep
    public static class InterestTag implements Serializable {

        public transient static volatile IpChange $ipChange;

        public long tagId;
        public String tagName;
        public String tagIcon;
        public boolean checked;

        @Override
        public boolean equals(Object o) {
            if ($ipChange != null) {
                return (boolean)$ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
            }
            if (o instanceof InterestTag && o != null) {
                return this.tagId == ((InterestTag) o).tagId;
            }
            return super.equals(o);
        }
    }
}
