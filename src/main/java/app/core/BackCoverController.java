/*
 * Manages the end-of-video back cover, shown in a container that stays hidden until an AFTER
 * lifecycle event arrives while the video state is outside 0, 1 and 3. As a player listener,
 * onLifecycleChanged picks one of three sources. In the "taowa" scene it loads a Weex page from a
 * URL kept in the context. When the context has a cid it uses a client component. Otherwise it
 * uses three per-screen-type components built from a DWBackCoverBean fetched through the model.
 * Model replies come back through showBackCover or onDataFailed, and the dataReady and
 * recommendRequested flags tie these calls together. Weex output arrives through the render
 * listener callbacks, and release tears down the bean components and the Weex view.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWLifecycleType;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.PlayerEventListener;
import com.taobao.avplayer.common.KeyBackEventListener;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.component.client.BackCoverComponent;
import com.taobao.avplayer.component.client.DWBackCoverComponent;
import com.taobao.avplayer.component.weex.WeexPlayerComponent;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.core.protocol.DWInteractiveVideoObject;
import com.taobao.avplayer.interactivelifecycle.backcover.model.DWBackCoverBean;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public class BackCoverController implements PlayerEventListener, KeyBackEventListener, com.taobao.avplayer.common.BackCoverDataListener, com.taobao.weex.IWXRenderListener {
    /**
     * Static hook checked at the top of most methods; when it is non-null the call goes to
     * ipc$dispatch with a method descriptor string and the arguments, and the method's own body is
     * skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Recommend page size; onLifecycleChanged sends the same value 6 as recommendVideoPageSize,
     * written there as a literal rather than through this constant.
     */
    public static final int VIDEO_PAGE_SIZE = 6;
    private DWContext context;
    /**
     * Runs the recommend query; this controller is passed to it as the data listener.
     */
    private com.taobao.avplayer.interactivelifecycle.backcover.model.BackCoverModel model;
    /**
     * The three screen-type components are all built from the same bean in showBackCover and
     * replaced together on each call.
     */
    private DWBackCoverComponent normalComponent;
    private DWBackCoverComponent portraitComponent;
    private DWBackCoverComponent landscapeComponent;
    /**
     * Root view returned by getView; starts GONE (8) and is switched between VISIBLE (0) and GONE
     * by onLifecycleChanged and loadWeexBackCover.
     */
    private FrameLayout container;
    /**
     * Component for the cid path, created by showRecommendView.
     */
    private BackCoverComponent clientComponent;
    /**
     * Set when bean data or the client component has been shown, so later AFTER events re-show
     * instead of rebuilding; onDataFailed clears it.
     */
    private boolean dataReady;
    /**
     * Keeps repeated AFTER events from sending the recommend query more than once; only
     * onDataFailed clears it.
     */
    private boolean recommendRequested = false;
    /**
     * Bean last shown by showBackCover: either the reply itself or the context's bean with the
     * reply's data set on it.
     */
    private DWBackCoverBean backCover;
    /**
     * Created on the first loadWeexBackCover and reused after.
     */
    private com.taobao.weex.WXSDKInstance weexInstance;
    /**
     * Weex view received in onViewCreated, kept so release can detach it from its parent.
     */
    private View weexView;
    private boolean viewAttached;

    /**
     * Static accessor the anonymous network callback uses to reach the context field.
     */
    public static DWContext getContext(BackCoverController controller) {
        return controller.context;
    }

    /**
     * Registers with the context's video for player events, then builds the hidden container, so
     * the context must already provide a video and an activity.
     */
    public BackCoverController(DWContext dWContext) {
        this.context = dWContext;
        this.model = new com.taobao.avplayer.interactivelifecycle.backcover.model.BackCoverModelImpl();
        this.context.getVideo().registerListener(this);
        initContainer();
    }

    /**
     * Fetches interactive data and stores the back cover Weex URL on the context, where
     * onLifecycleChanged later reads it to load the Weex page.
     */
    private void requestBackCoverData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        this.context.queryInteractiveData(new NetworkCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.avplayer.common.NetworkCallback
            public void onSuccess(DWResponse dWResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, dWResponse});
                    return;
                }
                try {
                    // Parsing the reply body; any exception from it or from reading the URL falls
                    // through to the catch.
                    DWInteractiveVideoObject dWInteractiveVideoObject = new DWInteractiveVideoObject(dWResponse.data);
                    BackCoverController.getContext(BackCoverController.this).setBackCoverWXUrl(dWInteractiveVideoObject.getBackCoverWXUrl());
                } catch (Exception e) {
                    // In the "taowa" scene a failed parse still leaves a fixed fallback URL on the
                    // context, so the Weex path can load.
                    if ("taowa".equals(BackCoverController.getContext(BackCoverController.this).mScene)) {
                        BackCoverController.getContext(BackCoverController.this).setBackCoverWXUrl("https://backcover.example/result?wh_weex=true");
                    }
                    e.printStackTrace();
                }
            }

            @Override // com.taobao.avplayer.common.NetworkCallback
            public void onError(DWResponse dWResponse) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onError.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, dWResponse});
                    return;
                }
                // Same fallback as a failed parse, so a network error in this scene still sets a
                // URL.
                if ("taowa".equals(BackCoverController.getContext(BackCoverController.this).mScene)) {
                    BackCoverController.getContext(BackCoverController.this).setBackCoverWXUrl("https://backcover.example/result?wh_weex=true");
                }
                dWResponse.toString();
            }
        }, false);
    }

    private void initContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // The container takes the activity as its Android context and starts GONE, so nothing
        // shows until onLifecycleChanged decides.
        this.container = new FrameLayout(this.context.getActivity());
        this.container.setVisibility(8);
    }

    /**
     * Sends the recommend query with the given parameters and passes this controller as the
     * listener, whose showBackCover and onDataFailed implement the data listener callbacks.
     */
    private void requestRecommend(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
        } else {
            this.model.queryBackCoverData(this.context, map, this);
        }
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this}) : this.container;
    }

    @Override
    public void onDataFailed(int i, DWResponse dWResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, new Integer(i), dWResponse});
            return;
        }
        // Clearing both flags lets the next AFTER event send the recommend query again instead of
        // re-showing stale components.
        this.dataReady = false;
        this.recommendRequested = false;
        this.container.setVisibility(8);
    }

    @Override
    public void showBackCover(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else if (obj != null && (obj instanceof DWBackCoverBean)) {
            // Null or non-bean replies are ignored. Marking data ready makes later AFTER events
            // re-show these components rather than query again.
            this.dataReady = true;
            // Bean choice: if the context holds a complete bean or none at all, the reply is used
            // as is; if it holds an incomplete bean, that bean is kept and its data is set from
            // the reply.
            if (this.context.getBackCover() != null && this.context.getBackCover().getBackCoverBean() != null && this.context.getBackCover().getBackCoverBean().isDataComplete()) {
                this.backCover = (DWBackCoverBean) obj;
            } else if (this.context.getBackCover() == null || this.context.getBackCover().getBackCoverBean() == null || this.context.getBackCover().getBackCoverBean().isDataComplete()) {
                this.backCover = (DWBackCoverBean) obj;
            } else {
                this.backCover = this.context.getBackCover().getBackCoverBean();
                this.backCover.setData(((DWBackCoverBean) obj).getData());
            }
            // Each call discards earlier components, creates three new ones, one per screen type,
            // and appends their views to the container. Each one receives the current screen type.
            discardComponent(this.normalComponent);
            discardComponent(this.portraitComponent);
            discardComponent(this.landscapeComponent);
            this.normalComponent = new DWBackCoverComponent(this.context, this.backCover, DWVideoScreenType.NORMAL);
            this.portraitComponent = new DWBackCoverComponent(this.context, this.backCover, DWVideoScreenType.PORTRAIT_FULL_SCREEN);
            this.landscapeComponent = new DWBackCoverComponent(this.context, this.backCover, DWVideoScreenType.LANDSCAPE_FULL_SCREEN);
            this.normalComponent.renderView();
            this.portraitComponent.renderView();
            this.landscapeComponent.renderView();
            // One MATCH_PARENT (-1, -1) params object is shared by all three addView calls.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.container.addView(this.normalComponent.getView(), layoutParams);
            this.container.addView(this.portraitComponent.getView(), layoutParams);
            this.container.addView(this.landscapeComponent.getView(), layoutParams);
            this.normalComponent.showComponentView(this.context.screenType());
            this.portraitComponent.showComponentView(this.context.screenType());
            this.landscapeComponent.showComponentView(this.context.screenType());
        }
    }

    /**
     * Detaches a component's view from the container before destroying it; a null component, as on
     * the first showBackCover, is skipped.
     */
    private void discardComponent(DWBackCoverComponent component) {
        if (component != null) {
            this.container.removeView(component.getView());
            component.destory();
        }
    }

    /**
     * Used from the cid branch of onLifecycleChanged when no data is ready. Builds a new
     * BackCoverComponent for the current screen type, asks it for its data, adds its view and then
     * passes it the screen type. Setting dataReady makes the next AFTER event re-show this
     * component.
     */
    public void showRecommendView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        this.dataReady = true;
        this.clientComponent = new BackCoverComponent(this.context, this.context.screenType());
        this.clientComponent.requestInteractiveData();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.container.addView(this.clientComponent.getView(), layoutParams);
        this.clientComponent.onScreenTypeChanged(this.context.screenType());
    }

    /**
     * Loads the Weex back cover page from the given URL; a null context or an empty URL does
     * nothing. The rendered view is added to the container later, in onViewCreated.
     */
    public void loadWeexBackCover(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (this.context != null && !TextUtils.isEmpty(str)) {
            if (this.weexInstance == null) {
                // The Weex instance is created once and reused on later loads.
                this.weexInstance = new WeexPlayerComponent(this.context);
                this.weexInstance.a(this);
            }
            HashMap hashMap = new HashMap();
            // Renders under the name DWBackCoverManager with an empty options map and the
            // APPEND_ONCE strategy.
            this.weexInstance.a("DWBackCoverManager", str, hashMap, "", WXRenderStrategy.APPEND_ONCE);
            // The container is left GONE here; the caller in onLifecycleChanged sets it VISIBLE
            // right after this returns.
            this.container.setVisibility(8);
        }
    }

    /**
     * Main decision point, run on every lifecycle event.
     */
    @Override
    public void onLifecycleChanged(DWLifecycleType dWLifecycleType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLifecycleChanged.(Lcom/taobao/avplayer/DWLifecycleType;)V", new Object[]{this, dWLifecycleType});
            return;
        }
        // In the "taowa" scene with Weex back covers enabled, video state 1 starts the URL request
        // whatever the lifecycle type, so the URL can be ready by a later AFTER event.
        if (this.context.getVideo().getVideoState() == 1 && "taowa".equals(this.context.mScene) && this.context.getShowWXBackCoverOrNot()) {
            requestBackCoverData();
        }
        // Shows only for the AFTER type with the video state outside 0, 1 and 3; every other event
        // falls to the final else, which hides the container and all components.
        if (dWLifecycleType == DWLifecycleType.AFTER && (this.context == null || this.context.getVideo() == null || (this.context.getVideo().getVideoState() != 3 && this.context.getVideo().getVideoState() != 0 && this.context.getVideo().getVideoState() != 1))) {
            // Weex path: the "taowa" scene, Weex back covers enabled, and a URL already stored by
            // requestBackCoverData.
            if (this.context != null && "taowa".equals(this.context.mScene) && this.context.getShowWXBackCoverOrNot() && !TextUtils.isEmpty(this.context.getBackCoverWXUrl())) {
                loadWeexBackCover(this.context.getBackCoverWXUrl());
                this.container.setVisibility(0);
            } else if (this.context == null || this.context.isNeedBackCover()) {
                // Native path when the context needs a back cover: with a cid the client component
                // is used, otherwise the bean components.
                this.container.setVisibility(0);
                if (hasCid()) {
                    // Data was shown before, so the components are re-shown, and a back cover view
                    // supplied by the context then replaces everything in the container.
                    if (this.dataReady) {
                        showAllComponents();
                        if (this.context.getBackCover() != null && this.context.getBackCover().getBackCoverView() != null) {
                            this.container.removeAllViews();
                            this.container.addView(this.context.getBackCover().getBackCoverView(), new FrameLayout.LayoutParams(-1, -1));
                        } else if (this.dataReady) {
                            // Reached only when dataReady is true and the context supplies no
                            // view, so the components are shown again.
                            showAllComponents();
                        } else {
                            showRecommendView();
                        }
                    } else {
                        // First AFTER event with a cid, or one after a failure cleared dataReady:
                        // build the client component.
                        showRecommendView();
                    }
                } else if (this.backCover == null || this.dataReady) {
                    // No bean yet, or data already shown: re-show the components, with a view
                    // supplied by the context taking precedence.
                    showAllComponents();
                    if (this.context.getBackCover() != null && this.context.getBackCover().getBackCoverView() != null) {
                        this.container.removeAllViews();
                        this.container.addView(this.context.getBackCover().getBackCoverView(), new FrameLayout.LayoutParams(-1, -1));
                    } else if (this.context.getBackCover() == null || this.context.getBackCover().getBackCoverBean() == null || !this.context.getBackCover().getBackCoverBean().isDataComplete()) {
                        // The context has no bean or only an incomplete one, so recommend data is
                        // requested at most once until onDataFailed clears the flag; a repeat
                        // event only re-shows the components.
                        if (!this.recommendRequested) {
                            this.recommendRequested = true;
                            HashMap hashMap = new HashMap();
                            if (this.context.getBackCover() == null || this.context.getBackCover().getBackCoverBean() == null || this.context.getBackCover().getBackCoverBean().isDataComplete()) {
                                // Example: with no bean on the context this sends
                                // includeRecommendVideo=1. An incomplete bean, handled in the
                                // else, sends 2. Both send includeFavorItem=1 and
                                // recommendVideoPageSize=6.
                                hashMap.put("includeRecommendVideo", "1");
                                hashMap.put("includeFavorItem", "1");
                            } else {
                                hashMap.put("includeRecommendVideo", "2");
                                hashMap.put("includeFavorItem", "1");
                            }
                            hashMap.put("recommendVideoPageSize", String.valueOf(6));
                            requestRecommend(hashMap);
                        } else {
                            showAllComponents();
                        }
                    } else {
                        // The context's bean is complete, so it is shown directly without a query.
                        showBackCover(this.context.getBackCover().getBackCoverBean());
                    }
                } else {
                    // A bean is kept from an earlier reply but a failure has since cleared
                    // dataReady, so that bean is rebuilt and shown again.
                    showBackCover(this.backCover);
                }
            }
        } else {
            // The container goes GONE before each component is told to hide.
            this.container.setVisibility(8);
            hideAllComponents();
        }
    }

    /**
     * Hides each component that exists; the client component uses hide rather than
     * hideComponentView.
     */
    private void hideAllComponents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (this.normalComponent != null) {
            this.normalComponent.hideComponentView();
        }
        if (this.landscapeComponent != null) {
            this.landscapeComponent.hideComponentView();
        }
        if (this.portraitComponent != null) {
            this.portraitComponent.hideComponentView();
        }
        if (this.clientComponent != null) {
            this.clientComponent.hide();
        }
    }

    /**
     * Re-shows each existing component with the current screen type; does nothing without a
     * context.
     */
    private void showAllComponents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else if (this.context != null) {
            if (this.landscapeComponent != null) {
                this.landscapeComponent.showComponentView(this.context.screenType());
            }
            if (this.normalComponent != null) {
                this.normalComponent.showComponentView(this.context.screenType());
            }
            if (this.portraitComponent != null) {
                this.portraitComponent.showComponentView(this.context.screenType());
            }
            if (this.clientComponent != null) {
                this.clientComponent.onScreenTypeChanged(this.context.screenType());
            }
        }
    }

    /**
     * This and the other playback callbacks below, except onVideoScreenChanged, have no behaviour
     * beyond the hook.
     */
    @Override
    public void onVideoStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onVideoPause(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoPause.(Z)V", new Object[]{this, new Boolean(z)});
        }
    }

    @Override
    public void onVideoPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoPlay.()V", new Object[]{this});
        }
    }

    @Override
    public void onVideoSeekTo(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoSeekTo.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    @Override
    public void onVideoPrepared(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoPrepared.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }

    @Override
    public void onVideoError(Object obj, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoError.(Ljava/lang/Object;II)V", new Object[]{this, obj, new Integer(i), new Integer(i2)});
        }
    }

    @Override
    public void onVideoInfo(Object obj, long j, long j2, long j3, Object obj2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoInfo.(Ljava/lang/Object;JJJLjava/lang/Object;)V", new Object[]{this, obj, new Long(j), new Long(j2), new Long(j3), obj2});
        }
    }

    @Override
    public void onVideoComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoComplete.()V", new Object[]{this});
        }
    }

    @Override
    public void onVideoClose() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoClose.()V", new Object[]{this});
        }
    }

    /**
     * Forwards a screen change only to what is showing. With a cid that is the client component.
     * Otherwise it is all three bean components, which must all exist with at least one showing.
     */
    @Override
    public void onVideoScreenChanged(DWVideoScreenType dWVideoScreenType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoScreenChanged.(Lcom/taobao/avplayer/DWVideoScreenType;)V", new Object[]{this, dWVideoScreenType});
        } else if (hasCid()) {
            if (this.clientComponent != null && this.clientComponent.isShowing()) {
                this.clientComponent.onScreenTypeChanged(dWVideoScreenType);
            }
        } else if (this.landscapeComponent != null && this.portraitComponent != null && this.normalComponent != null && (this.normalComponent.isShowing() || this.portraitComponent.isShowing() || this.landscapeComponent.isShowing())) {
            this.landscapeComponent.showComponentView(dWVideoScreenType);
            this.normalComponent.showComponentView(dWVideoScreenType);
            this.portraitComponent.showComponentView(dWVideoScreenType);
        }
    }

    @Override
    public void onVideoProgressChanged(int i, int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoProgressChanged.(III)V", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3)});
        }
    }

    /**
     * True when the context's mCid is non-empty; this picks the client-component path over the
     * bean path.
     */
    private boolean hasCid() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue() : !TextUtils.isEmpty(this.context.mCid);
    }

    /**
     * Destroys the bean components, calls i() on the Weex instance and detaches the Weex view from
     * its parent. The view reference is cleared only when it has a parent and the removal
     * succeeds; a failed removal is swallowed.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (this.landscapeComponent != null) {
            this.landscapeComponent.destory();
        }
        if (this.normalComponent != null) {
            this.normalComponent.destory();
        }
        if (this.portraitComponent != null) {
            this.portraitComponent.destory();
        }
        if (this.weexInstance != null) {
            this.weexInstance.i();
        }
        if (this.weexView != null && this.weexView.getParent() != null) {
            try {
                ((ViewGroup) this.weexView.getParent()).removeView(this.weexView);
                this.weexView = null;
            } catch (Throwable th) {
                th.toString();
            }
        }
    }

    /**
     * Keeps the Weex view and adds it to the container, so it appears whenever the container is
     * visible; viewAttached records that it was added.
     */
    @Override // com.taobao.weex.IWXRenderListener
    public void onViewCreated(com.taobao.weex.WXSDKInstance instance, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/j;Landroid/view/View;)V", new Object[]{this, instance, view});
        } else if (this.container != null) {
            this.weexView = view;
            this.container.addView(view);
            this.viewAttached = true;
        }
    }

    /**
     * Logs the first int at error level under a fixed tag; the second is not used.
     */
    @Override // com.taobao.weex.IWXRenderListener
    public void onRenderSuccess(com.taobao.weex.WXSDKInstance instance, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/j;II)V", new Object[]{this, instance, new Integer(i), new Integer(i2)});
        } else {
            Log.e("onRenderSuccess", i + ":i1");
        }
    }

    @Override // com.taobao.weex.IWXRenderListener
    public void onRefreshSuccess(com.taobao.weex.WXSDKInstance instance, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/j;II)V", new Object[]{this, instance, new Integer(i), new Integer(i2)});
        } else {
            Log.e("onRefreshSuccess", i + ":i1");
        }
    }

    /**
     * Logs only the first string; the second is not used.
     */
    @Override // com.taobao.weex.IWXRenderListener
    public void onException(com.taobao.weex.WXSDKInstance instance, String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/j;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, instance, str, str2});
        } else {
            Log.e("onException", str + ":s1");
        }
    }
}
