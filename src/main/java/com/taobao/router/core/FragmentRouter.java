/*
 * Maps route URLs to fragment classes and turns incoming intents into fragment instances or
 * navigation on a host activity. registerRoutes fills a static class map and a public set of route
 * URLs. Every lookup first runs the incoming URL through normalizeRoute, which returns the
 * registered URL whose scheme, host, path and required query names fit, and that string is the map
 * key. handleIntent combines this lookup with a check of the foreground task's top activity. It
 * then hands a bundle to the current top fragment, starts a new fragment, points the intent at the
 * host activity, or rewrites it toward the login route. It returns false only on the branches that
 * act on fragments itself.
 */
package com.taobao.router.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.ISupportActivity;

/**
 * All members are static, so the route map and URL set are shared by the whole process and grow
 * only through registerRoutes or direct edits of the public set.
 */
public class FragmentRouter {

    public static final String INTENT_KEY_TARGET = "target";
    public static final String INTENT_KEY_ROUTE_URL = "router_route_url";
    /**
     * handleIntent's login branch writes this key and value as literals, and RouterActivityTracker
     * reads them to tell a login redirect apart from an ordinary launch of the host.
     */
    public static final String INTENT_KEY_FROM = "router_route_from";
    public static final String FROM_OUTER_ACTIVITY = "from_outer_activity";

    /**
     * The fragment class this route resolves to is treated as the main fragment: it takes new
     * bundles for URLs carrying a non-empty tab parameter, and a new instance of it replaces the
     * top fragment instead of stacking.
     */
    private static String defaultMainUrl = "ihome://m.ihome.com/main?tab=home";
    /**
     * handleIntent puts this URL into the intent's data when the host is not on top or
     * popLayerLogin is set, keeping the original data string under the target key.
     */
    private static String loginUrl = "ihome://m.ihome.com/login_container";
    /**
     * Keys are the registered URL strings exactly as written, bracketed query names included,
     * because normalizeRoute returns the matching registered string unchanged.
     */
    private static Map<String, Class<? extends Fragment>> fragmentRoutes = new HashMap();

    /**
     * normalizeRoute iterates this set and stops at the first entry whose scheme, host and path
     * fit, so HashSet iteration order decides which of several such routes is tried.
     */
    public static Set<String> routeUrls = new HashSet();

    /**
     * The collector writes straight into the shared map. Its keys are then copied into routeUrls,
     * and a key already present stays there once.
     */
    public static void registerRoutes(RouteCollector registrar) {
        registrar.collectRoutes(fragmentRoutes);
        routeUrls.addAll(fragmentRoutes.keySet());
    }

    /**
     * Uses the class's no-argument constructor and sets no arguments. Returns null when no route
     * matches or reflection reports an instantiation or access error.
     */
    public static ISupportFragment createFragment(Context context, String url) {
        url = normalizeRoute(url);
        Class<? extends Fragment> clazz = (Class) fragmentRoutes.get(url);
        if(clazz != null) {
            try {
                // A registered class that does not implement ISupportFragment makes this cast
                // throw ClassCastException, which the catches below do not handle.
                ISupportFragment fragment = (ISupportFragment)clazz.newInstance();
                return fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static ISupportFragment createFragmentFromIntent(Context context, Intent intent) {
        // An intent without data becomes an empty string, which has no scheme, so normalizeRoute
        // matches no route and the result is normally null.
        String uri = intent.getData() == null?"":intent.getData().toString();
        String url = normalizeRoute(uri);
        Class<? extends Fragment> clazz = (Class) fragmentRoutes.get(url);
        if(clazz != null) {
            try {
                Fragment fragment = clazz.newInstance();
                // The arguments carry the intent's extras, or an empty bundle when there are none.
                // They also hold the raw URI under full_path, because the route key drops the
                // actual query values.
                Bundle bundle = intent.getExtras();
                if(bundle == null) {
                    bundle = new Bundle();
                } else {
                    bundle.putAll(intent.getExtras());
                }

                bundle.putString("full_path", uri);
                fragment.setArguments(bundle);
                return (ISupportFragment)fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns the registered URL that this URL resolves to, or an empty string. For example, a
     * route registered with query names id and [src] accepts an incoming URL with the same host
     * and path that has id, with or without src and with any extra names.
     */
    private static String normalizeRoute(String url) {
        if(url == null) {
            return "";
        }

        String scheme;
        String host;
        String path;
        Set<String> queryNames;
        // Any failure while parsing or reading parts ends in an empty result. Opaque URIs, whose
        // query-name lookup throws, land in the catch.
        try {
            Uri uri = Uri.parse(url);
            scheme = uri.getScheme();
            host = uri.getHost();
            path = uri.getPath();
            queryNames = uri.getQueryParameterNames();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }

        for(String configUrl : routeUrls) {
            Uri configUri = Uri.parse(configUrl);
            // The incoming scheme passes if it equals the route's scheme or is http or https,
            // ignoring case. A null incoming scheme, host or path never passes.
            if(!matchesPart(configUri.getScheme(), scheme) && !matchesPart("http", scheme) && !matchesPart("https", scheme)
                    || !matchesPart(configUri.getHost(), host) || !matchesPart(configUri.getPath(), path)) {
                continue;
            }

            // Bracketed names are removed from a copy, so the set returned by configUri itself is
            // left untouched.
            Set configParams = configUri.getQueryParameterNames();
            Set configParamSet = new HashSet(configParams);
            Iterator it = configParamSet.iterator();

            // Query names wrapped in brackets are not required to match
            while(it.hasNext()) {
                String param = (String)it.next();
                if(param != null && param.startsWith("[") && param.endsWith("]")) {
                    it.remove();
                }
            }

            // Extra incoming query names are allowed, and a route with no required names matches
            // on scheme, host and path alone. A miss here returns an empty string without trying
            // other routes.
            if(queryNames.containsAll(configParamSet)) {
                return configUrl;
            }
            // Only the first route with matching scheme, host and path is checked
            break;
        }

        return "";
    }

    /**
     * A null part never matches, not even a null expected value. Identical references match,
     * otherwise comparison ignores case, so HTTPS against https gives true.
     */
    public static boolean matchesPart(String part, String expected) {
        return part == null?false:(part == expected?true:part.equalsIgnoreCase(expected));
    }

    /**
     * A null or empty URI gives null. Otherwise the class is looked up under the normalized URL,
     * and an unmatched URL looks up the empty key.
     */
    public static Class<? extends ISupportFragment> getRouteClass(Uri scheme) {
        if(scheme != null && !TextUtils.isEmpty(scheme.toString())) {
            String url = normalizeRoute(scheme.toString());
            return (Class) fragmentRoutes.get(url);
        } else {
            return null;
        }
    }

    public static boolean handleIntent(ISupportActivity mainActivity, Intent intent, boolean mainActivityClassName) {
        // mainActivity must also be a Context, in practice the host Activity, or this cast throws.
        Context context = (Context)mainActivity;
        String uri = "";
        if(intent.getData() != null) {
            uri = intent.getData().toString();
        }

        Uri scheme = intent.getData();
        if(scheme == null) {
            return true;
        } else {
            Class matchCls = getRouteClass(scheme);
            if(matchCls == null) {
                uri = intent.getData() != null?intent.getData().toString():"";
                String log = "1\uff1ano match fragment;" + uri;
                return true;
            } else if(!isMainTopActivity(context, mainActivity) && mainActivityClassName) {
                // Reached when a route exists, the host is not the top activity and the flag
                // argument is true. The intent is pointed at the host class in this app's package,
                // keeps its data, copies it to full_path and gains three fixed flags.
                intent.setComponent(new ComponentName(context.getApplicationContext().getPackageName(), mainActivity.getClass().getName()));
                intent.putExtra("full_path", intent.getData().toString());
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                intent.addFlags(536870912);
                uri = intent.getData() != null?intent.getData().toString():"";
                String log = "2\uff1a" + uri;
                return true;
            } else {
                // When popLayerLogin is true, the intent takes the login branch even if the host
                // is on top.
                boolean popLayerLogin = intent.getBooleanExtra("popLayerLogin", false);
                if(isMainTopActivity(context, mainActivity) && !popLayerLogin) {
                    ISupportFragment topFragment = mainActivity.getTopFragment();
                    boolean t = false;
                    // Any routed URL with a non-empty tab parameter is sent to the main fragment
                    // when it is on top. For example, a URL routed to another class but carrying
                    // tab=x reaches the main fragment's onNewBundle instead of starting that
                    // class.
                    if(!TextUtils.isEmpty(scheme.getQueryParameter("tab")) && topFragment != null && topFragment.getClass() == getRouteClass(Uri.parse(defaultMainUrl))) {
                        t = true;
                    }

                    // Reusing the top fragment avoids pushing a second copy of the same class. It
                    // gets the extras plus full_path.
                    if(topFragment != null && (topFragment.getClass() == matchCls || t)) {
                        Bundle bundle = intent.getExtras();
                        if(bundle == null) {
                            bundle = new Bundle();
                        }

                        bundle.putString("full_path", scheme.toString());
                        String log = "4\uff1ago tab fragment;intercept path:full_path=" +  scheme.toString();
                        topFragment.onNewBundle(bundle);
                        return false;
                    } else {
                        // matchCls is non-null here, so a null result comes only from
                        // instantiation failure, and the method still returns false in that case.
                        ISupportFragment fragment = createFragmentFromIntent(context, intent);
                        if(fragment != null) {
                            if(topFragment != null) {
                                // The main fragment pops the current top fragment as it starts,
                                // while other routes stack on top of it.
                                if(fragment.getClass() == getRouteClass(Uri.parse(defaultMainUrl))) {
                                    topFragment.startWithPop(fragment);
                                } else {
                                    topFragment.start(fragment);
                                }

                                String log = "5\uff1atopFragment start:" + fragment.toString();
                            } else {
                                // With no fragment yet, the new one becomes the root in the host's
                                // container.
                                mainActivity.loadRootFragment(R.id.homeai_root_main_activity_fl_container, fragment);
                                String log = "5\uff1amainActivity.loadRootFragment:" + fragment.toString();
                            }
                        }

                        return false;
                    }
                } else {
                    // Login rewrite, reached when the host is not on top with the flag false or
                    // when popLayerLogin is set. The original data string is kept under target,
                    // and the from marker is added so the tracker can recognise this launch.
                    String target = intent.getDataString();
                    intent.setData(Uri.parse(loginUrl));
                    intent.putExtra("target", target);
                    intent.addFlags(536870912);
                    intent.putExtra("router_route_from", "from_outer_activity");
                    uri = intent.getData() != null?intent.getData().toString():"";
                    String log = "3\uff1a" + uri;
                    return true;
                }
            }
        }
    }

    /**
     * Compares the class name of the first running task's top activity with the host's class name.
     * A null ActivityManager or a caught NullPointerException yields false.
     */
    private static boolean isMainTopActivity(Context context, ISupportActivity mainActivity) {
        boolean isMainActivity = false;
        ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService("activity");
        if(activityManager != null) {
            try {
                String topActivityName = ((ActivityManager.RunningTaskInfo)activityManager.getRunningTasks(1).get(0)).topActivity.getClassName();
                isMainActivity = mainActivity.getClass().getName().equals(topActivityName);
                StringBuilder sb = new StringBuilder();
                sb.append("isMainTopActivity:").append(isMainActivity);
                sb.append("; topActivityName:").append(topActivityName);
                sb.append("; mainActivity:").append(mainActivity.getClass().getName());
                sb.toString();
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }

        }

        return isMainActivity;
    }

}
