/*
 * Base for the per-type experiment handlers, which store experiments on the shared Page objects
 * held by RangerData. The public deploy, update and offline methods log, delegate to the abstract
 * doDeploy, doUpdate and doRemove, and interpret the returned string. Null means success and
 * raises context.needsSave. A string starting with "ERROR:" is logged as a failure. Any other
 * string is an informational note logged at debug level. Subclasses locate pages through
 * obtainPage and build Exper records with buildExper or bucketExper.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.ranger3.UrlRewriter;
import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.Pages;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.util.ExperType;
import com.taobao.ranger3.util.RangerLog;

public abstract class ExperHandler {
    public abstract ExperType getType();

    public ExpOperationHandler context;

    public ExperHandler(ExpOperationHandler context) {
        this.context = context;
    }

    /**
     * Copies version, expId and name straight from the deploy data, with no fallback.
     */
    public static Exper buildExper(DeployData data) {
        Exper exp = new Exper();
        exp.version = data.version;
        exp.expId = data.expId;
        exp.name = data.expName;
        return exp;
    }

    public static Exper bucketExper(Bucket bucket, DeployData data) {
        Exper exp = new Exper();
        // Bucket values win when present. For example, a bucket version of null or 0 falls back to
        // data.version, and an empty bucket expName falls back to data.expName.
        exp.version = (bucket.version != null && bucket.version > 0 ? bucket.version : data.version);
        exp.expId = (bucket.expId != null ? bucket.expId : data.expId);
        exp.name = (TextUtils.isEmpty(bucket.expName) ? data.expName : bucket.expName);
        return exp;
    }

    /**
     * 从数据里获取页面
     *
     * @param data   数据
     * @param create 是否没找到，就创建
     * @return 页面，没找到且不创建时为 null
     */
    public Page obtainPage(DeployData data, boolean create) {
        Pages pages = RangerData.GetPages();
        //根据url的authority和path确定页面
        Uri uri = UrlRewriter.parseUri(data.url);
        String key = uri.getAuthority() + uri.getPath();
        Page page = pages.pages.get(key);
        if (null == page) {
            if (!create) {
                return null;
            }
            // pageId, url and updateTime are set only when the page is first created. Later
            // lookups leave them as they are.
            page = new Page();
            pages.pages.put(key, page);
            page.pageId = data.pageId;
            page.url = key;
            page.updateTime = System.currentTimeMillis();
        }
        // Name and description are overwritten on every successful lookup. needsSave is raised
        // even when nothing else on the page changes.
        page.pageName = data.pageName;
        page.pageDes = data.pageDes;
        context.needsSave = true;
        return page;
    }

    private String pageKey(DeployData data) {
        return data.pageId + ":" + data.expId;
    }

    private String describePage(Page page, Long expId) {
        // A missing page still produces a log label, for example "null:42".
        return (page == null ? null : page.pageId) + ":" + expId;
    }

    public void deploy(DeployData data) {
        RangerLog.debug("开始部署" + getType().getChName() + "[" + pageKey(data) + "]");

        // An empty deploy is dropped before doDeploy runs, so nothing is created or saved.
        if (data.empty()) {
            RangerLog.debug("空桶，不部署[" + data.expId + "]");
            return;
        }
        String msg = doDeploy(data);
        if (null == msg) {
            context.needsSave = true;
            RangerLog.info("部署" + getType().getChName() + "[" + pageKey(data) + "]成功");
        } else if (msg.startsWith("ERROR:")) {
            // substring(6) strips the six characters of the "ERROR:" prefix before logging.
            RangerLog.error("部署" + getType().getChName() + "[" + pageKey(data) + "]失败:" + msg.substring(6));
        } else {
            RangerLog.debug(msg);
        }

    }

    public abstract String doDeploy(DeployData data);

    public void update(DeployData data) {
        RangerLog.debug("开始更新" + getType().getChName() + "[" + pageKey(data) + "]");

        if (data.empty()) {
            // An empty update removes the experiment. The page is looked up by expId through the
            // page index and may be null, which each doRemove handles by returning a note.
            RangerLog.debug("空桶，视为下线操作 [" + pageKey(data) + "]");
            offline(context.pageIndex.findPage(data.expId), data.expId);
            return;
        }
        String msg = doUpdate(data);
        if (null == msg) {
            context.needsSave = true;
            RangerLog.info("更新" + getType().getChName() + "[" + pageKey(data) + "]成功");
        } else if (msg.startsWith("ERROR:")) {
            RangerLog.error("更新" + getType().getChName() + "[" + pageKey(data) + "]失败:" + msg.substring(6));
        } else {
            RangerLog.debug(msg);
        }
    }

    public abstract String doUpdate(DeployData data);

    public void offline(Page page, Long expId) {
        RangerLog.debug("开始下线" + getType().getChName() + "[" + describePage(page, expId) + "]");
        String msg = doRemove(page, expId);
        if (null == msg) {
            context.needsSave = true;
            RangerLog.info("下线" + getType().getChName() + "[" + describePage(page, expId) + "]成功");
        } else if (msg.startsWith("ERROR:")) {
            RangerLog.error("下线" + getType().getChName() + "[" + describePage(page, expId) + "]失败:" + msg.substring(6));
        } else {
            RangerLog.debug(msg);
        }
    }

    public abstract String doRemove(Page page, Long expId);

    public abstract boolean isDeployed(Page page, Long expId);

}
