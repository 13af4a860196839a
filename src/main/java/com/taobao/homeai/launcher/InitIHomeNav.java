/*
 * Configures Nav routing at startup. It bridges the modular logger to TLog, with the b overloads
 * writing warnings and the a overloads writing errors, then sets the resolver and transition
 * animations and starts Ranger. It registers, in this sequence, an spm-tagging preprocessor,
 * several app and Weex preprocessors, a sticky ad preprocessor, a navigation monitor that sends
 * timings and failures to BizErrorReporter, and finally the business preprocessor.
 */
package com.taobao.homeai.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.taobao.android.modular.c;
import com.taobao.android.modular.d;
import com.taobao.android.nav.Nav;
import com.taobao.android.nav.b;
import com.taobao.homeai.R;
import com.taobao.homeai.processor.IHomeBizNavProcessor;
import com.taobao.homeai.processor.IHomeNavProcessor;
import com.taobao.homeai.processor.IHomeWebNavProcessor;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.ranger.api.RangerConnector;
import com.taobao.tao.NavHyBridPreProcessor;
import com.taobao.tao.NavMunionAdPreProcessor;
import com.taobao.tao.log.TLog;
import com.taobao.weex.adapter.TBWXNavPreProcessor;
import com.ut.mini.UTAnalytics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InitIHomeNav implements Serializable {

    private final String TAG = "InitIHomeNav";

    public void init(Application app, HashMap<String, Object> extras){
        d.a(new c() {
            @Override
            public void b(String tag, String msg) {
                TLog.logw(tag, msg);
            }

            @Override
            public void b(String tag, String msg, Throwable t) {
                TLog.logw(tag, msg, t);
            }

            @Override
            public void a(String tag, String msg) {
                TLog.loge(tag, msg);
            }

            @Override
            public void a(String tag, String msg, Throwable t) {
                TLog.loge(tag, msg, t);
            }
        });
        Nav.setNavResolver(new b());
        Nav.setTransition(R.anim.push_left_in,R.anim.push_left_out);

        RangerConnector.init();

        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                // Reads the UT page properties of the current top activity so its spm-cnt can be
                // carried into the next page.
                Map<String, String> pageMap = UTAnalytics.getInstance().getDefaultTracker().getPageAllProperties(IHomeAppEnv.getInstance().getTopActivity());
                if (pageMap != null) {
                    String spmCnt = pageMap.get(
                        "spm-cnt");
                    Uri data = intent.getData();
                    if (!TextUtils.isEmpty(spmCnt) && data != null && data.isHierarchical() && TextUtils.isEmpty(data.getQueryParameter("spm"))) {
                        //没有spm的地方才追踪
                        intent.setData(data.buildUpon().appendQueryParameter("spm", spmCnt).build());
                    }
                }
                // Returns true in every case, so this preprocessor never blocks navigation.
                return true;
            }
        });
        Nav.registerPreprocessor(new NavHyBridPreProcessor());

        Nav.registerPreprocessor(new IHomeNavProcessor());
        Nav.registerPreprocessor(new TBWXNavPreProcessor());
        Nav.registerPreprocessor(new IHomeWebNavProcessor());
        Nav.registerStickPreprocessor(new NavMunionAdPreProcessor());
        Nav.registerNavMonitor(new Nav.g() {
            @Override
            public void a(Context context, String pageUrl, int noError, long startTime, long realTime, long cpuTime) {
                // Timing is reported only for a non-null context whose package_type resource is 1
                // and whose publish_type resource is 0.
                if (null != context && context.getString(R.string.package_type).equals("1") && context.getString(R.string.publish_type).equals("0")) {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("startTime", startTime);
                    data.put("realTime", realTime);
                    data.put("cpuTime", cpuTime);

                    BizErrorModule errorInfo = new BizErrorModule();

                    errorInfo.b = AggregationType.CONTENT;
                    errorInfo.d = pageUrl;
                    errorInfo.a = "EVENT_NAV_ERROR";
                    // The three timing values are serialized into a JSON string stored in field j.
                    errorInfo.j = new JSONObject(data)
                            .toJSONString();
                    BizErrorReporter.getInstance().send(context, errorInfo);
                }
            }

            @Override
            public void a(Context context, String pageUrl, Exception exception, boolean noError) {
                // When noError is true, a report is sent only under the same resource condition as
                // the timing monitor; when it is false, a report is always sent.
                boolean submit = false;
                if (noError) {
                    //两个条件都满足才能上报
                    if (null != context && context.getString(R.string.package_type).equals("1") && context.getString(R.string.publish_type).equals("0")) {
                        submit = true;
                    }
                } else {
                    submit = true;
                }
                if (submit) {
                    String simplePageUrl = simpleUrl(pageUrl);
                    BizErrorModule errorInfo = new BizErrorModule();
                    // With a URL, reports are grouped by CONTENT on the URL without its query,
                    // with the full URL kept in j; without one, they are grouped by STACK on the
                    // exception.
                    if (!TextUtils.isEmpty(pageUrl)) {
                        errorInfo.b = AggregationType.CONTENT;
                        errorInfo.d = simplePageUrl;
                        errorInfo.j = pageUrl;
                        errorInfo.k = exception;
                    } else {
                        errorInfo.b = AggregationType.STACK;
                        errorInfo.k = exception;
                    }

                    errorInfo.a = "EVENT_NAV_ERROR";
                    BizErrorReporter.getInstance().send(context, errorInfo);
                }
            }
        });
        Nav.registerPreprocessor(new IHomeBizNavProcessor());
    }

    private static String simpleUrl(String pageUrl) {
        if (!TextUtils.isEmpty(pageUrl)) {
            int pos = pageUrl.indexOf('?');
            if (pos != -1) {
                return pageUrl.substring(0, pos);
            }
        }
        return pageUrl;
    }

}
