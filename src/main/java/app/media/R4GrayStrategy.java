/*
 * Applies r4gray experiments to a Page as a subclass of ExperimentDeployer. For both doUpdate and
 * doDeploy, the page for the deploy data is fetched, the r4gray buckets in that data become R4Gray
 * entries through experimentKey, page.r4Grays is created when null, and page.add receives the
 * entries with true for an update or false for a deploy. A null return means success; any other
 * return is a message. doOffline and isExperimentOn remove or look up the entry for experTypeId in
 * page.r4Grays.
 */
package app.media;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.util.ExperType;

import java.util.ArrayList;
import java.util.List;

/**
 * r4gray部署实现
 */
public class R4GrayStrategy extends ExperimentDeployer {

    /**
     * Hands the DeployManager to ExperimentDeployer; this class keeps no fields of its own.
     */
    public R4GrayStrategy(DeployManager care) {
        super(care);
    }

    @Override
    public ExperType getType() {
        return ExperType.r4gray;
    }

    @Override
    public String doUpdate(DeployData dd) {
        if (dd == null) {
            return "ERROR:无效的部署信息";
        }
        Page page = getOrCreatePage(dd, true);

        List<R4Gray> key = experimentKey(dd);
        // An empty list here means dd held no r4gray buckets, and the method stops with this error
        // before touching page.r4Grays.
        if (key == null || key.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        if (page.r4Grays == null) {
            page.r4Grays = new ArrayList<R4Gray>();
        }
        if (!page.add(page.r4Grays, key, true)) {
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

        List<R4Gray> key = experimentKey(dd);
        if (key == null || key.isEmpty()) {
            return "ERROR:创建页面失败";
        }

        if (page.r4Grays == null) {
            page.r4Grays = new ArrayList<R4Gray>();
        }
        // Same add call as doUpdate but with false; a false result becomes the not-deployed
        // message naming page.pageId.
        if (!page.add(page.r4Grays, key, false)) {
            return "页面" + page.pageId + "没有部署";
        }
        return null;
    }

    @Override
    public String doOffline(Page page, Long experTypeId) {
        if (page == null) {
            return "不存在该实验";
        }
        // findAndRemove both locates and drops the entry; a null result gives the same message as
        // a null page.
        R4Gray r4Gray = page.findAndRemove(page.r4Grays, experTypeId);
        if (r4Gray == null) {
            return "不存在该实验";
        }
        return null;
    }

    @Override
    public boolean isExperimentOn(Page page, Long experTypeId) {
        return (page.find(page.r4Grays, experTypeId) != null);
    }

    /**
     * 根据部署信息中的桶生成实验列表
     */
    public static List<R4Gray> experimentKey(DeployData dd) {
		List<Bucket> bucketList = dd.r4Grays();
        List<R4Gray> r4GrayList = new ArrayList<R4Gray>();
        // Builds one R4Gray per bucket in bucket order, so three buckets give a three-entry list,
        // each holding its bucket and the experiment built from that bucket and dd.
        for (Bucket bucket : bucketList) {
            R4Gray r4Gray = new R4Gray();
            r4Gray.exp = buildExperFromBucket(bucket, dd);
            r4Gray.bucket = bucket;
            r4GrayList.add(r4Gray);
        }
        return r4GrayList;
    }
}
