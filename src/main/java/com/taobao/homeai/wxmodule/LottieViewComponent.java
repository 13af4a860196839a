/*
 * Exposes a Lottie animation view to Weex pages as a component. The host view is an
 * HPAnimationView; properties and JS methods forward to it, and its animator events travel back to
 * script. Animation data arrives in one of three forms: a JSONObject, a string parsed into one, or
 * a URL whose body a JsonFetch downloads and hands back to setAnimJson on the view. Loaded data is
 * reported as a "ready" state, and failures as "error" states carrying errorMsg or errorDes
 * entries. Every state passes through notifyState, which uses the callback held in softReference
 * if there is one and otherwise falls back to the Weex instance. When a class's static $ipChange
 * field is non-null, its methods other than the constructor pass each call to ipc$dispatch and
 * skip their own bodies.
 */
package com.taobao.homeai.wxmodule;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host view is built in initComponentHostView, and view animator events reach notifyState
 * until destroy detaches the listener.
 */
public class LottieViewComponent extends WXComponent<HPAnimationView> {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "LottieViewComponent";

    /**
     * Created lazily by setAnimUrl as an HttpJsonFetch unless setIJsonFetch supplied one, then
     * reused for every later URL.
     */
    private JsonFetch mIJsonFetch;

    /**
     * Script callback for state events, held softly so it can be reclaimed. When it is null or
     * cleared, notifyState falls back to the instance. Each setLottieCallback replaces it, and
     * destroy clears it.
     */
    private SoftReference<JSCallback> softReference;

    public LottieViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public HPAnimationView initComponentHostView(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HPAnimationView) ipChange.ipc$dispatch("initComponentHostView.(Landroid/content/Context;)Lcom/taobao/homeai/view/HPAnimationView;", new Object[]{this, context});
        }
        // The listener is registered once here and removed in destroy, so each animator event on
        // this view becomes one state string: start, end, cancel or repeat.
        HPAnimationView lottieView = new HPAnimationView(context);

        lottieView.addAnimatorListener(Animator);

        return lottieView;
    }

    /**
     * One shared listener object is kept in this field so that destroy removes the very instance
     * registered in initComponentHostView.
     */
    public Animator.AnimatorListener Animator = new Animator.AnimatorListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onAnimationStart(Animator animator) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                return;
            }
            notifyState("start");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                return;
            }
            notifyState("end");
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                return;
            }
            notifyState("cancel");
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                return;
            }
            notifyState("repeat");
        }
    };


    /**
     * Two props share the animJson method name. The animJson prop passes a JSONObject, and the
     * animString prop passes text that setAnimJson(String) parses first.
     */
    @WXComponentProp(name = "animJson")
    public void animJson(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("animJson.(Lorg/json/JSONObject;)V", new Object[]{this, jsonObject});
        } else {
            setAnimJson(jsonObject);
        }
    }

    @WXComponentProp(name = "animString")
    public void animJson(String animString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("animJson.(Ljava/lang/String;)V", new Object[]{this, animString});
        } else {
            setAnimJson(animString);
        }
    }

    /**
     * This prop only starts a fetch; the animation is applied later, when the downloaded JSON is
     * posted back to the view.
     */
    @WXComponentProp(name = "animUrl")
    public void animUrl(String animUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("animUrl.(Ljava/lang/String;)V", new Object[]{this, animUrl});
        } else {
            setAnimUrl(animUrl);
        }
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAutoPlay.(Z)V", new Object[]{this, autoPlay});
        } else {
            // Props can arrive before a host view exists. In that case each setter does nothing,
            // and the value is not kept for later.
            if (getHostView() != null) {
                getHostView().setAutoPlay(autoPlay);
            }
        }
    }

    @WXComponentProp(name = "enableLoop")
    public void enableLoop(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enableLoop.(Z)V", new Object[]{this, enable});
        } else {
            setEnableLoop(enable);
        }
    }

    /**
     * A string that does not parse prints its stack trace and sends an error state. The
     * log line runs whether or not parsing succeeded.
     */
    @JSMethod
    public void setAnimJson(String animString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAnimJson.(Ljava/lang/String;)V", new Object[]{this, animString});
        } else {
            // A parsed object goes straight to setAnimJson(JSONObject), which itself drops the
            // data if there is no host view.
            try {
                JSONObject jsonObject = new JSONObject(animString);
                setAnimJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                Map errorMap = new HashMap();
                errorMap.put("errorMsg", e.getMessage());
                notifyState("error", errorMap);
            }
            Log.e(TAG, "setAnimJson: " + animString);
        }
    }

    @JSMethod
    public void setAnimUrl(String animUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAnimUrl.(Ljava/lang/String;)V", new Object[]{this, animUrl});
        } else {
            // A fetcher is created only if none is set, so one installed earlier through
            // setIJsonFetch takes precedence.
            if (mIJsonFetch == null) {
                mIJsonFetch = new HttpJsonFetch();
            }
            // Returns at once. HttpJsonFetch ignores an empty or null URL without sending any
            // state.
            mIJsonFetch.loadJson(animUrl);
        }
    }

    @JSMethod
    public void setAnimJson(final JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAnimJson.(Lorg/json/JSONObject;)V", new Object[]{this, jsonObject});
        } else {
            // Without a host view the data is dropped and no state is sent.
            if (getHostView() != null) {
                try {
                    // Exceptions thrown synchronously by setAnimation are caught below. A null
                    // composition handed to the listener is reported as an error instead of ready.
                    getHostView().setAnimation(jsonObject, new OnCompositionLoadedListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onCompositionLoaded(@Nullable LottieComposition composition) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Lcom/airbnb/lottie/e;)V", new Object[]{this, composition});
                            } else {
                                if (composition == null) {
                                    Map errorMap = new HashMap();
                                    errorMap.put("errorDes", "json->lottie解释异常");
                                    notifyState("error", errorMap);
                                    return;
                                }
                                // Example payload: notifyState merges these entries into {state:
                                // "ready", duration, durationFrame, bounds, jsonData}, where
                                // jsonData is the source object serialized back to a string.
                                Map stateMap = new HashMap();
                                stateMap.put("duration", composition.getDuration());
                                stateMap.put("durationFrame", composition.getDurationFrames());
                                stateMap.put("bounds", composition.getBounds());
                                stateMap.put("jsonData", jsonObject.toString());
                                notifyState("ready", stateMap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Unlike the null-composition path, this error carries both errorMsg and
                    // errorDes.
                    Map errorMap = new HashMap();
                    errorMap.put("errorMsg", e.getMessage());
                    errorMap.put("errorDes", "json->lottie解释异常");
                    notifyState("error", errorMap);
                }
            }
        }
    }

    @JSMethod
    public void setEnableLoop(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnableLoop.(Z)V", new Object[]{this, enable});
        } else {
            if (getHostView() != null) {
                // The enableLoop prop and the setEnableLoop JS method both end here, passing the
                // flag unchanged to the view's loop.
                getHostView().loop(enable);
            }
        }
    }

    @WXComponentProp(name = "loopDelay")
    public void loopDelay(long delay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loopDelay.(J)V", new Object[]{this, delay});
        } else {
            setLoopDelay(delay);
        }
    }

    /**
     * The speed prop and the setSpeed JS method both call the view's setSpeed with the same int
     * value.
     */
    @WXComponentProp(name = "speed")
    public void setPlaySpeed(int speed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPlaySpeed.(I)V", new Object[]{this, speed});
        } else {
            if (getHostView() != null) {
                getHostView().setSpeed(speed);
            }
        }
    }

    @JSMethod
    public void setLoopDelay(long delay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLoopDelay.(J)V", new Object[]{this, delay});
        } else {
            if (getHostView() != null) {
                getHostView().setLoopDelay(delay);
            }
        }
    }

    @JSMethod
    public void setSpeed(int speed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSpeed.(I)V", new Object[]{this, speed});
        } else {
            if (getHostView() != null) {
                getHostView().setSpeed(speed);
            }
        }
    }

    @JSMethod
    public void setProgress(int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProgress.(I)V", new Object[]{this, progress});
        } else {
            if (getHostView() != null) {
                getHostView().setProgress(progress);
            }
        }
    }

    /**
     * Progress bounds go to the view's playSegment, while frame bounds go to playSegmentWithFrame
     * below, so callers must pick the method that matches their units.
     */
    @JSMethod
    public void playSegmentWithProgress(int beginProgress, int endProgress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playSegmentWithProgress.(II)V", new Object[]{this, beginProgress, endProgress});
        } else {
            if (getHostView() != null) {
                getHostView().playSegment(beginProgress, endProgress);
            }
        }
    }

    @JSMethod
    public void playSegmentWithFrame(int beginFrame, int endFrame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("playSegmentWithFrame.(II)V", new Object[]{this, beginFrame, endFrame});
        } else {
            if (getHostView() != null) {
                getHostView().playSegmentWithFrame(beginFrame, endFrame);
            }
        }
    }

    @JSMethod
    public long getDuration() {
        IpChange ipChange = $ipChange;
        // With no host view this returns 0, so a caller cannot tell a missing view from a
        // zero-length animation.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getDuration.()J", new Object[]{this})).longValue() : getHostView() == null ? 0 : getHostView().getDuration();
    }


    @JSMethod
    public void setHardwareEnable(boolean hardwareEnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHardwareEnable.(Z)V", new Object[]{this, hardwareEnable});
        } else {
            if (getHostView() != null) {
                getHostView().setHardwareEnable(hardwareEnable);
            }
        }
    }

    /**
     * stop maps to cancelAnimation. pause and resume below map to pauseAnimation and
     * resumeAnimation.
     */
    @JSMethod
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
        } else {
            if (getHostView() != null) {
                getHostView().cancelAnimation();
            }
        }
    }

    /**
     * The callback is released and the listener detached before super.destroy, so animator events
     * fired during teardown no longer reach notifyState.
     */
    @Override
    @JSMethod
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        } else {
            if (softReference != null) {
                softReference.clear();
            }
            if (getHostView() != null) {
                getHostView().removeAnimatorListener(Animator);
            }
            super.destroy();
        }
    }

    @JSMethod
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pause.()V", new Object[]{this});
        } else {
            if (getHostView() != null) {
                getHostView().pauseAnimation();
            }
        }
    }


    @JSMethod
    public void play() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("play.()V", new Object[]{this});
        } else {
            if (getHostView() != null) {
                getHostView().playAnimation();
            }
        }
    }

    @JSMethod
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
        } else {
            if (getHostView() != null) {
                getHostView().reset();
            }
        }
    }

    @JSMethod
    public float getProgress() {
        IpChange ipChange = $ipChange;
        // Returns 0.0f when there is no host view, and otherwise the view's progress value.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getProgress.()F", new Object[]{this})).floatValue() : getHostView() == null ? 0.0f : getHostView().getProgress();
    }


    @JSMethod
    public boolean isAnimating() {
        IpChange ipChange = $ipChange;
        // Reports false, rather than failing, when no host view exists.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isAnimating.()Z", new Object[]{this})).booleanValue() : getHostView() == null ? false : getHostView().isAnimating();
    }


    @JSMethod
    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resume.()V", new Object[]{this});
        } else {
            if (getHostView() != null) {
                getHostView().resumeAnimation();
            }
        }
    }


    /**
     * The callback is stored only when a host view exists. Calling this before the view is created
     * leaves state events going to the instance. A later call replaces the earlier callback.
     */
    @JSMethod
    public void setLottieCallback(JSCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLottieCallback.(Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, jsCallback});
        } else {
            if (getHostView() != null) {
                softReference = new SoftReference<JSCallback>(jsCallback);
            }
        }
    }

    /**
     * Shorthand for a state with no extra entries; the animator events use this form.
     */
    private void notifyState(String state) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyState.(Ljava/lang/String;)V", new Object[]{this, state});
        } else {
            notifyState(state, null);
        }
    }

    /**
     * Builds the payload by putting the state first and then the extra entries, so an extra key
     * named state would overwrite it. Example: notifyState("error", {errorMsg: m}) yields {state:
     * "error", errorMsg: m}.
     */
    private void notifyState(String state, Map<String, Object> errorMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyState.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, state, errorMap});
        } else {
            Map realStateMap = new HashMap();
            realStateMap.put("state", state);
            if (errorMap != null) {
                realStateMap.putAll(errorMap);
            }
            // get() is called once, so the callback cannot be collected between the check and the
            // invoke.
            JSCallback callback = softReference != null ? softReference.get() : null;
            // When the callback runs, the method returns before reaching the instance, so each
            // state goes to exactly one target.
            if (callback != null) {
                callback.invoke(realStateMap);
                return;
            }
            // The fallback sends the state and the original extra map to the instance's a method.
            // That map lacks the state key and is null for states with no extras.
            getInstance().a(state, errorMap);
        }
    }


    /**
     * The default fetcher is an inner class so it can call the component's setAnimJson,
     * getHostView and notifyState directly.
     */
    public class HttpJsonFetch implements JsonFetch {
        public static transient volatile IpChange $ipChange;

        @Override
        public void loadJson(final String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
            } else if (!TextUtils.isEmpty(url)) {
                Coordinator.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        //将Url按UTF-8解码
                        String realUrl = url;
                        try {
                            // Percent-escapes are decoded, and plus signs become spaces; for
                            // example "a%3Ab+c" becomes "a:b c".
                            realUrl = URLDecoder.decode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // After a decode failure the error state is sent, yet the fetch still
                            // continues below with the undecoded url, so a second error may
                            // follow.
                            Map errorMap = new HashMap();
                            errorMap.put("errorMsg", e.getMessage());
                            errorMap.put("errorDes", "url解码异常");
                            notifyState("error", errorMap);
                        }
                        HttpURLConnection conn = null;
                        BufferedReader reader = null;
                        try {
                            conn = (HttpURLConnection) new URL(realUrl).openConnection();
                            // Only the connect step is bounded, to 3000 ms. No read timeout is set
                            // here.
                            conn.setConnectTimeout(3000);
                            conn.setRequestProperty("Accept", "application/json");
                            conn.connect();
                            int code = conn.getResponseCode();
                            // Any response code other than 200 ends the task without sending a
                            // state or applying an animation.
                            if (200 == code) {
                                InputStream inputStream = conn.getInputStream();
                                // The reader uses the platform default charset, and readLine drops
                                // line breaks, so the body is joined into one string. JSON accepts
                                // this outside string values.
                                reader = new BufferedReader(new InputStreamReader(inputStream));
                                StringBuilder resultSb = new StringBuilder();
                                String lineStr;
                                while ((lineStr = reader.readLine()) != null) {
                                    resultSb.append(lineStr);
                                }
                                final JSONObject object = new JSONObject(resultSb.toString());
                                // The parsed object is posted to the host view so that setAnimJson
                                // runs on the view's thread. If the component has no view by then,
                                // the result is dropped without a state.
                                if (getHostView() != null) {
                                    getHostView().post(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                            } else {
                                                setAnimJson(object);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            Map errorMap = new HashMap();
                            errorMap.put("errorMsg", e.getMessage());
                            errorMap.put("errorDes", "IO或JSON解析异常");
                            notifyState("error", errorMap);
                        } finally {
                            // Cleanup runs on every path. A failure to close is ignored because
                            // the body has already been read or abandoned by then.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Lets the download be replaced: setIJsonFetch installs an implementation, and setAnimUrl
     * calls loadJson with the raw URL. No result is returned, so an implementation must call
     * setAnimJson itself to show the animation.
     */
    public interface JsonFetch {
        void loadJson(String url);
    }

    /**
     * Replaces the fetcher for later setAnimUrl calls. Passing null makes the next setAnimUrl
     * build a fresh HttpJsonFetch.
     */
    public void setIJsonFetch(JsonFetch mIJsonFetch) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIJsonFetch.(Lcom/taobao/homeai/wxmodule/LottieViewComponent$b;)V", new Object[]{this, mIJsonFetch});
            return;
        }
        this.mIJsonFetch = mIJsonFetch;
    }
}
