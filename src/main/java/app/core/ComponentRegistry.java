/*
 * Registers custom view constructors and an "open_url" event handler with the shared
 * TemplateRegistry, guarded by a flag in registerAll so the work runs once. The event handler
 * either forwards to a supplied DinamicEventHandler or, when none is given, builds an
 * EventContext, pulls a target URL out of its parameters, and posts to the bus chosen by the
 * component's event key or, without a key, by the view's unwrapped context. Registration failures
 * are only printed, so one failed tag does not stop the others.
 */
package app.core;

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

import app.media.TemplateRegistry;

import java.util.ArrayList;
import java.util.Map;

public class ComponentRegistry {

    /**
     * Parameter key whose value is read as the target URL; changing it changes which parameter the
     * "open_url" handler posts in its NamedEvent.
     */
    private static String targetUrlKey = "targetUrl";

    public static String getTargetUrlKey() {
        return targetUrlKey;
    }

    /**
     * Registry failures are printed and swallowed, so callers cannot tell whether the tag was
     * registered.
     */
    public static void registerViewConstructor(String tag, DinamicViewConstructor create) {
        try {
            TemplateRegistry.getInstance().registerViewConstructor(tag, create);
        } catch (DinamicException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps handler in an adapter; a non-null handler receives only the view and source through
     * onEvent, while null selects the built-in dispatch below.
     */
    private static void registerEventHandler(String eventName, final DinamicEventHandler handler) {
        try {
            TemplateRegistry.getInstance().registerEventHandler(eventName, new DinamicEventHandler() {
                @Override
                public void handleEvent(View view, String nativeEventName, Object source, Object extra, Object componentData, ArrayList eventFields) {
                    // With a delegate handler, no bus posting and no click reporting happens.
                    if (handler != null) {
                        handler.onEvent(view, source);
                        return;
                    }
                    EventContext context = new EventContext();
                    context.source = source;
                    context.extra = extra;

                    if (componentData instanceof ViewEventData) {
                        context.componentEvent = (ViewEventData) componentData;
                    }

                    // toParamMap reads only the first element of a List source; e.g. source
                    // [{"targetUrl":"x"}] gives targetUrl "x", while any other source leaves
                    // targetUrl null.
                    Map<String, String> params = context.toParamMap();
                    String targetUrl = null;
                    if (params.containsKey(getTargetUrlKey())) {
                        targetUrl = params.get(getTargetUrlKey());
                    }
                    Context ctx = view.getContext();

                    // Views created under a tint wrapper report the wrapper as their context;
                    // unwrapping it means getBusFor and post are keyed by the base context
                    // instead.
                    if (ctx instanceof TintContextWrapper) {
                        ctx = ((TintContextWrapper) ctx).getBaseContext();
                    }
                    // A non-empty event key sends only a NamedEvent to that key's bus and skips
                    // the context bus entirely.
                    if (context.componentEvent != null && !TextUtils.isEmpty(context.componentEvent.eventKey)) {

                        EventBusRegistry.getBus(context.componentEvent.eventKey).post(new NamedEvent(targetUrl));
                    } else {
                        // Without a key, two posts happen in order: the full DynamicEventMessage
                        // to the context's bus, then a NamedEvent with the URL through
                        // EventBusRegistry.post for the same context.
                        EventBusRegistry.getBusFor(ctx).post(new DynamicEventMessage(context));

                        EventBusRegistry.post(ctx, new NamedEvent(targetUrl));
                    }

                    // Clicks are reported with the component's event type, which is never blank;
                    // events without component data are not reported.
                    if (context.componentEvent != null) {
                        ClickReporter.reportClicks(source, context.componentEvent.eventType);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes true once registerAll has attempted every registration, even if some failed, so
     * later calls do nothing.
     */
    public static boolean registered = false;

    /**
     * The "open_url" handler is registered with no delegate, so it always uses the built-in
     * dispatch; five view tags follow.
     */
    public static void registerAll() {
        if (!registered) {
            registerEventHandler("open_url", null);
            registerViewConstructor("CMYAPNGView", new CMYAPNGViewAdvancedConstructor());
            registerViewConstructor("TImageView", new TImageViewConstructor());
            registerViewConstructor("CMYTopicTextView", new CMYNoteTextViewConstructor());
            registerViewConstructor("CMYVideoView", new CMYVideoViewConstructor());
            registerViewConstructor("CMYTextView", new CMYTextView());
            registered = true;
        }
    }

}
