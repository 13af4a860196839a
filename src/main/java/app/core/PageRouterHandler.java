/*
 * Manages page-router experiments. A page can hold one routerExp plus several routers looked up by
 * expId. Deploy adds a router only when none exists for that expId. Update replaces a router
 * unless the stored version is at least as new. Removal clears routerExp and drops the expId from
 * routerExps under the page's monitor. isDeployed searches both places.
 */
package app.core;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.Router;
import com.taobao.ranger3.util.ExperType;

import java.util.TreeMap;

public class PageRouterHandler extends ExperHandler {

    public PageRouterHandler(ExpOperationHandler context) {
        super(context);
    }

    public static Router buildPageRouter(DeployData data) {
        Router router = new Router();
        router.exp = buildExper(data);
        router.bucket = data.pageRouter;
        return router;
    }

    /**
     * The TreeMap orders routers by ascending expId. When two buckets resolve to the same expId,
     * the later one replaces the earlier.
     */
    public static TreeMap<Long, Router> buildRouters(DeployData data) {
        final TreeMap<Long, Router> routers = new TreeMap<>();
        for (Bucket bucket : data.pageRouters()) {
            Router router = new Router();
            router.exp = bucketExper(bucket, data);
            router.bucket = bucket;
            routers.put(router.exp.expId, router);
        }
        return routers;
    }

    @Override
    public String doUpdate(DeployData data) {
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        Router oldRouter = page.findRouter(data.expId);
        // The update is skipped only when both versions are non-zero. For example, stored 4 with
        // incoming 4 is skipped, incoming 5 is applied, and incoming 0 is always applied.
        if (oldRouter != null && oldRouter.exp != null && oldRouter.exp.version != 0 && data.version != 0 && oldRouter.exp.version >= data.version) {
            return "本地版本已经是最新，不需要更新";
        }
        Router router = buildPageRouter(data);
        if (router != null) {
            page.addRouter(router);
        }
        return null;
    }

    @Override
    public String doDeploy(DeployData data) {
        Page page = obtainPage(data, true);
        if (null == page) {
            return "ERROR:创建页面失败";
        }
        if (null != page.findRouter(data.expId)) {
            return "本地已存在该实验";
        }
        Router router = buildPageRouter(data);
        if (router != null) {
            page.addRouter(router);
        }
        return null;
    }

    @Override
    public String doRemove(Page page, Long expId) {
        if (null == page) {
            return "不存在该实验";
        }
        // routerExp is cleared whatever its expId. Only the list removal is keyed by expId and
        // guarded by routerExpsMonitor.
        page.routerExp = null;
        synchronized (page.routerExpsMonitor) {
            if (null != page.routerExps) {
                page.routerExps.remove(expId);
            }
        }
        return null;
    }

    @Override
    public ExperType getType() {
        return ExperType.pageRouter;
    }

    @Override
    public boolean isDeployed(Page page, Long expId) {
        if (null == page) {
            return false;
        }
        if (page.routerExp != null && page.routerExp.is(expId)) {
            return true;
        }
        for (Router router : page.routerExps()) {
            if (router != null && router.is(expId)) {
                return true;
            }
        }
        return false;
    }
}
