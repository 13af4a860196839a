/*
 * Applies r4abtest experiments to a Page as a subclass of ExperimentDeployer. doUpdate and
 * doDeploy take the same path: get the page for the deploy data, turn its r4abtest buckets into
 * R4ABTest entries through experimentKey, create page.r4ABTests if it is null, then hand the
 * entries to page.add, passing true for an update and false for a deploy. Each action returns null
 * on success and a message string otherwise. doOffline removes the entry for experTypeId and
 * isExperimentOn looks it up in the same list.
 */
package app.media;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.util.ExperType;

import java.util.ArrayList;
import java.util.List;

/**
 * r4abtest部署实现
 */
public class R4ABTestStrategy extends ExperimentDeployer {

    /**
     * Hands the DeployManager to ExperimentDeployer; this class keeps no fields of its own.
     */
    public R4ABTestStrategy(DeployManager care) {
        super(care);
    }

    @Override
    public ExperType getType() {
        return ExperType.r4abtest;
    }

    @Override
    public String doUpdate(DeployData dd) {
        if (dd == null) {
            return "ERROR:无效的部署信息";
        }
        Page page = getOrCreatePage(dd, true);
		
		List<R4ABTest> key = experimentKey(dd);
        // An empty list here means dd held no r4abtest buckets, and the method stops with this
        // error before touching page.r4ABTests.
        if (key == null || key.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        if (page.r4ABTests == null) {
            page.r4ABTests = new ArrayList<R4ABTest>();
        }
        // A false result from add becomes the not-updated message naming page.pageId.
        if (!page.add(page.r4ABTests, key, true)) {
            return "页面" + page.pageId + "没有更新";
        }
        return null;
    }

    @Override
    public String doDeploy(DeployData dd) {
        if (dd == null) {
            return "ERROR:无效的部署信息";
        }
        Page page = getOrCreatePage(dd, true);
		
		List<R4ABTest> key = experimentKey(dd);
        if (key == null || key.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        if (page.r4ABTests == null) {
            page.r4ABTests = new ArrayList<R4ABTest>();
        }
        if (!page.add(page.r4ABTests, key, false)) {
            return "页面" + page.pageId + "没有部署";
        }
        return null;
    }

    @Override
    public String doOffline(Page page, Long experTypeId) {
        if (page == null) {
            return "不存在该实验";
        }
        // A null page or a null result from findAndRemove both give the same missing-experiment
        // message.
        R4ABTest t = page.findAndRemove(page.r4ABTests, experTypeId);
        if (t == null) {
            return "不存在该实验";
        }
        return null;
    }

    @Override
    public boolean isExperimentOn(Page page, Long experTypeId) {
        return (page.find(page.r4ABTests, experTypeId) != null);
    }

    /**
     * 根据部署信息中的桶生成实验列表
     */
    public static List<R4ABTest> experimentKey(DeployData dd) {
		List<Bucket> bucketList = dd.r4Abtests();
        List<R4ABTest> r4ABTestList = new ArrayList<R4ABTest>();
		// Builds one R4ABTest per bucket in bucket order, so two buckets give a two-entry list,
		// each holding its bucket and the experiment built from that bucket and dd.
		for(Bucket bucket:bucketList){
			R4ABTest r4ABTest = new R4ABTest();
			r4ABTest.exp = buildExperFromBucket(bucket,dd);
            r4ABTest.bucket = bucket;
			r4ABTestList.add(r4ABTest);
		}
        return r4ABTestList;
    }

}
