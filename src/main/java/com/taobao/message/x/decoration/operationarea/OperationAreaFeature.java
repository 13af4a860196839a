/*
 * Controls how tall a header view sits above a chat's message flow and input area, across five
 * states from FULL down to HIDE. componentWillMount captures the header view, the Weex instance,
 * the root view, the message flow and the input, each arriving through its own subscription or
 * post, so most paths check for null first. State requests come from NotifyEvents, and some bubble
 * events (scrolls, input content, jumps, mask taps) also force FULL. setExpandState records the
 * state and broadcasts "chat.extend.status.change" to layers and the component tree. It then
 * animates the header, the registered Weex list components and sometimes the flow's top margin.
 * handleEvent reacts to that event name by moving the root view, toggling a bottom mask and
 * storing per-state heights.
 */
package com.taobao.message.x.decoration.operationarea;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.chat.api.component.chatinput.InputContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.chatinput.view.KeyBoardPanelSwitch;
import com.taobao.message.chat.util.ObjectUtil;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.weex.ComponentObserver;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.list.WXListComponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@ExportExtension
public class OperationAreaFeature extends ChatBizFeature {

    private static final String TAG = "OperationArea";

    public final static String NAME = "extension.message.chat.operationArea";

    public static final String NAME_LAYER_OPAREA = "layer.key.chat.weex";

    private static final String KEY_STATUS = "status";

    public static final String EVENT_SET_EXTEND_STATUS = "setExtendStatus";
    public static final String EVENT_SET_INIT_SPACE_HEIGHT = "setInitSpaceHeight";
    public static final String EVENT_SET_FIXED_STATUS = "setFixedStatus";

    /**
     * Root height taken once, right after the first layout; getRealListHeight compares the current
     * root height with it to tell that the root has shrunk.
     */
    private int mOriginHeight;
    /**
     * Current state, starting at FULL; the auto-expand guards in handleEvent and
     * getDefaultHeightByStatus read it.
     */
    private String mExpandState = ExpandHeaderStatus.FULL;
    /**
     * Only FULL, EXPAND and SHRINK are stored here, so a tap on the bottom mask can never restore
     * MIN or HIDE.
     */
    private String mLastExpandStatus = ExpandHeaderStatus.FULL;
    private View mRootView;
    private View mWeexView;
    private View mFlowView;
    private WXSDKInstance mInstance;
    /**
     * Height passed to the latest setExpandState, or -1 when the per-state default was used; list
     * components created later are resized to it.
     */
    private int mLastHeight;
    private MessageFlowContract.IMessageFlow mMessageFlow;
    private InputContract.IInput mInput;
    /**
     * Lets scrollToBottomWithDelay act on its first call only.
     */
    private boolean mFirstFlag = true;
    /**
     * True until the first expand-status NotifyEvent, which needs extra setup.
     */
    private boolean mFirstExpand = true;
    /**
     * The first SHRINK event leaves the input content alone; later ones hide it.
     */
    private boolean mFirstShrink = true;
    //回弹标记
    private boolean mCompatExpandFlag;
    private int mFlowHeight;
    //拉伸兼容
    private boolean mFlowCompat = false;
    /**
     * Set by EVENT_SET_FIXED_STATUS; while true, scroll, input and jump events no longer force the
     * header to FULL.
     */
    private boolean mFixed = false;
    /**
     * Distance the root is moved down in MIN and HIDE so the input slides out of view; 50 dp
     * converted to pixels once, when the class loads.
     */
    private static final int INPUT_HEIGHT = DisplayUtil.dip2px(50);
    private static final int EXPAND_ANIM_DURATION = 400;
    /**
     * Smallest scroll delta, in magnitude, that counts as a real scroll.
     */
    private static final int SLOP_Y = 20;
    private View mBottomMaskView;
    /**
     * Copy-on-write, so the animator update loops can go through the list while the observer's
     * onCreate appends to it.
     */
    private List<WXListComponent> mWXListComponents = new CopyOnWriteArrayList<>();

    /**
     * expand|full|shrink|min|hide
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ExpandHeaderStatus.EXPAND, ExpandHeaderStatus.FULL, ExpandHeaderStatus.SHRINK,
            ExpandHeaderStatus.MIN, ExpandHeaderStatus.HIDE})
    public @interface ExpandHeaderStatus {
        String EXPAND = "expand";
        String FULL = "full";
        String SHRINK = "shrink";
        String MIN = "min";
        String HIDE = "hide";
    }

    //事件中使用了这些变量
    private int mExpandSpace;
    /**
     * Header heights for SHRINK, EXPAND and FULL. After the first layout the first two come from
     * the root height; mFullSpace starts at 0. Events carrying a height of zero or more replace
     * them.
     */
    private int mShrinkSpace;
    private int mFullSpace;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup component) {
        super.componentWillMount(component);
        // Takes the Weex instance and the first child view from the Weex layer. The three
        // subscriptions below all assign mWeexView, so whichever layer emits last supplies the
        // header view.
        mDisposables.add(mLayerManager.findLayerByName(OperationAreaFeature.NAME_LAYER_OPAREA).ofType(AbsComponentGroup.class)
                .subscribe(layerGroup -> {
                    mInstance = ((WeexComponent) layerGroup.getChildAt(0)).getInstance();
                    mWeexView = ((ViewGroup) layerGroup.getUIView()).getChildAt(0);
                    mWeexView.setBackgroundColor(ContextCompat.getColor(Env.getApplication(), R.color.open_page_head_title_bar_gb));
                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));

        mDisposables.add(mLayerManager.findLayerByName("component.key.base.triver").ofType(AbsComponent.class)
                .subscribe(layerGroup -> {
                    mWeexView = layerGroup.getUIView();
                    mWeexView.setBackgroundColor(ContextCompat.getColor(Env.getApplication(), R.color.open_page_head_title_bar_gb));
                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));
        mDisposables.add(mLayerManager.findLayerByName("component.mpm.resourceContainer").ofType(AbsComponent.class)
                .subscribe(layerGroup -> {
                    mWeexView = layerGroup.getUIView();
                    mWeexView.setBackgroundColor(ContextCompat.getColor(Env.getApplication(), R.color.open_page_head_title_bar_gb));
                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));

        mRootView = component.getUIView();
        if (mRootView != null) {
            // Height is zero before layout, so it is read in a posted runnable; for example, a
            // 1600 px root gives an expand space of 200 and a shrink space of 640.
            mRootView.post(()-> {
                mOriginHeight = mRootView.getHeight();
                mExpandSpace = mRootView.getHeight() / 8;
                mShrinkSpace = mRootView.getHeight() * 2 / 5;
            });
        }
        // The flow height is read once, when the component arrives, and is not refreshed later.
        mDisposables.add(observeComponentByClass(MessageFlowContract.IMessageFlow.class)
                .subscribe(component1 -> {
                    mMessageFlow = component1;
                    mFlowView = mMessageFlow.getUIView();
                    if (mFlowView != null) {
                        mFlowHeight = mFlowView.getHeight();
                    }
                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));
        mDisposables.add(observeComponentByClass(InputContract.IInput.class)
                .subscribe(component1 -> {
                    mInput = component1;
                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        // Returns false without calling the superclass when the name is empty or the root is not
        // yet known; otherwise the superclass also gets every event once the switch is done.
        if (bubbleEvent != null && !TextUtils.isEmpty(bubbleEvent.name) && mRootView != null) {
            switch (bubbleEvent.name) {
                case "event.message.msgflow.listScrolled":
                    // intArg1 is the scroll delta. For example, 25 px while in SHRINK and not
                    // fixed switches to FULL, while 15 px is ignored. Unlike the other auto-expand
                    // cases, MIN is not handled here.
                    if (!mFixed && Math.abs(bubbleEvent.intArg1) > SLOP_Y && ExpandHeaderStatus.SHRINK.equals(mExpandState)) {
                        setExpandState(ExpandHeaderStatus.FULL, -1); //滚动时自动放大
                    }
                    break;
                case "event.message.input.contentVisible":
                    if (!mFixed && bubbleEvent.boolArg0 && (ExpandHeaderStatus.SHRINK.equals(mExpandState)||ExpandHeaderStatus.MIN.equals(mExpandState))) {
                        setExpandState(ExpandHeaderStatus.FULL, -1); //展示输入内容时自动放大
                    }
                    break;
                case "event.message.input.focus":
                    // Focus becomes "open" or "close" and is sent under
                    // "chat.input.status.change", first to layers and then up the component tree.
                    HashMap<String, Object> data = new HashMap<>();
                    if (bubbleEvent.boolArg0) {
                        data.put(KEY_STATUS, "open");
                    } else {
                        data.put(KEY_STATUS, "close");
                    }
                    notifyEvent("chat.input.status.change", data);
                    if (mComponent != null) {
                        BubbleEvent<Map<String, Object>> extendBubbleEvent = new BubbleEvent<>("chat.input.status.change");
                        extendBubbleEvent.data = data;
                        mComponent.dispatch(extendBubbleEvent);
                    }
                    break;
                case "event.message.msgflow.scrollToTopUnreadMsg":
                case "event.message.msgflow.goToBottom":
                    if (!mFixed && (ExpandHeaderStatus.SHRINK.equals(mExpandState)||ExpandHeaderStatus.MIN.equals(mExpandState))) {
                        setExpandState(ExpandHeaderStatus.FULL, -1); //滚动时自动放大
                    }
                    break;
                case "chat.extend.status.change":
                    // Expects the map built by setExpandState, with the height boxed in object;
                    // both handleEvent and setExpandState rely on this pairing.
                    String status = (String) bubbleEvent.data.get("status");
                    switch (status) {
                        // MIN shows the bottom mask and then falls through to HIDE, so it also
                        // moves the input out.
                        case ExpandHeaderStatus.MIN:
                            showMaskView(true);
                            // fall through: MIN also hides the input like HIDE
                        case ExpandHeaderStatus.HIDE:
                            if (mInput != null) {
                                // The translation only happens once the input component is known,
                                // so the input slides away and its content and keyboard close
                                // together.
                                mRootView.animate().translationY(INPUT_HEIGHT).setDuration(EXPAND_ANIM_DURATION).start();
                                mInput.hideContentAndSoftInput();
                            }
                            break;
                        case ExpandHeaderStatus.SHRINK:
                            // Only the first SHRINK skips closing the input content; the root is
                            // moved back to 0 either way when the input exists.
                            if (mFirstShrink) {
                                mFirstShrink = false;
                            } else if (mInput != null) {
                                mInput.hideContentAndSoftInput();
                            }

                            if (mInput != null) {
                                mRootView.animate().translationY(0).setDuration(EXPAND_ANIM_DURATION).start();
                            }
                            showMaskView(false);
                            // A height of -1, sent when the default height was used, keeps the
                            // stored space; a value such as 500 replaces mShrinkSpace.
                            int height2 = (int) bubbleEvent.object;
                            if (height2 >= 0) {
                                //使用事件初始化Space高度
                                mShrinkSpace = height2;
                            }
                            scrollToBottomWithDelay();
                            break;
                        case ExpandHeaderStatus.EXPAND:
                            if (mInput != null) {
                                mRootView.animate().translationY(0).setDuration(EXPAND_ANIM_DURATION).start();
                            }
                            showMaskView(false);
                            int height3 = (int) bubbleEvent.object;
                            if (height3 >= 0) {
                                //使用事件初始化Space高度
                                mExpandSpace = height3;
                            }
                            scrollToBottomWithDelay();
                            break;
                        // FULL updates mFullSpace the same way, but unlike SHRINK and EXPAND it
                        // does not call scrollToBottomWithDelay.
                        case ExpandHeaderStatus.FULL:
                            if (mInput != null) {
                                mRootView.animate().translationY(0).setDuration(EXPAND_ANIM_DURATION).start();
                            }
                            showMaskView(false);
                            int height4 = (int) bubbleEvent.object;
                            if (height4 >= 0) {
                                //使用事件初始化Space高度
                                mFullSpace = height4;
                            }

                            break;
                    }

                    break;
                case "event.message.msgflow.maskBottomClick":
                    // Tapping the mask removes it and restores the last FULL, EXPAND or SHRINK
                    // state with its default height; nothing happens if the mask was never
                    // inflated.
                    if (mMessageFlow != null) {
                        if (mBottomMaskView != null) {
                            mMessageFlow.removeBottomMaskView(mBottomMaskView);
                            setExpandState(mLastExpandStatus, -1);
                        }
                    }
                    break;
            }
            return super.handleEvent(bubbleEvent);
        }
        return false;
    }

    @Override
    public void onReceive(NotifyEvent event) {
        super.onReceive(event);
        if (event != null && mRootView != null) {
            switch (event.name) {
                case EVENT_SET_EXTEND_STATUS:
                    // Applying a state touches views and starts animators, so events that arrive
                    // off the main thread are reposted to UIHandler.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        onReceiveExpandStatusEvent(event);
                    } else {
                        UIHandler.post(() -> {
                            onReceiveExpandStatusEvent(event);
                        });
                    }
                    break;
                case EVENT_SET_INIT_SPACE_HEIGHT:
                    // Sets the spaces in one go: intArg0 for shrink, intArg1 for expand, and the
                    // object, through ObjectUtil.toInt, for full.
                    mShrinkSpace = event.intArg0;
                    mExpandSpace = event.intArg1;
                    mFullSpace = ObjectUtil.toInt(event.object);
                    break;
                case EVENT_SET_FIXED_STATUS:
                    mFixed = event.boolArg0;
                    break;
            }
        }
    }

    private void onReceiveExpandStatusEvent(NotifyEvent event) {
        // The first request gets special setup. After 300 ms the header is set to 1 px and its
        // parent made visible before the state is applied, and a component observer is installed;
        // later requests apply the state at once.
        if (mFirstExpand) {
            mFirstExpand = false;
            if (mWeexView != null) {
                mWeexView.postDelayed(() -> {
                    mWeexView.getLayoutParams().height = 1;
                    mWeexView.setLayoutParams(mWeexView.getLayoutParams());
                    View parent = (View) mWeexView.getParent();
                    if (parent != null) {
                        parent.setVisibility(View.VISIBLE);
                    }
                    setExpandState(event.strArg0, event.intArg0, event.strArg1, event.intArg1);
                }, 300);
            }
            if (mInstance != null) {
                mInstance.setComponentObserver(new ComponentObserver() {
                    @Override
                    public void onCreate(WXComponent component) {
                        // Each Weex list component is sized to the root height and registered.
                        // From the second one on, outside the 150 ms window, it is animated to
                        // mLastHeight; a -1 there leaves the height unchanged.
                        if (component instanceof WXListComponent) {
                            //只对列表组件设置高度并监听
                            WXBridgeManager.getInstance().setStyleHeight(mInstance.getInstanceId(), component.getRef(), mRootView.getHeight());
                            mWXListComponents.add((WXListComponent) component);
                            //只对后续创建的有效
                            if (mWXListComponents.size() > 1 && !mCompatExpandFlag) {
                                resizeComponent(mWeexView, -1, mLastHeight, EXPAND_ANIM_DURATION);
                            }
                        }
                    }

                    @Override
                    public void onPreDestory(WXComponent component) {

                    }

                    @Override
                    public void onViewCreated(WXComponent component, View view) {

                    }
                });
            }
        } else {
            setExpandState(event.strArg0, event.intArg0, event.strArg1, event.intArg1);
        }
    }

    /**
     * Shortcut for internal callers with no bizExt and no separate list height.
     */
    private void setExpandState(String status, int height) {
        setExpandState(status, height, null, 0);
    }

    private void setExpandState(String status, int height, String bizExt, int extraHeigth) {
        mCompatExpandFlag = true;
        // Flow compatibility is worked out only when moving from FULL to another state, before the
        // null-status check, so a null status still updates these flags.
        if (ExpandHeaderStatus.FULL.equals(mExpandState) && !ExpandHeaderStatus.FULL.equals(status) && mMessageFlow != null) {
            mFlowCompat = !mMessageFlow.canScrollVertically(1) && !mMessageFlow.canScrollVertically(-1);
        }
        if ("extrusion".equals(bizExt)) {
            mFlowCompat =  true;
        }
        UIHandler.postDelayed(()-> {
            mCompatExpandFlag = false;
        }, 150);
        // A null status only resets the flags; nothing is broadcast or resized.
        if (status == null) {
            return;
        }
        if (status.equals(ExpandHeaderStatus.FULL)||status.equals(ExpandHeaderStatus.EXPAND)||status.equals(ExpandHeaderStatus.SHRINK)) {
            mLastExpandStatus = status;
        }
        mLastHeight = height;
        mExpandState = status;
        HashMap<String, Object> data = new HashMap<>();
        data.put(KEY_STATUS, status);
        if (!TextUtils.isEmpty(bizExt)) {
            data.put("bizExt",  bizExt);
        }
        BubbleEvent<Map<String, Object>> extendBubbleEvent = new BubbleEvent<>("chat.extend.status.change");
        extendBubbleEvent.data = data;
        // The height travels in object, so handleEvent can store it as the space for the new
        // state.
        extendBubbleEvent.object = height;

        notifyEvent("chat.extend.status.change", data);
        if (mComponent != null) {
            mComponent.dispatch(extendBubbleEvent);
        }
        if (mWeexView != null) {
            // With an explicit height, extraHeigth only changes the list height: height 300 with
            // extra 0 sizes the header and lists to 300, while extra 500 sizes the lists to 500.
            if (height >= 0) {
                MDCUtil.resize(mWeexView, -1, height, EXPAND_ANIM_DURATION);
                if (mFlowCompat) {
                    resizeTopMargin(mFlowView, height, EXPAND_ANIM_DURATION);
                }
                resizeComponent(mWeexView, -1, extraHeigth > 0 ? extraHeigth : height, EXPAND_ANIM_DURATION);
            } else {
                MDCUtil.resize(mWeexView, -1, getDefaultHeightByStatus(), EXPAND_ANIM_DURATION);
                if (mFlowCompat) {
                    resizeTopMargin(mFlowView, getDefaultHeightByStatus(), EXPAND_ANIM_DURATION);
                }
                resizeComponent(mWeexView, -1, extraHeigth <= 0 ? getDefaultHeightByStatus() : extraHeigth, EXPAND_ANIM_DURATION);
            }
        }
    }

    /**
     * Animates the style height and width of every registered list component through the Weex
     * bridge, starting from the view's layout-param value, or from its measured size when it has
     * no params. A negative dimension is skipped, and with no list components nothing happens.
     */
    private void resizeComponent(View view, int width, int height, int duration) {
        if (view == null || mWXListComponents.size() <= 0) {
            return;
        }
        if (duration > 0) {
            if (height >= 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getLayoutParams() == null ? view.getHeight() : view.getLayoutParams().height, height);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener((animation)-> {
                    for (WXListComponent listComponent : mWXListComponents) {
                        WXBridgeManager.getInstance().setStyleHeight(mInstance.getInstanceId(), listComponent.getRef(), (int) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }
            if (width >= 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getLayoutParams() == null ? view.getWidth() : view.getLayoutParams().width, width);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener((animation)-> {
                    for (WXListComponent listComponent : mWXListComponents) {
                        WXBridgeManager.getInstance().setStyleWidth(mInstance.getInstanceId(), listComponent.getRef(), (int) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }

        } else {
            // A duration of zero or less sets the values straight away, with no animation.
            if (height >= 0) {
                for (WXListComponent listComponent : mWXListComponents) {
                    WXBridgeManager.getInstance().setStyleHeight(mInstance.getInstanceId(), listComponent.getRef(), height);
                }
            }
            if (width >= 0) {
                for (WXListComponent listComponent : mWXListComponents) {
                    WXBridgeManager.getInstance().setStyleWidth(mInstance.getInstanceId(), listComponent.getRef(), width);
                }
            }
        }

    }


    /**
     * Animates the view's top margin from its current value and requests a layout on each frame;
     * views without margin params are left alone. With no duration a negative margin is skipped,
     * but a layout is still requested.
     */
    public static void resizeTopMargin(View view, int topMargin, int duration) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        if (duration > 0) {
            if (topMargin >= 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin, topMargin);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener((animation) -> {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = (int) animation.getAnimatedValue();
                    view.requestLayout();
                });
                valueAnimator.start();
            }

        } else {
            if (topMargin >= 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = topMargin;
            }
            view.requestLayout();
        }
    }

    /**
     * The mask is inflated once and reused. It is shown at one eighth of the root height, and it
     * is only added or removed once the message flow is known.
     */
    private void showMaskView(boolean show) {
        if (mMessageFlow != null) {
            if (show) {
                if (mBottomMaskView == null) {
                    mBottomMaskView = View.inflate(mContext, R.layout.msg_opensdk_mask_header, null);
                }
                mMessageFlow.addBottomMaskView(mBottomMaskView, mRootView.getHeight() / 8);
            } else {
                if (mBottomMaskView != null) {
                    mMessageFlow.removeBottomMaskView(mBottomMaskView);
                }
            }

        }

    }


    //只在没特定数值时使用
    private int getDefaultHeightByStatus() {

        // Used when no explicit height is given. For a 1600 px root the fallbacks are 200 for
        // EXPAND, 1400 for MIN, 640 for SHRINK and 1600 plus INPUT_HEIGHT for HIDE; the stored
        // spaces win whenever they are zero or more, and an unknown state gives 0.
        if (ExpandHeaderStatus.EXPAND.equals(mExpandState)) {
            if (mExpandSpace >= 0) {
                return mExpandSpace;
            }
            return mRootView.getHeight() / 8;
        } else if (ExpandHeaderStatus.FULL.equals(mExpandState)) {
            if (mFullSpace >= 0) {
                return mFullSpace;
            }
            return 0;
        } else if (ExpandHeaderStatus.MIN.equals(mExpandState)) {
            return mRootView.getHeight() * 7 / 8;
        } else if (ExpandHeaderStatus.SHRINK.equals(mExpandState)) {
            if (mShrinkSpace >= 0) {
                return mShrinkSpace;
            }
            return mRootView.getHeight() * 2 / 5;
        } else if (ExpandHeaderStatus.HIDE.equals(mExpandState)) {
            return mRootView.getHeight() + INPUT_HEIGHT;
        }
        return 0;
    }

    //通过space设置高度时，需要通过height处理键盘逻辑
    private int getRealListHeight(int spaceHeight) {
        // Turns a header space into the height left for the list. For example, a 1600 px root with
        // space 400 gives 1200, and the soft keyboard height is added when the root is shorter
        // than its first measured height. A negative space gives -1.
        if (spaceHeight >= 0) {
            int realHeight = mRootView.getHeight() - spaceHeight;
            if (mRootView.getHeight() < mOriginHeight) {
                realHeight += KeyBoardPanelSwitch.SOFT_KEYBOARD_HEIGHT;
            }
            return realHeight;
        }
        return -1;

    }

    /**
     * Sends the payload to all layers once the layer manager exists; the same map is also used for
     * the matching bubble event.
     */
    private void notifyEvent(String eventName, Map<String, Object> data) {
        if (mLayerManager != null) {
            NotifyEvent<Map<String, Object>> event = new NotifyEvent<>(eventName);
            event.data = data;
            mLayerManager.notifyLayers(event);
        }
    }

    @Override
    public long delayInitTime() {
        // Always reports a fixed delay of 300 to the container.
        return 300;
    }

    private void scrollToBottomWithDelay() {
        // After the first call, the flag makes every later call return without posting anything.
        if (mFirstFlag) {
            mFirstFlag = false;
            mRootView.postDelayed(() -> { }, 450);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

}
