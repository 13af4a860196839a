package app.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.canvas.renderdetect.RenderDetectFrame;
import com.alipay.canvas.renderdetect.RenderDetector;
import com.alipay.canvas.renderdetect.RenderDetectorManager;
import com.taobao.gcanvas.view.GCanvas2DContext;
import com.taobao.gcanvas.view.GCanvasOffScreenView;
import com.taobao.gcanvas.view.GCanvasView;
import com.taobao.gcanvas.view.GCanvasViewListener;
import com.taobao.gcanvas.view.GImageData;
import com.taobao.gcanvas.view.GLinearGradient;
import com.taobao.gcanvas.view.GPattern;
import com.taobao.gcanvas.view.GRadialGradient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance serves one target at a time: each attach method replaces the other kind of view,
 * and all drawing goes through the context2D of whichever view was attached last.
 */
public class CanvasBackend extends BridgeCall {

     /**
      * Selects the target: it is false after attachCanvasView and true after attachOffScreenView.
      * Sizing, swapping, readiness checks and render detection all branch on this flag rather than
      * on which view field is non-null.
      */
     private boolean offScreen = false;

     /**
      * 外部创建的GCanvasView，NCanvas与这个相连接
      * */
     private GCanvasView canvasView;

     /** 离屏创建的 GCanvasOffScreenView */
     private GCanvasOffScreenView offScreenView;

     /**
      * Set by both attach methods and dereferenced by every drawing path without a check, so no
      * call may execute before a view is attached.
      */
     private GCanvas2DContext context2D;

     /**
      * 图片加载与缓存，按canvas对应的Key查找
      */
     private CanvasImageLoader imageLoader;

     /**
      * 当前正在被加载的url列表
      * */
     private List<String> pendingUrls;

     /**
      * 当前没执行的命令，等图片就绪后，执行正式的画布操作
      */
     private List<CanvasAction2> pendingCalls;

     /**
      * Shared scratch array that getArgs fills, so the array a case reads is overwritten by the
      * next getArgs call and must be consumed first.
      */
     private Object[] argBuffer;
     /**
      * Maps action names to the case numbers of the switch in drawSubAction. A name missing here
      * is logged and rejected, so a new action needs both an entry here and a matching case.
      */
     private Map<String, Integer> methodIds;


     /** 存储渐变和图案，按callId索引 */
     private Map<String, Object> gradientsById = new HashMap<>();

     /**
      * Empty until setCanvasId is called. It feeds getCanvasKey, getPageKey and the render
      * detector key, so it should be set before attaching a view and loading images.
      */
     private String canvasId = "";
     /**
      * Written only by setSceneId; nothing in this class reads it.
      */
     private String sceneId = "";

     /**
      * Reused by wrapCommand, which clears it before building each command. toString copies the
      * content, so a returned command is not changed when the builder is reused later.
      */
     private StringBuilder commandBuilder;

     /**
      * lock and surfaceReady let a worker thread in invokeCall block until the attached view
      * reports onSurfaceCreated.
      */
     private Lock lock;
     private Condition surfaceReady;
     /**
      * Upper bound in milliseconds for that wait. Once it passes, the call runs whether or not the
      * surface exists.
      */
     private int timeoutMs = 3000;

     /**
      * Counts the commands passed to setCommandAndSwap; prepareRenderDetect treats the first one,
      * sent while the count is still 0, as the base frame.
      */
     private int commandCount;
     private RenderDetector renderDetector;
     /**
      * Both frames are only ever written, and only by prepareRenderDetect.
      */
     private RenderDetectFrame baseFrame;
     private RenderDetectFrame compareFrame;
     /**
      * Computed once in init from renderDetectRatio, which stays 0.00f, so the setting is fixed
      * for the life of the object.
      */
     private boolean renderDetectEnabled = false;
     private float renderDetectRatio = 0.00f;

     public CanvasBackend() {
          // init must run before anything else, because the surface listener and invokeCall both
          // use the lock it creates.
          init();
     }

     /** 逻辑关联绑定 */
     public void attachCanvasView(GCanvasView glView) {
          offScreen = false;
          canvasView = glView;
          // The listener wakes every thread blocked in waitForSurface. It takes the lock first
          // because Condition.signalAll requires the caller to hold it.
          canvasView.setListener(new GCanvasViewListener() {
               @Override
               public void onSurfaceCreated() {
                    CanvasLog.info("NCanvas", String.format("CanvasView(%s) onSurfaceCreated", canvasView));
                    if (lock != null) {
                         lock.lock();
                         try {
                              CanvasLog.info("NCanvas", String.format("CanvasView(%s) onSurfaceCreated lock", canvasView));
                              surfaceReady.signalAll();
                         } finally {
                              lock.unlock();
                         }
                    }
               }
          });
          // Taking this view's context and clearing offScreenView leaves the on-screen view as the
          // only drawing target.
          context2D = canvasView.getCanvas2DContext();
          offScreenView = null;

          // canvasId is read at attach time, so calling setCanvasId later does not change which
          // detector is used; for example, canvasId "c1" gives the key "RenderDetector_c1".
          String key = TextUtils.isEmpty(this.canvasId) ? "DefaultRenderDetector" :
                  "RenderDetector_" + this.canvasId;
          // The parent is cast to ViewGroup, so a parent of any other type throws
          // ClassCastException here.
          this.renderDetector = RenderDetectorManager.getInstance().getSafe((ViewGroup) glView.getParent(), key);
     }

     /** 逻辑关联绑定 */
     public void attachOffScreenView(GCanvasOffScreenView offScreenView) {
          // Unlike attachCanvasView, this sets up no surface listener and no render detector; an
          // off-screen view counts as always ready and skips render detection.
          offScreen = true;
          this.offScreenView = offScreenView;
          context2D = offScreenView.getCanvas2DContext();
          canvasView = null;

     }

     public void setCanvasSize(int canvasWidth, int canvasHeight){
          // The on-screen view is resized only when offScreen is false; otherwise the off-screen
          // view is resized if one is set. With no view attached, nothing happens.
          if (!offScreen && canvasView != null) {
               canvasView.setCanvasDimension(canvasWidth, canvasHeight);
          } else if (offScreenView != null) {
               offScreenView.setCanvasDimension(canvasWidth, canvasHeight);
          }
     }

     public void setSceneId(String sceneId) {
          this.sceneId = sceneId;
     }

     public void setCanvasId(String canvasId) {
          this.canvasId = canvasId;
     }

     public void setImageLoader(CanvasImageLoader imageLoader) {
          this.imageLoader = imageLoader;
     }

     /**
      * Builds the per-instance tables and the lock; it is called only from the constructor.
      */
     private void init() {
          pendingUrls = new ArrayList<>();
          pendingCalls = new ArrayList<>();
          // Twenty-four slots exceed the largest getArgs request in this class, which asks for
          // nine names, so getArgs never has to grow the buffer for these calls.
          argBuffer = new Object[24];
          methodIds = new HashMap<>();

          /** 属性相关 */
          methodIds.put("setProperty", 0);

          /** 长方形相关 */
          methodIds.put("fillRect", 1);
          methodIds.put("clearRect", 2);
          methodIds.put("rect", 3);
          methodIds.put("strokeRect", 4);

          /** 路径相关 */
          methodIds.put("fill", 5);
          methodIds.put("stroke", 6);
          methodIds.put("beginPath", 7);
          methodIds.put("moveTo", 8);
          methodIds.put("closePath", 9);
          methodIds.put("lineTo", 10);
          methodIds.put("clip", 11);
          methodIds.put("quadraticCurveTo", 12);
          methodIds.put("bezierCurveTo", 13);
          methodIds.put("arc", 14);
          methodIds.put("arcTo", 15);

          /** 变换相关 */
          methodIds.put("scale", 16);
          methodIds.put("rotate", 17);
          methodIds.put("translate", 18);
          methodIds.put("transform", 19);
          methodIds.put("setTransform", 20);

          /** 文字相关 */
          methodIds.put("fillText", 21);
          methodIds.put("strokeText", 22);
          methodIds.put("measureText", 23);

          /** 像素点相关 */
          methodIds.put("getImageData", 24);
          methodIds.put("putImageData", 25);

          /** 转为临时文件 */
          methodIds.put("toTempFilePath", 26);

          /** 绘图相关 */
          methodIds.put("drawImage", 27);

          /** 状态保存相关 */
          methodIds.put("save", 28);
          methodIds.put("restore", 29);

          /** 渐变相关 */
          methodIds.put("createLinearGradient", 30);
          methodIds.put("createRadialGradient", 31);
          methodIds.put("createPattern", 32);
          methodIds.put("setLineDash", 33);

          /** 加载图片 */
          methodIds.put("loadImage", 34);

          /** 绘制画布 */
          methodIds.put("drawCanvas", 35);

          methodIds.put("toDataURL", 36);

          commandBuilder = new StringBuilder();
          lock = new ReentrantLock();
          surfaceReady = lock.newCondition();
          this.renderDetectEnabled = CanvasUtil.isValid(renderDetectRatio);
     }

     /** 解除某canvas绑定时调用 */
     public void onDetached() {
           // Only logs. Views, caches and queued calls are left untouched; release is what frees
           // them.
           CanvasLog.info("NCanvas", "GCanvasBackend detached");
     }

     /**
      * Drops this instance's image cache group and destroys any attached views. The fields are not
      * set to null afterwards, so later calls would reach destroyed views.
      */
     public void release() {
          /**1. 清空图片缓存 */
          ImageLocalCache.getInstance().removeGroup(getCanvasKey());
          /**2. 销毁canvas */
          if (canvasView != null) {
               canvasView.destroy();
          }
          if (offScreenView != null) {
               offScreenView.destroy();
          }
          if (commandBuilder != null){
               commandBuilder.setLength(0);
          }
     }

     @Override
     public void invokeCall(final CanvasAction2 call) {
          // A null call or one without an action type is dropped without any result callback.
          if (call == null || TextUtils.isEmpty(call.actionType)) {
               return;
          }
          // The call is queued before it is processed. A call that must wait for images is then
          // executed by the flush its batch triggers, together with anything queued behind it.
          Runnable callRunner = new Runnable() {
               @Override
               public void run() {
                    pendingCalls.add(call);
                    processCall(call);
               }
          };
          // On the main thread the call runs at once, without a surface check. On any other thread
          // it runs on the calling thread, after a wait if the surface is not ready.
          if (CanvasUtil.isMainThread()) {
               callRunner.run();
          } else {
               // surface未就绪时等待其创建，超时后继续执行
               if (!isSurfaceReady()) {
                    CanvasLog.info("NCanvas", String.format("CanvasBackend(%s) wait SurfaceCreate", canvasView));
                    // The call runs after the wait even when the timeout expired and no surface
                    // was created.
                    waitForSurface();
                    CanvasLog.info("NCanvas", String.format("CanvasBackend(%s) wait SurfaceCreate over", canvasView));
                    callRunner.run();
               } else {
                    callRunner.run();
               }
          }
     }

     /**
      * await is neither retried in a loop nor followed by a readiness check. It returns on
      * signalAll, an interrupt, a spurious wakeup or after timeoutMs (3000 ms), whichever comes
      * first. A signal sent before await begins is not seen, and the thread then waits out the
      * full timeout.
      */
     private void waitForSurface() {
          try {
               lock.lock();
               surfaceReady.await(timeoutMs, TimeUnit.MILLISECONDS);
          } catch (InterruptedException e) {
               CanvasLog.warn("NCanvas", e);
          } finally {
               lock.unlock();
          }
     }

     /**
      * Only a JSONObject params value is passed on as options; anything else becomes null.
      * Gradient and pattern actions need a JSONObject here because they read callId from it.
      */
     public Object runAction(CanvasAction call) {
          JSONObject options = null;
          if (call.params instanceof JSONObject) {
               options = (JSONObject) call.params;
          }
          // Of all the actions, only loadImage uses the callback.
          return drawSubAction(call.name, call.args, options, call.callback);
     }

     /**
      * The runner flushes the whole queue, not just this call, so calls deferred earlier run in
      * the same pass and in arrival order.
      */
     private void processCall(final CanvasAction2 call) {
          loadImagesBeforeRun(call, new Runnable() {
               @Override
               public void run() {
                    flushCalls(CanvasBackend.this);
               }
          });
     }

     /**
      * Executes every queued call in order, then empties the queue. An exception from one call is
      * logged and the remaining calls still run. A size above one means earlier calls were held
      * back while images loaded.
      */
     private void flushCanvasCalls() {
          try {
               if (pendingCalls != null && pendingCalls.size() > 0) {
                    if (pendingCalls.size() > 1) {
                         CanvasLog.warn("NCanvas", "flushCanvasCalls: " + pendingCalls.size());
                    }
                    for (CanvasAction2 call: pendingCalls) {
                         try {
                              executeCall(call);
                         } catch (Exception e) {
                              CanvasLog.warn("NCanvas", e);
                         }
                    }
                    pendingCalls.clear();
               } else {
                    CanvasLog.warn("NCanvas", "flushCanvasCalls: empty");
               }
          } catch (Exception e){
               CanvasLog.warn("NCanvas", e);
          }
     }

     private void executeCall(CanvasAction2 call) {
          // CanvasAction2.isDrawAction decides the route: draw calls complete with null, while
          // other calls report the value that runAction returns.
          if (CanvasAction2.isDrawAction(call)) {
               executeDrawCall(call);
          } else {
               executeWithResult(call);
          }
     }

     private void sendCommand(String rawCommand, boolean reserve) {
          // With reserve the command is sent as given. Otherwise wrapCommand prefixes a header
          // built from the canvas size, so "abc" on a 375x600 dp canvas becomes
          // "c0,0,375,600;abc".
          String command = reserve ? rawCommand : wrapCommand(true, rawCommand);
          if (!TextUtils.isEmpty(command)) {
               // Render detection is prepared before sending, while commandCount still shows
               // whether this is the first command.
               prepareRenderDetect(command, reserve);
               context2D.setCommandAndSwap(command);
               commandCount++;
          } else {
               // An empty command is neither sent nor counted.
               CanvasLog.warn("NCanvas", "compact协议下command为空");
          }
     }

     /**
      * Returns early for an empty command, for an off-screen target or when detection is disabled.
      * The first command sent (commandCount 0) becomes the base frame. Every later command clears
      * the base frame and, unless it is reserved, is prepared as the compare frame.
      */
     private void prepareRenderDetect(String command, boolean reserve) {
          if (TextUtils.isEmpty(command) || offScreen || !renderDetectEnabled) {
               return;
          }
          if (commandCount <= 0) {
               // renderDetector is assigned only in attachCanvasView. The offScreen check above
               // keeps this line from running when only an off-screen view has been attached.
               this.baseFrame = this.renderDetector.prepareCompare(canvasView, command);
          } else {
               this.baseFrame = null;
               if (!reserve) {
                    compareFrame = this.renderDetector.prepareCompare(canvasView, command);
               }
          }
     }

     /**
      * Completion is reported with null once a command string, an Integer or a list has been
      * handled. Any other args type returns early, and the caller then gets no result.
      */
     private void executeDrawCall(CanvasAction2 call) {
          boolean reserve = CanvasAction2.hasReserve(call);
          // An Integer also enters this branch but sends nothing under version 1; the call is
          // still completed.
          if (call.args instanceof String || call.args instanceof Integer) {
               String version = CanvasAction2.getProtocolVersion(call);
               // A missing version counts as "1". Any other version is logged and skipped, yet the
               // call is still completed with null.
               if (TextUtils.isEmpty(version)) {
                    version = "1";
               }
               if (TextUtils.equals(version, "1")) {
                    if (call.args instanceof String) {
                         sendCommand((String) call.args, reserve);
                    }
               } else {
                    CanvasLog.warn("NCanvas", String.format("协议版本%s高于客户端支持版本1", version));
               }
          } else if (call.args instanceof List) {
               List args = (List) call.args;
               // An empty list neither clears nor swaps, but the call is still completed.
               if (args.size() > 0) {
                    // Without reserve the canvas is cleared first: wrapCommand(false, ...) issues
                    // a clearRect with zero size, which drawSubAction widens to the whole canvas.
                    if (!reserve) {
                         wrapCommand(false, "");
                    }
                    for (int i = 0; i < args.size(); i++) {
                         Object action = args.get(i);
                         // A JSONObject entry is either an action with args, or a property
                         // assignment. For an action, the object itself serves as options, so its
                         // callId and nested colour stops can be read. An object with neither key
                         // is ignored.
                         if (action instanceof JSONObject) {
                              JSONObject obj = (JSONObject) action;
                              if (obj.containsKey("action")) {
                                   invokeDraw(obj.getString("action"), obj.get("args"), obj);
                              } else if (obj.containsKey("property")) {
                                   String attrName = obj.getString("property");
                                   Object attrValue =	obj.get("value");
                                   // Property values are packed as [name, value]. A String goes
                                   // through asString, null becomes an empty string, and any other
                                   // value passes unchanged.
                                   invokeDraw("setProperty", new Object[] {attrName, attrValue instanceof String ? asString(attrValue) : (attrValue == null ? "" : attrValue) }, null);
                              }
                         } else if (action instanceof CanvasAction) {
                              // CanvasAction entries take the runAction route, except that a
                              // "property" entry is turned into setProperty with its own args.
                              if (TextUtils.equals("property", ((CanvasAction) action).name)){
                                   invokeDraw("setProperty", ((CanvasAction) action).args, null);
                              } else {
                                   runAction((CanvasAction) action);
                              }
                         }
                    }
                    // A single swap request follows the whole list rather than one request per
                    // action.
                    this.swapBuffers();
               }
          } else {
               return;
          }

          // call.options is the object that receives onResult; it is separate from the JSONObject
          // options used for sub-actions.
          if (call.options != null){
               call.options.onResult(null);
          }
     }

     /**
      * For loadImage the value from runAction is always null and is not sent. The image results go
      * instead to the callback given to loadImages.
      */
     private void executeWithResult(CanvasAction2 call) {
          CanvasAction action = CanvasAction2.toActionData(call);
          Object  result = this.runAction(action);
          boolean isImageCall = TextUtils.equals("loadImage", call.actionType);
          if (call.options != null && !isImageCall){
               call.options.onResult(result);
          }
     }

     /**
      * With resetClip, the canvas size in dp forms the header, and a size of 0 or less becomes
      * 99999; an unmeasured 0x0 view gives "c0,0,99999,99999;" followed by the command. Without
      * resetClip nothing is built: the whole canvas is cleared through drawSubAction and an empty
      * string is returned.
      */
     private String wrapCommand(boolean resetClip, String command) {
          String drawCommand = "";
          if (resetClip){
               int maxSize = 99999;
               int w = getCanvasWidthDp();
               int h = getCanvasHeightDp();
               if (w <= 0) {
                    w = maxSize;
               }
               if (h <= 0) {
                    h = maxSize;
               }
               commandBuilder.setLength(0);
               StringBuilder builder = commandBuilder;
               builder.append("c").append(0).append(",").append(0).append(",").append(w).append(",").append(h).append(";");
               builder.append(command);
               drawCommand = builder.toString();
          } else {
               //清屏
               invokeDraw("clearRect", new Object[]{0, 0, 0, 0}, null);
          }
          return drawCommand;
     }

     /**
      * Dispatches a sub-action that needs no callback.
      */
     private Object invokeDraw(String name, Object args, JSONObject options) {
          return drawSubAction(name, args, options, null);
     }

     /**
      * Empty or unknown names are logged and return null. For a known name, the args (a Map, a
      * JSONArray or an Object[]) are read by name or position through getArgs, converted with the
      * as* helpers and passed to context2D. Only measureText, getImageData, toTempFilePath and
      * toDataURL set a result.
      */
     private Object drawSubAction(String name, Object args, JSONObject options, BridgeCall.ActionCallback callback) {
          if (!TextUtils.isEmpty(name) && this.methodIds.containsKey(name)) {
               Object[] data;
               Object result = null;
               // msIdx stays 0, so data[msIdx + n] is simply the n-th requested name.
               int msIdx = 0, argsCount = 0;

               // argsCount picks the overload for drawImage and drawCanvas. A Map, including a
               // JSONObject, counts its keys and a JSONArray counts its elements. Any other
               // non-null value is cast to Object[] and counted as its length minus one, so a
               // value of another type throws ClassCastException here.
               if (args != null) {
                    if (args instanceof Map) {
                         argsCount = ((Map) args).size();
                    } else if (args instanceof JSONArray) {
                         argsCount = ((JSONArray) args).size();
                    } else {
                         argsCount = ((Object[])args).length - 1;
                    }
               }

               // containsKey was checked above, so get never returns null here and the switch
               // never unboxes null.
               switch (this.methodIds.get(name)) {
                    case 0:
                         /** 属性相关 */
                         data = getArgs(args, "name", "value");
                         setContextProperty((String) data[0], data[1]);
                         break;
                    // Rectangle cases convert coordinates with asInt, whereas path, curve and
                    // transform cases use asFloat.
                    case 1:
                         /** 长方形相关 */
                         data = getArgs(args, "x", "y", "width", "height");
                         fillRect(asInt(data[msIdx]), asInt(data[msIdx + 1]), asInt(data[msIdx + 2]), asInt(data[msIdx + 3]));
                         break;
                    case 2:
                    {
                         int width, height;
                         data = getArgs(args, "x", "y", "width", "height");
                         width = asInt(data[msIdx + 2]);
                         height = asInt(data[msIdx + 3]);
                         // 宽高不大于0时清除整个画布
                         if (width <= 0) {
                              width = getCanvasWidthDp();
                         }
                         if (height <= 0) {
                              height = getCanvasHeightDp();
                         }
                         clearRect(asInt(data[msIdx]), asInt(data[msIdx + 1]), width, height);
                         break;
                    }
                    case 3:
                         data = getArgs(args, "x", "y", "width", "height");
                         addRect(asInt(data[msIdx]), asInt(data[msIdx + 1]), asInt(data[msIdx + 2]), asInt(data[msIdx + 3]));
                         break;
                    case 4:
                         data = getArgs(args, "x", "y", "width", "height");
                         this.context2D.strokeRect(asInt(data[msIdx]), asInt(data[msIdx + 1]), asInt(data[msIdx + 2]), asInt(data[msIdx + 3]));
                         break;
                    case 5:
                         this.context2D.fill();
                         break;
                    case 6:
                         this.context2D.stroke();
                         break;
                    case 7:
                         this.context2D.beginPath();
                         break;
                    case 8:
                         data = getArgs(args, "x", "y");
                         this.context2D.moveTo(asFloat(data[msIdx]), asFloat(data[msIdx + 1]));
                         break;
                    case 9:
                         this.context2D.closePath();
                         break;
                    case 10:
                         data = getArgs(args, "x", "y");
                         this.context2D.lineTo(asFloat(data[msIdx]), asFloat(data[msIdx + 1]));
                         break;
                    case 11:
                         this.context2D.clip();
                         break;
                    case 12:
                         data = getArgs(args, "cpx", "cpy", "x", "y");
                         this.context2D.quadraticCurveTo(asFloat(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]));
                         break;
                    case 13:
                         data = getArgs(args, "cp1x", "cp1y", "cp2x", "cp2y", "x", "y");
                         this.context2D.bezierCurveTo(asFloat(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]), asFloat(data[msIdx + 5]));
                         break;
                    case 14:
                         // antiClockwise is true only when its string form is "true" in any letter
                         // case, as Boolean.valueOf parses it; anything else, including a missing
                         // value, passes false.
                         data = getArgs(args, "x", "y", "r", "sAngle", "eAngle", "antiClockwise");
                         this.context2D.arc(asFloat(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]), Boolean.valueOf(asString(data[msIdx + 5])));
                         break;
                    case 15:
                         data = getArgs(args, "x1", "y1", "x2", "y2", "r");
                         this.context2D.arcTo(asFloat(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]));
                         break;
                    case 16:
                         data = getArgs(args, "scaleWidth", "scaleHeight");
                         this.context2D.scale(asFloat(data[msIdx]), asFloat(data[msIdx + 1]));
                         break;
                    case 17:
                         data = getArgs(args, "rotate");
                         this.context2D.rotate(asFloat(data[msIdx]));
                         break;
                    case 18:
                         data = getArgs(args, "x", "y");
                         this.context2D.translate(asFloat(data[msIdx]), asFloat(data[msIdx + 1]));
                         break;
                    case 19:
                         data = getArgs(args, "a", "b", "c", "d", "e", "f");
                         this.context2D.transform(asFloat(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]), asFloat(data[msIdx + 5]));
                         break;
                    case 20:
                         data = getArgs(args, "a", "b", "c", "d", "e", "f");
                         this.context2D.setTransform(asFloat(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]), asFloat(data[msIdx + 5]));
                         break;
                    case 21:
                         // A maxWidth that asFloat reads as 0 or less selects the overload without
                         // a width limit.
                         data = getArgs(args, "text", "x", "y", "maxWidth");
                         float maxWidth = asFloat(data[msIdx + 3]);
                         if (maxWidth > 0) {
                              this.context2D.fillText(asString(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), maxWidth);
                         } else {
                              this.context2D.fillText(asString(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]));
                         }
                         break;
                    case 22:
                         data = getArgs(args, "text", "x", "y", "maxWidth");
                         maxWidth = asFloat(data[msIdx + 3]);
                         if (maxWidth > 0) {
                              this.context2D.strokeText(asString(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]));
                         } else {
                              this.context2D.strokeText(asString(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]));
                         }
                         break;
                    case 23:
                         // The font is set between save and restore, so it does not stay in effect
                         // for later drawing. Empty text is not measured, and the result is then
                         // 0.
                         data = getArgs(args, "text", "font");
                         this.context2D.save();
                         this.context2D.setFont(asString(data[msIdx + 1]));
                         //文本不为空的情况下，measure的值才有意义
                         String inputText = asString(data[msIdx]);
                         float textMeasure = 0;
                         if (!TextUtils.isEmpty(inputText)) {
                              textMeasure = this.context2D.measureText(inputText);
                              if (textMeasure <= 0) {
                                   CanvasLog.info("NCanvas", "measureText return 0:" + textMeasure + "," + inputText);
                              }
                         }
                         result =  textMeasure;
                         this.context2D.restore();
                         context2D.flushCommand();
                         break;
                    case 24:
                         // Negative sizes are made positive by moving the origin; for example, x
                         // 10 with width -4 becomes x 6 with width 4. A size above 8192 returns an
                         // error map straight away.
                         int width, height, x, y;
                         data = getArgs(args, "x", "y", "width", "height");
                         x = asInt(data[msIdx]);
                         y = asInt(data[msIdx + 1]);
                         width = asInt(data[msIdx + 2]);
                         height = asInt(data[msIdx + 3]);
                         Map<String,Object> map = new HashMap<>();
                         if(width < 0){
                              x += width;
                              width = Math.abs(width);
                         }
                         if(height < 0){
                              y += height;
                              height = Math.abs(height);
                         }
                         // 限制最大8192
                         if (width > 8192 || height > 8192){
                              //处理异常
                              map.put("error", "size exceed 8192");
                              return map;
                         }
                         // getImageData may return null, which is answered with an error map
                         // instead of an exception.
                         GImageData imageData = this.context2D.getImageData(x, y, width, height);
                         if (imageData != null){
                              map.put("width", imageData.width);
                              map.put("height", imageData.height);
                              // Java bytes are signed, so masking with 0xff maps each one to the
                              // range 0 to 255; for example, byte -1 becomes 255.
                              int[] imageDataArray = new int[imageData.pixels.length];
                              for (int i=0; i<imageData.pixels.length; i++) {
                                   imageDataArray[i] = imageData.pixels[i] & 0xff;
                              }
                              map.put("data", imageDataArray);
                              result =  map;
                         }else {
                              //处理异常
                              map.put("error", "get fail: pixels is empty");
                              CanvasLog.info("NCanvas", "getImageData fail: pixels is empty");
                              result =  map;
                         }
                         break;
                    case 25:
                         // Pixel bytes come from the "data" entry of Map or JSONObject args.
                         // JSONArray args carry no such entry, so the call only logs.
                         data = getArgs(args, "x", "y", "width", "height", "dirtyX", "dirtyY", "dirtyWidth", "dirtyHeight");
                         List arr = null;
                         byte[] imageByteData = null;
                         if (args instanceof JSONObject) {
                              arr = ((JSONObject) args).getJSONArray("data");
                         } else if (args instanceof Map) {
                              Map map1 = (Map) args;
                              if (map1.get("data") instanceof List) {
                                   arr = (List) map1.get("data");
                              }
                         }

                         if (arr != null) {
                              imageByteData = new byte[arr.size()];
                              for (int i = 0; i < arr.size(); i++) {
                                   // Each entry becomes one byte holding its low 8 bits. A
                                   // Character is cast directly, a String uses its first char and
                                   // an Integer is truncated, so 255 becomes -1 and 256 becomes 0.
                                   // Any other type, such as Long or a decimal number, becomes 0,
                                   // and an empty String throws StringIndexOutOfBoundsException.
                                   Object o = arr.get(i);
                                   if (o instanceof Character) {
                                        imageByteData[i] = (byte)((Character) o).charValue();
                                   } else if (o instanceof String) {
                                        imageByteData[i] = (byte)(((String) o).charAt(0));
                                   } else if (o instanceof Integer) {
                                        imageByteData[i] =(byte)((Integer) o).intValue();
                                   } else {
                                        imageByteData[i] = (byte)0;
                                   }
                              }
                         }

                         if (imageByteData != null){
                              x = asInt(data[msIdx]);
                              y = asInt(data[msIdx + 1]);
                              width = asInt(data[msIdx + 2]);
                              height = asInt(data[msIdx + 3]);
                              int dirtyX = asInt(data[msIdx + 4]);
                              int dirtyY = asInt(data[msIdx + 5]);
                              int dirtyWidth = asInt(data[msIdx + 6]);
                              int dirtyHeight = asInt(data[msIdx + 7]);
                              // A dirty width or height of 0 or less covers the full image; for
                              // example, dirtyWidth 0 with width 100 becomes 100. dirtyX and
                              // dirtyY are used as given.
                              if (dirtyWidth <= 0){
                                   dirtyWidth = width;
                              }
                              if (dirtyHeight <= 0){
                                   dirtyHeight = height;
                              }
                              // width and height describe the image; this method does not check
                              // the byte count against them.
                              imageData = new GImageData();
                              imageData.pixels = imageByteData;
                              imageData.width = width;
                              imageData.height = height;
                              this.context2D.putImageData(imageData, x, y, dirtyX, dirtyY, dirtyWidth, dirtyHeight);
                              // This case requests a swap itself, in addition to the swap
                              // executeDrawCall requests after a list.
                              swapBuffers();
                         }else {
                              CanvasLog.info("NCanvas", "putImageData fail: pixels is empty");
                         }
                         break;
                    case 26:
                         // The result is the compressed image bytes from getImageBytes, or null if
                         // any step there fails.
                         data = getArgs(args, "x", "y", "width", "height", "destWidth", "destHeight", "fileType", "quality");
                         result =  getImageBytes(data, args, "toTempFilePath");
                         break;
                    case 27:
                         // Only 3, 5 and 9 arguments are recognised, one count per drawImage form;
                         // any other count draws nothing. Source or destination sizes missing from
                         // a shorter form are passed as 0.
                         if (argsCount == 3) {
                              data = getArgs(args, "imageResource", "dx", "dy");
                              loadAndDrawImage(data[msIdx], 0, 0, 0, 0, asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), 0, 0);
                         } else if (argsCount == 5) {
                              data = getArgs(args, "imageResource", "dx", "dy", "dWidth", "dHeight");
                              loadAndDrawImage(data[msIdx], 0, 0, 0, 0, asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]));
                         } else if (argsCount == 9) {
                              data = getArgs(args, "imageResource", "sx", "sy", "sWidth", "sHeight", "dx", "dy", "dWidth", "dHeight");
                              loadAndDrawImage(data[msIdx], asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]), asFloat(data[msIdx + 5]), asFloat(data[msIdx + 6]), asFloat(data[msIdx + 7]), asFloat(data[msIdx + 8]));
                         }
                         break;
                    case 28:
                         this.context2D.save();
                         break;
                    case 29:
                         this.context2D.restore();
                         break;
                    case 30:
                         /** 渐变相关 */
                         createLinearGradient(args, options);
                         break;
                    case 31:
                         createRadialGradient(args, options);
                         break;
                    case 32:
                         createPattern(args, options);
                         break;
                    case 33:
                         data = getArgs(args, "lineDashes");
                         float[] dashes;
                         // Only a non-empty JSONArray sets the dash pattern; an empty array or any
                         // other type leaves the current pattern unchanged.
                         if (data[0] instanceof JSONArray) {
                              JSONArray ary = (JSONArray) data[0];
                              if (ary.size() > 0) {
                                   dashes = new float[ary.size()];
                                   for (int i = 0; i < ary.size(); i++) {
                                        dashes[i] = asFloat(ary.get(i));
                                   }
                                   this.context2D.setLineDash(dashes);
                              }
                         }
                         break;
                    case 34:
                         data = getArgs(args, "urls");
                         // A urls value that is not a JSONArray is passed on as null.
                         loadImages((data[0] instanceof JSONArray) ? (List<String>) data[0] : null, callback);
                         break;
                    case 35:
                         // Takes the same 3, 5 and 9 argument forms as drawImage, but the first
                         // value is the id of another canvas, passed with the float values to
                         // context2D.drawCanvas.
                         if (argsCount == 3) {
                              data = getArgs(args, "id", "dx", "dy");
                              drawCanvas(asString(data[msIdx]), 0, 0, 0, 0, asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), 0, 0);
                         } else if (argsCount == 5) {
                              data = getArgs(args, "id", "dx", "dy", "dWidth", "dHeight");
                              drawCanvas(asString(data[msIdx]), 0, 0, 0, 0, asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]));
                         } else if (argsCount == 9) {
                              data = getArgs(args, "id", "sx", "sy", "sWidth", "sHeight", "dx", "dy", "dWidth", "dHeight");
                              drawCanvas(asString(data[msIdx]), asFloat(data[msIdx + 1]), asFloat(data[msIdx + 2]), asFloat(data[msIdx + 3]), asFloat(data[msIdx + 4]), asFloat(data[msIdx + 5]), asFloat(data[msIdx + 6]), asFloat(data[msIdx + 7]), asFloat(data[msIdx + 8]));
                         }
                         break;
                    case 36:
                         result = toDataUrlMap(args);
                         break;
               }
               return result;
          }
          CanvasLog.warn("NCanvas", "invalid draw sub action: " + name);
          return null;
     }

     /**
      * The callback fires once the whole batch completes, with the loader's ImageInfo2 list
      * converted by CanvasUtil.toJsonArray. The urls stay in pendingUrls meanwhile, so draw calls
      * that arrive during the load are held back.
      */
     private void loadImages(List<String> urls, final BridgeCall.ActionCallback callback) {
          loadImagesAsync(urls, pendingUrls, new CanvasImageLoader.BatchCallback() {
               @Override
               public void onBatchLoaded(List<ImageInfo2> images) {
                    CanvasLog.info("NCanvas", "loadImageAPI onLoadComplete:" + Thread.currentThread().toString());
                    JSONArray results = CanvasUtil.toJsonArray(images);
                    callback.onResult(results);
               }
          });
     }

     /**
      * Null or empty pixels return null. Otherwise an ARGB_8888 bitmap of width x height is filled
      * from the raw bytes, so pixels must hold at least width * height * 4 bytes or
      * copyPixelsFromBuffer throws. The bitmap is scaled to the destination size, then encoded as
      * PNG for "png" and as JPEG for anything else. quality is scaled to the range 0 to 100, so
      * 0.8 gives 80; PNG encoding ignores it.
      */
     private byte[] compressImage(byte[] pixels, int width, int height, int destWidth, int destHeight, String fileType, float quality){
          if (pixels != null && pixels.length > 0){
               Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
               bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
               ByteArrayOutputStream bos = new ByteArrayOutputStream();
               int realQuality = (int)(quality * 100);
               String fileTypeLower = fileType.toLowerCase();
               if (TextUtils.equals(fileTypeLower, "png")){
                    bitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
                    bitmap.compress(Bitmap.CompressFormat.PNG, realQuality, bos);
               }else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, realQuality, bos);
               }
               byte[] compressedPixels = bos.toByteArray();
               return compressedPixels;
          }else {
               CanvasLog.info("NCanvas", "compressImageData: bytes is empty");
          }
          return null;
     }

     private void createLinearGradient(Object args, JSONObject options) {
          // Without a non-empty callId nothing is stored, and null options throw on getString.
          String id = options.getString("callId");
          if (!TextUtils.isEmpty(id)) {
               Object[] data = getArgs(args, "x0", "y0", "x1", "y1");
               float x0 = asFloat(data[0]);
               float y0 = asFloat(data[1]);
               float x1 = asFloat(data[2]);
               float y1 = asFloat(data[3]);
               GLinearGradient linearGradient = new GLinearGradient(x0, y0, x1, y1);
               // The colour stops are added before the gradient is stored, so a later style lookup
               // by the same id finds it complete. A repeated callId replaces the earlier entry.
               addColorStops(linearGradient, options);
               // Entries are only ever added to gradientsById, never removed.
               gradientsById.put(id, linearGradient);
          }
     }

     private void createRadialGradient(Object args, JSONObject options) {
          String id = options.getString("callId");
          if (!TextUtils.isEmpty(id)) {
               Object[] data = getArgs(args, "x0", "y0", "r0", "x1", "y1", "r1");
               float x0 = asFloat(data[0]);
               float y0 = asFloat(data[1]);
               float r0 = asFloat(data[2]);
               float x1 = asFloat(data[3]);
               float y1 = asFloat(data[4]);
               float r1 = asFloat(data[5]);
               GRadialGradient radialGradient = new GRadialGradient(x0, y0, r0, x1, y1, r1);
               addColorStops(radialGradient, options);
               gradientsById.put(id, radialGradient);
          }
     }

     /**
      * The pattern is created only if the image at tempPath is already cached for this canvas or
      * page. Otherwise loadResource skips the callback and nothing is stored under the id.
      */
     private void createPattern(Object args, JSONObject options) {
          final String id = options.getString("callId");
          if (!TextUtils.isEmpty(id)) {
               Object[] data = getArgs(args, "tempPath", "mode");
               Object key = data[0];
               final String mode = asString(data[1]);
               loadResource(key, new ResourceCallback() {
                    @Override
                    public void onLoaded(Object key, CachedImage image) {
                         GPattern pattern = new GPattern(image.handle, mode);
                         gradientsById.put(id, pattern);
                    }
               });
          }
     }

     /**
      * Walks the "nested" array of the action options and applies each addColorStop entry as (pos,
      * color); other nested actions are skipped. The array must be present, since its size is read
      * without a null check.
      */
     private void addColorStops(Object gradient, JSONObject options) {
          JSONArray nested = options.getJSONArray("nested");
          for (int i = 0; i < nested.size(); i++) {
               JSONObject item = nested.getJSONObject(i);
               String action = item.getString("action");
               if (TextUtils.equals("addColorStop", action)) {
                    Object[] data = getArgs(item.getJSONArray("args"), "pos", "color");
                    if (gradient instanceof GLinearGradient) {
                         ((GLinearGradient) gradient).addColorStop(asFloat(data[0]), asString(data[1]));
                    } else if (gradient instanceof GRadialGradient) {
                         ((GRadialGradient) gradient).addColorStop(asFloat(data[0]), asString(data[1]));
                    }
               }
          }
     }

     /**
      * String-valued properties skip their setter when isBlank is true, which includes any
      * non-String value, because strValue is then empty. Numeric properties go through asInt or
      * asFloat. Unknown names are ignored, and any exception is logged.
      */
     private void setContextProperty(String name, Object value) {
          try {
               String strValue;

               if (value instanceof String) {
                    strValue = (String) value;
               } else {
                    strValue = "";
               }

               switch (name) {
                    case "globalAlpha":
                         this.context2D.setGlobalAlpha(asFloat(value));
                         break;
                    case "globalCompositeOperation":
                         if (!isBlank(strValue)) {
                              this.context2D.setGlobalCompositeOperation(strValue);
                         }
                         break;
                    case "shadowBlur":
                         this.context2D.setShadowBlur(asInt(value));
                         break;
                    case "shadowColor":
                         if (!isBlank(strValue)) {
                              this.context2D.setShadowColor(strValue);
                         }
                         break;
                    case "shadowOffsetX":
                         this.context2D.setShadowOffsetX(asFloat(value));
                         break;
                    case "shadowOffsetY":
                         this.context2D.setShadowOffsetY(asFloat(value));
                         break;
                    case "strokeStyle":
                         setStrokeStyle(value);
                         break;
                    case "fillStyle":
                         setFillStyle(value);
                         break;
                    case "lineCap":
                         if (!isBlank(strValue)) {
                              this.context2D.setLineCap(strValue);
                         }
                         break;
                    case "lineDashOffset":
                         this.context2D.setLineDashOffset(asFloat(value));
                         break;
                    case "lineJoin":
                         if (!isBlank(strValue)) {
                              this.context2D.setLineJoin(strValue);
                         }
                         break;
                    case "lineWidth":
                         this.context2D.setLineWidth(asFloat(value));
                         break;
                    case "miterLimit":
                         this.context2D.setMiterLimit(asFloat(value));
                         break;
                    case "font":
                         if (!isBlank(strValue)) {
                              this.context2D.setFont(strValue);
                         }
                         break;
                    case "textAlign":
                         if (!isBlank(strValue)) {
                              this.context2D.setTextAlign(strValue);
                         }
                         break;
                    case "textBaseline":
                         if (!isBlank(strValue)) {
                              this.context2D.setTextBaseline(strValue);
                         }
                         break;
               }

          } catch (Exception e) {
               CanvasLog.error("NCanvas", e);
          }
     }

     /**
      * Requests a swap from the view for the current mode; that view must be attached, because the
      * field is used without a null check.
      */
     private void swapBuffers() {
          if (offScreen) {
               this.offScreenView.requestSwapBuffer();
          } else {
               this.canvasView.requestSwapBuffer();
          }
     }

     /**
      * A JSONObject selects a stored gradient or pattern by its $callId. A String is applied as a
      * colour if it has at most 64 characters, and a longer one is logged and ignored. Empty
      * values and other types leave the fill style unchanged.
      */
     private void setFillStyle(Object value) {
          if (value instanceof JSONObject) {
               String gradientId = ((JSONObject) value).getString("$callId");
               if (TextUtils.isEmpty(gradientId)){
                    CanvasLog.info("NCanvas", "invalid setFillStyle: nest callId isEmpty");
                    return;
               }
               Object gradient = gradientsById.get(gradientId);
               if (gradient != null) {
                    if (gradient instanceof GLinearGradient) {
                         this.context2D.setFillStyle((GLinearGradient) gradient);
                    } else if (gradient instanceof GRadialGradient) {
                         this.context2D.setFillStyle((GRadialGradient) gradient);
                    } else if (gradient instanceof GPattern) {
                         this.context2D.setFillStyle((GPattern) gradient);
                    }
               } else {
                    CanvasLog.info("NCanvas", "invalid setFillStyle: callId=" + gradientId + " not found");
               }
          } else if (value instanceof String) {
               String color = (String) value;
               if (TextUtils.isEmpty(color)){
                    return;
               }
               if (color.length() <= 64){
                    this.context2D.setFillStyle(color);
               }else {
                    CanvasLog.info("NCanvas", "invalid setFillStyle:" + color);
               }
          }
     }

     /**
      * Follows the same rules as setFillStyle, except that a missing or unknown $callId is ignored
      * without logging.
      */
     private void setStrokeStyle(Object value) {
          if (value instanceof JSONObject) {
               String gradientId = ((JSONObject) value).getString("$callId");
               Object gradient = gradientsById.get(gradientId);
               if (gradient != null) {
                    if (gradient instanceof GLinearGradient) {
                         this.context2D.setStrokeStyle((GLinearGradient) gradient);
                    } else if (gradient instanceof GRadialGradient) {
                         this.context2D.setStrokeStyle((GRadialGradient) gradient);
                    } else if (gradient instanceof GPattern) {
                         this.context2D.setStrokeStyle((GPattern) gradient);
                    }
               }
          } else if (value instanceof String) {
               String color = (String) value;
               if (TextUtils.isEmpty(color)){
                    return;
               }
               if (color.length() <= 64){
                    this.context2D.setStrokeStyle(color);
               }else {
                    CanvasLog.info("NCanvas", "invalid setStrokeStyle:" + color);
               }
          }
     }

     /** 长方形相关 */

     private void fillRect(int x, int y, int width, int height) {
          this.context2D.fillRect(x, y, width, height);
     }

     private void clearRect(int x, int y, int width, int height) {
          this.context2D.clearRect(x, y, width, height);
     }

     private void addRect(int x, int y, int width, int height) {
          this.context2D.rect(x, y, width, height);
     }

     /**
      * Draws only if the resource is already cached for this canvas or page. An image whose load
      * failed is skipped silently, because the flush still runs once its batch ends.
      */
     private void loadAndDrawImage(Object imageResource, final float sx, final float sy, final float sWidth, final float sHeight, final float dx, final float dy, final float dWidth, final float dHeight) {
          loadResource(imageResource, new ResourceCallback() {
               @Override
               public void onLoaded(Object key, CachedImage image) {
                    drawResolvedImage(CanvasBackend.this, image, sx, sy, sWidth, sHeight, dx, dy, dWidth, dHeight);
               }
          });
     }

     /**
      * The varargs array holds sx, sy, sWidth, sHeight, dx, dy, dWidth and dHeight, in that order.
      */
     private void drawCanvas(String id, float... data) {
          this.context2D.drawCanvas(id, data);
     }

     /** 转base64 */
     private Map<String, Object> toDataUrlMap(Object args){
          String base64 = "";
          String format = "";
          StringBuilder builder = new StringBuilder();
          // data is the shared getArgs buffer; getImageBytes reads it before any further getArgs
          // call can overwrite it.
          final Object[] data = getArgs(args, "x", "y", "width", "height", "destWidth", "destHeight", "fileType", "quality");
          final String imageFormat = normalizeFileType(data.length >= 7 ? asString(data[6]) : "");
          byte[] bytes = getImageBytes(data, args, "toDataURL");
     if (bytes != null && bytes.length > 0) {
          if (TextUtils.equals(imageFormat, "png")){
               format = "image/png";
          }else if(TextUtils.equals(imageFormat, "jpg")){
               format = "image/jpeg";
          }

          builder.append("data:");
          builder.append(format);
          builder.append(";base64,");

          // NO_WRAP keeps the Base64 text on a single line, without line breaks.
          String bs = Base64.encodeToString(bytes, Base64.NO_WRAP);

          if (!TextUtils.isEmpty(bs)){
          builder.append(bs);
          base64 = builder.toString();
     }else{
          //处理异常
          CanvasLog.info("NCanvas", "handleToDataUrl toBase64 fail");
     }

     }
          Map<String, Object> map = new HashMap<>();
          map.put("base64", base64);
          map.put("format", format);
          return map;
     }


     /**
      * A width or height of 0 or less spans from x or y to the canvas edge in dp; for example, x
      * 25 on a 375 dp canvas gives width 350, and an x beyond the edge gives 0 or less, which is
      * passed on. Region and destination sizes above 8192 return null. The destination size
      * defaults to the region size, fileType to png and quality to 1.0, which compressImage turns
      * into 100. name is used only in log messages.
      */
     private byte[] getImageBytes(Object[] data, Object
     args, String name) {
          byte[] pixels = null;
          GImageData imageData;
          byte[] bytes;
          String fileType;
          float quality;
          int x, y, width, height, destWidth, destHeight;

          // An argument array that is too short makes the position and size fall back to 0.
          if (data.length >= 2){
               x = asInt(data[0]);
               y = asInt(data[1]);
          }else {
               x = 0;
               y = 0;
          }

          if (data.length >= 4){
               width = asInt(data[2]);
               height = asInt(data[3]);
          }else {
               width = 0;
               height = 0;
          }

          if (width <= 0) {
               width = getCanvasWidthDp() - x;
          }

          if (height <= 0) {
               height = getCanvasHeightDp() - y;
          }

          // 限制最大8192
          if (width > 8192 || height > 8192) {
               CanvasLog.info("NCanvas", "getImageBytesForFileType size exceed 8192: " + name);
               return null;
          }

          imageData = this.context2D.getImageData(x, y, width, height);
          if (imageData != null && imageData.pixels != null){
               pixels = imageData.pixels;
               CanvasLog.info("NCanvas", "getImageBytes result bytes len=" + pixels.length);
               if (data.length >= 6){
                    destWidth = asInt(data[4]);
                    destHeight = asInt(data[5]);
               }else {
                    destWidth = 0;
                    destHeight = 0;
               }
               if (destWidth <= 0) {
                    destWidth = width;
               }
               if (destHeight <= 0) {
                    destHeight = height;
               }
               // 限制最大8192
               if (destWidth > 8192 || destHeight > 8192) {
                    CanvasLog.info("NCanvas", "getImageBytesForFileType dest size exceed 8192: " + name);
                    return null;
               }
               fileType = normalizeFileType(data.length >= 7 ? asString(data[6]) : "");

               if (data.length >= 8){
                    quality = asFloatOr(data[7], 1.0f);
               }else {
                    quality = 1.0f;
               }
               // The region size becomes the bitmap size, and the destination size is the scaling
               // target.
               bytes = compressImage(pixels, width, height, destWidth, destHeight, fileType, quality);
               if (bytes == null) {
                    CanvasLog.info("NCanvas", "getImageBytesForFileType.compress fail: " + name);
               }
               return bytes;
          }
          CanvasLog.info("NCanvas", "getImageBytesForFileType.getImageData fail: " + name);
          return null;

     }

     private void drawImageResource(CachedImage image, float sx, float sy, float sWidth, float sHeight,
                                           float dx, float dy, float dWidth, float dHeight) {
          this.context2D.drawImage(image.handle, 0, 0, sx, sy, sWidth, sHeight, dx, dy, dWidth, dHeight);
     }

     /**
      * Keeps only the exact lowercase strings "jpg" and "png"; anything else, including "JPG",
      * "jpeg" or an empty string, becomes "png".
      */
     private String normalizeFileType(String fileType) {
          if (TextUtils.isEmpty(fileType) || (!TextUtils.equals("jpg", fileType) && !TextUtils.equals("png", fileType))) {
               fileType = "png";
          }
          return fileType;
     }

     /**
      * Returns true when the flush is deferred and false when the runner ran at once; processCall
      * ignores the value. Only "draw" calls are scanned for images. A new batch defers the flush
      * until that batch completes. If there are no new urls but another batch is still loading,
      * the call stays queued for the flush that batch triggers. Only when nothing is loading does
      * the flush run now.
      */
     private boolean loadImagesBeforeRun(CanvasAction2 call, final Runnable runner) {
          List<String> batchUrls = null;
          if (TextUtils.equals(call.actionType, "draw")) {
               batchUrls = collectImageUrls(call, pendingUrls);
          }

          if (batchUrls != null && batchUrls.size() > 0) {
               CanvasLog.info("NCanvas", "loadImage startBatchLoadImageAsync");
               // 开始加载图片，加载完成后再执行
               loadImagesAsync(batchUrls, pendingUrls, new CanvasImageLoader.BatchCallback() {
                    @Override
                    public void onBatchLoaded(List<ImageInfo2> images) {
                         runner.run();
                    }
               });
               return true;
          } else if (pendingUrls.size() > 0){
               CanvasLog.info("NCanvas", "loadImage is loading, wait finished!");
               return true;
          } else {
               runner.run();
          }
          return false;
     }

     /**
     * 收集Draw指令中尚未缓存且不在加载中的图片url
     */
     private List<String> collectImageUrls(CanvasAction2 call, List<String> loadingUrls) {
          List<String> batch = null;
          if (call.args instanceof JSONArray) {
               JSONArray args = (JSONArray) call.args;
               for (int i = 0; i < args.size(); i++) {
                    Object arg = args.get(i);
                    if (arg instanceof JSONObject) {
                         JSONObject call2D = (JSONObject) arg;
                         String action = "";
                         if (call2D.containsKey("action")) {
                              action = call2D.getString("action");
                         }
                         String url = extractImageUrl(action, call2D.get("args"));
                         if (!TextUtils.isEmpty(url) && resolveResource(url) == null) {
                              if (loadingUrls.indexOf(url) < 0 && (batch == null || batch.indexOf(url) < 0)) {
                                   if (batch == null) {
                                        batch = new ArrayList<>();
                                   }
                                   batch.add(url);
                              }
                         }
                    }
               }
          }
          return batch;
     }

     /**
      * The first argument of drawImage or createPattern is taken as the url when it is a String. A
      * string that CanvasUtil.isInteger accepts is not treated as a url, and any other action
      * gives an empty string.
      */
     private String extractImageUrl(String action, Object args) {
          String url = "";
          if (TextUtils.equals("drawImage", action) || TextUtils.equals("createPattern", action)) {
               Object[] ids = getArgs(args, "url");
               if (ids.length > 0 && ids[0] instanceof String) {
                    url = asString(ids[0]);
                    if (CanvasUtil.isInteger(url)) {
                         url = "";
                    }
               }
          }
          return url;
     }

     private void loadImagesAsync(final List<String> urls, final List<String> loadingUrls, final CanvasImageLoader.BatchCallback callback) {
          // Urls are marked as loading before the request starts. A later draw call therefore
          // neither requests them again nor runs ahead of them. Every url of the batch, loaded or
          // failed, is unmarked before the callback runs, so a flush started by that callback sees
          // the updated list.
          loadingUrls.addAll(urls);
          // Requests use getCanvasKey(), the same key that resolveResource checks first.
          imageLoader.loadImages(getCanvasKey(), urls, new CanvasImageLoader.BatchCallback() {
               @Override
               public void onBatchLoaded(List<ImageInfo2> images) {
                    for (String url : urls) {
                         loadingUrls.remove(url);
                    }
                    callback.onBatchLoaded(images);
               }
          });
     }

     /**
     * 找到key对应的资源，找到时回调
     */
     private CachedImage loadResource(Object key, ResourceCallback callback) {
          CachedImage image = resolveResource(key);
          if (image != null) {
               callback.onLoaded(key, image);
          }
          return image;
     }

     /**
      * Canvas-scoped images take precedence; the page key is tried only when the canvas key has no
      * entry for this key.
      */
     private CachedImage resolveResource(Object key) {
          CachedImage image = imageLoader.getCachedImage(getCanvasKey(), key);
          if (image == null) {
               image = imageLoader.getCachedImage(getPageKey(), key);
          }
          return image;
     }

     /**
      * An off-screen target counts as ready at once, whereas an on-screen view must be attached
      * and report isReady. This result decides whether invokeCall waits.
      */
     private boolean isSurfaceReady() {
          if (offScreen) {
               return true;
          } else if (canvasView != null && canvasView.isReady()) {
               return true;
          }
          return false;
     }

     /**
      * These dp sizes supply the clearRect defaults, the command header and the region defaults in
      * getImageBytes; 0 means no view is attached for the current mode.
      */
     public int getCanvasWidthDp() {
          if (offScreen) {
               return offScreenView != null ? offScreenView.getCanvasWidthInDp() : 0;
          }
          return canvasView != null ? canvasView.getCanvasWidthInDp() : 0;
     }

     public int getCanvasHeightDp() {
          if (offScreen) {
               return offScreenView != null ? offScreenView.getCanvasHeightInDp() : 0;
          }
          return canvasView != null ? canvasView.getCanvasHeightInDp() : 0;
     }

     public int getCanvasWidth() {
          if (offScreen) {
               return offScreenView != null ? offScreenView.getCanvasWidth() : 0;
          }
          return canvasView != null ? canvasView.getCanvasWidth() : 0;
     }

     public int getCanvasHeight() {
          if (offScreen) {
               return offScreenView != null ? offScreenView.getCanvasHeight() : 0;
          }
          return canvasView != null ? canvasView.getCanvasHeight() : 0;
     }

     /**
      * Converts the on-screen view's measured size from px to dp and is always 0 off screen. On
      * screen the view must be attached, since canvasView is used without a null check.
      */
     public int getMeasuredWidthDp() {
          if (!offScreen) {
               int widthPx = canvasView.getMeasuredWidth();
               return CanvasUtil.pxToDp(canvasView.getContext(), widthPx);
          }
          return 0;
     }

     public int getMeasuredHeightDp() {
          if (!offScreen) {
               int heightPx = canvasView.getMeasuredHeight();
               return CanvasUtil.pxToDp(canvasView.getContext(), heightPx);
          }
          return 0;
     }

     /**
      * The hash code separates two backends that share a canvas id; for example, canvasId "c1"
      * gives "c1_" followed by the hash code. release drops the cache group under this same key,
      * so canvasId must not change between loading images and releasing.
      */
     private String getCanvasKey() {
          return canvasId + "_" + String.valueOf(hashCode());
     }

     /**
      * Builds the page-level cache key from the canvas id and the loader's Page. Without a loader
      * or a page, it falls back to the bare canvas id.
      */
     private String getPageKey() {
          if (imageLoader != null) {
               Page page = imageLoader.getPage();
               if (page != null) {
                    return CanvasUtil.buildPageKey(canvasId, page);
               }
          }
          return canvasId;
     }

     /**
      * Passes the shared argBuffer to CanvasUtil.fillArgs and returns its result. A request with
      * more names than slots replaces the buffer with one twice the name count. Callers index the
      * result at once, because the next call reuses the buffer.
      */
     private Object[] getArgs(Object arg, String... names) {
          if (this.argBuffer.length < names.length) {
               this.argBuffer = null;
               this.argBuffer = new Object[names.length << 1];
          }
          return CanvasUtil.fillArgs(this.argBuffer, arg, names);
     }

     private String asString(Object arg) {
          return CanvasUtil.toStr(arg);
     }

     private int asInt(Object arg) {
          return CanvasUtil.toInt(arg);
     }

     private float asFloat(Object arg) {
          return asFloatOr(arg, 0);
     }

     private float asFloatOr(Object arg, float defaultValue) {
          return CanvasUtil.toFloatWithDefault(arg, defaultValue);
     }

     /**
      * Also true for placeholder text: an empty string or "null" in any letter case, such as
      * "NULL". A null string returns true before toLowerCase is reached.
      */
     private boolean isBlank(String str) {
          return TextUtils.isEmpty(str) || TextUtils.equals("null", str.toLowerCase());
     }

     /**
      * Invoked only for a resource that is already cached; see loadResource.
      */
     private interface ResourceCallback {
          void onLoaded(Object key, CachedImage image);
     }

     // 执行所有缓存的指令
     private static void flushCalls(CanvasBackend backend) {
          backend.flushCanvasCalls();
     }

     // 绘制已解析的图片
     private static void drawResolvedImage(CanvasBackend backend, CachedImage image, float sx, float sy, float sWidth, float sHeight,
                                    float dx, float dy, float dWidth, float dHeight) {
          backend.drawImageResource(image, sx, sy, sWidth, sHeight, dx, dy, dWidth, dHeight);
     }

}
