/*
 * Mirrors the A/B-test handler for gray-release buckets: pageKey builds one R4Gray per bucket from
 * r4Grays(), each carrying the bucket and the experiment bucketExper derives for it. doDeploy and
 * doUpdate add those entries to the page's r4Grays list, while doRemove and isDeployed look
 * entries up there by bucket id. A null return means success.
 */
package app.core;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.util.ExperType;

import java.util.ArrayList;
import java.util.List;

public class R4GrayManager extends ExperHandler {

    // Wraps every gray release bucket of the deploy data in an R4Gray entry.
    public static List<R4Gray> pageKey(
            DeployData deployData) {

        List<R4Gray> key = new ArrayList<>();

        for (Bucket b : deployData.r4Grays()) {
            R4Gray r4Gray = new R4Gray();
            r4Gray.exp = bucketExper(b, deployData);
            r4Gray.bucket = b;
            key.add(r4Gray);
        }

        return key;
    }

    public R4GrayManager(ExpOperationHandler h) {
        super(h);
    }

    @Override
    public ExperType getType() {
        return ExperType.r4gray;
    }

    @Override
    public String doUpdate(DeployData newDD) {
        if (newDD == null) {
            return "ERROR:无效的部署信息";
        }

        Page page = obtainPage(newDD, true);

        List<R4Gray> rets = pageKey(newDD);

        // For example, deploy data with no gray buckets gives an empty list and this error before
        // page.r4Grays is touched.
        if (rets == null || rets.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        if (page.r4Grays == null) {
            page.r4Grays = new ArrayList<>();
        }

        // Passing true marks this as an update; a false result becomes the not-updated message
        // with the page id.
        boolean succ = page.add(page.r4Grays, rets, true);

        if (!succ) {
            return "页面" + page.pageId + "没有更新";
        }

        return null;
    }

    @Override
    public String doDeploy(DeployData newDD) {

        if (newDD == null) {
            return "ERROR:无效的部署信息";
        }

        Page page = obtainPage(newDD, true);

        List<R4Gray> rets = pageKey(newDD);

        if (rets == null || rets.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        if (page.r4Grays == null) {
            page.r4Grays = new ArrayList<>();
        }

        // Same merge with false; a false result is reported as not deployed for this page id.
        boolean succ = page.add(page.r4Grays, rets, false);

        if (!succ) {
            return "页面" + page.pageId + "没有部署";
        }

        return null;
    }

    @Override
    public String doRemove(Page p, Long bucketId) {
        if (p == null) {
            return "不存在该实验";
        }

        // A missing page and a missing bucket id both give the same not-found message.
        R4Gray r = p.findAndRemove(p.r4Grays, bucketId);
        if (r == null) {
            return "不存在该实验";
        }

        return null;
    }

    @Override
    public boolean isDeployed(Page p, Long bucketId) {
        R4Gray r = p.find(p.r4Grays, bucketId);
        if (r == null) {
            return false;
        }

        return true;
    }

}
