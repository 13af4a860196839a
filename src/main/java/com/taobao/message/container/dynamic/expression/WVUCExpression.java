/*
 * Evaluates expressions as JavaScript in a WVUCWebView and uses the results to fill @{...}
 * placeholders in a URL. bindParamWithExpressionAsync finds each placeholder and sends its inner
 * text to evalAsync, with the bundle turned into a map. It pairs each result with its placeholder,
 * then zips all the pairs and writes the URL-encoded values into the URL. evalAsync puts the map
 * as JS parameters and ExpressionManager's shared functions ahead of the script, then runs it in a
 * WebView created for each subscription and destroyed once. The synchronous
 * bindParamWithExpression and eval return null on the local path.
 */
package com.taobao.message.container.dynamic.expression;

import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.expression.ExpressionManager;
import com.taobao.message.container.common.expression.IExpression;
import com.taobao.message.container.common.util.MDCUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WVUCExpression implements IExpression {
    public static transient volatile IpChange $ipChange;
    /**
     * Matches @{, then any run of characters other than }, then a closing }. Nesting is not
     * handled: in @{a{b}c} the match ends at the first }, giving @{a{b}.
     */
    private static final String PATTERN_EXP = "\\@\\{[^\\}]*\\}";
    private static final String TAG = "WVUCExpression";
    /**
     * A weak reference does not keep the Context alive. evalAsync falls back to the application
     * Context once this is cleared, or if init was never called.
     */
    private WeakReference<Context> mContext;

    @Override // com.taobao.message.container.common.expression.IExpression
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mContext = new WeakReference<>(context);
        } else {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        }
    }

    @Override // com.taobao.message.container.common.expression.IExpression
    public Observable<String> bindParamWithExpressionAsync(String url, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("bindParamWithExpressionAsync.(Ljava/lang/String;Landroid/os/Bundle;)Lio/reactivex/y;", new Object[]{this, url, bundle});
        } else if (bundle == null) {
            return null;
        } else {
            List evaluations = new ArrayList();
            Matcher matcher = Pattern.compile(PATTERN_EXP).matcher(url);
            while (matcher.find()) {
                String placeholder = matcher.group();
                // For the placeholder @{a.b}, the substring drops the two leading characters and
                // the closing brace, so a.b is evaluated. The bundle is converted to a map again
                // for each placeholder.
                evaluations.add(evalAsync(placeholder.substring(2, placeholder.length() - 1), MDCUtil.bundle2Map(bundle))
                        .map(WVUCExpressionPairMapper.lambdaFactory$(placeholder)));
            }
            // zip emits once every evaluation has emitted, passing their results in placeholder
            // order, and it errors if any evaluation errors. With no placeholders the URL is
            // returned unchanged and no WebView is created.
            if (evaluations.size() > 0) {
                return Observable.zip(evaluations, WVUCExpressionZipMapper.lambdaFactory$(url));
            }
            return Observable.just(url);
        }
    }

    /**
     * Tags a result with the placeholder text it replaces, braces included, so the zip step can
     * find the exact span in the URL.
     */
    public static Pair _lambda$bindParamWithExpressionAsync$35(String placeholder, Object value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Pair) ipChange.ipc$dispatch("lambda$bindParamWithExpressionAsync$35.(Ljava/lang/String;Ljava/lang/Object;)Landroid/util/Pair;", new Object[]{placeholder, value});
        }
        return new Pair<>(placeholder, value);
    }

    public static String _lambda$bindParamWithExpressionAsync$36(String template, Object[] results) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("lambda$bindParamWithExpressionAsync$36.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{template, results});
        }
        // Each Pair's placeholder is replaced everywhere in the template. If @{x} appears twice,
        // both evaluations run, but the first Pair fills both spots and the second finds nothing
        // left to replace.
        for (Object result : results) {
            if (result instanceof Pair) {
                try {
                    Pair pair = (Pair) result;
                    // The value is cast to String and URL-encoded as UTF-8, so a b&c becomes
                    // a+b%26c. A non-String value throws ClassCastException and a null throws
                    // NullPointerException; both are caught below and logged, and that placeholder
                    // stays in the URL.
                    template = template.replace((CharSequence) pair.first, URLEncoder.encode((String) pair.second, "UTF-8"));
                } catch (Exception e) {
                    MessageLog.e(TAG, e.toString());
                }
            }
        }
        return template;
    }

    @Override // com.taobao.message.container.common.expression.IExpression
    public Observable<Object> evalAsync(String expression, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("evalAsync.(Ljava/lang/String;Ljava/util/Map;)Lio/reactivex/y;", new Object[]{this, expression, map});
        }
        // Uses the Context from init while it is still reachable, otherwise the application
        // Context from Env.
        Context application = Env.getApplication();
        if (!(this.mContext == null || this.mContext.get() == null)) {
            application = this.mContext.get();
        }
        final Context context = application;
        if (map != null) {
            // The converted map is put in front, so its script text runs before the expression.
            // With a null map the expression is used as given.
            expression = MDCUtil.convertJava2JSParameters(map) + expression;
        }
        String allJDFFunc = ExpressionManager.instance().getAllJDFFunc();
        if (!TextUtils.isEmpty(allJDFFunc)) {
            // The shared functions are prepended last, so the final order is functions, then
            // parameters, then expression.
            expression = allJDFFunc + expression;
        }
        MessageLog.d(TAG, expression);
        // Copied into a final local so the anonymous classes below can capture it.
        final String script = expression;
        // The WebView is destroyed once: after it emits a value, or when the evaluation errors,
        // completes or is disposed. Then surrounding quotes are stripped from string results.
        return Observable.defer(new Callable<ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> call() throws Exception {
                // A fresh WebView per subscription keeps evaluations from sharing script state.
                final WVUCWebView webView = new WVUCWebView(context);
                // doOnNext and doFinally can both fire for one evaluation. compareAndSet lets only
                // the first of them reach webView.destroy.
                final AtomicBoolean destroyed = new AtomicBoolean();
                final Action destroy = new Action() {
                    @Override
                    public void run() throws Exception {
                        if (destroyed.compareAndSet(false, true)) {
                            _lambda$evalAsync$38(webView, null);
                        }
                    }
                };
                // The WebView is built on whatever thread subscribes. Subscribing runs the script,
                // and the WebView's result callback feeds this emitter.
                return Observable.create(WVUCExpressionEvalSubscriber.lambdaFactory$(webView, script))
                        .doOnNext(new Consumer<Object>() {
                            @Override
                            public void accept(Object obj) throws Exception {
                                destroy.run();
                            }
                        })
                        .doFinally(destroy)
                        .map(WVUCExpressionUnquoteMapper.lambdaFactory$());
            }
        });
    }

    /**
     * Starts the evaluation. The result arrives later through the callback, which pushes it into
     * the emitter.
     */
    public static void _lambda$evalAsync$37(WVUCWebView webView, String script, ObservableEmitter observableEmitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("lambda$evalAsync$37.(Landroid/taobao/windvane/extra/uc/WVUCWebView;Ljava/lang/String;Lio/reactivex/aa;)V", new Object[]{webView, script, observableEmitter});
            return;
        }
        webView.evaluateJavascript(script, WVUCExpressionResultCallback.lambdaFactory$(observableEmitter));
    }

    /**
     * value is ignored here; destroy does not depend on what was emitted.
     */
    public static void _lambda$evalAsync$38(WVUCWebView webView, Object value) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("lambda$evalAsync$38.(Landroid/taobao/windvane/extra/uc/WVUCWebView;Ljava/lang/Object;)V", new Object[]{webView, value});
            return;
        }
        webView.destroy();
    }

    public static Object _lambda$evalAsync$39(Object result) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("lambda$evalAsync$39.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{result});
        }
        // strip the surrounding quotes of a string result
        if (result instanceof String) {
            String text = (String) result;
            // Only a quoted string of length two or more is trimmed. "abc" becomes abc and ""
            // becomes an empty string, while a lone quote or an unquoted 42 is returned as is.
            // Escapes inside the quotes are left as they are.
            if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                result = text.substring(1, text.length() - 1);
            }
        }
        return result;
    }

    @Override // com.taobao.message.container.common.expression.IExpression
    public String bindParamWithExpression(String url, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bindParamWithExpression.(Ljava/lang/String;Landroid/os/Bundle;)Ljava/lang/String;", new Object[]{this, url, bundle});
        }
        // There is no synchronous evaluation on the local path. Callers get null and must use
        // bindParamWithExpressionAsync.
        return null;
    }

    @Override // com.taobao.message.container.common.expression.IExpression
    public Object eval(String expression, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("eval.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/Object;", new Object[]{this, expression, map});
        }
        // Returns null on the local path; evalAsync is the route that evaluates anything.
        return null;
    }
}
