/*
 * Decides, for each requested template id, whether the stored template must be refreshed, and
 * fetches what is missing. loadTemplates turns each id's request params into a server-side
 * Template through buildServerTpl and compares it with the stored copy. It then saves inline data
 * at once or queues a TemplateManager.DownloadItem, and downloads the queue item by item or as one
 * batch before returning a per-id flag. localTemplate and lastLoadedTemplate persist across calls:
 * loadTemplates and getTemplate(String) set them, and isTplUpdated compares them. When $ipChange
 * is non-null, each method hands its call to ipc$dispatch and returns that result instead of
 * running its own body.
 */
package com.alipay.android.app.cctemplate;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.android.app.cctemplate.api.ITplProvider;
import com.alipay.android.app.cctemplate.api.ITplTransport;
import com.alipay.android.app.cctemplate.api.TemplateService;
import com.alipay.android.app.cctemplate.log.LogTracer;
import com.alipay.android.app.cctemplate.model.Template;
import com.alipay.android.app.cctemplate.transport.TemplateManager;
import com.alipay.android.app.cctemplate.utils.DateUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * entry for template engine
 */
public class CdynamicTemplateEngine {
    public static transient volatile IpChange $ipChange;

    /**
     * Turns params into Template objects, builds bird params, reaches storage and runs downloads;
     * it is created once from the provider in the constructor and never replaced.
     */
    private TemplateManager templateManager;
    /**
     * Kept so the background update in triggerTemplateUpdate can call onComplated on it; it may be
     * null, which that path checks.
     */
    private ITplProvider tplProvider;

    /**
     * Last stored template found by loadTemplates; it is never cleared, so it keeps a value from
     * an earlier call when a later call finds no local copy.
     */
    private Template localTemplate;
    /**
     * Result of the most recent getTemplate(String) call, null included; birdParams also updates
     * it because it goes through that call.
     */
    private Template lastLoadedTemplate;

    /**
     * constructor for template engine
     */
    public CdynamicTemplateEngine(ITplProvider tplProvider) {
        this.tplProvider = tplProvider;
        templateManager = new TemplateManager(tplProvider);
    }

    /**
     * Only a Boolean stored under "opt_defer_download" can turn defer mode on; a null map, a
     * missing key or a value of another type, such as the string "true", gives false.
     */
    private boolean isDeferDownload(Map<String, Object> properties) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[]{this,properties});
        }
        if(properties == null){
            return false;
        }
        if(properties.containsKey("opt_defer_download")){
            Object needDefer = properties.get("opt_defer_download");
            if(needDefer instanceof Boolean){
                return  (Boolean) needDefer;
            }
            return false;
        }
        return false;
    }
    /**
     *
     * @param tplIdWithBirdParams key:tplId, value:bird params
     * @return key: tplId, value:flag which show tpl is ready or not
     */
    public Map<String, Boolean> loadTemplates(Map<String, String> tplIdWithBirdParams,
                                              Map<String,Object> properties,
                                              ITplTransport transport,
                                              String businessName) {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Map<String, Boolean>) ipChange.ipc$dispatch("loadTemplates.(Ljava/util/Map;Ljava/util/Map;Lcom/alipay/android/app/cctemplate/api/ITplTransport;Ljava/lang/String;)Ljava/util/Map;", new Object[]{this,tplIdWithBirdParams,properties,transport,businessName});
        }else{
            // A null or empty input returns null, not an empty map, so callers must check for
            // null.
            if(tplIdWithBirdParams == null || tplIdWithBirdParams.isEmpty()){
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::handleBirdResponse", "response is null or empty");
                return null;
            }
            boolean deferDownload = isDeferDownload(properties);
            Map<String, Boolean> needReload = new HashMap<String, Boolean>();
            List<TemplateManager.DownloadItem> downloadItems = new ArrayList<>();
            Iterator<Map.Entry<String, String>> iterator = tplIdWithBirdParams.entrySet().iterator();
            // Overwritten for each entry that has a local copy; both download paths receive the
            // value from the last such entry.
            boolean needRollback = false;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                boolean needUpdate = true;
                String tplId = entry.getKey();
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::handleBirdResponse", "tplId:" + tplId);
                if (TextUtils.isEmpty(tplId)) {
                    // an empty tplId is never ready
                    needReload.put(tplId, false);
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::handleBirdResponse", "tplId is null for " + entry.getValue());
                    continue;
                }
                // Empty params are replaced with ones built from the stored template or with the
                // native defaults; see buildBirdParams.
                String birdParams = buildBirdParams(tplId, entry.getValue(), businessName);
                Template serverTpl = buildServerTpl(tplId, birdParams);
                // Read straight from storage, which, unlike getTemplate(String), leaves
                // lastLoadedTemplate untouched.
                Template localTpl = templateManager.getStorage().getTemplate(tplId);
                if (null == localTpl) {
                    // With no local copy, the flag is true only when inline data was saved or an
                    // ADD download was queued.
                    needUpdate = checkServerTemplateWithoutLocal(tplId, serverTpl, downloadItems);
                } else {
                    localTemplate = localTpl;
                    needRollback = TemplateManager.needRollback(serverTpl, localTpl);
                    // checkServerTemplateWithLocal always returns true, so every id with a local
                    // copy starts out as true.
                    needUpdate = checkServerTemplateWithLocal(tplId, serverTpl, localTpl, downloadItems, needRollback);
                }
                needReload.put(tplId, needUpdate);
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::handleBirdResponse", "serverTpl: " + serverTpl + " localTpl: " + localTpl + " status: " + needUpdate);
            }
            Map<String, Boolean> downloadResult = new HashMap<String, Boolean>();
            if (!downloadItems.isEmpty()) {
                // In defer mode each queued item goes to downloadTemplateCheckOverTime in turn.
                if(deferDownload){
                    for (TemplateManager.DownloadItem deferItem : downloadItems) {
                        // Results are merged into one map; if two items share an id, the later
                        // item's entry replaces the earlier one.
                        downloadResult.putAll(templateManager.downloadTemplateCheckOverTime(deferItem, transport, needRollback));
                    }
                }else{
                    // Batch mode also receives the properties map, and its returned map replaces
                    // the empty one.
                    downloadResult = templateManager.downloadTemplate(downloadItems, properties, transport, needRollback);
                }
            }

            // download result
            Iterator<TemplateManager.DownloadItem> itemIterator = downloadItems.iterator();
            while (itemIterator.hasNext()) {
                TemplateManager.DownloadItem item = itemIterator.next();
                String tplId = item.mTplId;
                if (downloadResult.containsKey(tplId)) {
                    Boolean downloadFlag = downloadResult.get(tplId);
                    // Only failed ADD and FORCE downloads flip the flag to false; a failed UPDATE
                    // keeps true, and ids absent from downloadResult keep their first value.
                    // Example: a FORCE item whose download returns false ends up false.
                    if (!downloadFlag && (item.mStatus == TemplateManager.TemplateStatus.ADD || item.mStatus == TemplateManager.TemplateStatus.FORCE)) {
                        needReload.put(tplId, false);
                    }
                }
            }

            return needReload;
        }
    }

    private String buildBirdParams(String tplId, String birdParams, @Nullable String businessName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this,tplId,birdParams,businessName});
        }else{
            LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::buildBirdParams", "ori birdParams:" + birdParams);
            // if bird params is empty, build native bird parameters; log it when no businessName is given
            if (TextUtils.isEmpty(birdParams)) {
                // Uses tplId as the lookup key for a stored template through getTemplate(String),
                // which also sets lastLoadedTemplate; with no stored copy, the native JSON is
                // returned.
                birdParams = birdParams(tplId);
                if(TextUtils.isEmpty(businessName)){
                    LogTracer.getInstance().traceException(TemplateValue.CT_TEMPLATE, TemplateValue.EC_TPL_MANAGER_BIRD_PARAMS_NULL,
                            "birdParams is null. tplId=" + tplId + ", birdParams=" + birdParams);
                }
            }

            return birdParams;
        }
    }

    public Template buildServerTpl(String tplId, String birdParams) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Template) ipChange.ipc$dispatch("buildServerTpl.(Ljava/lang/String;Ljava/lang/String;)Lcom/alipay/android/app/cctemplate/model/Template;", new Object[]{this,tplId,birdParams});
        }else{
            // birdParams must be non-null here; loadTemplates always passes the non-empty string
            // produced by buildBirdParams.
            birdParams = birdParams.trim();
            Template serverTpl = templateManager.getTemplateItem(birdParams);
            if (null == serverTpl) {
                // fall back to the native bird params
                birdParams = birdParams(tplId);
                // Can still return null; the check methods then fail on serverTpl.data and their
                // catch logs it, which gives false without a local copy and true with one.
                serverTpl = templateManager.getTemplateItem(birdParams);
            }
            return serverTpl;
        }
    }

    /**
     * Handles an id with no stored copy: inline data is saved directly, or else an ADD download is
     * queued when whetherNeedUpdate allows it. Both cases return true even if the save fails; the
     * result is false when nothing is needed or anything throws.
     */
    private boolean checkServerTemplateWithoutLocal(String tplId, Template serverTpl, List<TemplateManager.DownloadItem> downloadItems) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alipay/android/app/cctemplate/model/Template;Ljava/util/List;)Z", new Object[]{this,tplId,serverTpl,downloadItems});
        }else{
            boolean needUpdate = false;
            try {
                if (!TextUtils.isEmpty(serverTpl.data)) {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1", "serverTpl.data is not empty");
                    serverTpl.data = serverTpl.data.trim();
                    boolean result = saveTemplate(serverTpl);
                    // The trace key has no local part; for example, id t1 with publishVersion 2
                    // and time 100 gives t1-NULL-2100.
                    String candidateVersion = tplId + "-NULL-" + serverTpl.publishVersion + serverTpl.time;
                    LogTracer.getInstance().traceTemplate(candidateVersion, "", TemplateManager.TemplateStatus.ADD.mFlag, result ? "T" : "F", DateUtil.format());
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1", "save serverTpl, result:" + result);
                    needUpdate = true;
                } else if (TemplateManager.whetherNeedUpdate(serverTpl, null)) {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1", "need update serverTpl");
                    String birdParams;
                    if (TextUtils.isEmpty(serverTpl.publishVersion)) {
                        birdParams = birdParams(tplId);
                    } else {
                        birdParams = templateManager.createBirdParamsFromTemplate(serverTpl);
                    }
                    // Only queued here; the download itself runs later in loadTemplates.
                    downloadItems.add(new TemplateManager.DownloadItem(tplId, birdParams, TemplateManager.TemplateStatus.ADD));
                    needUpdate = true;
                } else {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1", "don't need update serverTpl");
                }
            } catch (Throwable e) {
                LogTracer.getInstance().traceException(TemplateValue.CT_TEMPLATE, TemplateValue.EC_TPL_MANAGER_CHECK_TPL_1_EX, e);
            }

            return needUpdate;
        }
    }

    /**
     * Handles an id with a stored copy: inline data overwrites it through saveTemplate, or else a
     * download is queued when whetherNeedUpdate says so or a rollback is needed. It returns true
     * even when saving or checking fails.
     */
    private boolean checkServerTemplateWithLocal(String tplId, Template serverTpl, Template localTpl, List<TemplateManager.DownloadItem> downloadItems, boolean needRollback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alipay/android/app/cctemplate/model/Template;Lcom/alipay/android/app/cctemplate/model/Template;Ljava/util/List;Z)Z", new Object[]{this,tplId,serverTpl,localTpl,downloadItems,new Boolean(needRollback)});
        }else{
            try {
                if (!TextUtils.isEmpty(serverTpl.data)) {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2", "serverTpl.data is not empty");
                    serverTpl.data = serverTpl.data.trim();
                    boolean result = saveTemplate(serverTpl);
                    // Example: id t1 with local publishVersion 1 and time 50, and server
                    // publishVersion 2 and time 100, gives t1-150-2100.
                    String candidateVersion = tplId + "-" + localTpl.publishVersion + localTpl.time + "-" + serverTpl.publishVersion + serverTpl.time;
                    LogTracer.getInstance().traceTemplate(candidateVersion, "", TemplateManager.TemplateStatus.UPDATE.mFlag, result ? "T" : "F", DateUtil.format());
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2", "save serverTpl, result:" + result);
                } else if (TemplateManager.whetherNeedUpdate(serverTpl, localTpl) || needRollback) {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2", "need update serverTpl");
                    String birdParams;
                    if (TextUtils.isEmpty(serverTpl.publishVersion)) {
                        // if serverTpl has no publish version, use native bird params instead
                        birdParams = birdParams(tplId);
                    } else {
                        birdParams = templateManager.createBirdParamsFromTemplate(serverTpl);
                    }

                    // UPDATE is the default status; loadTemplates keeps the flag true when an
                    // UPDATE download fails.
                    TemplateManager.TemplateStatus status = TemplateManager.TemplateStatus.UPDATE;
                    if(!TemplateManager.comparePublishVersion(serverTpl, localTpl) || needRollback){
                        // force the download on rollback or when the publish versions don't compare
                        status = TemplateManager.TemplateStatus.FORCE;
                    }

                    downloadItems.add(new TemplateManager.DownloadItem(tplId, birdParams, status));
                } else {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2", "don't need update serverTpl");
                }
            } catch (Throwable e) {
                LogTracer.getInstance().traceException(TemplateValue.CT_TEMPLATE, TemplateValue.EC_TPL_MANAGER_CHECK_TPL_2_EX, e);
            }

            return true;
        }
    }

    /**
     * Starts a new thread on every call and returns at once; downloadFromCacheList runs on that
     * thread.
     */
    public void triggerTemplateUpdate(final ITplTransport transport) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("triggerTemplateUpdate.(Lcom/alipay/android/app/cctemplate/api/ITplTransport;)V", new Object[]{this,transport});
        }else{
            Thread thread = new Thread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null){
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }else{
                        try {
                            templateManager.downloadFromCacheList(transport);
                        } catch (Throwable e) {
                            LogTracer.getInstance().printExceptionStackTrace(e);
                        }finally {
                            // Runs in finally, so the provider gets onComplated even when the
                            // download throws; an error thrown by the callback is only logged.
                            if(tplProvider != null){
                                try {
                                    tplProvider.onComplated();
                                }catch (Throwable e){
                                    LogTracer.getInstance().traceException(TemplateValue.CT_TEMPLATE, "TplTriggerOnComplatedEx",e);
                                }

                            }
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * The argument is used as a template id: a stored template under it yields params built from
     * that template, and otherwise the native JSON with the bird-nest version and platform android
     * is returned. The lookup goes through getTemplate(String), so it also sets
     * lastLoadedTemplate.
     */
    public String birdParams(String businessName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("birdParams.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this,businessName});
        }else{
            LogTracer.getInstance().traceInfo("CdynamicTemplateEngine:birdParams", "id=" + businessName);
            if (!TextUtils.isEmpty(businessName)) {
                Template template = getTemplate(businessName);
                if (null != template) {
                    return templateManager.createBirdParamsFromTemplate(template);
                }
            }

            // if null, return native template bird params
            return "{\"tplVersion\":\"" + TemplateService.getBirdNestVersion() + "\", \"platform\":\"android\"}";
        }
    }

    public boolean saveTemplate(Template tpl) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("saveTemplate.(Lcom/alipay/android/app/cctemplate/model/Template;)Z", new Object[]{this,tpl});
        }else{
            // tpl must be non-null, because its tplId is read for the log before storage is
            // called.
            LogTracer.getInstance().traceInfo("CdynamicTemplateEngine:saveTemplate", "tpl=" + tpl.tplId);
            return templateManager.getStorage().saveTemplate(tpl);
        }
    }

    public Template getTemplate(String tplId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Template) ipChange.ipc$dispatch("getTemplate.(Ljava/lang/String;)Lcom/alipay/android/app/cctemplate/model/Template;", new Object[]{this,tplId});
        }else{
            LogTracer.getInstance().traceInfo("CdynamicTemplateEngine:getTemplate", "tpl=" + tplId);
            // Always reads with fromLocal set to true, and records the result, null included, for
            // isTplUpdated.
            Template t = getTemplate(tplId, true);
            lastLoadedTemplate = t;
            return t;
        }
    }

    public Template getTemplate(String tplId,boolean fromLocal) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Template) ipChange.ipc$dispatch("getTemplate.(Ljava/lang/String;Z)Lcom/alipay/android/app/cctemplate/model/Template;", new Object[]{this,tplId,new Boolean(fromLocal)});
        }else{
            LogTracer.getInstance().traceInfo("CdynamicTemplateEngine:getTemplate", "tpl=" + tplId+" loadRes=" + fromLocal);
            try{
                return templateManager.getStorage().getTemplate(tplId, fromLocal);
            }catch (Exception e){
                LogTracer.getInstance().traceException("template", "GetTemplate", e);
                return null;
            }
        }
    }

    public String readAssets(String fileName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("readAssets.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this,fileName});
        }else{
            // Passes straight through to storage, with no logging or exception handling.
            return templateManager.getStorage().readAssets(fileName);
        }
    }

    public boolean isTplUpdated(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("isTplUpdated.()Z", new Object[]{this});
        }else{
            boolean updated = false;;
            // If loadTemplates has seen no local copy but something has since been loaded, that
            // counts as updated.
            if(localTemplate == null && lastLoadedTemplate != null){
                updated = true;
            }
            if(localTemplate != null && lastLoadedTemplate != null){
                // Different ids leave the result false. Times are parsed with Integer.valueOf, so
                // a non-numeric or out-of-range time throws NumberFormatException. Example: local
                // time 100 and loaded time 120 give true, and equal times give false.
                if(localTemplate.tplId.equals(lastLoadedTemplate.tplId)){
                    int localTime = Integer.valueOf(localTemplate.time);
                    int currentTime = Integer.valueOf(lastLoadedTemplate.time);
                    if (localTime < currentTime){
                        updated = true;
                    }
                }
            }
            return updated;
        }
    }
}
