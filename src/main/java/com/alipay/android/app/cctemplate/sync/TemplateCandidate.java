/*
 * Fetches candidate templates from the transport at most once per 24 hours and hands them to the
 * template engine for loading. Each syncTplsCandidate call starts a new background thread that
 * runs syncCandidates. That method checks the last-run time kept in settings, queries the
 * transport with the engine's parameters, indexes the returned JSON strings by tplId, and passes
 * them to loadTemplates with the sync-candidate option. The timestamp is written only when a run
 * reaches its end, so an early return on a null list, or an exception, leaves the next call free
 * to retry.
 */
package com.alipay.android.app.cctemplate.sync;

import com.alibaba.fastjson.JSON;
import com.alipay.android.app.cctemplate.CdynamicTemplateEngine;
import com.alipay.android.app.cctemplate.api.ITplProvider;
import com.alipay.android.app.cctemplate.api.ITplTransport;
import com.alipay.android.app.cctemplate.api.TemplateService;
import com.alipay.android.app.cctemplate.log.LogTracer;
import com.alipay.android.app.cctemplate.model.Template;
import com.alipay.android.app.cctemplate.storage.TemplateSetting;
import com.alipay.android.app.cctemplate.utils.DateUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载候选模板
 */
public class TemplateCandidate {

    public static transient volatile IpChange $ipChange;
    private static TemplateCandidate instance;

    private TemplateCandidate() {
    }

    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static TemplateCandidate instance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (TemplateCandidate) change.ipc$dispatch("instance.()Lcom/alipay/android/app/cctemplate/sync/TemplateCandidate;", new Object[0]);
        }
        if (null == instance) {
            instance = new TemplateCandidate();
        }
        return instance;
    }

    /**
     * 同步候补模板
     *
     * @param provider 模板提供方
     */
    public void syncTplsCandidate(final ITplProvider provider) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("syncTplsCandidate.(Lcom/alipay/android/app/cctemplate/api/ITplProvider;)V", new Object[]{this, provider});
            return;
        }
        // Every call starts a new thread, and any Throwable from the sync is logged there rather
        // than reaching the caller.
        new Thread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange runChange = $ipChange;
                if (runChange != null) {
                    runChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                try {
                    syncCandidates(provider);
                } catch (Throwable e) {
                    LogTracer.getInstance().traceException("tpl", "TplCandidateEx", e);
                }
            }
        }).start();
    }

    private void syncCandidates(ITplProvider provider) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/alipay/android/app/cctemplate/api/ITplProvider;)V", new Object[]{this, provider});
            return;
        }
        //先检测上次候补时间，1天内不重复进行同步操作
        Long lastTime = TemplateSetting.getLong(provider.getContext(), "last_candidate_time", 0L);
        // The stored time defaults to 0, so the first run proceeds; a run 23 hours after the last
        // one sees 82,800,000 ms, below 86,400,000, and is skipped.
        if (Long.valueOf(System.currentTimeMillis() - lastTime) < 24 * 60 * 60 * 1000L) {
            LogTracer.getInstance().traceInfo("TemplateCandidate::syncCandidate", "距离模板补偿时间不到24h，上次时间：" + DateUtil.format(lastTime));
            //小于一天，不能重复进行请求
            return;
        }

        LogTracer.getInstance().traceInfo("TemplateCandidate::syncCandidate", "start");
        LogTracer.getInstance().traceCount("tpl", "TplCandidateCount", DateUtil.format());

        CdynamicTemplateEngine engine = new CdynamicTemplateEngine(provider);
        ITplTransport transport = TemplateService.getWalletTransport();
        List<String> templateList = transport.querySyncTpls(engine.birdParams(null));

        if (null == templateList) {
            LogTracer.getInstance().traceInfo("TemplateCandidate::syncCandidate", "templateList is null");
            return;
        }

        Map<String, String> tpls = new HashMap<String, String>();
        for (String tplString : templateList) {
            try {
                // Parsing serves only to read tplId; the raw string is what gets loaded, a
                // repeated id keeps its last string, and unparseable entries are logged and
                // skipped.
                Template template = JSON.parseObject(tplString, Template.class);
                tpls.put(template.tplId, tplString);
            } catch (Throwable e) {
                LogTracer.getInstance().traceException("tpl", "TplCandidateTplsParseEx", e);
            }
        }

        // Loading is skipped when nothing parsed, but the timestamp below is still written.
        if (!tpls.isEmpty()) {
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("opt_sync_candidate", true);

            engine.loadTemplates(tpls, options, transport, null);
        }

        // Recording completion here starts the next 24-hour window.
        TemplateSetting.putLong(provider.getContext(), "last_candidate_time", System.currentTimeMillis());
    }

}
