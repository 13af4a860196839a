/*
 * Runs a chat page's bottom panel as a small state machine over the status strings "full",
 * "expand", "shrink", "min" and "hide". componentWillMount captures the Weex layer's instance and
 * view, the chat root view and the combined message-flow/input component, then measures default
 * space heights after layout. setExpandState records a status, broadcasts
 * "chat.extend.status.change" to the other layers and feeds the same event back into handleEvent.
 * That path moves the root view, toggles the bottom mask and hides the input, then resizes the
 * Weex view and every tracked Weex list. Scroll, unread-jump and input events collapse "shrink" or
 * "min" back to "full", and notify events from outside set the status or the heights.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.chatinput.view.KeyBoardPanelSwitch;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.layer.ChatWeexLayer;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.weex.ComponentObserver;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.list.WXListComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ExportExtension
public class OperationAreaFeature extends ChatBizFeature {

    private static final String TAG = "OperationArea";

    public static final String NAME = "extension.message.chat.operationArea";

    private static final int EXPAND_ANIM_DURATION = 400;

    private static final int SLOP_Y = 20;

    /**
     * Fifty dp converted to pixels; the "hide" and "min" states translate the root view down by
     * exactly this amount, and "hide" adds it to the panel height.
     */
    private static final int INPUT_HEIGHT = DisplayUtil.dip2px(50.0F);

    private MessageFlowWithInputOpenComponent mMessageFlowWithInputOpenComponent;

    /**
     * Current status as last passed to setExpandState; it starts as "full", and the scroll and
     * input handlers compare against it.
     */
    private String mExpandState = "full";

    /**
     * Only updated for "full", "expand" and "shrink", so it remembers the last of these even after
     * the panel goes to "min" or "hide".
     */
    private String mLastExpandStatus = "full";

    private boolean mFirstFlag = true;

    private boolean mFirstExpand = true;

    private boolean mFirstShrink = true;

    private View mBottomMaskView;

    /**
     * True for 150 ms after each setExpandState call; while set, a newly created Weex list is not
     * resized to mLastHeight.
     */
    private boolean mCompatExpandFlag;

    /**
     * A negative value makes getDefaultHeightByStatus fall back to a fraction of the root height;
     * this applies to the other space fields too.
     */
    private int mExpandSpace;

    private int mFullSpace;

    private WXSDKInstance mInstance;

    private int mLastHeight;

    private int mOriginHeight;

    private View mRootView;

    private int mShrinkSpace;

    private View mWeexView;

    /**
     * Weex list components seen by the component observer; resizeComponent pushes style heights to
     * every entry.
     */
    private List<WXListComponent> mWXListComponents = new ArrayList<>();

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);

        // Takes the Weex layer's first child as the WeexComponent; mInstance and mWeexView stay
        // null until this emits, so later users check them.
        mDisposables.add(mLayerManager.findLayerByName("layer.key.chat.weex").ofType(ChatWeexLayer.class).subscribe(layer -> {
            mInstance = ((WeexComponent) layer.getChildAt(0)).getInstance();
            mWeexView = ((ViewGroup)layer.getUIView()).getChildAt(0);
            mWeexView.setBackgroundColor(ContextCompat.getColor(Env.getApplication(),R.color.open_page_head_title_bar_gb));

        }, throwable -> MessageLog.e(TAG, throwable.toString())));


        mRootView = chatLayer.getUIView();

        // Posted so the sizes are read after layout, when getHeight is non-zero.
        mRootView.post((() -> {
            mOriginHeight = mRootView.getHeight();

            // Default expand space is one eighth of the root; for example a 1600 px root gives
            // 200.
            mExpandSpace = mRootView.getHeight() / 8;

            // Default shrink space is two fifths of the root: 1600 << 1 = 3200, and 3200 / 5 =
            // 640.
            mShrinkSpace = (mRootView.getHeight() << 1) / 5;
        }));



        // Most state branches below do nothing until this component arrives, because they test it
        // for null.
        mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
                .subscribe(component -> {
                    mMessageFlowWithInputOpenComponent = component;

                }, throwable -> {
                    MessageLog.e(TAG, throwable.toString());
                }));


    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Null events or events with empty names return false without reaching super; every other
        // event returns super.handleEvent after the switch.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            switch (event.name) {
                case "EVENT_MASK_BOTTOM_CLICK":
                    // Tapping the mask removes it and restores mLastExpandStatus. Because "min"
                    // never overwrites that field, this returns to the earlier full, expand or
                    // shrink state; -1 asks for the default height.
                    MessageFlowOpenComponent messageFlowOpenComponent = (MessageFlowOpenComponent) mMessageFlowWithInputOpenComponent.getComponentByName("component.message.chat.flow");
                    if(messageFlowOpenComponent != null && mBottomMaskView != null) {
                        messageFlowOpenComponent.removeBottomMaskView(mBottomMaskView);
                        setExpandState(mLastExpandStatus, -1);
                    }
                    break;
                case "chat.extend.status.change":
                    // The event data must carry a non-null "status" string, since switching on a
                    // null String throws.
                    String status = (String) event.data.get("status");
                    //切换到半屏隐藏已经拉起的键盘和扩展面板
                    switch (status) {
                        case "full":
                        case "expand":
                            if(mMessageFlowWithInputOpenComponent != null) {
                                // Slides the root back to its resting position, undoing the
                                // INPUT_HEIGHT offset applied by "min" or "hide".
                                mRootView.animate().translationY(0).setDuration(EXPAND_ANIM_DURATION).start();
                                showMaskView(false);
                            }
                            // event.object must be an Integer; setExpandState sets it to its
                            // height argument, where -1 means keep the stored space.
                            int intHeight = (int) event.object;
                            if (intHeight>= 0) {
                                // A non-negative height replaces the stored space for that status,
                                // so later default-height lookups reuse it.
                                if("full".equals(status)) {
                                    mFullSpace = intHeight;
                                } else {
                                    mExpandSpace = intHeight;
                                }

                            }
                            if (!"full".equals(status)) {
                                scrollToBottomWithDelay();
                            }
                            break;
                        case "shrink":
                            if(mMessageFlowWithInputOpenComponent != null) {
                                //处理收起面板的水位线逻辑
                                mRootView.animate().translationY(0).setDuration(EXPAND_ANIM_DURATION).start();

                                ChatInputOpenComponent chatInputOpenComponent = (ChatInputOpenComponent) mMessageFlowWithInputOpenComponent.getComponentByName("component.message.chat.input");
                                // The first shrink leaves the input alone, and every later shrink
                                // closes the input content and soft keyboard.
                                if(mFirstShrink) {
                                    mFirstShrink = false;
                                } else {
                                    if (chatInputOpenComponent != null) {
                                        chatInputOpenComponent.hideContentAndSoftInput();
                                    }
                                }

                                showMaskView(false);
                            }

                            // A non-negative height becomes the new shrink space; -1 keeps the
                            // current one.
                            intHeight = (int) event.object;
                            if (intHeight>= 0) {
                                mShrinkSpace = intHeight;
                            }

                            scrollToBottomWithDelay();
                            break;
                        case "min":
                            if(mMessageFlowWithInputOpenComponent != null) {
                                showMaskView(true);
                            }
                            // "min" also moves the input out of view, like "hide"
                        case "hide":
                            // Reached both directly and by falling through from "min", so this
                            // check covers both states.
                            if(mMessageFlowWithInputOpenComponent == null) {
                                break;
                            }
                            mRootView.animate().translationY(INPUT_HEIGHT).setDuration(EXPAND_ANIM_DURATION).start();
                            ChatInputOpenComponent chatInputOpenComponent = (ChatInputOpenComponent) mMessageFlowWithInputOpenComponent.getComponentByName("component.message.chat.input");
                            if (chatInputOpenComponent != null) {
                                chatInputOpenComponent.hideContentAndSoftInput();
                            }
                            break;
                    }
                    break;
                case "MPMMLEventListDidScroll":
                    // intArg1 is compared by magnitude, so movement of more than 20 in either
                    // direction while shrunk returns the panel to "full".
                    if(Math.abs(event.intArg1) > SLOP_Y && "shrink".equals(mExpandState)) {
                        setExpandState("full", -1);
                    }
                    break;
                case "MPEventMsgFlowScrollToTopUnreadMsg":
                    if("shrink".equals(mExpandState) || "min".equals(mExpandState)) {
                        setExpandState("full", -1);
                    }
                    break;
                case "list_go_to_bottom":
                    if("shrink".equals(mExpandState) || "min".equals(mExpandState)) {
                        setExpandState("full", -1);
                    }
                    break;
                case "event.input.focus":
                    // Converts the boolean focus flag into an "open" or "close" status and
                    // broadcasts it to the other layers.
                    HashMap<String, Object> eventMap = new HashMap<>();
                    if(event.boolArg0) {
                        eventMap.put("status", "open");
                    } else {
                        eventMap.put("status", "close");
                    }
                    notifyEvent("chat.input.status.change", eventMap);
                    break;
                case "event.input.content.visible":
                    // Only the visible case matters: showing input content while shrunk or
                    // minimized forces "full", and hiding it changes nothing.
                    if(event.boolArg0) {
                        if("shrink".equals(mExpandState) || "min".equals(mExpandState)) {
                            setExpandState("full", -1);
                        }
                    }
                    break;
                default:
                    break;
            }
            return super.handleEvent(event);
        }
        return false;
    }


    @Override
    public void onReceive(NotifyEvent event) {
        super.onReceive(event);
        if(event != null) {
            switch (event.name) {
                case "setExtendStatus":
                    // The first "setExtendStatus" does one-time setup. After 300 ms it collapses
                    // the Weex view to 1 px, shows its parent and applies the state, so the list
                    // resize starts from a height of 1. It also registers the list observer.
                    if(mFirstExpand) {
                        mFirstExpand = false;
                        if(mWeexView != null) {
                            mWeexView.postDelayed(() -> {
                                ViewGroup.LayoutParams params = mWeexView.getLayoutParams();
                                // params is the view's own LayoutParams object, so setting its
                                // height and passing the same object back applies the 1 px height.
                                params.height = 1;
                                mWeexView.setLayoutParams(mWeexView.getLayoutParams());
                                ((View)mWeexView.getParent()).setVisibility(View.VISIBLE);
                                setExpandState(event.strArg0,event.intArg0, event.strArg1);
                            }, 300);
                        }
                        if(mInstance != null) {
                            mInstance.setComponentObserver(new ComponentObserver(){
                                @Override
                                public void onCreate(WXComponent wxComponent) {
                                    if(wxComponent instanceof WXListComponent) {
                                        // Each new list starts at the full root height before
                                        // being tracked.
                                        WXBridgeManager.getInstance().setStyleHeight(mInstance.getInstanceId(), wxComponent.getRef(), mRootView.getHeight());
                                        mWXListComponents.add((WXListComponent)wxComponent);
                                        // Once more than one list is tracked and no state change
                                        // happened in the last 150 ms, the lists are brought to
                                        // the last requested height.
                                        if(mWXListComponents.size() > 1 && !mCompatExpandFlag) {
                                            resizeComponent(mWeexView, -1, mLastHeight, EXPAND_ANIM_DURATION);
                                        }
                                    }
                                }

                                @Override
                                public void onViewCreated(WXComponent wxComponent, View view) {

                                }

                                @Override
                                public void onPreDestory(WXComponent wxComponent) {

                                }
                            });
                        }
                    } else {
                        setExpandState(event.strArg0, event.intArg0, event.strArg1);
                    }
                    break;
                case "setInitSpaceHeight":
                    // intArg0 carries the shrink space, intArg1 the expand space, and object the
                    // full space converted through ObjectUtil.toInt.
                    mShrinkSpace = event.intArg0;
                    mExpandSpace = event.intArg1;
                    mFullSpace = ObjectUtil.toInt(event.object);
                    break;
                default:
                    break;
            }
        }
    }

    private void setExpandState(String status, int intHeight) {
        setExpandState(status, intHeight, null);
    }


    private void setExpandState(String status, int intHeight, String bizExt) {
        // Opens the 150 ms window that stops the list observer from resizing with mLastHeight
        // mid-transition.
        mCompatExpandFlag = true;
        UIHandler.postDelayed(() -> mCompatExpandFlag = false, 150);
        if(status != null ) {
            // "min" and "hide" are recorded as the current state but not as the restore target for
            // a mask tap.
            if(status.equals("full") || status.equals("expand") || status.equals("shrink")) {
                mLastExpandStatus = status;
            }

            // The raw height is kept even when it is -1, and the observer resizes new lists with
            // it.
            mLastHeight = intHeight;
            mExpandState = status;

            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("status", status);
            if(!TextUtils.isEmpty(bizExt)){
                eventMap.put("bizExt", bizExt);
            }


            BubbleEvent<Integer> event = new BubbleEvent<Integer>("chat.extend.status.change");
            event.data = eventMap;
            event.object = intHeight;

            // Other layers are notified first, then the same status runs through handleEvent here,
            // which moves the views, updates the stored spaces and forwards the event to super.
            notifyEvent("chat.extend.status.change", eventMap);

            handleEvent(event);

            if(mWeexView != null) {
                // An explicit height wins. Otherwise the default for the new status is used; for
                // "min" with a 1600 px root, that is 1600 * 7 / 8 = 1400.
                if(intHeight >= 0) {
                    MDCUtil.resize(mWeexView, -1, intHeight, EXPAND_ANIM_DURATION);
                    resizeComponent(mWeexView, -1, intHeight, EXPAND_ANIM_DURATION);
                } else {
                    MDCUtil.resize(mWeexView, -1, getDefaultHeightByStatus(), EXPAND_ANIM_DURATION);
                    resizeComponent(mWeexView, -1, getDefaultHeightByStatus(), EXPAND_ANIM_DURATION);
                }
            }
        }
    }

    private void resizeComponent(View view, int width, int height, int duration) {
        // Does nothing until at least one Weex list is tracked.
        if(view == null || mWXListComponents.size() <= 0 ) {
            return;
        }

        if(duration > 0) {
            if(height >= 0) {
                // The animation starts from the layout-param height when params exist, otherwise
                // from the measured height; after the first-expand setup this is 1.
                int oldHeight = view.getLayoutParams() == null ? view.getHeight() : view.getLayoutParams().height;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(oldHeight, height);
                valueAnimator.setDuration(duration);
                // Each animation frame pushes the interpolated value to every tracked list through
                // the Weex bridge, keeping the lists in step with the view.
                valueAnimator.addUpdateListener((animation) -> {
                    for(WXListComponent wxListComponent : mWXListComponents) {
                        WXBridgeManager.getInstance().setStyleHeight(mInstance.getInstanceId(), wxListComponent.getRef(), (int)animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }

            // A negative width, such as the -1 every caller passes, leaves widths untouched.
            if(width >= 0) {
                int oldWidth = view.getLayoutParams() == null ? view.getWidth() : view.getLayoutParams().width;
                ValueAnimator valueAnimator = ValueAnimator.ofInt(oldWidth, width);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener((animation) -> {
                    for(WXListComponent wxListComponent : mWXListComponents) {
                        WXBridgeManager.getInstance().setStyleWidth(mInstance.getInstanceId(), wxListComponent.getRef(), (int)animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }

        } else {
            // With no duration the target size is applied to all lists at once.
            if(height >= 0) {
                for(WXListComponent wxListComponent : mWXListComponents) {
                    WXBridgeManager.getInstance().setStyleHeight(mInstance.getInstanceId(), wxListComponent.getRef(), height);
                }
            }
            if(width >= 0) {
                for(WXListComponent wxListComponent : mWXListComponents) {
                    WXBridgeManager.getInstance().setStyleWidth(mInstance.getInstanceId(), wxListComponent.getRef(), width);
                }
            }
        }
    }

    private void showMaskView(boolean hasShow) {
        if(hasShow) {
            // The mask view is inflated once and reused for every later show and hide.
            if(mBottomMaskView == null) {
                mBottomMaskView = View.inflate(mContext, R.layout.msg_opensdk_mask_header, null);
            }
            MessageFlowOpenComponent messageFlowOpenComponent = (MessageFlowOpenComponent) mMessageFlowWithInputOpenComponent.getComponentByName("component.message.chat.flow");
            // Adds the mask with one eighth of the root height as the second argument, the same
            // fraction as the default expand space.
            messageFlowOpenComponent.addBottomMaskView(mBottomMaskView, mRootView.getHeight()/8);
        } else {
            // Hiding before any mask was ever inflated is a no-op.
            if(mBottomMaskView != null) {
                MessageFlowOpenComponent messageFlowOpenComponent = (MessageFlowOpenComponent) mMessageFlowWithInputOpenComponent.getComponentByName("component.message.chat.flow");
                messageFlowOpenComponent.removeBottomMaskView(mBottomMaskView);
            }
        }
    }


    // 根据当前展开状态返回默认高度
    private int getDefaultHeightByStatus() {
        // An unrecognized status yields 0.
        int height = 0;
        if("expand".equals(mExpandState)) {
            // A stored non-negative expand space wins; otherwise one eighth of the root, for
            // example 200 for a 1600 px root.
            height =  (mExpandSpace >= 0) ? mExpandSpace : (mRootView.getHeight()/8);
        } else if("full".equals(mExpandState)) {
            // mFullSpace starts at 0, so "full" gives 0 unless a space was set.
            height = (mFullSpace >= 0) ? mFullSpace : 0;
        } else if("min".equals(mExpandState)) {
            // Leaves one eighth of the root uncovered; for example 1400 of a 1600 px root.
            height =  mRootView.getHeight() * 7/8;
        } else if("shrink".equals(mExpandState)) {
            // 收起后默认高度 = 收起空间 或 (页面高度/5*2)
            height = (mShrinkSpace >= 0) ? mShrinkSpace : ((mRootView.getHeight() << 1)/5);
        } else if("hide".equals(mExpandState)) {
            // Covers the whole root plus the input height, matching the INPUT_HEIGHT translation
            // applied on "hide".
            height =  mRootView.getHeight() + INPUT_HEIGHT;
        }
        return height;
    }

    /**
     * Converts a panel height into the space left for the list, and returns -1 for a negative
     * input.
     */
    private int getRealListHeight(int height){
        //list高度
        int listHeight = -1;
        if(height >= 0) {
            // For a 1600 px root and a 400 px panel, the list gets 1200 px.
            listHeight = mRootView.getHeight() - height;
            // A root shorter than its first measured height is treated as keyboard-squeezed, so
            // the keyboard height is added back.
            if(mRootView.getHeight() < mOriginHeight) {
                listHeight += KeyBoardPanelSwitch.SOFT_KEYBOARD_HEIGHT;
            }
        }
        return listHeight;
    }


    /**
     * 事件通知通用接口
     */
    private void notifyEvent(String eventName, Map<String, Object> map) {

        // Without a layer manager the event is dropped silently.
        if(mLayerManager != null) {
            NotifyEvent event = new NotifyEvent(eventName);
            event.data = map;
            mLayerManager.notifyLayers(event);
        }
    }


    private void scrollToBottomWithDelay() {
        // mFirstFlag limits the delayed post to the first call; the delay is the animation
        // duration plus 50 ms, 450 ms in total.
        if(mFirstFlag) {
            mFirstFlag = false;
            mRootView.postDelayed(() -> {
                // 不执行滚动
            }, EXPAND_ANIM_DURATION+50);
        }
    }
}
