/*
 * Deploys page-router experiments, which a page can hold in a single routerExp field and in a
 * collection of routers keyed by experiment id. Deploy adds a router only if none exists yet for
 * the expId. Update adds or replaces one unless the local copy is at least as new. Offline removes
 * it under the page's router lock.
 */
package app.media;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.Router;
import com.taobao.ranger3.util.ExperType;

import java.util.TreeMap;

public class PageRouterDeployer extends ExperimentDeployer {

    public PageRouterDeployer(DeployManager manager){
        super(manager);
    }

    @Override
    public ExperType getType() {
        return ExperType.pageRouter;
    }

    public static Router buildPageRouter(DeployData data) {
        Router router = new Router();
        router.exp = buildExper(data);
        router.bucket = data.pageRouter;
        return router;
    }

    /**
     * Builds one router per bucket, keyed by the experiment id taken from the bucket or from data.
     * The map therefore iterates in ascending id order, and a later bucket with the same id
     * replaces an earlier one.
     */
    public static TreeMap<Long, Router> buildPageRouters(DeployData data) {
        TreeMap<Long, Router> map = new TreeMap<Long, Router>();
        for (Bucket bucket : data.pageRouters()) {
            Router router = new Router();
            router.exp = buildExperFromBucket(bucket, data);
            router.bucket = bucket;
            map.put(router.exp.expId, router);
        }
        return map;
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
        Router existRouter = page.findRouter(data.expId);
        // A version of 0 on either side turns the check off. Otherwise a local version 3 against
        // an incoming 3 skips the update, while an incoming 4 replaces the router.
        if (existRouter != null
                && existRouter.exp != null
                && existRouter.exp.version != 0
                && data.version != 0
                && existRouter.exp.version >= data.version) {
            return "本地版本已经是最新，不需要更新";
        }
        Router newRouter = buildPageRouter(data);
        if(newRouter!=null) {
            page.addRouter(newRouter);
        }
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
        if (page.findRouter(data.expId) != null) {
            return "本地已存在该实验";
        }
        Router newRouter = buildPageRouter(data);
        if(newRouter!=null) {
            page.addRouter(newRouter);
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
        if (page == null) {
            return "不存在该实验";
        }
        // The single routerExp is cleared whatever expId is, but only the matching entry leaves
        // the collection, and that removal holds routerExpsMonitor.
        page.routerExp = null;
        synchronized (page.routerExpsMonitor){
            if (page.routerExps != null) {
                page.routerExps.remove(expId);
            }
            return null;
        }
    }

    @Override
    public boolean isExperimentOn(Page page, Long expId) {
        if(page == null){
            return false;
        }
        if(page.routerExp!= null && page.routerExp.is(expId)){
            return true;
        }
        // If the single router doesn't match, checks the routers collection, skipping null
        // entries.
        for (Router router : page.routerExps()) {
            if (router!= null && router.is(expId)){
                return true;
            }
        }
        return false;
    }
}
