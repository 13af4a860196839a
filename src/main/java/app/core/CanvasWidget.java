/*
 * Wraps a GCanvas drawing backend in an Android FrameLayout and feeds it calls from a page bridge
 * through a per-Context call scheduler. The constructor acquires and starts the scheduler and sets
 * a fence on it; createView must then supply the container, and the first applyAttributes run
 * creates the backend and view, posts the resize at the front of the queue, and releases the
 * fence. Drawing and query methods post work to the scheduler, route it through the dispatcher to
 * the backend, and turn each result into a JSON event for the registered listener. Touch binding
 * depends on cube mode, transparency and the allowed event list, and dispose unwinds all of this
 * in a fixed order.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.taobao.gcanvas.view.GCanvasOffScreenView;
import com.taobao.gcanvas.view.GCanvasView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CanvasWidget {

    static {
        // Runs once when the class is loaded, before any widget is built.
        CanvasEnvironment.init();
    }

    /**
     * Minimum gap in milliseconds between the last draw and an attribute update before
     * applyAttributes builds its size map.
     */
    private final int reportThresholdMs = 200;
    private Context context;
    private CanvasRequestInfo appInfo;
    private CanvasParams canvasAttributes;                        // Canvas的css样式属性
    /**
     * Stays false until the first applyAttributes run, which then posts its resize at the front of
     * the queue and releases the fences.
     */
    private boolean dimensionsApplied = false;                    // 是否创建逻辑画布  第一次创建逻辑画布时需要暂停callScheduler，将非创建画布操作延时
    private CanvasBackend canvas;                                // GCanvas逻辑画布
    private FrameLayout container;                                        // Canvas容器
    private CanvasCallDispatcher bridge;                                // GCanvas指令分发
    private CanvasCallScheduler callScheduler;
    /**
     * Waiters added by scheduleFence2 and released together by removeFences, which also empties
     * the list.
     */
    private List<ScheduleFence> fences;
    /**
     * Volatile because scheduler callbacks such as the getImageData result read it. It also
     * decides how touches bind and whether the background colour is set.
     */
    private volatile boolean cubeMode;                                // 是否是Cube渲染模式
    private volatile boolean touchBound;                     // 事件绑定标志
    private GestureTouchHandler touchBinder;                 // event信息解析器
    private CanvasMessageHandler eventListener;        // event响应处理
    /**
     * Built from the Context hash, so widgets made with the same Context pass the same key to the
     * scheduler manager.
     */
    private String schedulerKey;                           // CallSchedulerKey
    /**
     * Zero means no draw since the last resetView, and applyAttributes then treats the interval as
     * 0.
     */
    private long lastDrawTime = 0;                           // 上次刷新时间
    private boolean disposed;                                    // 清理标志

    public CanvasWidget(Context context) {
        this.context = context;
        // Acquires the scheduler right away, so calls posted before createView and applyAttributes
        // already have a queue to join.
        initialize();
    }

    private void initialize() {
        disposed = false;
        // 参数部分
        canvasAttributes = new CanvasParams();
        // 创建桥接部分
        bridge = new CanvasCallDispatcher();
        // 创建独有的callScheduler
        if (context != null) {
            // For example, a context hash of 12345 gives the key CanvasCallScheduler_12345.
            this.schedulerKey = "CanvasCallScheduler_" + context.hashCode();
        } else {
            this.schedulerKey = "CanvasCallScheduler_Default";
        }
        fences = new ArrayList<ScheduleFence>();
        // Must run after fences is created, because acquireCallScheduler calls scheduleFence2,
        // which adds to that list.
        acquireCallScheduler();
    }

    // 创建View
    public View createView(int width, int height) {
        // Unbinding has to come before resetView, since unbindTouchEvent finds the view through
        // container and does nothing once it is null.
        unbindTouchEvent();
        resetView();
        // Clearing the backend makes the next applyAttributes build a new backend and view inside
        // the new container.
        canvas = null;
        // These sizes are used only when the backend is created with an off-screen view.
        canvasWidth = width;
        canvasHeight = height;
        container = createContainer(context);
        return container;
    }

    // 创建容器:FrameLayout
    private FrameLayout createContainer(Context context) {
        return new FrameLayout(context);
    }

    // 更新Canvas的宽高css属性，上层更新通道
    public void updateCanvasAttributes(CanvasParams attributes) {
        // Passing the same instance again is ignored, so changes made to the current attributes
        // object are applied only if a new object is passed.
        if (attributes == null || attributes == canvasAttributes) {
            return;
        }
        // Updates are dropped until createView has supplied a container, and again after dispose.
        if (!isActive()) {
            CanvasLog.info("NCanvas", "updateCanvasAttributes fail, not active");
            return;
        }
        applyAttributes(attributes);
    }

    // 使用新的宽高更新Canvas的显示效果
    @SuppressLint("DefaultLocale")
    private void applyAttributes(CanvasParams attributes) {
        try {
            // Captured before dimensionsApplied is set at the end of this method, so only the very
            // first successful run counts as the first draw.
            boolean isFirstDraw = !dimensionsApplied;
            String protocolVersion = attributes.getProtocolVersion();
            // dpToPx
            int targetWidth = CanvasUtil.dpToPx(context, attributes.getWidth());
            int targetHeight = CanvasUtil.dpToPx(context, attributes.getHeight());
            boolean newBgTransparent = attributes.isTransparent();
            // Compared against the old attributes before they are replaced on the next line. A
            // change forces touch handling to be unbound and bound again.
            boolean isBgChange = canvasAttributes.isTransparent() != newBgTransparent;
            this.canvasAttributes = attributes;

            // 创建逻辑画布
            if (canvas == null) {
                createCanvas(context, attributes);
            }
            // 绑定手势
            if (!attributes.isAutoRefresh()) {
                // Off-screen rendering (autoRefresh) has no visible container, so gestures and the
                // background are skipped for it.
                bindTouchEvent2(newBgTransparent, isBgChange, attributes.getExtras());
                // 设置背景颜色
                if (!cubeMode) {
                    container.setBackgroundColor(attributes.getZIndex());
                }
            }
            // 设置Canvas宽高
            int oldWidth = canvas.getCanvasWidth();
            int oldHeight = canvas.getCanvasHeight();
            // The resize is posted only when the pixel size differs; for example, 300x150 becoming
            // 600x300 posts a resize, and an equal size posts nothing.
            if (oldWidth != targetWidth || oldHeight != targetHeight) {
                CanvasLog.info("NCanvas", String.format("schedule changeCanvasDimTo(px):(%d,%d)->(%d,%d)", oldWidth, oldHeight, targetWidth, targetHeight));
                // On the first draw the resize goes to the front of the queue, so it runs before
                // any draw calls that were posted while the fence held the queue.
                resizeCanvas(targetWidth, targetHeight, isFirstDraw);
            }
            if (isFirstDraw) {
                // 首次设置参数 尝试消除BarrierFence
                removeFences();
            }
            dimensionsApplied = true;
            // 计算距上次绘制的间隔，达到200ms时收集尺寸信息
            long timeMillis = System.currentTimeMillis();
            long time = 0;
            // With lastDrawTime 1000 and now 1250, time is 250, which is at least 200, so the size
            // map is built; with no draw yet, time stays 0.
            if (lastDrawTime > 0) {
                time = timeMillis - lastDrawTime;
            }
            if (time >= reportThresholdMs) {
                Map<String, String> attrs = new HashMap<String, String>();
                attrs.put("canvas_dom_id", protocolVersion);
                attrs.put("canvas_src_width", String.valueOf(oldWidth));
                attrs.put("canvas_src_height", String.valueOf(oldHeight));
                attrs.put("canvas_dest_width", String.valueOf(targetWidth));
                attrs.put("canvas_dest_height", String.valueOf(targetHeight));
                attrs.put("width", String.valueOf(canvas.getMeasuredWidthDp()));
                attrs.put("height", String.valueOf(canvas.getMeasuredHeightDp()));
                attrs.put("interval", String.valueOf(time));
            }
        } catch (Exception e) {
            // Any failure, including a backend that could not be built, is logged and the run
            // ends. dimensionsApplied stays false if it failed before that point.
            CanvasLog.error("NCanvas", e);
        }
    }

    // 创建逻辑画布CanvasImpl
    private void createCanvas(Context context, CanvasParams attributes) {
        String appId = getAppId();
        Page page = getPage();
        String canvasDomId = getCanvasDomId();
        String canvasPageId = getCanvasPageId();
        try {
            // 获取GCanvas渲染所在线程Handler
            Handler handler = callScheduler.getHandler();
            canvas = new CanvasBackend();
            canvas.setCanvasId(appId);
            canvas.setSceneId(canvasDomId);            // 设置canvas标识信息

            // 创建资源加载器
            CanvasImageLoader resourceManager = new CanvasImageLoader(new WeakReference<Page>(page), handler);
            resourceManager.setGroup(appId, canvasDomId);
            canvas.setImageLoader(resourceManager);

            // 设置调用链条
            bridge.setBackend(canvas);
            // 初始化Canvas宽高
            String appInfo = buildAppInfo(attributes.getWidth(), attributes.getHeight());
            Map<String, String> initParams = new HashMap<String, String>();
            initParams.put("sessionId", canvasPageId);
            initParams.put("canvasId", canvasDomId);
            initParams.put("appInfo", appInfo);
            // 创建View
            if (!attributes.isAutoRefresh()) {
                GCanvasView gCanvasView = new GCanvasView(context);
                gCanvasView.initCanvasView(initParams);
                // A hidden canvas gets a view but no graphic context set up.
                if (!attributes.isHidden()) {
                    gCanvasView.setupGraphicContext(false, true);        // 设置OpenGL环境
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Any view left from an earlier backend is removed, so the container holds a
                // single canvas view that fills it.
                container.removeAllViews();
                container.addView(gCanvasView, params);
                canvas.attachCanvasView(gCanvasView);                                     // 绑定到逻辑画布
            } else {
                // The off-screen view is sized from the values stored by createView, not from the
                // attribute dimensions.
                GCanvasOffScreenView gCanvasView = new GCanvasOffScreenView(context, canvasWidth, canvasHeight);
                gCanvasView.initCanvasView(initParams);
                if (!attributes.isHidden()) {
                    gCanvasView.setupGraphicContext(false, true);
                }
                canvas.attachOffScreenView(gCanvasView);
            }
        } catch (Exception e) {
            // A failure here is only logged, and canvas may be left without a view attached.
            CanvasLog.warn("NCanvas", e);
        }
    }

    // 发送draw指令
    public void draw(final Object target, final Map<String, Object> options, final Object callback) {
        // 更新刷新时间
        lastDrawTime = System.currentTimeMillis();
        // 记录刷新操作接收的时间
        if (options != null) {
            // The caller's map is modified, so options must be mutable.
            options.put("receiveTimestamp_canvas", System.currentTimeMillis());
        }
        postCanvasCall(new Runnable() {
            public void run() {
                drawCanvas(target, options, callback);
            }
        });
    }

    // 发送getImageData指令
    public void getImageData(Object target, Object callback) {
        // The result is cast to a Map, and a null result becomes an unknown-error event.
        BridgeCall.ActionCallback actionCallback = new BridgeCall.ActionCallback() {
            @Override
            public void onResult(Object result) {
                Map<String, Object> dict = (Map<String, Object>) result;
                JSONObject event = new JSONObject();
                if (dict == null) {
                    event.put("error", "unknown error");
                } else {
                    Object error = dict.get("error");
                    // A non-empty error string takes precedence over any data that came with it.
                    if (error != null && error instanceof String && !TextUtils.isEmpty((String) error)) {
                        event.put("error", error);
                    } else {
                        Object data = dict.get("data");
                        if (data == null) {
                            event.put("error", "image data is empty");
                        } else {
                            // In cube mode an int[] is copied into a List<Integer>. Data of any
                            // other type produces an empty list.
                            if (cubeMode) {
                                List<Integer> array = new ArrayList<>();
                                if (data instanceof int[]) {
                                    int[] tmpData = (int[]) data;
                                    for (int i = 0; i < tmpData.length; ++i) {
                                        array.add(tmpData[i]);
                                    }
                                }
                                event.put("data", array);
                            } else {
                                event.put("data", data);
                            }
                            event.put("width", dict.get("width"));
                            event.put("height", dict.get("height"));
                        }
                    }
                }
                dispatchEvent(event, callback);
            }
        };
        postCanvasCall(new Runnable() {
            public void run() {
                callBridge("getImageData", target, null, actionCallback);
            }
        });
    }

    // 发送putImageData指令
    public void putImageData(final Object target, final Object callback) {
        // The event is always empty, whatever the result contains.
        BridgeCall.ActionCallback actionCallback = new BridgeCall.ActionCallback() {
            @Override
            public void onResult(Object result) {
                JSONObject jsonObject = new JSONObject();
                dispatchEvent(jsonObject, callback);
            }
        };
        postCanvasCall(new Runnable() {
            public void run() {
                callBridge("putImageData", target, null, actionCallback);
            }
        });
    }

    // 发送measureText指令
    public void measureText(final Object target, final Object callback) {
        BridgeCall.ActionCallback actionCallback = new BridgeCall.ActionCallback() {
            @Override
            public void onResult(Object result) {
                JSONObject jsonObject = new JSONObject();
                // The bridge result is passed on unchanged as the width.
                jsonObject.put("width", result);
                dispatchEvent(jsonObject, callback);
            }
        };
        postCanvasCall(new Runnable() {
            public void run() {
                callBridge("measureText", target, null, actionCallback);
            }
        });
    }

    // 发送toTempFilePath指令
    public void toTempFilePath(final Object target, final Object callback) {
        BridgeCall.ActionCallback actionCallback = new BridgeCall.ActionCallback() {
            @Override
            public void onResult(Object result) {
            }
        };
        postCanvasCall(new Runnable() {
            public void run() {
                callBridge("toTempFilePath", target, null, actionCallback);
            }
        });
    }

    // 发送toDataURL指令
    public void toDataURL(final Object target, final Object callback) {
        BridgeCall.ActionCallback actionCallback = new BridgeCall.ActionCallback() {
            @Override
            public void onResult(Object result) {
                JSONObject event = new JSONObject();
                // A null result and an empty base64 string both produce the same error message.
                if (result == null) {
                    event.put("error", "toDataURL result empty");
                } else {
                    Map<String, Object> dict = (Map<String, Object>) result;
                    String base64 = (String) dict.get("base64");
                    if (!TextUtils.isEmpty(base64)) {
                        event.put("base64", base64);
                        event.put("format", dict.get("format"));
                    } else {
                        event.put("error", "toDataURL result empty");
                    }
                }
                dispatchEvent(event, callback);
            }
        };
        postCanvasCall(new Runnable() {
            public void run() {
                callBridge("toDataURL", target, null, actionCallback);
            }
        });
    }

    // 发送loadImage指令
    public void loadImage(final Object target, final Object callback) {
        BridgeCall.ActionCallback actionCallback = new BridgeCall.ActionCallback() {
            @Override
            public void onResult(Object result) {
                JSONObject jsonObject = new JSONObject();
                // The raw result is wrapped under the data key.
                jsonObject.put("data", result);
                dispatchEvent(jsonObject, callback);
            }
        };
        postCanvasCall(new Runnable() {
            public void run() {
                callBridge("loadImage", target, null, actionCallback);
            }
        });
    }

    // 在callScheduler线程中执行绘制指令
    private void drawCanvas(Object target, Map<String, Object> options, final Object callback) {
        // Runs on the scheduler thread once the fence is gone. The wrapped Runnable is called
        // directly, so the listener is notified on whatever thread invokes onResult.
        callBridge("draw", target, options, new BridgeCall.ActionCallback() {
            @Override
            public void onResult(Object result) {
                new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        dispatchEvent(jsonObject, callback);
                    }
                }.run();
            }
        });
    }

    // 切换尺寸
    private void resizeCanvas(final int width, final int height, boolean atFront) {
        Runnable resizeTask = new Runnable() {
            public void run() {
                // Checked when the task runs, because the release task posted by dispose may have
                // cleared canvas first.
                if (canvas != null) {
                    canvas.setCanvasSize(width, height);
                }
            }
        };
        if (atFront) {
            callScheduler.postAtFront(resizeTask);
        } else {
            postCanvasCall(resizeTask);
        }
    }

    //////////////// CallScheduler相关 /////////////////////

    /**
     * 获取callScheduler
     */
    private void acquireCallScheduler() {
        // Runs only when no scheduler is held. It starts the scheduler and then sets the first
        // fence.
        if (callScheduler == null) {
            callScheduler = CanvasCallSchedulerManager.getInstance().acquire(schedulerKey, this);
            callScheduler.start();
            CanvasLog.info("NCanvas", "acquireCallScheduler:" + callScheduler.getName());
            scheduleFence2();
        }
    }

    // 在callScheduler对应的队列添加一个带阻塞的等待Waiter,callScheduler得到处理该组件动作权的
    public void scheduleFence2() {
        if (callScheduler != null) {
            // Each call adds one more waiter, and all of them are released together by
            // removeFences.
            ScheduleFence fence = callScheduler.newWaiter();
            fences.add(fence);
            CanvasLog.info("NCanvas", String.format("scheduleFence(%s)", this));
        }
    }

    // 移除callScheduler在自己队列中的阻塞等待,当前Canvas组件移除barrier,callScheduler
    // 得到postRunable组件
    public void removeFences() {
        // Does nothing when no fences are held. Clearing the list afterwards keeps a waiter from
        // being released twice.
        if (callScheduler != null && fences.size() > 0) {
            for (ScheduleFence fence : fences) {
                fence.release();
            }
            CanvasLog.info("NCanvas", String.format("scheduleRemoveFence(%s)", this));
            fences.clear();
        }
    }

    // 在Canvas内部的callScheduler上执行任务
    public void postCanvasCall(Runnable action) {
        // Work posted after dispose is dropped with a log line. The disposed check also covers
        // callScheduler being null at that point.
        if (isDisposed()) {
            CanvasLog.info("NCanvas", "postCanvasCall after CanvasView isDisposed!");
            return;
        }
        callScheduler.post(action);
    }

    private void callBridge(String method, Object target, Object data, BridgeCall.ActionCallback callback) {
        // The dispatcher is created in initialize and then only replaced by setBackend, so this is
        // normally non-null.
        if (bridge != null) {
            bridge.dispatchCall(method, target, data, callback);
        }
    }

    // 按当前属性重新绑定手势
    public void rebindTouchEvents() {
        // Because rebind is false, this only binds when nothing is bound yet. One case is cube
        // mode after an earlier call with no allowed events.
        if (!canvasAttributes.isAutoRefresh()) {
            bindTouchEvent2(canvasAttributes.isTransparent(), false, canvasAttributes.getExtras());
        }
    }

    // 初始化与绑定事件
    private void bindTouchEvent2(boolean transparent, boolean rebind, List<String> aliveEvents) {
        final View view = getContainerView();
        if (view == null) {
            return;
        }
        // The handler is dropped first, so the touchBound check below sees false and binding
        // starts again with a new handler.
        if (rebind) {
            // 背景透明度变化时先解绑再重新绑定
            unbindTouchEvent();
        }
        // 尝试解绑后重现绑定，或者正常绑定
        if (touchBound) {
            return;
        }
        // In cube mode with no allowed events, nothing is bound and touchBound stays false, so a
        // later call can still bind.
        if (cubeMode && (aliveEvents == null || aliveEvents.isEmpty())) {
            // Cube模式下没有需要响应的事件时不绑定
            return;
        }
        // Created lazily; unbindTouchEvent discards it, so each rebind gets a new handler.
        if (touchBinder == null) {
            touchBinder = new GestureTouchHandler(context, new GestureTouchHandler.EventListener2() {
                @Override
                public void onEvent(String action, MotionEvent event, JSONObject extra) {
                    dispatchEvent(action, extra);
                }
            });
        }

        boolean result = false;
        if (cubeMode) {
            // Cube模式下只绑定指定的事件
            touchBinder.setAllowedEvents(aliveEvents);
            result = touchBinder.bindFiltered(view, transparent);
            CanvasLog.info("NCanvas", "bindTouchEvent(cube): result=" + result);
        } else {
            result = touchBinder.bindPlain(view, transparent);
            boolean isMixRender = CanvasUtil.isInFrameLayout(view);
            CanvasLog.info("NCanvas", "bindTouchEvent(web): mixRender=" + isMixRender + ",bindResult=" + result);
        }
        // A failed bind leaves the flag false, so the next bindTouchEvent2 or rebindTouchEvents
        // call tries again.
        touchBound = result;
    }

    // 移除touch处理，在rebind或者dispoe时执行
    private void unbindTouchEvent() {
        final View view = getContainerView();
        // Without a container nothing is unbound, and touchBound keeps its current value.
        if (view == null) {
            return;
        }
        if (touchBinder != null) {
            touchBinder.unbindView(view);
            touchBinder = null;
        }
        touchBound = false;
    }

    // 获取容器View
    private View getContainerView() {
        return container == null ? null : container;
    }

    // 将事件对象分发给注册监听器
    private void dispatchEvent(JSONObject action, Object callback) {
        // Results are dropped when no listener is set, which is always the case after dispose.
        if (eventListener != null) {
            eventListener.handleResult(action, callback);
        }
    }

    // 将来自容器的事件分发给注册监听器
    private void dispatchEvent(String action, JSONObject data) {
        if (eventListener != null) {
            // The canvas id from getCanvasDomId is added as element only when it is not empty.
            if (!TextUtils.isEmpty(getCanvasDomId())) {
                data.put("element", getCanvasDomId());
            }
            eventListener.handleAction(action, data);
        }
    }

    public void onDetached() {
        if (canvas != null) {
            canvas.onDetached();
        }
    }

    // 销毁
    public void dispose() {
        CanvasLog.info("NCanvas", "TinyAppCanvasWidget dispose");
        // Runs while container still exists, so the gesture handler can be removed from it.
        unbindTouchEvent();
        if (canvas != null) {
            // 清理逻辑画布
            postCanvasCall(new Runnable() {
                @Override
                public void run() {
                    canvas.release();
                    canvas = null;
                }
            });
        }
        // Releases any fences still held, for example when applyAttributes never ran, before the
        // scheduler is handed back to the manager.
        removeFences();
        CanvasCallSchedulerManager.getInstance().release(schedulerKey, this);
        if (callScheduler != null) {
            CanvasLog.info("NCanvas", "releaseCallScheduler:" + callScheduler.getName());
            callScheduler = null;
        }
        resetView();
        eventListener = null;
        // Set last, so the calls above can still post to the scheduler.
        disposed = true;
    }

    // 重置界面视图
    private void resetView() {
        this.container = null;
        // Resetting the draw time means the next interval check in applyAttributes starts from
        // zero.
        lastDrawTime = 0;
    }

    // 生成逻辑画布的客户端信息
    private String buildAppInfo(float width, float height) {
        // Returned unchanged if building the JSON throws. Width and height are the dp values from
        // the attributes, for example "300.0".
        String appInfo = "";
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("appId", getAppId());
            map.put("width", String.valueOf(width));
            map.put("height", String.valueOf(height));
            map.put("canvas_dom_id", getCanvasDomId());
            map.put("pagePath", getPagePath());
            appInfo = JSONObject.toJSONString(map);
        } catch (Exception e) {
            CanvasLog.warn("NCanvas", e);
        }
        return appInfo;
    }

    // 判断Canvas成功创建并且可用
    public boolean isActive() {
        // True only after createView, while a scheduler is held and before dispose.
        return !(container == null || disposed || callScheduler == null);
    }

    // 是否已被清理
    public boolean isDisposed() {
        return disposed;
    }

    // 当前的客户端信息
    public void setAppInfo(CanvasRequestInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setEventListener(CanvasMessageHandler eventListener) {
        this.eventListener = eventListener;
    }

    // 获取AppId
    public String getAppId() {
        return appInfo != null ? appInfo.getAppInstanceId() : "[AppIdStub]";
    }

    // 获取CanvasDomId
    public String getCanvasDomId() {
        // The id comes from the attributes' getProtocolVersion value, with a fixed text used when
        // no attributes are set.
        return canvasAttributes != null ? canvasAttributes.getProtocolVersion() : "[CanvasDomIdStub]";
    }

    // 获取CanvasPageId
    public String getCanvasPageId() {
        return canvasAttributes != null ? canvasAttributes.getSessionId() : "[CanvasPageIdStub]";
    }

    // 获取Page路径
    private String getPagePath() {
        return appInfo != null ? appInfo.getPageUri() : "[PagePathStub]";
    }

    // 获取当前page
    private Page getPage() {
        return appInfo != null ? appInfo.getPage() : null;
    }

    // 获取Canvas的css样式属性
    public CanvasParams getCanvasAttributes() {
        return canvasAttributes;
    }

    // 获取Canvas的像素宽度
    public int getCanvasWidth() {
        // Pixel size from the backend. It is 0 before the backend exists and after the dispose
        // release task has run.
        return canvas != null ? canvas.getCanvasWidth() : 0;
    }

    // 获取Canvas的像素高度
    public int getCanvasHeight() {
        return canvas != null ? canvas.getCanvasHeight() : 0;
    }

    // 设置当前Canvas是不是Cube模式
    public void setCubeMode(boolean cubeMode) {
        // Must be set before applyAttributes to affect background colour and touch binding for
        // that run.
        this.cubeMode = cubeMode;
    }

    /**
     * Written by createView and read only when an off-screen view is created.
     */
    private int canvasWidth;
    private int canvasHeight;
}
