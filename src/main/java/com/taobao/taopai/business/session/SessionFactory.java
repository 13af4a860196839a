/*
 * Static entry points that build a session and its parts: the session components with their
 * settings source, a document, a time-range edit, a fastjson parser config and the camera objects.
 * Every method except the Intent-based create and createCamera first hands the call to $ipChange
 * when that is set and returns its result instead.
 */
package com.taobao.taopai.business.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.parser.ParserConfig;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;
import com.taobao.tixel.dom.nle.impl.DefaultTimeRangeTimeEdit;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.api.android.camera.CameraController;
import com.taobao.tixel.nle.NleExtensions;

import java.util.HashMap;
import java.util.Map;

import app.core.CameraClient;
import app.core.CameraDevice2;
import app.media.CameraClient2;

public class SessionFactory {
    public static transient volatile IpChange $ipChange;

    public static SessionComponents create(Activity activity, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SessionComponents) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;)Lcom/taobao/taopai/business/session/w;", new Object[]{activity, bundle});
        }
        // Reads settings overrides from the extras of the intent that started the activity.
        return create(activity, activity.getIntent(), bundle);
    }

    /**
     * The intent's extras are the session's settings overrides: a setting named among them is
     * read from there, any other from the remote configuration.
     */
    public static SessionComponents create(Context context, Intent intent, Bundle bundle) {
        final Map<String, Object> extras = new HashMap<>();
        // A null intent or one without extras leaves the map empty, so every setting then comes
        // from the remote source.
        final Bundle intentExtras = intent != null ? intent.getExtras() : null;
        if (intentExtras != null) {
            for (String key : intentExtras.keySet()) {
                extras.put(key, intentExtras.get(key));
            }
        }
        final OrangeConfigSource remote = new OrangeConfigSource();
        // In the reader, a non-null value in params wins and is turned into text with
        // String.valueOf, so an Integer 3 reads as "3" and Boolean true as "true". A missing key
        // or a null value goes to remote.apply(key).
        return new Bootstrap(context, intent, bundle, extras,
                params -> new SessionConfigReader(key -> params.get(key) != null ? String.valueOf(params.get(key)) : remote.apply(key)),
                TrackingFacade.TRACKER);
    }

    @Deprecated
    public static TixelDocument createDocument() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TixelDocument) ipChange.ipc$dispatch("a.()Lcom/taobao/tixel/dom/v1/TixelDocument;", new Object[0]);
        }
        // Builds a new document with a null constructor argument on each call.
        return new DefaultTixelDocument(null);
    }

    public static <T> T createInstance(Class<T> type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{type});
        }
        // Only TimeRangeEdit is supported, and any other type, including null, gets null back.
        if (TimeRangeEdit.class == type) {
            return (T) new DefaultTimeRangeTimeEdit();
        }
        return null;
    }

    public static ParserConfig createParserConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ParserConfig) ipChange.ipc$dispatch("b.()Lcom/alibaba/fastjson/parser/ParserConfig;", new Object[0]);
        }
        final Map<Class<?>, Class<?>> map = new HashMap<>();
        // Pairs the Track type with AbstractTrack, and NleExtensions applies this map when it
        // configures the parser config below.
        map.put(Track.class, AbstractTrack.class);
        final NleExtensions nleExtensions = new NleExtensions(map);
        final ParserConfig parserConfig = new ParserConfig();
        nleExtensions.configure(parserConfig);
        // Each call returns a fresh config, so changes to one do not reach others.
        return parserConfig;
    }

    public static CameraDevice2 createEngine(Context context, CameraDevice2.StateCallback stateCallback, boolean enableVideo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CameraDevice2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/eda$b;Z)Ltb/eda;", new Object[]{context, stateCallback, enableVideo});
        }
        // enableVideo goes unchanged to the older camera client.
        return new CameraClient(context, stateCallback, enableVideo);
    }

    /**
     * The recording camera on the main thread: the older camera API when the link degrades to it
     * (flag 0x1), the newer one's preview set up asynchronously when asked (flag 0x10); its state
     * goes to the callback.
     */
    public static CameraController createCamera(Context context, CameraController.Callback callback, boolean degradeToCamera1, boolean asyncCamera2) {
        // Degrading alone gives 0x1, asynchronous setup alone 0x10, both 0x11, neither 0.
        int flags = (degradeToCamera1 ? 1 : 0) | (asyncCamera2 ? 0x10 : 0);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        CameraClient2 camera = new CameraClient2(context, new Handler(), flags, null);
        // The callback is attached after construction, so the client has none while its
        // constructor runs.
        camera.setCallback(callback);
        return camera;
    }
}
