/*
 * Embeds a native canvas of type "canvas" into a page and passes render and message calls from the
 * page bridge to a CanvasWidget. onCreate must run first: it binds the view to a session shared by
 * all canvases of the same page render, and builds the renderer, the pending-message list and its
 * entry pool, which later calls use without null checks. getView then creates or reuses the single
 * native view, onReceivedRender applies size and attributes, and onReceivedMessage routes drawing
 * and image actions to the renderer. When autoResize is set, draw messages are recorded, so that a
 * later render that changes the canvas size can replay those newer than that render's timeStamp.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gcanvas.misc.CanvasSession;
import com.taobao.gcanvas.misc.CanvasSessionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanvasEmbedView extends BaseEmbedView {
    /**
     * When a handler object is stored here, each method that checks it forwards its call there,
     * with this as the first argument, instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TYPE = "canvas";
    private String appInstanceId;
    private BridgeEventSender listener;
    /**
     * Set by the first onReceivedRender that gets past the context and renderer checks; replay
     * after a size change is only tried once it is true.
     */
    private boolean rendered = false;
    private CanvasWidget renderer;
    private WeakReference<Context> contextRef;
    /**
     * Draw messages recorded while autoResize is on. Entries come from messagePool, and the pool
     * is only rewound in flushQueue right after this list is cleared, so a pooled entry is never
     * handed out again while the list still holds it.
     */
    private List<PendingMessage> pendingMessages;
    private EntryPool messagePool = null;
    private final int maxPending = 256;
    /**
     * Maps a view id to the native view made for it; createView clears it before adding, so it
     * holds at most one view.
     */
    private Map<String, View> viewMap;
    private CanvasSession session;
    /**
     * Render id of the outer page as text, set by bindSession; it stays null if bindSession got no
     * page.
     */
    private String sessionId;
    /**
     * Taken from the getView params and stamped onto every attribute update in onReceivedRender.
     */
    private String protocolVersion = "";
    /**
     * Starts false; it gates both the recording of draw messages in dispatchMessage and the
     * size-change replay in onReceivedRender.
     */
    private boolean autoResize = false;

      private void checkSessionId() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
            return;
        }
        if (TextUtils.isEmpty(this.sessionId)) {
            return;
        }
    }


    /**
     * Replays recorded draw messages whose own timeStamp is strictly later than the render's, then
     * empties the queue. Example: a render timeStamp of 1000 with recorded messages at 900 and
     * 1100 replays only the 1100 one. Replay calls handleMessage, not dispatchMessage, so nothing
     * is added to the list while it is being iterated. A missing or zero render timeStamp skips
     * both replay and clearing.
     */
    private void flushPending(final JSONObject jsonObject) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[] { this, jsonObject });
            return;
        }
        try {
            if (this.pendingMessages == null || this.pendingMessages.size() < 0) {
                return;
            }
            final long timeStamp = readTimeStamp(jsonObject);
            if (timeStamp > 0L) {
                for (final PendingMessage pendingMessage : this.pendingMessages) {
                    if (this.readTimeStamp(pendingMessage.params) > timeStamp) {
                        this.handleMessage(pendingMessage.actionType, pendingMessage.params, pendingMessage.callback);
                    }
                }
                this.flushQueue();
            }
        }
        catch (Exception ex) {
            // A failure during replay is logged, and the queue is left uncleared because
            // flushQueue is not reached.
            CanvasLog.warn("NCanvas", ex);
        }
    }
            /**
             * With autoResize on, a draw message is both recorded and run at once. Every other
             * action, and every draw while autoResize is off, is only run.
             */
            private void dispatchMessage(final String actionType, final JSONObject jsonObject, final BridgeCallback bridgeCallback) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[] { this, actionType, jsonObject, bridgeCallback });
            return;
        }
        if (this.autoResize && TextUtils.equals((CharSequence)actionType, (CharSequence)"draw")) {
            this.queueMessage(actionType, jsonObject, bridgeCallback);
        }
        this.handleMessage(actionType, jsonObject, bridgeCallback);
    }

    /**
     * Appends a message to the pending list, taking an entry from the pool and allocating a new
     * one only when the pool is used up. At 256 pending entries the whole list is dropped and the
     * pool rewound before adding. The 257th draw therefore starts a fresh list of one, reusing the
     * first pooled entry.
     */
    private void queueMessage(final String actionType, final JSONObject params, final BridgeCallback callback) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[] { this, actionType, params, callback });
            return;
        }
        try {
            if (this.pendingMessages.size() >= 256) {
                this.flushQueue();
            }
            PendingMessage acquire;
            if ((acquire = this.messagePool.acquire()) == null) {
                acquire = new PendingMessage();
            }
            acquire.actionType = actionType;
            acquire.params = params;
            acquire.callback = callback;
            this.pendingMessages.add(acquire);
        }
        catch (Exception ex) {
            // A failure is logged and the message goes unrecorded; dispatchMessage still runs it
            // afterward.
            CanvasLog.warn("NCanvas", ex);
        }
    }

    /**
     * Clearing the list and rewinding the pool happen together, so pooled entries are only reused
     * once the list no longer refers to them.
     */
    private void flushQueue() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[] { this });
            return;
        }
        this.pendingMessages.clear();
        this.messagePool.reset();
    }

    /**
     * Reads the "timeStamp" key as a Long or parses it from a String. A missing key, any other
     * value type such as an Integer, a malformed string or a null object all give 0. Example:
     * "1100" gives 1100, while "abc" is logged and gives 0.
     */
    private long readTimeStamp(final JSONObject jsonObject) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)J", new Object[] { this, jsonObject })).longValue();
        }
        try {
            final Object value = jsonObject.get((Object)"timeStamp");
            if (value == null) {
                return 0L;
            }
            if (value instanceof Long) {
                return (long)value;
            }
            if (value instanceof String) {
                return Long.parseLong((String)value);
            }
        }
        catch (Exception ex) {
            CanvasLog.warn("NCanvas", ex);
        }
        return 0L;
    }

    /**
     * Chooses the renderer call by exact action name and only logs unknown names. Touch events are
     * rebound before every action. Exceptions are logged here and not thrown to the caller.
     */
    private void handleMessage(final String actionType, final JSONObject jsonObject, final BridgeCallback bridgeCallback) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[] { this, actionType, jsonObject, bridgeCallback });
            return;
        }
        try {
            this.renderer.rebindTouchEvents();
            if (TextUtils.equals((CharSequence)"draw", (CharSequence)actionType)) {
                Object o;
                // A draw reads its command list from "actions" and falls back to "args" when that
                // key is absent or null.
                if ((o = jsonObject.get((Object)"actions")) == null) {
                    o = jsonObject.get((Object)"args");
                }
                this.renderer.draw(o, jsonObject, bridgeCallback);
            }
            else if (TextUtils.equals((CharSequence)"getImageData", (CharSequence)actionType)) {
                this.renderer.getImageData(jsonObject, bridgeCallback);
            }
            else if (TextUtils.equals((CharSequence)"putImageData", (CharSequence)actionType)) {
                this.renderer.putImageData(jsonObject, bridgeCallback);
            }
            else if (TextUtils.equals((CharSequence)"measureText", (CharSequence)actionType)) {
                this.renderer.measureText(jsonObject, bridgeCallback);
            }
            else if (TextUtils.equals((CharSequence)"loadImage", (CharSequence)actionType)) {
                this.renderer.loadImage(jsonObject, bridgeCallback);
            }
            else if (TextUtils.equals((CharSequence)"toTempFilePath", (CharSequence)actionType)) {
                this.renderer.toTempFilePath(jsonObject, bridgeCallback);
            }
            else if (TextUtils.equals((CharSequence)"toDataURL", (CharSequence)actionType)) {
                this.renderer.toDataURL(jsonObject, bridgeCallback);
            }
            else {
                CanvasLog.info("NCanvas", "invalid canvas message");
            }
        }
        catch (Exception ex) {
            CanvasLog.error("NCanvas", ex);
        }
    }
    /**
     * Mutable record of one queued message; its fields stay null until queueMessage fills them.
     */
    public class PendingMessage {
        public static transient volatile IpChange $ipChange;

        public BridgeCallback callback;

        public String actionType;

        private PendingMessage() {
        }


        public JSONObject params;
    }
    /**
     * Fixed set of preallocated PendingMessage objects, handed out in order by a moving index that
     * reset rewinds.
     */
    public class EntryPool {
        public static transient volatile IpChange $ipChange;

        private PendingMessage[] entries;

        /**
         * All entries are created up front. With the size of 256 used in onCreate, acquire can
         * return 256 entries before it returns null.
         */
        public EntryPool(final int size) {
            this.index = 0;
            this.entries = new PendingMessage[size];
            for (int i = 0; i < size; ++i) {
                this.entries[i] = new PendingMessage();
            }
}
        /**
         * Returns the next preallocated entry and advances the index, or null once all are handed
         * out. A returned entry keeps its old field values until the caller overwrites them.
         */
        public PendingMessage acquire() {
            final IpChange ipChange = EntryPool.$ipChange;
            if (ipChange instanceof IpChange) {
                return (PendingMessage)ipChange.ipc$dispatch("a.()Ltb/afh$a;", new Object[] { this });
            }
            PendingMessage result = null;
            if (this.index < this.entries.length) {
                result = this.entries[this.index];
                ++this.index;
            }
            return result;
        }

        /**
         * Only moves the index back; entries keep their old contents, so callers must overwrite
         * every field, as queueMessage does.
         */
        public void reset() {
            final IpChange ipChange = EntryPool.$ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("b.()V", new Object[] { this });
                return;
            }
            this.index = 0;
        }

        private int index;
}
    @Override
    public Bitmap getSnapshot() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap)ipChange.ipc$dispatch("getSnapshot.()Landroid/graphics/Bitmap;", new Object[] { this });
        }
        return null;
    }
    @Override
    public String getType() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[] { this });
        }
        return "canvas";
    }

    @Override
    public void onCreate(final Map<String, String> map) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Ljava/util/Map;)V", new Object[] { this, map });
            return;
        }
        super.onCreate(map);
        CanvasLog.info("NCanvas", "EmbedCanvasView onCreated");
        // Session binding comes first and needs only the page. The fields set below are read
        // without null checks by getView, onReceivedRender and onReceivedMessage.
        this.bindSession(this.getOuterPage());
        // Only a weak reference to the context is kept, so this view does not keep it from being
        // collected; getView and onReceivedRender stop early once it is gone.
        this.contextRef = new WeakReference<Context>(this.mOuterApp.getAppContext().getContext());
        com.taobao.phenix.intf.b.g().a(this.contextRef.get());
        com.taobao.phenix.compat.g.a(true, true);
        com.taobao.phenix.intf.b.g().t();
        this.viewMap = new HashMap<String, View>();
        this.pendingMessages = new ArrayList<PendingMessage>();
        // The pool size matches the 256-entry limit that queueMessage enforces.
        this.messagePool = new EntryPool(256);
        (this.renderer = new CanvasWidget(this.mOuterApp.getAppContext().getContext())).setCubeMode(false);
        // The listener gets only a weak reference to this view, so the renderer holding the
        // listener does not keep the view alive.
        this.listener = new BridgeEventSender(new WeakReference<CanvasEmbedView>(this));
        this.renderer.setEventListener(this.listener);
        // Stored for buildParams, which hands it to the renderer when a view is created; it is
        // null if the map lacks the key.
        this.appInstanceId = map.get("ariverAppInstanceId");
    }

    @Override
    public void onWebViewResume() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWebViewResume.()V", new Object[] { this });
            return;
        }
        CanvasLog.info("NCanvas", "onWebViewResume");
    }

    @Override
    public void onWebViewPause() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWebViewPause.()V", new Object[] { this });
            return;
        }
        CanvasLog.info("NCanvas", "onWebViewPause");
    }
      /**
       * Looks up the session keyed by the page's render id. If none exists, it creates and
       * registers one holding a weak reference to the page under "h5Page". It then adds this view
       * to the session, so several canvases on the same render share one session. With a null page
       * the id is left unchanged, null on first use, and the lookup uses that value.
       */
      private void bindSession(final Page page) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[] { this, page });
            return;
        }
        if (page != null) {
            this.sessionId = String.valueOf(page.getRender().getRenderId());
        }
        this.session = CanvasSessionManager.getInstance().getCanvasSession(this.sessionId);
        if (this.session == null) {
            this.session = new CanvasSession();
            this.session.setSessionId(this.sessionId);
            final Map sessionData = new HashMap();
            sessionData.put("h5Page", new WeakReference<Page>(page));
            this.session.setSessionData(sessionData);
            CanvasSessionManager.getInstance().addCanvasSession(this.session);
        }
        this.session.addCanvasView(this);
    }

    @Override
    public void onRequestPermissionResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRequestPermissionResult.(I[Ljava/lang/String;[I)V", new Object[] { this, requestCode, permissions, grantResults });
        }
    }

    /**
     * Returns null while the context is gone, the view already made for viewId if there is one,
     * and otherwise a new view from createView. The protocol version is refreshed from params on
     * every call, even when a view is reused.
     */
    @Override
    public View getView(final int width, final int height, final String viewId, final String type, final Map<String, String> params) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("getView.(IILjava/lang/String;Ljava/lang/String;Ljava/util/Map;)Landroid/view/View;", new Object[] { this, width, height, viewId, type, params });
        }
        CanvasLog.info("NCanvas", "getView():viewId=" + viewId + ", mType=" + type + ", dimension=" + width + "x" + height + ", params=" + params + "," + this);
        if (this.contextRef.get() == null) {
            return null;
        }
        this.protocolVersion = CanvasUtil.getId(params);
        final View view = this.viewMap.get(viewId);
        if (view != null) {
            CanvasLog.info("NCanvas", String.format("getView reused, viewMap[%s]=%s", viewId, view));
            return view;
        }
        return this.createView(width, height, viewId);
    }
    @Override
    public void onEmbedViewVisibilityChanged(final int reason) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEmbedViewVisibilityChanged.(I)V", new Object[] { this, reason });
            return;
        }
        CanvasLog.info("NCanvas", "reason = " + reason);
    }

    /**
     * Clears any earlier view and pending messages before building a new one, so only the latest
     * view id maps to a view. The renderer receives the app info before it creates the view.
     */
    private View createView(final int width, final int height, final String viewId) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            return (View)ipChange.ipc$dispatch("a.(IILjava/lang/String;)Landroid/view/View;", new Object[] { this, width, height, viewId });
        }
        this.clearViews();
        final CanvasRequestInfo buildParams = this.buildParams();
        this.renderer.setAppInfo(buildParams);
        final View view = this.renderer.createView(width, height);
        this.viewMap.put(viewId, view);
        return view;
    }

    @Override
    public void onParamChanged(final String[] names, final String[] values) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onParamChanged.([Ljava/lang/String;[Ljava/lang/String;)V", new Object[] { this, names, values });
            return;
        }
        CanvasLog.info("NCanvas", "name=" + names + ", value=" + values);
    }

    @Override
    public void onAttachedToWebView() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToWebView.()V", new Object[] { this });
            return;
        }
        if (this.renderer != null) {
            this.renderer.rebindTouchEvents();
        }
    }

    @Override
    public void onDetachedToWebView() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedToWebView.()V", new Object[] { this });
            return;
        }
        if (this.renderer != null) {
            this.renderer.onDetached();
            return;
        }
    }

     // Routes patched code to the superclass implementations.
     public static Object ipc$super(final CanvasEmbedView canvasEmbedView, final String methodName, final Object... args) throws InstantReloadException {
        // Only the two method names handled below are known; any other name throws
        // InstantReloadException with the name and its hash code.
        switch (methodName.hashCode()) {
            case -1504501726: {
                canvasEmbedView.super$onDestroy();
                return null;
            }
            case 1664325763: {
                canvasEmbedView.super$onCreate((Map)args[0]);
                return null;
            }
            default: {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "tb/afh"));
            }
        }
    }

    /**
     * Super calls can only be made from inside this class, so ipc$super reaches the base
     * implementations through these wrappers.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(final Map map) {
        super.onCreate(map);
    }

        /**
         * The base class is torn down first; then pending messages and views are dropped and the
         * renderer is disposed.
         */
        @Override
    public void onDestroy() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[] { this });
            return;
        }
        super.onDestroy();
        this.releaseView();
        this.checkSessionId();
    }

    /**
     * Applies new canvas attributes from the render JSON, stamped with this view's protocol
     * version and session id. It does nothing while the context is gone or the renderer is missing
     * or inactive. The size is read before the update so that a change can be seen after it. Only
     * when autoResize is on and an earlier render already ran does a size change trigger replay.
     * Example: a first render at 300x150 only sets rendered; a later one at 600x300 then calls
     * flushPending.
     */
    @Override
    public void onReceivedRender(final JSONObject jsonObject, final BridgeCallback bridgeCallback) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedRender.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[] { this, jsonObject, bridgeCallback });
            return;
        }
        try {
            CanvasLog.info("NCanvas", "onReceivedRender, jsonObject=" + ((jsonObject == null) ? "" : jsonObject));
            if (this.contextRef.get() == null) {
                return;
            }
            if (!this.isViewReady()) {
                CanvasLog.info("NCanvas", "onReceivedRender error: EmbedView not active");
                return;
            }
            final CanvasParams canvasAttributes = this.renderer.getCanvasAttributes();
            final float width = canvasAttributes.getWidth();
            final float height = canvasAttributes.getHeight();
            final CanvasParams viewParams = CanvasUtil.createViewParams(jsonObject, jsonObject, null);
            viewParams.setProtocolVersion(this.protocolVersion);
            viewParams.setSessionId(this.sessionId);
            this.renderer.updateCanvasAttributes(viewParams);
            if (this.autoResize && this.rendered && (width != this.renderer.getCanvasWidth() || height != this.renderer.getCanvasHeight())) {
                this.flushPending(jsonObject);
            }
            if (!this.rendered) {
                this.rendered = true;
            }
            CanvasLog.info("NCanvas", "onReceivedRender finish");
        }
        catch (Exception ex) {
            CanvasLog.error("NCanvas", ex);
        }
    }

    /**
     * Gathers the app instance id, page URI and a weak page reference for the renderer;
     * getOuterPage must return a page here, or the getPageURI call throws.
     */
    private CanvasRequestInfo buildParams() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            return (CanvasRequestInfo)ipChange.ipc$dispatch("a.()Ltb/afl;", new Object[] { this });
        }
        final String appInstanceId = this.appInstanceId;
        final String pageURI = this.getOuterPage().getPageURI();
        final CanvasRequestInfo canvasRequestInfo = new CanvasRequestInfo();
        canvasRequestInfo.setAppInstanceId(appInstanceId);
        canvasRequestInfo.setPageUri(pageURI);
        canvasRequestInfo.setPageRef(new WeakReference<Page>(this.getOuterPage()));
        return canvasRequestInfo;
    }
        /**
         * Leaves the pool index untouched, so entries handed out before this clear are not reused
         * until the next flushQueue.
         */
        private void clearViews() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[] { this });
            return;
        }
        this.viewMap.clear();
        if (this.pendingMessages != null) {
            this.pendingMessages.clear();
        }
    }

        @Override
        public void triggerPreSnapshot() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("triggerPreSnapshot.()V", new Object[] { this });
            return;
        }
        CanvasLog.info("NCanvas", "triggerPreSnapshot");
    }
       /**
        * Rejects empty action types and messages that arrive after the renderer is disposed. A
        * non-null JSON object is stamped with the receive time in milliseconds under
        * "receiveTimestamp" before routing. A null object is passed on unchanged.
        */
       @Override
    public void onReceivedMessage(final String actionType, final JSONObject jsonObject, final BridgeCallback bridgeCallback) {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedMessage.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[] { this, actionType, jsonObject, bridgeCallback });
            return;
        }
        if (TextUtils.isEmpty((CharSequence)actionType)) {
            CanvasLog.info("NCanvas", "onReceivedMessage error: empty actionType");
            return;
        }
        if (this.renderer.isDisposed()) {
            CanvasLog.info("NCanvas", "onReceivedMessage error: embedView not active");
            return;
        }
        if (jsonObject != null) {
            jsonObject.put("receiveTimestamp", (Object)System.currentTimeMillis());
        }
        CanvasLog.info("NCanvas", "onReceivedMessage jsonObject=" + ((jsonObject == null) ? "" : jsonObject));
        this.dispatchMessage(actionType, jsonObject, bridgeCallback);
    }
      /**
       * False before onCreate has built the renderer, and also whenever the renderer reports
       * itself inactive.
       */
      private boolean isViewReady() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("d.()Z", new Object[] { this });
        }
        return this.renderer != null && this.renderer.isActive();
    }

        /**
         * Views and pending messages are cleared before the renderer is disposed; the null check
         * covers a view that never ran onCreate.
         */
        private void releaseView() {
        final IpChange ipChange = CanvasEmbedView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[] { this });
            return;
        }
        this.clearViews();
        if (this.renderer != null) {
            this.renderer.dispose();
        }
    }
}
