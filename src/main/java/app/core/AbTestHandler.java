/*
 * Manages A/B-test experiments by keeping one PageDetail per page, built from DeployData. Deploy
 * and update both start with obtainPage, which finds or creates the page. Update then replaces the
 * detail outright, while deploy only compares versions on a page that already existed and
 * refreshes its timestamp. Results follow the base-class protocol.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.util.ExperType;

public class AbTestHandler extends ExperHandler {
    public AbTestHandler(ExpOperationHandler context) {
        super(context);
    }

    @Override
    public ExperType getType() {
        return ExperType.abtest;
    }

    /**
     * Takes bucket and token from the data, keeps the page's existing updateTime, and attaches an
     * Exper carrying the data's version, expId and name.
     */
    private PageDetail buildDetail(final DeployData data, Long updateTime) {
        PageDetail detail = new PageDetail();
        detail.bucket = data.bucket;
        detail.exp = new Exper();
        detail.updateTime = updateTime;
        detail.token = data.token;
        detail.exp = buildExper(data);
        return detail;
    }

    @Override
    public String doUpdate(DeployData data) {
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        page.detail = buildDetail(data, page.updateTime);
        // The page token follows the detail only when the new token is non-empty, so an empty
        // token never wipes an earlier one.
        if (page.detail != null && !TextUtils.isEmpty(page.detail.token)) {
            page.token = page.detail.token;
        }
        return null;
    }

    @Override
    public String doDeploy(DeployData data) {
        // Read before obtainPage, so a page created by this call has an updateTime at or after
        // deployStart and skips the version check.
        long deployStart = System.currentTimeMillis();
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        //首次创建，下面不用判断
        if (page.updateTime < deployStart) {
            //修改版本检查
            if (page.detail != null && page.detail.exp != null && page.detail.exp.version != 0) {
                // Example: stored version 3 with incoming 5 refreshes the timestamp, while
                // incoming 3 or 0 leaves the page untouched. Both paths return a note, which
                // deploy logs at debug level.
                if (data.version == 0 || page.detail.exp.version >= data.version) {
                    return "本地已存在该页面";
                } else {
                    page.updateTime = System.currentTimeMillis();
                    return "本地已存在该页面:更新时间戳";
                }
            } else {
                page.updateTime = System.currentTimeMillis();
                return "本地已存在该页面:更新时间戳";
            }
        }
        return null;
    }

    @Override
    public String doRemove(Page page, Long expId) {
        if (null == page) {
            return "不存在该实验";
        }
        page.detail = null;
        return null;
    }

    @Override
    public boolean isDeployed(Page page, Long expId) {
        return page != null && page.detail != null && page.detail.is(expId);
    }

}
