/*
 * Deploys path-router experiments, at most one per page, in its pathExp field. Each successful
 * deploy, update or offline also sets manager.initialized. Deploy refuses when a path router
 * already exists, while update overwrites it.
 */
package app.media;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.Router;
import com.taobao.ranger3.util.ExperType;

public class PathRouterDeployer extends ExperimentDeployer {

    public PathRouterDeployer(DeployManager manager){
        super(manager);
    }

    @Override
    public ExperType getType() {
        return ExperType.pathRouter;
    }

    public static Router buildPathRouter(DeployData data) {
        Router router = new Router();
        router.exp = buildExper(data);
        router.bucket = data.pathRouter;
        return router;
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
        // Overwrites any existing path router without a version check.
        page.pathExp = buildPathRouter(data);
        manager.initialized = true;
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
        // Any existing path router blocks deploy, whatever its expId. The message lacks the ERROR:
        // prefix, so it is logged at debug level.
        if (page.pathExp != null) {
            return "本地实验已存在";
        }
        page.pathExp = buildPathRouter(data);
        manager.initialized = true;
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
        if (page == null) {
            return "不存在该实验";
        }
        // Clears the path router without checking that it belongs to expId.
        page.pathExp = null;
        manager.initialized = true;
        return null;
    }

    @Override
    public boolean isExperimentOn(Page page, Long expId) {
        // Only the page's single path router is checked against expId.
        return page != null && page.pathExp!= null && page.pathExp.is(expId);
    }
}
