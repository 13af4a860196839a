/*
 * Opens detail-page popups in answer to OpenPopupEvent and keeps a stack of the windows it has
 * opened. showPopup picks a PopupRegistry by the action's popType, shows an empty
 * DetailPopupWindow at once and records it in popups. It then asks the registry for content
 * through a PopupCallback, which fills the window, or shows an error view with retry, only while
 * that window is still showing. Each window's dismiss callback removes it from the stack, clears
 * popupShowing and notifies the registry. dismissSubscriber, registered on the activity's bus in
 * the constructor, hides the most recently added window when its event arrives.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.popup.DetailPopupWindow;
import com.taobao.android.detail.core.detail.popup.PopupCallback;
import com.taobao.android.detail.core.detail.popup.PopupContent;
import com.taobao.android.detail.core.detail.popup.PopupRegistry;
import com.taobao.android.detail.core.open.MergeConfig;
import com.taobao.android.detail.core.open.PopupData;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupEventSubscriber implements Subscriber2 {
    public static transient volatile IpChange $ipChange;
    /**
     * Error-view provider, replaced by a new one each time an empty result arrives; the retry
     * listener of the current load is attached to it.
     */
    private ErrorViewProvider popupBuilder;
    /**
     * Set true when showPopup shows a window and false when any window is dismissed;
     * isPopupShowing reads it.
     */
    private boolean popupShowing = false;
    /**
     * Windows in the order they were opened, so the last entry is the one dismissTopPopup hides;
     * every access is synchronized on the list itself.
     */
    private ArrayList<DetailPopupWindow> popups = new ArrayList<>();
    /**
     * A second subscriber lets dismissal listen on a different event id than opening; it reports
     * SUCCESS even when the stack is empty and nothing is hidden.
     */
    public Subscriber2 dismissSubscriber = new Subscriber2() {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.android.trade.event.Subscriber2
        public EventResult handleEvent(Event event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
            }
            PopupEventSubscriber.dismissTopPopupOf(PopupEventSubscriber.this);
            return EventResult.SUCCESS;
        }

        @Override // com.taobao.android.trade.event.Subscriber2
        public ThreadMode getThreadMode() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? ThreadMode.MainThread : (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
    };
    private DetailCoreActivity activity;

    /**
     * The static accessors give the anonymous callbacks one entry point each to the private state;
     * the setters return the value they stored.
     */
    public static ErrorViewProvider setPopupBuilder(PopupEventSubscriber subscriber, ErrorViewProvider errorViewProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            subscriber.popupBuilder = errorViewProvider;
            return errorViewProvider;
        }
        return (ErrorViewProvider) ipChange.ipc$dispatch("a.(Ltb/buc;Ltb/bwp;)Ltb/bwp;", new Object[]{subscriber, errorViewProvider});
    }

    public static void removePopupFrom(PopupEventSubscriber subscriber, DetailPopupWindow detailPopupWindow) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            subscriber.removePopup(detailPopupWindow);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/buc;Lcom/taobao/android/detail/core/detail/popup/g;)V", new Object[]{subscriber, detailPopupWindow});
        }
    }

    public static boolean isPopupShowing(PopupEventSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return subscriber.popupShowing;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/buc;)Z", new Object[]{subscriber})).booleanValue();
    }

    public static boolean setPopupShowing(PopupEventSubscriber subscriber, boolean showing) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            subscriber.popupShowing = showing;
            return showing;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/buc;Z)Z", new Object[]{subscriber, new Boolean(showing)})).booleanValue();
    }

    public static DetailCoreActivity getActivity(PopupEventSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return subscriber.activity;
        }
        return (DetailCoreActivity) ipChange.ipc$dispatch("b.(Ltb/buc;)Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;", new Object[]{subscriber});
    }

    public static ErrorViewProvider getPopupBuilder(PopupEventSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return subscriber.popupBuilder;
        }
        return (ErrorViewProvider) ipChange.ipc$dispatch("c.(Ltb/buc;)Ltb/bwp;", new Object[]{subscriber});
    }

    public static void dismissTopPopupOf(PopupEventSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            subscriber.dismissTopPopup();
        } else {
            ipChange.ipc$dispatch("d.(Ltb/buc;)V", new Object[]{subscriber});
        }
    }

    @Override // com.taobao.android.trade.event.Subscriber2
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        // Casts to OpenPopupEvent; an event of any other type throws ClassCastException here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? showPopup((OpenPopupEvent) event) : (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
    }

    public PopupEventSubscriber(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
        // With no bus for the activity, no dismiss subscription is made, and the top popup can
        // then only be hidden through dismissTopPopupOf.
        EventBus busFor = EventCenter.getBusFor(this.activity);
        if (busFor != null) {
            // Posting the event with the id registered for ActionInitHolder on this activity's bus
            // hides the top popup.
            busFor.subscribe(EventIdRegistry.getClassId(ActionInitHolder.class), this.dismissSubscriber);
        }
    }

    public EventResult showPopup(OpenPopupEvent popupEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/bte;)Lcom/taobao/android/trade/event/i;", new Object[]{this, popupEvent});
        } else {
            // A null or empty popType falls back to "default"; for example, params without popType
            // look up the registry configured under "default".
            String string = popupEvent.action.params.getString("popType");
            if (TextUtils.isEmpty(string)) {
                string = "default";
            }
            final PopupRegistry popup = MergeConfig.getInstance(this.activity).getPopup(string);
            // Unknown type: FAILURE is returned before any window is created, so the stack and
            // popupShowing stay unchanged.
            if (popup == null) {
                return EventResult.FAILURE;
            }
            // The registry receives the original action as src_data and the event extras as
            // src_extra; the same map is sent again on retry.
            final HashMap hashMap = new HashMap();
            hashMap.put("src_data", popupEvent.action);
            hashMap.put("src_extra", popupEvent.extras);
            final DetailPopupWindow detailPopupWindow = new DetailPopupWindow(this.activity);
            final DetailPopupWindow.Options options = buildPopupOptions(popupEvent.action.params);
            // The window goes on the stack before it is shown, so a dismiss event that arrives
            // right after show can find it.
            addPopup(detailPopupWindow);
            // Shown first without content, so the window is visible while the registry loads; the
            // content arrives later through the callback.
            detailPopupWindow.show(options);
            this.popupShowing = true;
            // Removes the window, clears popupShowing, then tells the registry, keeping the stack
            // in step with what is on screen.
            detailPopupWindow.setDismissCallback(new DetailPopupWindow.OnDismissCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.detail.core.detail.popup.DetailPopupWindow.OnDismissCallback
                public void onDismiss() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        PopupEventSubscriber.removePopupFrom(PopupEventSubscriber.this, detailPopupWindow);
                        PopupEventSubscriber.setPopupShowing(PopupEventSubscriber.this, false);
                        popup.onDismissed();
                        return;
                    }
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                }
            });
            // The registry may answer later; both callbacks check isShowing, so an answer for a
            // window already dismissed changes nothing.
            popup.open(hashMap, new PopupCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.detail.core.detail.popup.PopupCallback
                public void onSuccess(PopupContent popupContent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (detailPopupWindow.isShowing()) {
                            // Null content reported as success is treated as an empty result,
                            // which leads to the error view.
                            if (popupContent == null) {
                                onEmpty(popupContent);
                            } else {
                                detailPopupWindow.show(options, popupContent);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/popup/b;)V", new Object[]{this, popupContent});
                    }
                }

                @Override // com.taobao.android.detail.core.detail.popup.PopupCallback
                public void onEmpty(PopupContent popupContent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // As in onSuccess, a result arriving after this window was dismissed
                        // is dropped.
                        if (detailPopupWindow.isShowing()) {
                            if (popupContent == null || popupContent.getView() == null) {
                                // No content: show an error view that retries the request on click
                                PopupEventSubscriber.setPopupBuilder(PopupEventSubscriber.this, PopupFactory.instance.createErrorViewProvider());
                                final View createView = PopupEventSubscriber.getPopupBuilder(PopupEventSubscriber.this).createView(PopupEventSubscriber.getActivity(PopupEventSubscriber.this));
                                // This callback is kept so a retry delivers its answer to the same
                                // onSuccess and onEmpty pair, with the same window and options.
                                final PopupCallback callback = this;
                                PopupEventSubscriber.getPopupBuilder(PopupEventSubscriber.this).setRetryListener(new View.OnClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View view) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            // Retry repeats the original request with the same map
                                            // and shows the window again without content until the
                                            // new answer arrives.
                                            popup.open(hashMap, callback);
                                            detailPopupWindow.show(options);
                                            return;
                                        }
                                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                    }
                                });
                                // The error view is wrapped in a PopupContent whose getView
                                // returns it and whose getData returns null.
                                detailPopupWindow.show(options, new PopupContent() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override // com.taobao.android.detail.core.detail.popup.PopupContent
                                    public View getView() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            return createView;
                                        }
                                        return (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
                                    }

                                    // Always throws InstantReloadException naming the requested
                                    // method and its hash code.
                                    public static Object ipc$super(PopupContent content, String methodName, Object... args) throws InstantReloadException {
                                        methodName.hashCode();
                                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                                methodName, Integer.valueOf(methodName.hashCode()), "tb/buc$2$2"));
                                    }

                                    @Override // com.taobao.android.detail.core.detail.popup.PopupContent
                                    public PopupData getData() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            return null;
                                        }
                                        return (PopupData) ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/core/open/l;", new Object[]{this});
                                    }
                                });
                                return;
                            }
                            // Content that does have a view is shown as normal, even though it
                            // came through onEmpty.
                            detailPopupWindow.show(options, popupContent);
                        }
                    } else {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/detail/popup/b;)V", new Object[]{this, popupContent});
                    }
                }
            });
            return EventResult.SUCCESS;
        }
    }

    /**
     * Builds options from the "css" object in the params: css.height becomes the height ratio, so
     * {"css":{"height":0.6}} sets 0.6; without css the ratio keeps the Options default.
     */
    private DetailPopupWindow.Options buildPopupOptions(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DetailPopupWindow.Options) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/taobao/android/detail/core/detail/popup/g$b;", new Object[]{this, jSONObject});
        }
        DetailPopupWindow.Options popupOptions = new DetailPopupWindow.Options();
        JSONObject jSONObject2 = jSONObject.getJSONObject("css");
        if (jSONObject2 != null) {
            // An exception while reading or applying height is swallowed, so a bad value keeps the
            // default ratio instead of failing the popup.
            try {
                popupOptions.setHeightRatio(jSONObject2.getFloatValue("height"));
            } catch (Exception e) {
            }
        }
        // The gravity is the fixed value 80 for every popup, whatever the params say.
        popupOptions.setGravity(80);
        return popupOptions;
    }

    @Override // com.taobao.android.trade.event.Subscriber2
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ThreadMode.MainThread : (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
    }

    private void addPopup(DetailPopupWindow detailPopupWindow) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Locked on the list, like removePopup and dismissTopPopup, so additions, removals and
            // the top lookup do not interleave.
            synchronized (this.popups) {
                this.popups.add(detailPopupWindow);
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/popup/g;)V", new Object[]{this, detailPopupWindow});
    }

    private void removePopup(DetailPopupWindow detailPopupWindow) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (this.popups) {
                this.popups.remove(detailPopupWindow);
            }
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/detail/popup/g;)V", new Object[]{this, detailPopupWindow});
    }

    private void dismissTopPopup() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            synchronized (this.popups) {
                // Acts only on a non-empty stack; with a single window, size - 1 is 0 and that
                // window is hidden.
                if (this.popups.size() - 1 >= 0) {
                    DetailPopupWindow detailPopupWindow = this.popups.get(this.popups.size() - 1);
                    if (detailPopupWindow != null) {
                        // The window is only hidden here; it leaves popups only through the
                        // dismiss callback set in showPopup.
                        detailPopupWindow.hideWithAnimation(false);
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }
}
