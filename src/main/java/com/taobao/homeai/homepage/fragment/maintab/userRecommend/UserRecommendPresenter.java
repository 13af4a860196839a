/*
 * Configures the feed view for recommended users: it names the feed template, always loads from
 * the network, supplies an empty-state view, and post-processes each response. Each response gets
 * transition tags on the post cells in its last block when page transitions are enabled, and any
 * template version it carries is persisted, both through RecommendHelper. Half a second after
 * createView, the interaction handler is attached to the feed's layout container. Setting the feed
 * hides the loading animation that the hosting fragment passed in. When the static $ipChange hook
 * is non-null, every method forwards to ipc$dispatch instead.
 */
package com.taobao.homeai.homepage.fragment.maintab.userRecommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.cmykit.utils.HomeTransitionUtils;
import com.taobao.homeai.homepage.view.TopCropLottieView;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.liquid_ext.feeds.BasePublishController;
import com.taobao.homeai.liquid_ext.feeds.FeedView;

import java.util.HashMap;

import app.media.CompositeInteractHandler;
import app.media.FeedsContainer;
import app.media.LiquidFeedView;

public class UserRecommendPresenter extends LiquidFeedView {
    public static transient volatile IpChange $ipChange;


    public static final String PAGE_NAME = "Page_home_follow_recommend";

    public static final String SPMB = "square";
    private HPAnimationView animationView;
    /**
     * Created with the presenter and attached to the feed container only by the delayed task
     * posted in createView.
     */
    private CompositeInteractHandler dataLoader = new CompositeInteractHandler();


    @Override
    public FrameLayout createView(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FrameLayout) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/widget/FrameLayout;", new Object[]{this, context});
        }
        // The base class builds the container; the listeners below are set on it before it is
        // returned.
        FrameLayout container = super.createView(context);
        setPlaceholderProvider(new FeedView.EmptyViewFactory() {

            public static transient volatile IpChange $ipChange;

            @Override
            public View createEmptyView(@NonNull BasePublishController.Callback holder) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/a$a;)Landroid/view/View;", new Object[]{this, holder});
                }
                // The empty state is an error view built from the presenter's context with a fixed
                // message.
                return ErrorViewFactory.errorViewWithIconUrl(UserRecommendPresenter.contextOf(UserRecommendPresenter.this), "啥也没有", "");
            }
        });
        setDataListener(new FeedView.ResponseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResponse(@NonNull JSONObject jsonData, boolean firstResp, boolean isRefresh, boolean hasMore) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange
                            .ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;ZZZ)V", new Object[]{this, jsonData, firstResp, isRefresh, hasMore});
                    return;
                }
                try {
                    // An empty or missing "data" array skips the transitions and still saves the
                    // template version below. Transitions are added only to the items of the last
                    // block in "data".
                    JSONArray data = jsonData.getJSONArray("data");


                    // The size check on the last block's "items" array throws if that block has no
                    // "items" key; the exception is caught below, and in that case the template
                    // version is not saved either.
                    if (HomeTransitionUtils.isPageTransitionEnabled() && data != null && data.size() > 0 && data.getJSONObject(data.size() - 1).getJSONArray("items").size() > 0) {
                        // 给feed添加过渡属性
                        RecommendHelper.addPostImageTransitions(data.getJSONObject(data.size() - 1).getJSONArray("items"));
                    }

                    // The template version is read from the whole response, not from the "data"
                    // array.
                    RecommendHelper.saveFeedTemplateVersion(jsonData);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The task runs about 500 ms after posting on the inherited handler and reads liquid at
        // run time, so the feed must be set by then.
        handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // dataLoader is assigned at construction and never cleared here, so this check
                // only matters if a subclass changes it.
                if (getDataLoader(UserRecommendPresenter.this) != null) {
                    FeedsContainer feedsContainer = UserRecommendPresenter.this.liquid.getLayoutContainer();
                    getDataLoader(UserRecommendPresenter.this).attach(feedsContainer);
                }
            }
        }, 500l);
        return container;
    }

    public static Context contextOf(UserRecommendPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/fragment/maintab/userRecommend/b;)Landroid/content/Context;", new Object[]{presenter});
        }
        // Static accessor used from the anonymous classes above to reach the inherited context
        // field.
        return presenter.context;
    }

    public static CompositeInteractHandler getDataLoader(UserRecommendPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CompositeInteractHandler) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/homepage/fragment/maintab/userRecommend/b;)Ltb/bmh;", new Object[]{presenter});
        }
        // Static accessor used by the delayed attach task to reach the private handler.
        return presenter.dataLoader;
    }

    public void setAnimationView(HPAnimationView animationView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/HPAnimationView;)V", new Object[]{this, animationView});
            return;
        }
        this.animationView = animationView;
    }

    @Override
    public void setLiquid(FeedView liquid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/feeds/b;)V", new Object[]{this, liquid});
            return;
        }
        // Hides the fragment's loading animation as soon as the feed is set; setAnimationView must
        // have been called first, or this dereferences null.
        super.setLiquid(liquid);
        showLoadingAnimation();
    }

    private void showLoadingAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // Hides the view and then stops its looping animation, so no hidden animation keeps
        // running.
        animationView.setVisibility(View.GONE);
        animationView.cancelAnimation();


    }


    @Override
    public NetStrategy getNetStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (NetStrategy) ipChange.ipc$dispatch("c.()Lcom/taobao/android/cmykit/liquid/network/NetStrategy;", new Object[]{this});
        }
        // Always network only, matching the NET_ONLY strategy the fragment passes on its first
        // load.
        return NetStrategy.NET_ONLY;
    }


    @Override
    public TopCropLottieView createLoadingView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TopCropLottieView) ipChange.ipc$dispatch("d.()Lcom/taobao/homeai/homepage/view/TopCropLottieView;", new Object[]{this});
        }
        // The feed's own loading view starts hidden on an opaque white background (-1 is
        // 0xFFFFFFFF in ARGB) and loops its animation when shown.
        TopCropLottieView createLoadingView = new TopCropLottieView(this.context);
        createLoadingView.setAnimation("homepage_square_loading.json");
        createLoadingView.loop(true);
        createLoadingView.setBackgroundColor(-1);
        createLoadingView.setVisibility(View.GONE);
        return createLoadingView;
    }


    @Override
    public void clickTab(HashMap<String, String> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/HashMap;)V", new Object[]{this, extras});
            return;
        }
        // Only delegates to the base class.
        super.clickTab(extras);
    }

    @Override
    public void reloadNetOnly(HashMap<String, String> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/util/HashMap;)V", new Object[]{this, extras});
            return;
        }
        // Only delegates to the base class.
        super.reloadNetOnly(extras);
    }

    @Override
    public String getLiquidName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Names the feed template that the base class loads for this list.
        return "recommend_user_list";
    }


    @Override
    public String getPageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return " ";
    }

}
