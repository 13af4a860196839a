/*
 * Handles the A/B-test experiment type: pageKey turns each A/B bucket of a DeployData into an
 * R4ABTest, and doDeploy and doUpdate attach those entries to the page obtained from that deploy
 * data. Removal and lookup use the page's r4ABTests list, keyed by bucket id. Each operation
 * returns null on success and a message string otherwise.
 */
package app.core;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.util.ExperType;

import java.util.ArrayList;
import java.util.List;

public class R4ABTestManager extends ExperHandler {

    // Wraps every A/B test bucket of the deploy data in an R4ABTest entry.
    public static List<R4ABTest> pageKey(
            DeployData deployData) {

        List<R4ABTest> key = new ArrayList<>();

        // Requires a non-null deployData; an empty bucket list yields an empty result, which
        // callers report as an error.
        for (Bucket b : deployData.r4Abtests()) {
            R4ABTest r4abTest = new R4ABTest();
            r4abTest.exp = bucketExper(b, deployData);
            r4abTest.bucket = b;
            key.add(r4abTest);
        }

        return key;
    }

    public R4ABTestManager(ExpOperationHandler h) {
        super(h);
    }

    @Override
    public ExperType getType() {
        return ExperType.r4abtest;
    }

    @Override
    public String doUpdate(DeployData newDD) {
        if (newDD == null) {
            return "ERROR:无效的部署信息";
        }

        Page page = obtainPage(newDD, true);

        List<R4ABTest> rets = pageKey(newDD);

        if (rets == null || rets.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        // Created lazily so page.add always receives a list to merge into.
        if (page.r4ABTests == null) {
            page.r4ABTests = new ArrayList<>();
        }

        // The true flag is the only difference from doDeploy, which passes false to page.add.
        boolean succ = page.add(page.r4ABTests, rets, true);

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

        List<R4ABTest> rets = pageKey(newDD);

        if (rets == null || rets.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        if (page.r4ABTests == null) {
            page.r4ABTests = new ArrayList<>();
        }

        boolean succ = page.add(page.r4ABTests, rets, false);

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

        // Removes the entry matched by bucketId; a null return means no such entry and gets the
        // same message as a missing page.
        R4ABTest r = p.findAndRemove(p.r4ABTests, bucketId);
        if (r == null) {
            return "不存在该实验";
        }

        return null;
    }

    @Override
    public boolean isDeployed(Page p, Long bucketId) {
        // Requires a non-null page; the result only reflects whether find locates an entry for
        // bucketId.
        R4ABTest r = p.find(p.r4ABTests, bucketId);
        if (r == null) {
            return false;
        }

        return true;
    }
}
