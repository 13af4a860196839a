/*
 * Deploys gray-release experiments; a page holds at most one, in its grayExp field. Update and
 * deploy both replace that field from DeployData, and deploy also sends the experiment id to the
 * server. Offline clears the field.
 */
package app.media;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.GrayDeployRequest;
import com.taobao.ranger3.biz.GrayDeployResponse;
import com.taobao.ranger3.data.Gray;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.util.ExperType;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;

public class GrayDeployer extends ExperimentDeployer {

    public GrayDeployer(DeployManager manager){
        super(manager);
    }

    @Override
    public ExperType getType() {
        return ExperType.gray;
    }

    /**
     * Returns null when the bucket's limit rule fails validation. Callers store that null as is,
     * which clears the page's gray experiment. A bucket without its own expireTime inherits the
     * one from data.
     */
    public static Gray buildGray(DeployData data) {
        Gray gray = new Gray();
        gray.exp = buildExper(data);
        gray.bucket = data.grayBucket;
        if (gray.bucket != null) {
            if (!gray.bucket.isLimitRuleValid()) {
                RangerLog.info("LimitRule校验失败，不部署");
                return null;
            }
            if(gray.bucket.expireTime == null){
                gray.bucket.expireTime = data.expireTime;
                if(data.expireTime != null && data.expireTime < System.currentTimeMillis()){
                    RangerLog.info("实验已过期，不部署");
                }
            }
        }
        return gray;
    }

    /**
     * 1 数据校验
     * 2 创建页面，更新页面信息，更新流量实验信息。
     *
     * @param data
     * @return null 表示部署成功，不为null表示部署失败（信息）
     */
    @Override
    public String doUpdate(DeployData data) {
        Page page = getOrCreatePage(data, true);
        if (page == null) {
            return "ERROR:创建页面失败";
        }
        page.grayExp = buildGray(data);
        return null;
    }

    /**
     * 1 数据校验
     * 2 创建页面，更新页面信息，更新流量实验信息。
     *
     * @param data
     * @return null 表示部署成功，不为null表示部署失败（信息）
     */
    @Override
    public String doDeploy(DeployData data) {
        Page page = getOrCreatePage(data, true);
        if (page == null) {
            return "ERROR:创建页面失败";
        }
        page.grayExp = buildGray(data);

        // The request is sent only when the built gray has an experiment id. The empty listener
        // means the response is ignored, so the local deploy result does not depend on it.
        if (page.grayExp != null && page.grayExp.exp != null && page.grayExp.exp.expId != null) {
            GrayDeployRequest req = new GrayDeployRequest();
            req.expId = String.valueOf(page.grayExp.exp.expId);
            // 不处理返回结果
            MtopRequester.requestWithSeq(req, GrayDeployResponse.class, new MtopRequester.ResultListener<GrayDeployResponse>() {
            });
        }
        return null;
    }

    /**
     * 1 数据校验
     * 2 更新页面信息、流量实验信息。
     *
     * @param page
     */
    @Override
    public String doOffline(Page page, Long expId) {
        // A missing page returns a plain message, which is logged at debug level rather than as an
        // error.
        if (page == null) {
            return "不存在该实验";
        }
        // Clears the gray experiment whatever expId was passed.
        page.grayExp = null;
        return null;
    }

    @Override
    public boolean isExperimentOn(Page page, Long expId) {
        return page != null && page.grayExp != null&&page.grayExp.is(expId);
    }
}
