/*
 * Base class for deployers that each apply one kind of experiment to the locally cached page
 * table. The public deploy, update and offline methods log, then call the subclass's doDeploy,
 * doUpdate or doOffline and read the returned string. A null return means success and marks the
 * manager dirty. A message starting with "ERROR:" is logged as an error. Any other message is a
 * harmless skip, logged at debug level. Subclasses use getOrCreatePage to find the page for an
 * experiment's URL, and the build helpers to turn DeployData into Exper records.
 */
package app.media;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.ranger3.RangerUrlRouter;
import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.Pages;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.util.ExperType;
import com.taobao.ranger3.util.RangerLog;

public abstract class ExperimentDeployer {
    /**
     * Shared with the subclasses: it holds the dirty and initialized flags and the store that
     * update uses to find pages for offline.
     */
    public DeployManager manager;
    public ExperimentDeployer(DeployManager manager){
        this.manager = manager;
    }

    public abstract ExperType getType();

    public static Exper buildExper(DeployData data) {
        Exper exper = new Exper();
        exper.version = data.version;
        exper.expId = data.expId;
        exper.name = data.expName;
        return exper;
    }

    public static Exper buildExperFromBucket(Bucket bucket, DeployData data) {
        Exper exper = new Exper();
        // Bucket values win when present, but a bucket's version counts only when it is positive.
        // So a bucket with version 0 or null takes data.version: bucket 0 and data 5 give 5.
        exper.version = (bucket.version != null && bucket.version > 0) ? bucket.version : data.version;
        exper.expId = bucket.expId != null ? bucket.expId : data.expId;
        exper.name = TextUtils.isEmpty(bucket.expName) ? data.expName : bucket.expName;
        return exper;
    }

    public Page getOrCreatePage(DeployData data, boolean create) {
        Pages pages = RangerData.GetPages();
        Uri uri = RangerUrlRouter.parseUri(data.url);
        String url = uri.getAuthority() + uri.getPath();
        Page page = pages.pages.get(url);
        if (page == null) {
            if(!create){
                return null;
            }
            page = new Page();
            pages.pages.put(url, page);
            page.pageId = data.pageId;
            page.url = url;
            page.updateTime = System.currentTimeMillis();
        }
        page.pageName = data.pageName;
        page.pageDes = data.pageDes;
        manager.dirty = true;
        return page;
    }

    private String experimentKey(DeployData data) {
        return data.pageId + ":" + data.expId;
    }

    private String pageExperimentKey(Page page, Long expId) {
        // A null page gives keys like "null:42"; these keys only appear in log text.
        return (page == null ? null : page.pageId) + ":" + expId;
    }

    /**
     * 1 数据校验
     * 2 创建页面，更新页面信息，更新流量实验信息。
     * @param data
     * @return null 表示部署成功，不为null表示部署失败（信息）
     */
    public abstract String doDeploy(DeployData data);

    /**
     * 1 数据校验
     * 2 创建页面，更新页面信息，更新流量实验信息。
     * @param data
     * @return null 表示部署成功，不为null表示部署失败（信息）
     */
    public abstract String doUpdate(DeployData data) ;

    /**
     * 1 数据校验
     * 2 更新页面信息、流量实验信息。
     * @param page
     */
    public abstract String doOffline(Page page, Long expId);

    public abstract boolean isExperimentOn(Page page, Long expId);

    public void update(DeployData data) {
        RangerLog.debug("开始更新" + getType().getChName() + "[" + experimentKey(data) + "]");
        // On update, empty data is treated as taking the experiment offline on the page the store
        // finds for its expId.
        if (data.empty()) {
            RangerLog.debug("空桶，视为下线操作 [" + experimentKey(data) + "]");
            offline(manager.store.findPage(data.expId), data.expId);
            return;
        }
        String msg = doUpdate(data);
        if (msg == null) {
            manager.dirty = true;
            RangerLog.info("更新" + getType().getChName() + "[" + experimentKey(data) + "]成功");
        } else if (msg.startsWith("ERROR:")) {
            // substring(6) drops the six-character "ERROR:" prefix before logging.
            RangerLog.error("更新" + getType().getChName() + "[" + experimentKey(data) + "]失败:" + msg.substring(6));
        } else {
            RangerLog.debug(msg);
        }
    }

    public void deploy(DeployData data) {
        RangerLog.debug("开始部署" +getType().getChName()+ "[" + experimentKey(data) + "]");
        if (data.empty()) {
            RangerLog.debug("空桶，不部署[" + data.expId + "]");
            return;
        }
        String msg = doDeploy(data);
        if (msg == null) {
            manager.dirty = true;
            RangerLog.info("部署" + getType().getChName() + "[" + experimentKey(data) + "]成功");
        } else if (msg.startsWith("ERROR:")) {
            RangerLog.error("部署" + getType().getChName() + "[" + experimentKey(data) + "]失败:" + msg.substring(6));
        } else {
            RangerLog.debug(msg);
        }
    }

    public void offline(Page page, Long expId) {
        RangerLog.debug("开始下线" + getType().getChName() + "[" + pageExperimentKey(page, expId) + "]");
        String msg = doOffline(page, expId);
        if (msg == null) {
            manager.dirty = true;
            RangerLog.info("下线" + getType().getChName() + "[" + pageExperimentKey(page, expId) + "]成功");
        } else if (msg.startsWith("ERROR:")) {
            RangerLog.error("下线" + getType().getChName() + "[" + pageExperimentKey(page, expId) + "]失败:" + msg.substring(6));
        } else {
            RangerLog.debug(msg);
        }
    }

}
