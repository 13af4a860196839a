/*
 * Deploys, updates and takes offline A/B-test experiments for a DeployManager. doUpdate rebuilds a
 * page's detail from the deploy data and keeps the page's existing timestamp. doDeploy only
 * creates the page, or refreshes its timestamp when the local version is missing or older.
 * doOffline drops the detail but keeps the page. getOrCreatePage and buildExper come from
 * ExperimentDeployer.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.util.ExperType;

/**
 * ABTEST实验部署
 */
public class AbTestHandler extends ExperimentDeployer {
    @Override
    public ExperType getType() {
        return ExperType.abtest;
    }

    public AbTestHandler(DeployManager manager) {
        super(manager);
    }

    /**
     * The returned detail takes the page's current updateTime, not a new one, so an update does
     * not make the page look newly deployed; exp ends up as whatever buildExper returns.
     */
    private PageDetail createPage(DeployData data, Long updateTime) {
        PageDetail page = new PageDetail();
        page.bucket = data.bucket;
        page.exp = new Exper();
        page.updateTime = updateTime;
        page.token = data.token;
        page.exp = buildExper(data);
        return page;
    }

    @Override
    public String doUpdate(DeployData data) {
        Page page = getOrCreatePage(data, true);
        if (page == null) {
            return "ERROR:创建页面失败";
        }
        page.detail = createPage(data, page.updateTime);
        // The page token follows the new detail only when that token is non-empty, so an update
        // with an empty token keeps the old one.
        if (page.detail != null && !TextUtils.isEmpty(page.detail.token)) {
            page.token = page.detail.token;
        }
        return null;
    }

    @Override
    public String doDeploy(DeployData data) {
        long deployStart = System.currentTimeMillis();
        Page page = getOrCreatePage(data, true);
        if (page == null) {
            return "ERROR:创建页面失败";
        }
        // A page created by this call is left untouched.
        if (page.updateTime >= deployStart) {
            return null;
        }
        // A local version of 0 counts as unknown, so the timestamp is refreshed without comparing
        // versions.
        if (page.detail == null || page.detail.exp == null || page.detail.exp.version == 0) {
            page.updateTime = System.currentTimeMillis();
            return "本地已存在该页面:更新时间戳";
        }

        // Local version 3 with incoming 5 refreshes the timestamp; incoming 0 never counts as
        // newer and falls through.
        if (data.version != 0 && page.detail.exp.version < data.version) {
            page.updateTime = System.currentTimeMillis();
            return "本地已存在该页面:更新时间戳";
        }
        return "本地已存在该页面";
    }

    @Override
    public String doOffline(Page page, Long expId) {
        if (page == null) {
            return "不存在该实验";
        }
        // The detail is cleared whatever expId is given; the page itself stays in place.
        page.detail = null;
        return null;
    }

    @Override
    public boolean isExperimentOn(Page page, Long expId) {
        return page != null && page.detail != null && page.detail.is(expId);
    }
}
