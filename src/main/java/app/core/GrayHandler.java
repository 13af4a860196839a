/*
 * Manages gray-release experiments, stored as a single Gray on each page. Deploy and update both
 * rebuild the Gray from the data and overwrite page.grayExp. Deploy also reports the experiment id
 * through an MTOP GrayDeployRequest. Removal clears the field, and isDeployed matches the stored
 * gray against an expId.
 */
package app.core;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.GrayDeployRequest;
import com.taobao.ranger3.biz.GrayDeployResponse;
import com.taobao.ranger3.data.Gray;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.util.ExperType;
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.RangerLog;

public class GrayHandler extends ExperHandler {

    public GrayHandler(ExpOperationHandler context) {
        super(context);
    }

    public static Gray buildGray(DeployData data) {
        Gray gray = new Gray();
        gray.exp = buildExper(data);
        gray.bucket = data.grayBucket;
        if (gray.bucket != null) {
            // When the limit rule fails, the method returns null. Callers store that null, so the
            // page's existing gray is cleared rather than kept.
            if (!gray.bucket.isLimitRuleValid()) {
                RangerLog.info("LimitRule校验失败，不部署");
                gray = null;
            } else if (gray.bucket.expireTime == null) {
                gray.bucket.expireTime = data.expireTime;
                if (data.expireTime != null && data.expireTime < System.currentTimeMillis()) {
                    RangerLog.info("实验已过期，不部署");
                }
            }
        }
        return gray;
    }

    @Override
    public String doUpdate(DeployData data) {
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        Gray gray = buildGray(data);
        page.grayExp = gray;
        return null;
    }

    @Override
    public String doDeploy(DeployData data) {
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        Gray gray = buildGray(data);
        page.grayExp = gray;
        // The request is sent only when an expId is known. The listener overrides nothing, so the
        // response is not acted on in this class.
        if (page.grayExp != null && page.grayExp.exp != null && page.grayExp.exp.expId != null) {
            GrayDeployRequest grayDeployRequest = new GrayDeployRequest();
            grayDeployRequest.expId = String.valueOf(page.grayExp.exp.expId);
            MtopRequests.sendRequest(grayDeployRequest, GrayDeployResponse.class, new MtopRequests.ResultListener<GrayDeployResponse>() {
            });
        }
        return null;
    }

    @Override
    public String doRemove(Page page, Long expId) {
        // Without a page there is nothing to clear. The note is logged at debug level and
        // needsSave is not raised.
        if (null == page) {
            return "不存在该实验";
        }
        page.grayExp = null;
        return null;
    }

    @Override
    public ExperType getType() {
        return ExperType.gray;
    }

    @Override
    public boolean isDeployed(Page page, Long expId) {
        return page != null && page.grayExp != null && page.grayExp.is(expId);
    }
}
