/*
 * Shows a three-column grid of recommended content cards, fed by a RecommendListPresenter and
 * drawn by one FeedCardBinder registered for four card component types. onCreate installs custom
 * error and empty views, onLazyInitView sets padding, auto and drag load-more and the grid layout,
 * and builderInvoke wires card exposure and click tracking. Retrying from the error view calls
 * refresh, scrolling near the end calls loadMore, and a card click opens RecommendSubListActivity
 * with the presenter's params, the post id and this fragment's params.
 */
package com.taobao.homeai.myhome.fragments.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;

import app.media.FeedsContainer;
import tb.FeedCardBinder;

public class RecommendListFragment extends SimpleLiquidFragment {

    private String mUserId;

    private int mAlbumCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When mParams is null, mUserId stays null.
        if (mParams != null) {
            mUserId = mParams.get("targetUrl");
        }

        setErrorViewDecoration(new ErrorViewDecoration() {
            @Nullable
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                LinearLayout container = new LinearLayout(fragment.getContext());
                // The listener calls getPresenter() when it is clicked, so it acts on whatever
                // presenter the fragment holds at that moment.
                View retryView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().refresh();
                    }
                }, mMSCode);
                // The height is set to the screen width, which makes the error area square.
                container.addView(retryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        fragment.getResources().getDisplayMetrics().widthPixels));
                return container;
            }
        });

        setEmptyViewDecoration(new SimpleLiquidFragment.EmptyViewDecoration() {
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                FrameLayout container = new FrameLayout(fragment.getContext());
                // Wording depends on isSelf(). The empty view below is built from that
                // user-specific text.
                String displayName = isSelf() ? "你" : "对方";
                String text = getString(R.string.my_home_recommend_empty_tip, displayName);
                View retryView = ErrorViewFactory.errorViewWithIconUrl(getContext(), text, "");
                container.addView(retryView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        fragment.getResources().getDisplayMetrics().widthPixels));
                return container;
            }
        });
    }

    /**
     * Returns true when the request has no targetId (null or empty) or when it equals the
     * logged-in user id ignoring case; for example, targetId "ABC" with login id "abc" counts as
     * self. It reads the presenter's request params, so the presenter must already exist.
     */
    private boolean isSelf() {
        String targetId = getPresenter().getRequestParams().get("targetId");
        if (TextUtils.isEmpty(targetId)) {
            return true;
        } else if (targetId.equalsIgnoreCase(IHomeLogin.getInstance().getUserId())) {
            return true;
        }

        return false;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The value 32 is in pixels, not dp, so the visible left inset changes with screen
        // density.
        getRecyclerView().setPadding(32, 0, 0, 0);
        // Passes 6, which is two rows of the three-column grid, as the early count for auto-load.
        getRecyclerView().earlyCountForAutoLoad(6);
        getRecyclerView().enableAutoLoadMore(getContext(), new TPRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadMore();
            }
        });
        getRecyclerView().enableDragLoadMore(true);
        // Three columns, which the exposure and click events record as listType "3rows".
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public RecommendListPresenter createPresenter() {
        RecommendListPresenter presenter = new RecommendListPresenter();
        HashMap<String, String> extras = new HashMap<>();
        // Passes an empty extras map, with mMSCode as both the first and the third argument.
        presenter.init(mMSCode, extras, mMSCode);
        return presenter;
    }

    @Override
    public void builderInvoke(FeedsContainer.Builder builder) {
        super.builderInvoke(builder);
        // One binder instance serves all four component types registered below, so they share the
        // same exposure and click tracking.
        FeedCardBinder feedCardBinder = new FeedCardBinder(new FeedCardBinder.FeedCardListener() {
            @Override
            public void onCardExpose(@NonNull View view, @NonNull String postId, int position) {
                HashMap<String, String> params = new HashMap<>();
                params.put("post_id", postId);
                // Exposure and click events both use the name "RecommendContentCard" with the same
                // post_id and listType params; they differ only in which tracking call sends them.
                params.put("listType", "3rows");
                TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "RecommendContentCard", params);
            }

            @Override
            public void onCardClick(@NonNull View view, String postId, JSONObject model) {
                //日志
                HashMap<String, String> clickParams = new HashMap<>();
                clickParams.put("post_id", postId);
                clickParams.put("listType", "3rows");
                TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "RecommendContentCard", clickParams);

                // The cast depends on createPresenter having supplied a RecommendListPresenter.
                RecommendSubListActivity.start(view, ((RecommendListPresenter) getPresenter()).getParams(), postId, mParams);
            }
        });

        builder.registerComponent("detail_feed_image_post", feedCardBinder);
        builder.registerComponent("detail_feed_video_post", feedCardBinder);
        builder.registerComponent("detail_feed_text", feedCardBinder);
        builder.registerComponent("detail_feed_article", feedCardBinder);
    }
}
