/*
 * Registers one click action and several custom view constructors with the TemplateRegistry
 * singleton, guarded by a static flag so the work runs once. The action handler turns a template
 * click into an EventContext and pulls the target URL from its params. It then posts events on a
 * bus chosen by the component config or by the view's context, and finally reports the click.
 * Registration failures are printed and swallowed, so registerDefaults still marks itself done.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.bifrost.component.CMYAPNGViewAdvancedConstructor;
import com.taobao.android.bifrost.component.CMYNoteTextViewConstructor;
import com.taobao.android.bifrost.component.CMYTextView;
import com.taobao.android.bifrost.component.CMYVideoViewConstructor;
import com.taobao.android.bifrost.component.TImageViewConstructor;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.bifrost.event.NamedEvent;
import com.taobao.android.dinamic.dinamic.DinamicEventHandler;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.android.dinamic.exception.DinamicException;

import java.util.ArrayList;
import java.util.Map;

public class ComponentRegistry {

    /**
     * Parameter key whose value becomes the URL carried by the posted NamedEvent.
     */
    private static String targetUrlKey = "targetUrl";

    public static String getTargetUrlKey() {
        return targetUrlKey;
    }

    /**
     * Set by registerDefaults after its registrations; while it is true, further calls to
     * registerDefaults return at once.
     */
    public static boolean initialized = false;

    public static void registerTemplateHandler(String typeName, DinamicViewConstructor ineHandler) {

        try {
            TemplateRegistry.getInstance().registerViewConstructor(typeName, ineHandler);
        } catch (DinamicException e) {
            e.printStackTrace();
        }
    }

    private static void registerAction(String actionName, final DinamicEventHandler callback) {
        try {
            TemplateRegistry.getInstance().registerEventHandler(actionName, new DinamicEventHandler() {
                @Override
                public void handleEvent(View view, String type, Object value, Object params, Object config, ArrayList datas) {

                    // When a callback is supplied, it receives the view and value, and the default
                    // bus posting and click report are skipped; registerDefaults passes null for
                    // open_url, so that action takes the default path.
                    if (callback != null) {
                        callback.onEvent(view, value);
                        return;
                    }

                    EventContext eventContext = new EventContext();
                    eventContext.source = value;
                    eventContext.params = params;

                    if (config instanceof ComponentInfo2) {
                        ComponentInfo2 componentInfo = (ComponentInfo2) config;
                        eventContext.config = componentInfo;
                    }

                    // For example, params holding targetUrl="x" make launchUrl "x"; without the
                    // key, launchUrl stays null and the NamedEvent carries null.
                    Map<String, String> m = eventContext.getParams();
                    String launchUrl = null;
                    if (m.containsKey(getTargetUrlKey())) {
                        launchUrl = m.get(getTargetUrlKey());
                    }
                    Context context = view.getContext();
                    // AppCompat widgets may wrap their context in a TintContextWrapper; unwrapping
                    // makes the bus lookup below use the underlying context rather than the
                    // wrapper.
                    if (context instanceof TintContextWrapper) {
                        context = ((TintContextWrapper) context).getBaseContext();
                    }
                    // A non-empty config target sends only the NamedEvent, to the bus named by
                    // that target; otherwise both a DyEvent with the full context and the
                    // NamedEvent go to buses tied to the view's context.
                    if (eventContext.config != null && !TextUtils.isEmpty(eventContext.config.target)) {
                        EventBusRegistry.getBus(eventContext.config.target).post(
                                new NamedEvent(launchUrl));

                    } else {
                        EventBusRegistry.getBusFor(context).post(new DyEvent(eventContext));
                        EventBusRegistry.post(context, new NamedEvent(launchUrl));
                    }

                    // The click is reported on both routes, with bizType null when no
                    // ComponentInfo2 config came with the event.
                    ClickTracker.reportClicks(value, eventContext.config != null ? eventContext.config.bizType : null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerDefaults() {
        if (initialized) {
            return;
        }

        registerAction("open_url", null);
        registerTemplateHandler("CMYAPNGView", new CMYAPNGViewAdvancedConstructor());
        registerTemplateHandler("TImageView", new TImageViewConstructor());
        registerTemplateHandler("CMYTopicTextView", new CMYNoteTextViewConstructor());
        registerTemplateHandler("CMYVideoView", new CMYVideoViewConstructor());
        registerTemplateHandler("CMYTextView", new CMYTextView());

        initialized = true;
    }
}
