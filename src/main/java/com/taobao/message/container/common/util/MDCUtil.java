/*
 * Static helpers for the component container, sharing only a main-looper Handler and a static
 * hook. They find the OpenContext behind an Android Context and mount components, either directly
 * or in an Observable chain after LoadComponentTransformer loads them. They also snapshot a
 * component tree into ComponentInfo, bind Bundle values and expressions into URLs, and render Java
 * values as JavaScript let statements. Further helpers build tagged frame event keys, resize views
 * with optional animation and post runnables to the main thread.
 */
package com.taobao.message.container.common.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import app.core.MapFunction;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentInfo;
import com.taobao.message.container.common.component.ComponentStub;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.component.LoadComponentTransformer;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.expression.ExpressionManager;
import com.taobao.message.container.common.expression.IExpression;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.URLUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用辅助类
 */
public class MDCUtil {

    /**
     * When this static hook is set, each static helper here hands its name, signature and
     * arguments to it and returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MDCUtil";

    /* Helper procedure */
//////////////////////////////////////////////////////////

    /**
     * 使用方要判空。
     */
    @Nullable
    public static OpenContext findOpenContextFromContext(Context anyContext) {
        if (null != $ipChange) {
            return (OpenContext)$ipChange.ipc$dispatch("findOpenContextFromContext.(Landroid/content/Context;)Lcom/taobao/message/container/common/custom/protocol/OpenContext;",new Object[]{anyContext});
        }

        // Lookup order: a Context implementing INeedDynamicContainer answers directly, and a null
        // answer is only logged, with no fragment search. Otherwise a FragmentActivity's support
        // fragments are scanned in list order and the first non-null container wins. Any other
        // Context returns null, so callers must check.
        OpenContext openContext = null;
        if (anyContext instanceof INeedDynamicContainer) {
            openContext = ((INeedDynamicContainer)anyContext).getDynamicContainer();
            if (null == openContext) {
                MessageLog.e(TAG, "getDynamicContainer return null!!!");
            }
        } else if (anyContext instanceof FragmentActivity) {
            List<Fragment> fragmentList = ((FragmentActivity)anyContext).getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof INeedDynamicContainer) {
                    openContext = ((INeedDynamicContainer)fragment).getDynamicContainer();
                    if (null != openContext) {
                        break;
                    }
                }
            }
        }
        return openContext;
    }

    public static void activeComponent(IComponentized component, BaseProps props) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("activeComponent.(Lcom/taobao/message/container/common/component/IComponentized;Lcom/taobao/message/container/common/mvp/BaseProps;)V",new Object[]{component, props});
            return;
        }

        // A null component is logged and ignored, and the props go nowhere.
        if (null == component) {
            MessageLog.e(TAG, "launch component is null!!!");
            return;
        }
        // componentWillMount always runs first. A ComponentStub stops there, while any other
        // component has its view built through getUIView, whose return value is discarded, before
        // componentDidMount is called.
        component.componentWillMount(props);
        if (!(component instanceof ComponentStub)) {
            component.getUIView();
            component.componentDidMount();
        }

    }

    public static Observable<IComponentized> activeComponent(ComponentInfo componentInfo, OpenContext openContext, final BaseProps props) {
        if (null != $ipChange) {
            return (Observable<IComponentized>)$ipChange.ipc$dispatch("activeComponent.(Lcom/taobao/message/container/common/component/ComponentInfo;Lcom/taobao/message/container/common/custom/protocol/OpenContext;Lcom/taobao/message/container/common/mvp/BaseProps;)Lio/reactivex/x;",new Object[]{componentInfo, openContext, props});
        }
        // Missing arguments become an error Observable rather than a thrown exception, so they
        // reach the subscriber's onError.
        if (null == componentInfo || null == openContext) {
            return Observable.error(new RuntimeException("activeComponent parameters NPE!!!"));
        }
        // The mount in map runs only on subscription. After LoadComponentTransformer runs with
        // openContext, map reads componentInfo.component, mounts it through the overload above
        // with the same props, and emits it.
        return Observable.just(componentInfo)
            .compose(new LoadComponentTransformer(openContext))
            .map(new MapFunction<ComponentInfo, IComponentized>() {
                @Override
                public IComponentized apply(ComponentInfo componentInfo) throws Exception {
                    activeComponent(componentInfo.component, props);
                    return componentInfo.component;
                }
            });
    }

    /**
     * Collect data that has been loaded into the current component tree
     * 收集当前组件树包括当前组件唯一标示和数据信息
     *
     * @param component 任意一个component节点
     * @return 当前节点的状态信息
     */
    @Nullable
    public static ComponentInfo collectComponentInfo(IComponentized component) {
        if (null != $ipChange) {
            return (ComponentInfo)$ipChange.ipc$dispatch("collectComponentInfo.(Lcom/taobao/message/container/common/component/IComponentized;)Lcom/taobao/message/container/common/component/ComponentInfo;",new Object[]{component});
        }

        // Recursive snapshot; a null component returns null. Every node records its name, and an
        // AbsComponent adds its id and its props' extra. An AbsComponentGroup collects each child
        // in index order and stores the list as a JSON string in children, e.g. a group with two
        // leaf children gets a two-element JSON array.
        ComponentInfo data = null;
        if (null != component) {
            data = new ComponentInfo();
            data.name = component.getName();
            if (component instanceof AbsComponent) {
                data.bizId = ((AbsComponent)component).getId();
                data.bizData = ((AbsComponent)component).getProps().getExtra();
            }
            if (component instanceof AbsComponentGroup) {
                AbsComponentGroup group = (AbsComponentGroup)component;
                List<ComponentInfo> list = new ArrayList<>();
                for (int i = 0; i < group.getChildCount(); i++) {
                    list.add(collectComponentInfo(group.getChildAt(i)));
                }
                data.children = JSON.toJSONString(list);
            }
        }
        return data;
    }

    public static String listComponentTree(IComponentized component) {
        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("listComponentTree.(Lcom/taobao/message/container/common/component/IComponentized;)Ljava/lang/String;",new Object[]{component});
        }
        return null;
    }

    /* Util procedure */
//////////////////////////////////////////////////////////

    /**
     * 绑定URL中的变量和表达式，更新url中的变量
     */
    @Deprecated
    public static String bindParamAndExpression(String url, Bundle extra) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("bindParamAndExpression.(Ljava/lang/String;Landroid/os/Bundle;)Ljava/lang/String;",new Object[]{url, extra});
        }
        // Two passes in order: URLUtil.bindParamWith$ is applied to url and extra first. Then the
        // "rhino" expression engine, when ExpressionManager has one, processes that result with
        // the same extra; without the engine only the first pass applies.
        String newUrl = URLUtil.bindParamWith$(url, extra);
        IExpression expressionEngineRhino = ExpressionManager.instance().getExpressionEngine("rhino");
        if (null != expressionEngineRhino) {
            newUrl = expressionEngineRhino.bindParamWithExpression(newUrl, extra);
        }
        return newUrl;
    }

    /**
     * 异步绑定URL中的变量和表达式，更新url中的变量
     */
    public static Observable<String> bindParamAndExpressionAsync(String url, Bundle extra) {

        if (null != $ipChange) {
            return (Observable<String>)$ipChange.ipc$dispatch("bindParamAndExpressionAsync.(Ljava/lang/String;Landroid/os/Bundle;)Lio/reactivex/x;",new Object[]{url, extra});
        }
        // The first pass runs synchronously on the calling thread; only the "wvuc" engine's
        // binding is asynchronous, and without that engine the first-pass URL is emitted at once
        // as a single value.
        String newUrl = URLUtil.bindParamWith$(url, extra);
        IExpression expressionEngineWvuc = ExpressionManager.instance().getExpressionEngine("wvuc");
        if (null != expressionEngineWvuc) {
            return expressionEngineWvuc.bindParamWithExpressionAsync(newUrl, extra);
        }
        return Observable.just(newUrl);
    }

    public static Map<String, Object> bundle2Map(Bundle bundle) {

        if (null != $ipChange) {
            return (Map<String, Object>)$ipChange.ipc$dispatch("bundle2Map.(Landroid/os/Bundle;)Ljava/util/Map;",new Object[]{bundle});
        }
        // Shallow copy of every key and value; a null bundle throws NullPointerException at
        // keySet.
        Map<String, Object> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
        return params;
    }

    /**
     * 将java变量转换为JS变量形参
     */
    public static String convertJava2JSParameters(Map<String, Object> javaVariables) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("convertJava2JSParameters.(Ljava/util/Map;)Ljava/lang/String;",new Object[]{javaVariables});
        }
        // Appends one let statement per entry in the map's iteration order, and a null map gives
        // an empty string. For example, {a=1, b="x"} can yield "let a = 1;" then "let b = "x";",
        // each ending in a newline.
        StringBuilder jsParameters = new StringBuilder();
        if (null != javaVariables) {
            for (Map.Entry<String, Object> item : javaVariables.entrySet()) {
                jsParameters.append(convertJava2JSParameter(item.getKey(), item.getValue()));
            }
        }
        return jsParameters.toString();
    }

    public static String convertJava2JSParameter(String keyi, Object valuei) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("convertJava2JSParameter.(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/String;",new Object[]{keyi, valuei});
        }
        // A null value yields an empty string, so that variable is not declared at all; keyi is
        // inserted verbatim, so it must be a valid JavaScript identifier.
        String jsParameter = "";
        if (null != valuei) {
            // fastjson's string encoding adds the surrounding quotes, e.g. the value a"b becomes
            // let k = "a\"b";
            if (valuei instanceof String) {
                // escaped as a JS string literal
                jsParameter = "let " + keyi + " = " + JSON.toJSONString(valuei.toString()) + ";\n";
            } else if (valuei instanceof Integer
                || valuei instanceof Double
                || valuei instanceof Float
                || valuei instanceof Long
                || valuei instanceof Short
                || valuei instanceof Boolean) {
                // Boxed numbers and booleans are written with their toString, e.g. 2.5 gives let k
                // = 2.5; Byte, Character and BigDecimal are not in this list and take the JSON
                // branch.
                jsParameter = "let " + keyi + " = " + valuei + ";\n";
            } else {
                // Anything else is serialized to JSON, and that JSON text is encoded again as a
                // string literal for JSON.parse at run time, e.g. a map with x=1 becomes let k =
                // JSON.parse("{\"x\":1}");
                jsParameter = "let " + keyi + " = JSON.parse(" + JSON.toJSONString(JSON.toJSONString(valuei)) + ");\n";
            }

        }
        return jsParameter;
    }

    public static String ofFrameEventKey(String event, String tag) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("ofFrameEventKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{event, tag});
        }
        // A null or empty tag returns the bare event; otherwise the tag follows an underscore,
        // e.g. event.base.frame.didMount with tag list gives event.base.frame.didMount_list.
        if (TextUtils.isEmpty(tag)) {
            return event;
        }
        return event + "_" + tag;
    }

    public static String ofWillMountEvent(String tag) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("ofWillMountEvent.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{tag});
        }
        // These five builders only fix the base event name, so one tag yields matching willMount,
        // didMount, unMount, assemble and unAssemble keys.
        return ofFrameEventKey("event.base.frame.willMount", tag);
    }

    /**
     * 构建初始化事件的key
     */
    public static String ofDidMountEvent(String tag) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("ofDidMountEvent.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{tag});
        }
        return ofFrameEventKey("event.base.frame.didMount", tag);
    }

    /**
     * 构建卸载组件事件的key
     */
    public static String ofUnMountEvent(String tag) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("ofUnMountEvent.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{tag});
        }
        return ofFrameEventKey("event.base.frame.unMount", tag);
    }

    public static String ofAssembleEvent(String tag) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("ofAssembleEvent.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{tag});
        }
        return ofFrameEventKey("event.base.frame.assemble", tag);
    }

    public static String ofUnAssembleEvent(String tag) {

        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("ofUnAssembleEvent.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{tag});
        }
        return ofFrameEventKey("event.base.frame.unAssemble", tag);
    }

    /**
     * Resizing a View, animated when duration is positive
     *
     * @param targetView  view which will be resized
     * @param width       new width of target view, ignored when negative
     * @param height      new height of target view, ignored when negative
     * @param duration    millisecond
     */
    public static void resize(final View targetView, int width, int height, int duration) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("resize.(Landroid/view/View;III)V",new Object[]{targetView, width, height, duration});
            return;
        }

        // A null view is ignored.
        if (null == targetView) {
            return;
        }
        // With a positive duration, height and width each get their own ValueAnimator, started one
        // after the other and running in parallel over the same duration. For example, height 100
        // to 300 over 200 ms steps the layout height through the animated ints, requesting layout
        // each frame.
        if (duration > 0) {
            if (height >= 0) {
                // The start value is read from layout params when present, and it may be
                // MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than pixels; only without layout
                // params is the view's current height used.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(targetView.getLayoutParams() == null ? targetView.getHeight() : targetView.getLayoutParams().height, height);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Checked on every frame, so a view that lost its layout params is skipped
                        // for that frame rather than throwing.
                        if (null == targetView.getLayoutParams()) {
                            return;
                        }
                        targetView.getLayoutParams().height = (Integer)animation.getAnimatedValue();
                        targetView.requestLayout();
                    }
                });
                valueAnimator.start();
            }
            if (width >= 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(targetView.getLayoutParams() == null ? targetView.getWidth() : targetView.getLayoutParams().width, width);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (null == targetView.getLayoutParams()) {
                            return;
                        }
                        targetView.getLayoutParams().width = (Integer)animation.getAnimatedValue();
                        targetView.requestLayout();
                    }
                });
                valueAnimator.start();
            }
        } else {
            // Zero or negative duration sets the sizes at once. Unlike the animated path, this
            // reads getLayoutParams without a null check, so the view must already have layout
            // params.
            if (height >= 0) {
                targetView.getLayoutParams().height = height;
            }
            if (width >= 0) {
                targetView.getLayoutParams().width = width;
            }
            // requestLayout runs even when both sizes are negative and nothing changed.
            targetView.requestLayout();
        }
    }

    @Nullable
    public static OpenContext getOpenContextFromContext(Context anyContext) {

        if (null != $ipChange) {
            return (OpenContext)$ipChange.ipc$dispatch("getOpenContextFromContext.(Landroid/content/Context;)Lcom/taobao/message/container/common/custom/protocol/OpenContext;",new Object[]{anyContext});
        }
        // Same lookup as findOpenContextFromContext, except a null answer from an
        // INeedDynamicContainer context is returned without being logged.
        OpenContext openContext = null;
        if (anyContext instanceof INeedDynamicContainer) {
            openContext = ((INeedDynamicContainer)anyContext).getDynamicContainer();
        } else if (anyContext instanceof FragmentActivity) {
            List<Fragment> fragmentList = ((FragmentActivity)anyContext).getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof INeedDynamicContainer) {
                    openContext = ((INeedDynamicContainer)fragment).getDynamicContainer();
                    if (null != openContext) {
                        break;
                    }
                }
            }
        }
        return openContext;
    }

    /**
     * Bound to the main looper at class load, so post and postDelayed run their runnables on the
     * UI thread whatever thread calls them.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("post.(Ljava/lang/Runnable;)V",new Object[]{runnable});
            return;
        }
        // A null runnable is ignored rather than handed to the Handler.
        if (null == runnable) {
            return;
        }
        sHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("postDelayed.(Ljava/lang/Runnable;J)V",new Object[]{runnable, delayMillis});
            return;
        }
        // A negative delay drops the runnable instead of running it immediately; zero queues it
        // like post.
        if (null == runnable || delayMillis < 0) {
            return;
        }
        sHandler.postDelayed(runnable, delayMillis);
    }

}
