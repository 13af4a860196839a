/*
 * Rewrites navigation URLs by rules taken from IHomeCommonOrangeUtil.getNavBeans. The entry method
 * a parses the referrer-resolved URL and walks the rules in list order, applying the first one
 * whose origin matches. That rule's non-empty target scheme, host and path replace the URL's, its
 * target query is merged into the existing one, and the result becomes the intent's data. Every
 * path returns true, whether a rule matched, none did, no rules exist or an exception was logged.
 * A URL asking for weex first blocks until the engine is initialized.
 */
package com.taobao.homeai.processor;

import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.util.l;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.accs.utl.ALog;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.homeai.utils.UriUtils2;
import com.taobao.homeai.utils.UrlUtils2;
import com.taobao.weex.TBWXSDKEngine;
import com.taobao.weex.WXSDKEngine;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IHomeNavProcessor implements Nav.h {

    @Override
    public boolean a(Nav nav, Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String url = UrlUtils2.getReferrerUrl(uri.toString(), intent);
                if (url.contains("wh_weex=true")) {
                    ensureWeexInitialized();
                }

                // The parts are read from the referrer URL, not from the intent's own Uri, and the
                // encoded query and fragment are kept for rebuilding.
                Uri mUri = Uri.parse(url);
                String scheme = mUri.getScheme();
                String host = mUri.getHost();
                String path = mUri.getPath();
                String param = mUri.getEncodedQuery();
                String fragment = mUri.getFragment();

                List<NavBean> navBeanArrayList = IHomeCommonOrangeUtil.getInstance().getNavBeans();
                if (navBeanArrayList == null || navBeanArrayList.size() == 0) {
                    return true;
                }

                for (NavBean navBean: navBeanArrayList) {

                    if (navBean != null && navBean.origin != null && navBean.target!= null) {


                        //host  scheme  path 需要同时并且全部满足跳转规则才会执行
                        String oldHost = navBean.origin.host;
                        String oldScheme = navBean.origin.scheme;
                        String oldPath = navBean.origin.path;
                        Map<String,String> oldParam = navBean.origin.query;


                        // A rule with no origin scheme, host, path or query is skipped rather than
                        // matching every URL.
                        if (TextUtils.isEmpty(oldHost) && TextUtils.isEmpty(oldScheme) && TextUtils.isEmpty(oldPath) &&
                                (oldParam == null || oldParam.size()==0)) {
                            continue;
                        }

                        // Host, scheme and path match by substring, not equality: an origin host
                        // of ihome.com matches m.ihome.com, and a path of /a matches /a/b.
                        if (!TextUtils.isEmpty(oldHost) && !host.contains(oldHost)) {
                            continue;
                        }

                        if (!TextUtils.isEmpty(oldScheme) && !scheme.contains(oldScheme)) {
                            continue;
                        }

                        if (!TextUtils.isEmpty(oldPath) && !path.contains(oldPath)) {
                            continue;
                        }

                        boolean shouldChange = true;
                        // Every origin query key must be present with exactly the configured
                        // value, so a key configured with an empty value never matches. For
                        // example, {type: 1} matches ?type=1&x=2 but not ?type=2.
                        if (oldParam != null && oldParam.size() > 0) {
                            Set<String> oldQueryKeys = oldParam.keySet();
                            boolean isContains = true;
                            for (String key : oldQueryKeys) {
                                String oldQueryV = oldParam.get(key);
                                if(TextUtils.isEmpty(oldQueryV) || !oldQueryV.equals(mUri.getQueryParameter(key))) {
                                    isContains = false;
                                    break;
                                }
                            }
                            shouldChange = isContains;
                        }


                        if (!shouldChange) {
                            continue;
                        }

                        String newHost = navBean.target.host;
                        String newScheme = navBean.target.scheme;
                        String newPath = navBean.target.path;
                        Map<String,String> newQuery = navBean.target.query;

                        // The target query is merged with the current URL's parameters, and the
                        // merged encoded query replaces param. If the merge returns null, the
                        // original query stays.
                        if(newQuery != null && newQuery.size() > 0) {
                            Uri toUri = UriUtils2.mergeQueryParameters(mUri,newQuery);
                                if (toUri != null) {
                                    param = toUri.getEncodedQuery();
                                }
                        }

                        URI url_jav = new URI(TextUtils.isEmpty(newScheme) ? scheme : newScheme , TextUtils.isEmpty(newHost) ? host : newHost ,
                                TextUtils.isEmpty(newPath) ? path : newPath ,null,fragment);
                        Uri rewriteUri = Uri.parse(url_jav.toString()).buildUpon().encodedQuery(param).build();
                        l.e("IHomeNavProcessor", "oldUrl:" + url + " rewriteUrl:" +rewriteUri.toString());
                        //rewrite url
                        intent.setData(rewriteUri);
                        nav.allowLoopback();
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("IHomeNavProcessor", e.toString());
        }
        return true;
    }

    /**
     * Uses the same polling wait as the business processor, except that an interrupted sleep is
     * caught inside the loop, so polling goes on until the engine reports initialized.
     */
    private void ensureWeexInitialized() {
        long start = System.currentTimeMillis();
        ALog.e("IHomeNavProcessor", "WXSDKEngine isInitialized " + WXSDKEngine.isInitialized());
        if (!WXSDKEngine.isInitialized()) {
            try {
                TBWXSDKEngine.initSDKEngine();
                while (!WXSDKEngine.isInitialized()) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable throwable) {
            }
        }
        ALog.e("IHomeNavProcessor", "WXSDKEngine isInitialized  " + (System.currentTimeMillis() - start));
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        // Always returns false, since rewriting happens only in a.
        return false;
    }
}
