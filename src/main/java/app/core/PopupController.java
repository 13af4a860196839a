/*
 * Shows bottom-anchored floating popups when an action event arrives, and hides the newest one
 * when a dismiss event arrives. handlePopupRequest picks a PopupHandler by the action's popType,
 * creates and registers a window, then runs the handler with a listener. That listener fills the
 * window with the view the handler produces, or with an error view whose retry runs the handler
 * again. Open windows sit in a list guarded by synchronizing on the list itself. Each window
 * removes itself from the list when dismissed, and dismissTopPopup hides the last one added.
 */
package app.core;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.popup.BasePopupView;
import com.taobao.android.detail.core.detail.popup.FloatPopupWindow;
import com.taobao.android.detail.core.detail.popup.FloatPopupWindow.PopupConfig;
import com.taobao.android.detail.core.detail.popup.PopupHandler;
import com.taobao.android.detail.core.detail.popup.PopupLifecycleListener;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.android.detail.core.open.PopupComponent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import static com.taobao.android.trade.event.EventResult.FAILURE;
import static com.taobao.android.trade.event.EventResult.SUCCESS;

public class PopupController implements Subscriber2 {

    private ErrorViewProvider popupContainer;
    private DetailCoreActivity activity;

    /**
     * Set true when a request opens a window and false when any window is dismissed. Listener
     * callbacks are dropped only when both this flag and the window's own showing state are false.
     */
    private boolean popupShowing = false;

    /**
     * Windows in creation order, so the last entry is the newest.
     */
    private ArrayList<FloatPopupWindow> popups = new ArrayList<>();

    public PopupController(DetailCoreActivity activity) {
        this.activity = activity;
        // If no bus exists for this activity, the dismiss subscriber is never registered.
        final EventBus eventManager = EventCenter.getBusFor(this.activity);
        if (eventManager != null) {
            // dismissHandler is set by a field initializer, so it is already assigned when the
            // constructor body runs.
            eventManager.register(EventIdRegistry.idForClass(ActionParam2.class), dismissHandler);
        }
    }

    @Override
    public EventResult handleEvent(Event event) {
        // Throws ClassCastException for any event that is not an ActionComponentParam.
        return handlePopupRequest((ActionComponentParam) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    public EventResult handlePopupRequest(final ActionComponentParam request) {
        String popupDefinedType = request.action.params.getString("popType");
        // A missing or empty popType falls back to the handler registered as "default". If none is
        // found, the request fails before any window exists.
        if (TextUtils.isEmpty(popupDefinedType)) {
            popupDefinedType = "default";
        }
        final PopupHandler handler = DetailBusinessRegistry.get(this.activity).getPopupHandler(popupDefinedType);
        if (handler == null) {
            return FAILURE;
        }

        // Built once and captured, because the same map goes to the handler on the first run and
        // on every retry.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("src_data", request.action);
        params.put("src_extra", request.extras);

        final FloatPopupWindow popupWindow = new FloatPopupWindow(this.activity);
        final PopupConfig config = buildPopupConfig(request.action.params);
        // Registered before any content is shown, so a dismiss event that arrives while the
        // handler is still working hides this window.
        registerPopup(popupWindow);

        popupWindow.setConfig(config);
        popupShowing = true;
        // On dismissal the window leaves the list, the flag is cleared and the handler's cancel is
        // called.
        popupWindow.setDismissCallback(new FloatPopupWindow.DismissCallback() {
            @Override
            public void onDismiss() {
                unregisterPopup(popupWindow);
                popupShowing = false;
                handler.cancel();
            }
        });

        PopupLifecycleListener listener = new PopupLifecycleListener() {
            @Override
            public void onPopupShow(BasePopupView view) {
                // Ignores content that arrives after the popup was dismissed.
                if (!popupWindow.isShowing() && !popupShowing) {
                    return;
                }

                if (view == null) {
                    // A null view is routed to onPopupHide, which shows the error view.
                    onPopupHide(view);
                } else {
                    popupWindow.showWithContent(config, view);
                }
            }


            @Override
            public void onPopupHide(BasePopupView view) {
                if (!popupWindow.isShowing() && !popupShowing) {
                    return;
                }

                if (view == null || view.getView() == null) {
                    // no content: show an error view whose retry runs the handler again
                    popupContainer = ErrorViewFactory.INSTANCE.createErrorViewProvider();
                    final View error = popupContainer.createErrorView(activity);
                    // Retry reuses this same listener, so a second failure shows the error view
                    // again and a success replaces it with real content.
                    final PopupLifecycleListener listener = this;
                    popupContainer.setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.execute(params, listener);
                            popupWindow.setConfig(config);
                        }
                    });
                    // Wraps the error view so the window can show it like handler content; it
                    // carries no component.
                    BasePopupView errorView = new BasePopupView() {
                        @Override
                        public View getView() {
                            return error;
                        }

                        @Override
                        public PopupComponent getComponent() {
                            return null;
                        }
                    };
                    popupWindow.showWithContent(config, errorView);
                } else {//有 view
                    popupWindow.showWithContent(config, view);
                }
            }
        };

        // Returns SUCCESS as soon as the handler has started; the content arrives later through
        // the listener.
        handler.execute(params, listener);
        return SUCCESS;
    }

    private PopupConfig buildPopupConfig(com.alibaba.fastjson.JSONObject popParams) {
        PopupConfig config = new PopupConfig();
        // For example, {"css":{"height":0.6}} sets a height ratio of 0.6. Any exception while
        // reading the value leaves the ratio unset.
        com.alibaba.fastjson.JSONObject cssParams = popParams.getJSONObject("css");
        if (cssParams != null) {
            try {
                float heightRatio = cssParams.getFloatValue("height");
                config.setHeightRatio(heightRatio);
            } catch (Exception e) {

            }
        }
        // Gravity is always bottom, whatever the action asks for.
        config.setGravity(Gravity.BOTTOM);
        return config;
    }

    /**
     * Any event of this type hides only the newest open popup and always reports SUCCESS.
     */
    public EventSubscriber dismissHandler = new EventSubscriber() {
        @Override
        public EventResult handleEvent(Event event) {
            dismissTopPopup();
            return SUCCESS;
        }

        @Override
        public ThreadMode getThreadMode() {
            return ThreadMode.MainThread;
        }
    };

    private void registerPopup(FloatPopupWindow popupWindow) {
        synchronized (popups) {
            popups.add(popupWindow);
        }
    }

    private void unregisterPopup(FloatPopupWindow popupWindow) {
        synchronized (popups) {
            popups.remove(popupWindow);
        }
    }

    private void dismissTopPopup() {
        synchronized (popups) {
            // A negative last index means the list is empty. With two windows open, index 1, the
            // newest, is hidden.
            if (popups.size() - 1 < 0) {
                return;
            }

            FloatPopupWindow win = popups.get(popups.size() - 1);
            if (win != null) {
                win.hide(false);
            }
        }
    }

}
