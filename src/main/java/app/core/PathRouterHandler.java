/*
 * Manages path-router experiments, one Router per page held in pathExp. Deploy fills pathExp only
 * when it is empty. Update always overwrites it, and removal clears it. Every successful change
 * also sets context.refreshed. isDeployed checks the stored router against an expId.
 */
package app.core;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.Router;
import com.taobao.ranger3.util.ExperType;

public class PathRouterHandler extends ExperHandler {
    public PathRouterHandler(ExpOperationHandler context) {
        super(context);
    }

    public static Router buildPathRouter(DeployData data) {
        Router router = new Router();
        router.exp = buildExper(data);
        router.bucket = data.pathRouter;
        return router;
    }

    @Override
    public String doUpdate(DeployData data) {
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        page.pathExp = buildPathRouter(data);
        context.refreshed = true;
        return null;
    }

    @Override
    public String doDeploy(DeployData data) {
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        // Any existing pathExp blocks the deploy, even one with a different expId. Only update can
        // replace it.
        if (page.pathExp != null) {
            return "本地实验已存在";
        }
        page.pathExp = buildPathRouter(data);
        context.refreshed = true;
        return null;
    }

    @Override
    public String doRemove(Page page, Long expId) {
        if (null == page) {
            return "不存在该实验";
        }
        // pathExp is cleared whatever expId it holds.
        page.pathExp = null;
        context.refreshed = true;
        return null;
    }

    @Override
    public ExperType getType() {
        return ExperType.pathRouter;
    }

    @Override
    public boolean isDeployed(Page page, Long expId) {
        return page != null && page.pathExp != null && page.pathExp.is(expId);
    }
}
