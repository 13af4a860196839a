/*
 * Drives the goods-list side bar of a video player, from the item icon through the network request
 * to three full-size list panels. initViews builds the icon bar, and a tap on the bag icon either
 * sends one item-list request or reuses panels already built. On success, handleResponse builds
 * one panel per screen type (normal, portrait full screen, landscape full screen) and shows the
 * one matching the current screen. Showing a list pauses the video and claims the back key, and
 * closeViewEvent undoes both. The screenState, requesting and dataLoaded fields carry this state
 * between the clicks, the callbacks and the player events.
 */
package com.taobao.avplayer.playercontrol.goodslist;

import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWSdkConstants;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.PlayerEventListener;
import com.taobao.avplayer.UserTrackAdapter;
import com.taobao.avplayer.common.KeyEventListener;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.component.client.DWGoodsListComponent;
import com.taobao.avplayer.core.model.DWRequest;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.core.protocol.GoodsItem2;
import com.taobao.avplayer.playercontrol.hiv.PlayerFlags;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.BagSubscribeTopic;
import app.core.DanmakuRequestCallback;
import app.core.DanmakuResultListener;
import app.core.GoodsListSubscribeTopic;
import app.core.SendResult;
import app.core.SubscribeTopic;

/**
 * Acts as click listener, player lifecycle listener, back-key listener, network callback and the
 * panels' close and goods-action callback, so most of its entry points are calls made by the
 * player, the network adapter and the list components.
 */
public class GoodsListBarController implements
        View.OnClickListener,
        PlayerEventListener,
        KeyEventListener,
        NetworkCallback,
        CloseViewListener,
        GoodsActionListener,
        DanmakuResultListener<SubscribeTopic> {
    /**
     * When this static hook is set, every method except the constructor hands its call to
     * ipc$dispatch with a signature string and its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Centered message view, inflated lazily on the first showMessage and reused after that.
     */
    private View errorView;
    public DWContext context;
    private View bagIcon;
    private FrameLayout containerLayout;
    private ImageView appreciateIcon;
    private LinearLayout rootLayout;
    private View progressView;
    private LinearLayout bottomLayout;
    private TextView bagText;
    private TextView appreciateText;
    /**
     * Only set by its initializer here; nothing in this class reads or changes it.
     */
    private boolean initialized = false;
    private LinearLayout upLayout;
    /**
     * Set by showGoodsLists once panels exist, so later bag clicks reopen them instead of sending
     * a new request.
     */
    private boolean dataLoaded = false;
    /**
     * The three panels are built together in handleResponse from the same item list, and stay null
     * until the first successful response.
     */
    private DWGoodsListComponent landscapeComponent;
    private DWGoodsListComponent portraitComponent;
    private DWGoodsListComponent normalComponent;
    /**
     * Stays true after a successful response and is cleared only in onError, so a failed request
     * can be retried but a loaded list is never fetched again.
     */
    private boolean requesting = false;
    // Video state saved before the goods list paused playback; -1 when none is saved
    private int screenState = -1;
    /**
     * Callbacks handed over in attachSubscriber for the two topics registered in the constructor;
     * this class only stores them.
     */
    private DanmakuRequestCallback<SendResult> bagSubscriber;
    private DanmakuRequestCallback<SendResult> goodsListSubscriber;
    /**
     * Guards the list exposure event so it fires once per opening; closeViewEvent clears it.
     */
    private boolean utExposed;
    /**
     * Guards the icon exposure event; nothing clears it, so it fires at most once for this
     * controller.
     */
    private boolean interactExposed;
    /**
     * Pending task that hides errorView; kept so the next message can cancel it before posting a
     * new one.
     */
    private Runnable hideErrorTask;

    /**
     * Builds the views before registering, because the lifecycle callbacks read rootLayout and the
     * icon views. The lifecycle listener is added only when a video exists, but both subscriber
     * topics are registered unconditionally.
     */
    public GoodsListBarController(DWContext dwContext, FrameLayout frameLayout) {
        this.context = dwContext;
        this.containerLayout = frameLayout;
        initViews();
        if (this.context != null && this.context.getVideo() != null) {
            this.context.getVideo().addLifecycleListener(this);
        }
        context.registerSubscriber(new BagSubscribeTopic(), this);
        context.registerSubscriber(new GoodsListSubscribeTopic(), this);
    }

    /**
     * Inflates the icon bar without a parent, and this class never attaches rootLayout anywhere;
     * getRootLayout exposes it. Nothing is built when context is null.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else if (context != null) {
            rootLayout = (LinearLayout) LayoutInflater.from(context.getActivity()).inflate(R.layout.dw_goodslist_icon_layout, null, false);
            appreciateIcon = (ImageView) rootLayout.findViewById(R.id.iv_appreciate);
            bagIcon = rootLayout.findViewById(R.id.iv_bag);
            bagText = (TextView) rootLayout.findViewById(R.id.tv_bag_text);
            appreciateText = (TextView) rootLayout.findViewById(R.id.tv_appreciate_text);
            upLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_up);
            bottomLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_bottom);
            bagIcon.setOnClickListener(this);
            appreciateIcon.setOnClickListener(this);
            bagText.setText("宝贝");
            // When the bar is not predisplayed, every icon, label and custom layout starts hidden;
            // otherwise refreshIconVisibility applies the context flags.
            if (!context.needPredisplayInteractiveRightBar()) {
                appreciateIcon.setVisibility(View.GONE);
                appreciateText.setVisibility(View.GONE);
                bagText.setVisibility(View.GONE);
                bagIcon.setVisibility(View.GONE);
                upLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                refreshIconVisibility();
            }
            // Custom right-side icons come from the context as a view and its layout params: true
            // selects the upper slot, false the lower one. Adding one forces its slot visible even
            // if it was just hidden.
            Pair pair = context.getRightIconAndLp(true);
            if (pair != null) {
                upLayout.addView((View) pair.first, (ViewGroup.LayoutParams) pair.second);
                upLayout.setVisibility(View.VISIBLE);
            }
            Pair pair1 = context.getRightIconAndLp(false);
            if (pair1 != null) {
                bottomLayout.addView((View) pair1.first, (ViewGroup.LayoutParams) pair1.second);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Has an effect only when the context allows the interactive bar; otherwise the bar keeps its
     * current visibility.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (context.isShowInteractive()) {
            rootLayout.setVisibility(View.VISIBLE);
            refreshIconVisibility();
            // Sends the icon exposure event only on the first show.
            if (!interactExposed) {
                Map<String, String> map = new HashMap();
                map.put("interact_object_type", "itemicon");
                trackUt("Page_DWVideo_Button-videoShowInteract", "expose", null, context.getUTParams(), map);
                interactExposed = true;
            }
        }
    }

    /**
     * Always makes rootLayout visible, then sets the bag icon and its label from
     * PlayerFlags.shouldShowForScreen and the context's goods-list flags.
     */
    private void refreshIconVisibility() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            if (PlayerFlags.shouldShowForScreen(context, context.getShowGoodsList(), context.getGoodsListFullScreenShown(), context.getOrangeGoodsListShown())) {
                bagIcon.setVisibility(View.VISIBLE);
                bagText.setVisibility(View.VISIBLE);
            } else {
                bagIcon.setVisibility(View.GONE);
                bagText.setVisibility(View.GONE);
            }
            // Entry 0 of the list controls the upper custom slot and entry 1 the lower one. A
            // missing or false entry hides that slot: with [true], upLayout is shown and
            // bottomLayout hidden. A null list leaves both slots untouched.
            if (context.getShowCustomIconOrNotList() != null) {
                ArrayList<Boolean> arrayList = context.getShowCustomIconOrNotList();
                if (arrayList.size() > 0 && arrayList.get(0).booleanValue()) {
                    upLayout.setVisibility(View.VISIBLE);
                } else {
                    upLayout.setVisibility(View.GONE);
                }
                if (arrayList.size() > 1 && arrayList.get(1).booleanValue()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears the saved video state before closeViewEvent(false), so closing here never resumes
     * playback.
     */
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            rootLayout.setVisibility(View.GONE);
            screenState = -1;
            closeViewEvent(false);
        }
    }

    /**
     * Same teardown as hide unless the context asks for the bar to be predisplayed, in which case
     * only the icon visibility is refreshed.
     */
    public void refreshOrHide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (context.needPredisplayInteractiveRightBar()) {
            refreshIconVisibility();
        } else {
            rootLayout.setVisibility(View.GONE);
            screenState = -1;
            closeViewEvent(false);
        }
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (view.getId() == bagIcon.getId()) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            // Three outcomes. With no request made, it starts one and shows the spinner. With data
            // loaded, it reopens the panels. Otherwise it shows a message, unless the spinner is
            // still up, which means a request is in flight. Example: if the first response was
            // empty, showMessage hid the spinner and requesting stayed true, so each later tap
            // only repeats the message.
            if (!requesting) {
                requesting = true;
                showProgress();
                requestGoodsList();
            } else if (dataLoaded) {
                showGoodsLists();
            } else if (progressView == null || progressView.getVisibility() != View.VISIBLE) {
                showMessage("当前视频无关联宝贝!");
            }
            // The interaction event is sent for every bag tap, whichever branch ran.
            Map<String, String> map = new HashMap();
            map.put("interact_object_type", "itemicon");
            map.put("actionResult", "1");
            trackUt("DWVideo", "Button", "videoInteract", context.getUTParams(), map);
        } else if (view.getId() == appreciateIcon.getId()) {
        }
    }

    /**
     * Detaches the bag label and icon from rootLayout; any Throwable from the removal is caught
     * and ignored.
     */
    public void removeViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            try {
                if (rootLayout != null && bagText != null) {
                    rootLayout.removeView(bagText);
                }
                if (rootLayout != null && bagIcon != null) {
                    rootLayout.removeView(bagIcon);
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Identifies the video through the context's source, user id, interactive video id and content
     * id, plus the SDK version. No response class is set, so the reply reaches onSuccess or
     * onError as a raw DWResponse handled by this class.
     */
    private void requestGoodsList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        DWRequest dWRequest = new DWRequest();
        dWRequest.responseClass = null;
        dWRequest.apiName = "mtop.mediaplatform.interactive.video.itemlistsimple";
        dWRequest.apiVersion = "1.0";
        dWRequest.paramMap = new HashMap();
        dWRequest.paramMap.put("from", context.mFrom);
        dWRequest.paramMap.put("userId", Long.toString(context.mUserId));
        dWRequest.paramMap.put("sdkVersion", DWSdkConstants.SDK_VERSION);
        dWRequest.paramMap.put("interactiveVideoId", Long.toString(context.mInteractiveId));
        dWRequest.paramMap.put("contentId", context.mContentId);
        context.mNetworkAdapter.sendRequest(this, dWRequest);
    }

    @Override
    public void onSuccess(DWResponse dWResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, dWResponse});
        } else {
            handleResponse(dWResponse);
        }
    }

    /**
     * A null response, empty data, or a missing or empty result array all lead to the same message
     * and no panels. requesting stays true, so the next tap goes to onClick's message branch
     * rather than requesting again.
     */
    private void handleResponse(DWResponse dWResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, dWResponse});
        } else if (dWResponse == null || dWResponse.data == null || dWResponse.data.length() <= 0) {
            showMessage("当前视频无关联宝贝!");
        } else {
            JSONObject jSONObject = dWResponse.data;
            JSONArray optJSONArray = jSONObject.optJSONArray("result") == null ? null : jSONObject.optJSONArray("result");
            if (optJSONArray == null || optJSONArray.length() == 0) {
                showMessage("当前视频无关联宝贝!");
                return;
            }
            int length = optJSONArray.length();
            List arrayList = new ArrayList(length);
            // Each array entry becomes a GoodsItem2; optJSONObject returns null for an entry that
            // is not an object, and that null is passed to the constructor as it is.
            for (int i = 0; i < length; i++) {
                arrayList.add(new GoodsItem2(optJSONArray.optJSONObject(i)));
            }
            // All three panels share the same item list and report goods actions and closes back
            // to this controller.
            normalComponent = new DWGoodsListComponent(context, arrayList, false, false, DWVideoScreenType.NORMAL, this);
            normalComponent.setGoodsListCallback(this);
            portraitComponent = new DWGoodsListComponent(context, arrayList, false, false, DWVideoScreenType.PORTRAIT_FULL_SCREEN, this);
            portraitComponent.setGoodsListCallback(this);
            landscapeComponent = new DWGoodsListComponent(context, arrayList, false, false, DWVideoScreenType.LANDSCAPE_FULL_SCREEN, this);
            landscapeComponent.setGoodsListCallback(this);
            // Each panel is rendered and added to the container's parent before showGoodsLists
            // picks which one to display.
            normalComponent.renderView();
            landscapeComponent.renderView();
            portraitComponent.renderView();
            addCenteredView(normalComponent.getView());
            addCenteredView(portraitComponent.getView());
            addCenteredView(landscapeComponent.getView());
            showGoodsLists();
        }
    }

    /**
     * Forces center gravity (17) and match-parent size on the view, keeping any existing params
     * object. It then adds the view to the container's parent, so the panels overlay the video
     * container rather than sit inside it. A null view is skipped.
     */
    private void addCenteredView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (view != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(-1, -1);
            }
            layoutParams.gravity = 17;
            layoutParams.width = -1;
            layoutParams.height = -1;
            ((ViewGroup) containerLayout.getParent()).addView(view, layoutParams);
        }
    }

    /**
     * Clears requesting so the next bag tap sends a new request. An HTTP 200 error gets the same
     * message as an empty result; any other code gets the server-trouble message.
     */
    @Override
    public void onError(DWResponse dWResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, dWResponse});
            return;
        }
        this.requesting = false;
        if (dWResponse.httpCode == 200) {
            showMessage("当前视频无关联宝贝!");
        } else {
            showMessage("抱歉,当前服务器开小差,请稍后再试!!");
        }
    }

    /**
     * Hides the spinner and pauses the video before the panels appear. Each panel receives the
     * current screen type in showComponentView. It then marks the data loaded and claims the back
     * key, which closeViewEvent releases.
     */
    private void showGoodsLists() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        } else if (context != null) {
            hideProgress();
            pauseVideoIfPlaying();
            if ((landscapeComponent != null && normalComponent != null) || portraitComponent != null) {
                landscapeComponent.showComponentView(context.screenType());
                normalComponent.showComponentView(context.screenType());
                portraitComponent.showComponentView(context.screenType());
            }
            // The list exposure event fires on the first display after each close, because
            // closeViewEvent clears utExposed.
            if (!(context == null || context.mUTAdapter == null || utExposed)) {
                context.mUTAdapter.trackEvent("Page_DWVideo_Button-videoShowInteract", "expose", null, context.getUTParams(), null);
                utExposed = true;
            }
            dataLoaded = true;
            if (context != null) {
                context.registerKeyBackEventListener(this);
            }
        }
    }

    /**
     * Closes any open panels with closeViewEvent(true), so playback paused for the list resumes
     * before the message appears.
     */
    private void showMessage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        hideProgress();
        closeViewEvent(true);
        // The error view is inflated once, centered at wrap-content size in the container's
        // parent, and starts hidden so the visibility check below treats it as new.
        if (errorView == null) {
            errorView = LayoutInflater.from(context.getActivity()).inflate(R.layout.search_error, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            ((ViewGroup) containerLayout.getParent()).addView(errorView, layoutParams);
            errorView.setVisibility(View.GONE);
        }
        ((TextView) errorView.findViewById(R.id.search_error_text)).setText(str);
        // Only a hidden view restarts the timer. A message arriving while one is visible replaces
        // the text and keeps the running timer, so it can vanish in under a second.
        if (errorView.getVisibility() != 0) {
            errorView.setVisibility(View.VISIBLE);
            errorView.removeCallbacks(hideErrorTask);
            hideErrorTask = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                }
            };
            // Each newly shown message hides itself 1000 ms later unless the next one cancels the
            // task first.
            errorView.postDelayed(hideErrorTask, 1000);
        }
    }

    /**
     * Resumes playback only when the saved state is 1, which pauseVideoIfPlaying may have saved.
     * The saved state is cleared in every case, so a second call does nothing.
     */
    public void restoreVideoState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (screenState == 1) {
            context.getVideo().playVideo();
        }
        screenState = -1;
    }

    /**
     * Saves the video state only when none is saved, so opening the list again does not overwrite
     * the state saved by the first opening. Example: playing video saves 1 and is paused;
     * reopening keeps 1, so a later restore still resumes. It pauses only when the saved state is
     * 1 and the current state is not 2.
     */
    public void pauseVideoIfPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (screenState == -1) {
            screenState = context.getVideo().getVideoState();
        }
        if (screenState == 1 && context.getVideo().getVideoState() != 2) {
            context.getVideo().pauseVideo();
        }
    }

    /**
     * The spinner is inflated once, added centered to the container's parent, and brought to the
     * front each time so it sits above panels added later.
     */
    private void showProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        if (progressView == null) {
            progressView = LayoutInflater.from(context.getActivity()).inflate(R.layout.search_progress, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            ((ViewGroup) containerLayout.getParent()).addView(progressView, layoutParams);
        }
        progressView.setVisibility(View.VISIBLE);
        progressView.bringToFront();
    }

    private void hideProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
        } else if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a user-tracking event through the context's adapter, and does nothing when the adapter
     * is null.
     */
    private void trackUt(String str, String str2, String str3, Map<String, String> map, Map<String, String> map2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)V", new Object[]{this, str, str2, str3, map, map2});
            return;
        }
        UserTrackAdapter utAdapter = context.mUTAdapter;
        if (utAdapter != null) {
            utAdapter.trackEvent(str, str2, str3, map, map2);
        }
    }

    /**
     * Called by the panels, by showMessage, hide, onKeyBack and onVideoComplete. Only a true
     * argument resumes the video, through restoreVideoState. In every case it releases the back
     * key, and clearing utExposed lets the next opening send its exposure event again.
     */
    @Override
    public void closeViewEvent(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("closeViewEvent.(Z)V", new Object[]{this, new Boolean(z)});
            return;
        }
        if ((landscapeComponent != null && portraitComponent != null) || normalComponent != null) {
            landscapeComponent.hideComponentView();
            portraitComponent.hideComponentView();
            normalComponent.hideComponentView();
        }
        utExposed = false;
        if (z) {
            restoreVideoState();
        }
        if (context != null) {
            context.unregisterKeyBackEventListener(this);
        }
    }

    /**
     * Consumes the back key only while a panel is showing, closing it and resuming the video;
     * otherwise it returns false.
     */
    @Override
    public boolean onKeyBack(KeyEvent keyEvent) {
        boolean isGoodsListShowing;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            isGoodsListShowing = ((Boolean) ipChange.ipc$dispatch("a.(Landroid/view/KeyEvent;)Z", new Object[]{this, keyEvent})).booleanValue();
        } else {
            isGoodsListShowing = isGoodsListShowing();
            if (isGoodsListShowing) {
                closeViewEvent(true);
            }
        }
        return isGoodsListShowing;
    }

    /**
     * Refreshes the icons when the video starts, but only if the bar is already visible and the
     * context allows the interactive bar.
     */
    @Override
    public void onVideoStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoStart.()V", new Object[]{this});
        } else if (rootLayout.getVisibility() == View.VISIBLE && (context.needPredisplayInteractiveRightBar() || context.isShowInteractive())) {
            refreshIconVisibility();
        }
    }

    /**
     * Pause, seek, prepare, error, info, close and progress events are received but need no
     * handling here.
     */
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
        } else if (rootLayout.getVisibility() == View.VISIBLE && (context.needPredisplayInteractiveRightBar() || context.isShowInteractive())) {
            refreshIconVisibility();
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

    /**
     * Closes an open list at the end of the video without resuming playback.
     */
    @Override
    public void onVideoComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoComplete.()V", new Object[]{this});
        } else if (isGoodsListShowing()) {
            closeViewEvent(false);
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
     * An open list is re-shown so each panel gets the new screen type. The bag icon is then
     * recomputed for the new screen.
     */
    @Override
    public void onVideoScreenChanged(DWVideoScreenType dWVideoScreenType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoScreenChanged.(Lcom/taobao/avplayer/DWVideoScreenType;)V", new Object[]{this, dWVideoScreenType});
            return;
        }
        if (isGoodsListShowing()) {
            landscapeComponent.showComponentView(context.screenType());
            normalComponent.showComponentView(context.screenType());
            portraitComponent.showComponentView(context.screenType());
        }
        if (PlayerFlags.shouldShowForScreen(context, context.getShowGoodsList(), context.getGoodsListFullScreenShown(), context.getOrangeGoodsListShown())) {
            bagIcon.setVisibility(View.VISIBLE);
            bagText.setVisibility(View.VISIBLE);
        } else {
            bagIcon.setVisibility(View.GONE);
            bagText.setVisibility(View.GONE);
        }
        // Custom slots are hidden in both full-screen modes. In the normal screen a slot reappears
        // only when the context supplies an icon for it, whatever refreshIconVisibility decided
        // before.
        if (DWVideoScreenType.LANDSCAPE_FULL_SCREEN != dWVideoScreenType && DWVideoScreenType.PORTRAIT_FULL_SCREEN != dWVideoScreenType) {
            if (!(bottomLayout == null || context.getRightIconAndLp(false) == null)) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            if (!(upLayout == null || context.getRightIconAndLp(true) == null)) {
                upLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
            if (upLayout != null) {
                upLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when all three panels exist and at least one of them reports it is showing; before
     * the first successful response it is always false.
     */
    public boolean isGoodsListShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
        }
        return (this.normalComponent == null || this.portraitComponent == null || this.landscapeComponent == null || (!this.normalComponent.isShowing() && !(this.portraitComponent.isShowing() | this.landscapeComponent.isShowing()))) ? false : true;
    }

    @Override
    public void onVideoProgressChanged(int i, int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoProgressChanged.(III)V", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3)});
        }
    }

    /**
     * Forwards the item id to the event adapter's add-to-cart action with this controller as the
     * source, then logs the add-to-cart event. Either step is skipped when its adapter is missing.
     */
    @Override
    public void addCart(String str, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addCart.(Ljava/lang/String;Z)V", new Object[]{this, str, new Boolean(z)});
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("itemId", str);
        if (context.getDWEventAdapter() != null) {
            context.getDWEventAdapter().addCart(context, this, hashMap);
        }
        if (context.mUTAdapter != null) {
            Map hashMap2 = new HashMap();
            hashMap2.put("interact_object_type", "itemicon");
            hashMap2.put("item_id", str);
            hashMap2.put("actionResult", "1");
            context.mUTAdapter.trackEvent("DWVideo", "Button", "videoAddInCart", context.getUTParams(), hashMap2);
        }
    }

    /**
     * Opens the first argument as a URL through the event adapter; the second argument is used
     * only as the item id in the tracking event.
     */
    @Override
    public void openDetail(String str, String str2, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openDetail.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, str, str2, new Boolean(z)});
            return;
        }
        if (context.getDWEventAdapter() != null) {
            context.getDWEventAdapter().openUrl(str);
        }
        if (context.mUTAdapter != null) {
            Map hashMap = new HashMap();
            hashMap.put("interact_object_type", "itemicon");
            hashMap.put("item_id", str2);
            context.mUTAdapter.trackEvent("DWVideo", "Button", "videoGoDetail", context.getUTParams(), hashMap);
        }
    }

    /**
     * Receives the panels' load-more request; no paging is done here.
     */
    @Override
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadMore.()V", new Object[]{this});
        }
    }

    /**
     * Returns the saved video state: -1 when none is saved, otherwise the state read when the list
     * first paused playback.
     */
    public int getScreenState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        return this.screenState;
    }

    public View getRootLayout() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("i.()Landroid/view/View;", new Object[]{this}) : this.rootLayout;
    }

    /**
     * Keeps the callback for the bag topic or the goods-list topic according to the topic's type;
     * callbacks for any other topic are ignored.
     */
    @Override
    public void attachSubscriber(SubscribeTopic topic, DanmakuRequestCallback danmakuRequestCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/caw;Ltb/cax;)V", new Object[]{this, topic, danmakuRequestCallback});
        } else if (topic instanceof BagSubscribeTopic) {
            this.bagSubscriber = danmakuRequestCallback;
        } else if (topic instanceof GoodsListSubscribeTopic) {
            this.goodsListSubscriber = danmakuRequestCallback;
        }
    }
}
