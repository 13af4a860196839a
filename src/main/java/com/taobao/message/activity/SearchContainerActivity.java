/*
 * Hosts the message-center search screen. onCreate inflates the search layout, hides the action
 * bar and registers two Weex modules. It then builds an RxJava chain that emits the embedded
 * JavaScript source on the io scheduler; back on the main thread, the callback registers that
 * source as a Weex service and adds a SearchFragment to the container, and the success and error
 * callbacks do the same work, so the screen is filled on either path. Back presses pop the
 * fragment back stack before falling through to default handling. Each method first checks the
 * static $ipChange field and, when it holds an IpChange, hands the call to ipc$dispatch instead of
 * running its own body, while ipc$super lets that dispatcher reach the superclass versions of
 * onCreate and onKeyDown.
 */
package com.taobao.message.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.ui.search.SearchFragment;
import com.taobao.message.weex.WeexSearchModule;
import com.taobao.message.weex.WeexUtilityKitModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;


import java.util.HashMap;
import java.util.concurrent.Callable;

import tb.ConsumerCallback;
import tb.SchedulerProvider;

/**
 * 搜索结果呈现页面
 */
public class SearchContainerActivity extends MessageBaseActivity {
    /**
     * When this holds an IpChange, each method of the class passes a method signature string and
     * the receiver plus arguments to ipc$dispatch and returns that result; when it is null, the
     * instanceof test is false and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * JavaScript source for a Weex service. Its create hook returns an instance whose
     * MPMCatchSingleton(weex) factory exposes getters and setters over three module-level caches:
     * char width keyed by fontSize, text width keyed by fontSize then text, and a display object
     * keyed by fontSize, textMaxWidth, keywords and text. Setters build each missing nesting level
     * on demand, and getters return null as soon as any level is undefined or null, so asking for
     * fontSize 14 when only fontSize 12 was stored yields null. refresh and destroy do nothing.
     */
    private static final String sJS = "var fixedCharWidthCatch = {};\n" +
                    "var fixedTextWidthCatch = {};\n" +
                    "var showTextCatch = {};\n" +
                    "\n" +
                    "service.register('mpm-sJS-service', {\n" +
                    "\n" +
                    "  create: function(id, env, config) {\n" +
                    "    console.log('CalculateShowTextSingleton1111');\n" +
                    "    return {\n" +
                    "      instance: {\n" +
                    "        MPMCatchSingleton: function(weex) {\n" +
                    "          var modal = weex.requireModule('modal')\n" +
                    "          console.log('CalculateShowTextSingleton2222');\n" +
                    "                 \n" +
                    "          return {\n" +
                    "            setFixedCharWidth: function(fontSize, fixedWidth) {\n" +
                    "              if (fixedCharWidthCatch === undefined || fixedCharWidthCatch === null) {\n" +
                    "                fixedCharWidthCatch = {};\n" +
                    "              }\n" +
                    "                 \n" +
                    "              fixedCharWidthCatch[fontSize] = fixedWidth;\n" +
                    "            },\n" +
                    "                 \n" +
                    "            getFixedCharWidth: function(fontSize) {\n" +
                    "              if (fixedCharWidthCatch === undefined || fixedCharWidthCatch === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "                 \n" +
                    "              if (fixedCharWidthCatch[fontSize] === undefined || fixedCharWidthCatch[fontSize] === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "                 \n" +
                    "              return fixedCharWidthCatch[fontSize];\n" +
                    "            },\n" +
                    "                 \n" +
                    "            setFixedTextWidth: function(fontSize, text, fixedWidth) {\n" +
                    "              if (fixedTextWidthCatch === undefined || fixedTextWidthCatch === null) {\n" +
                    "                fixedTextWidthCatch = {};\n" +
                    "              }\n" +
                    "                 \n" +
                    "              if (fixedTextWidthCatch[fontSize] === undefined || fixedTextWidthCatch[fontSize] === null) {\n" +
                    "                fixedTextWidthCatch[fontSize] = {};\n" +
                    "              }\n" +
                    "                 \n" +
                    "              fixedTextWidthCatch[fontSize][text] = fixedWidth;\n" +
                    "            },\n" +
                    "             \n" +
                    "            getFixedTextWidth: function(fontSize, text) {\n" +
                    "              if (fixedTextWidthCatch === undefined || fixedTextWidthCatch === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "             \n" +
                    "              if (fixedTextWidthCatch[fontSize] === undefined || fixedTextWidthCatch[fontSize] === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "                 \n" +
                    "              if (fixedTextWidthCatch[fontSize][text] === undefined || fixedTextWidthCatch[fontSize][text] === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "             \n" +
                    "              return fixedTextWidthCatch[fontSize][text];\n" +
                    "            },\n" +
                    "                 \n" +
                    "            setShowTextObj: function(fontSize, textMaxWidth, keywords, text, showTextObj) {\n" +
                    "              if (showTextCatch === undefined || showTextCatch === null) {\n" +
                    "                showTextCatch = {};\n" +
                    "              }\n" +
                    "                 \n" +
                    "              if (showTextCatch[fontSize] === undefined || showTextCatch[fontSize] === null) {\n" +
                    "                showTextCatch[fontSize] = {};\n" +
                    "              }\n" +
                    "                 \n" +
                    "              if (showTextCatch[fontSize][textMaxWidth] === undefined || showTextCatch[fontSize][textMaxWidth] === null) {\n" +
                    "                showTextCatch[fontSize][textMaxWidth] = {};\n" +
                    "              }\n" +
                    "                 \n" +
                    "              if (showTextCatch[fontSize][textMaxWidth][keywords] === undefined || showTextCatch[fontSize][textMaxWidth][keywords] === null) {\n" +
                    "                showTextCatch[fontSize][textMaxWidth][keywords] = {};\n" +
                    "              }\n" +
                    "                \n" +
                    "              showTextCatch[fontSize][textMaxWidth][keywords][text] = showTextObj;\n" +
                    "            },\n" +
                    "                 \n" +
                    "            getShowTextObj: function(fontSize, textMaxWidth, keywords, text) {\n" +
                    "              if (showTextCatch === undefined || showTextCatch === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "            \n" +
                    "              if (showTextCatch[fontSize] === undefined || showTextCatch[fontSize] === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "                 \n" +
                    "              if (showTextCatch[fontSize][textMaxWidth] === undefined || showTextCatch[fontSize][textMaxWidth] === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "            \n" +
                    "              if (showTextCatch[fontSize][textMaxWidth][keywords] === undefined || showTextCatch[fontSize][textMaxWidth][keywords] === null) {\n" +
                    "                return null;\n" +
                    "              }\n" +
                    "             \n" +
                    "              if (showTextCatch[fontSize][textMaxWidth][keywords][text] === undefined || showTextCatch[fontSize][textMaxWidth][keywords][text] === null) {\n" +
                    "                 return null;\n" +
                    "              }\n" +
                    "\n" +
                    "              return showTextCatch[fontSize][textMaxWidth][keywords][text];\n" +
                    "            }\n" +
                    "          }\n" +
                    "        }\n" +
                    "      }\n" +
                    "    }\n" +
                    "  },\n" +
                    "\n" +
                    "  refresh: function(id, env, config){\n" +
                    "\n" +
                    "  },\n" +
                    "\n" +
                    "  destroy: function(id, env) {\n" +
                    "\n" +
                    "  }\n" +
                    "})\n";

    /**
     * Returns true unless a dispatcher is installed, overriding the MessageBaseActivity method of
     * the same name.
     */
    @Override public boolean isTaoLoginRequired() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Boolean)ipChange.ipc$dispatch("isTaoLoginRequired.()Z", new Object[]{this})).booleanValue() : true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // The superclass setup runs before the layout is inflated, and the inflated layout
        // supplies R.id.container, which is later the target of the fragment transaction.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgcenter_activity_search);
        // getSupportActionBar can return null when the theme has no action bar, so it is checked
        // before hiding.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Both Weex modules are registered under fixed names before the JS service and fragment
        // are set up; a WXException is only printed, so onCreate carries on and the search
        // fragment is still added.
        try {
            WXSDKEngine.registerModule("MPMSearchModule", WeexSearchModule.class);
            WXSDKEngine.registerModule("MPMUtilityKitModule", WeexUtilityKitModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        // Register the JS service off the main thread, then show the search fragment on the main thread
        io.reactivex.Observable.defer(new Callable<io.reactivex.ObservableSource<String>>() {
            // Each anonymous class carries its own $ipChange field, checked the same way as the
            // activity's.
            public static transient volatile IpChange $ipChange;

            @Override
            public io.reactivex.ObservableSource<String> call() throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (io.reactivex.ObservableSource) ipChange.ipc$dispatch("call.()Lio/reactivex/ac;", new Object[]{this});
                }
                // Wraps the constant source in a single-item Observable; because of defer this
                // runs only on subscription, on the io scheduler chosen below, and observeOn moves
                // the emission to the main thread for the UI work.
                return io.reactivex.Observable.just(sJS);
            }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()).subscribe(new ConsumerCallback<String>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(String s) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/String;)V", new Object[]{this, s});
                } else {
                    // Unless call is dispatched elsewhere, the string received here is sJS, and it
                    // is registered under this name with an empty options map.
                    String jsName = "mpm-js-service";
                    WXSDKEngine.registerService(jsName, s, new HashMap<>(0));
                    SearchFragment searchFragment = new SearchFragment();
                    // The fragment is added only when the container is empty, so an activity
                    // recreated with a restored fragment in R.id.container does not get a second
                    // one on top.
                    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                        // commitAllowingStateLoss is used because this callback runs
                        // asynchronously after onCreate and may arrive after the activity has
                        // saved its state, where a plain commit would throw IllegalStateException;
                        // the add is not put on the back stack.
                        getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commitAllowingStateLoss();
                    }
                }
            }
        }, new ConsumerCallback<Throwable>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Throwable e) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                } else {
                    // The error path ignores the Throwable and registers sJS directly, then adds
                    // the fragment under the same empty-container rule, so the result matches the
                    // success path.
                    String jsName = "mpm-js-service";
                    WXSDKEngine.registerService(jsName, sJS, new HashMap<>(0));
                    SearchFragment searchFragment = new SearchFragment();
                    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment).commitAllowingStateLoss();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, Integer.valueOf(keyCode), event})).booleanValue();
        }
        // A back press with back-stack entries pops one entry and consumes the key by returning
        // true; with zero entries, or for any other key, the superclass decides. The initial
        // SearchFragment add is not on the back stack, so it is never popped here.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives the dispatcher a way to call superclass behaviour: it switches on
     * methodSignature.hashCode(), unboxes args in declaration order for the matching super$
     * helper, and returns the boxed result, or null for the onCreate case. Any other signature
     * throws InstantReloadException naming the signature, its hash and this class path.
     */
    public static Object ipc$super(SearchContainerActivity activity, String methodSignature, Object... args)
            throws InstantReloadException {
        Object result;
        switch (methodSignature.hashCode()) {
            case -884160602:
                result = Boolean.valueOf(activity.super$onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]));
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                result = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/message/activity/SearchContainerActivity"));
        }
        return result;
    }

    /**
     * Private bridge so ipc$super can reach super.onKeyDown, skipping this class's back-stack
     * override.
     */
    private boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same bridge for super.onCreate, bypassing the layout, module, service and fragment setup
     * above.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
