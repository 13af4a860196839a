/*
 * Gathers operations on experiments and applies them to the locally stored pages. onDeployResponse
 * compares local pages with a server response, queues "update" and "offline" operations, and
 * flushes them; setOperations supplies a list directly. flushOperations applies offline and inline
 * deploys at once, saves, and batches the remaining entries into one update request. The reply is
 * applied through deployAll on a TaskRunner task. The operation queue, the dirty flag and the
 * pages object are shared across these steps, and saving asserts it is off the main thread.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.DeployResponseData;
import com.taobao.ranger3.biz.UpdateRequest;
import com.taobao.ranger3.biz.UpdateResponse;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Exper;
import com.taobao.ranger3.data.Gray;
import com.taobao.ranger3.data.OperationData;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.data.Pages;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.util.ExperType;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部署回调，在异步线程调用
 */
public class DeployManager {

    /**
     * Queue drained by flushOperations, which swaps in a fresh list first, so operations added
     * while flushing wait for the next flush.
     */
    private List<OperationData> operations = new ArrayList<OperationData>();
    /**
     * Receives each operation that reached the store lookup; offline operations and deploys
     * carrying data are never added.
     */
    private List<OperationData> processedOperations = new ArrayList<OperationData>();
    /**
     * Public, so code outside this class can set it; saveAndRefresh saves only when it is true,
     * then clears it.
     */
    public boolean dirty = false;
    public boolean initialized = false;
    /**
     * Index used to look up an experiment, its detail or its page by expId.
     */
    public final PageIndex store = new PageIndex();
    private final Pages pages;
    public DeployManager(){
        pages = RangerData.GetPages();
    }

    public void onDeployResponse(DeployResponseData response) {
        // With no local pages there is nothing to compare, so the response is ignored entirely.
        if (pages == null || pages.pages == null || pages.pages.isEmpty()) {
            return;
        }

        MainThreadAsserts.checkNotMainThread();

        // Local experiments keyed by expId; a later page with the same expId overwrites an earlier
        // one. Each expId the server lists is removed, so whatever remains is absent from the
        // response and goes offline.
        Map<Long, Gray> remoteGrays = new HashMap<Long, Gray>();
        Map<Long, PageDetail> remoteABTests = new HashMap<Long, PageDetail>();
        for (Page page : pages.pages.values()) {
            if (page.detail != null && page.detail.exp != null && page.detail.exp.expId != null) {
                remoteABTests.put(page.detail.exp.expId, page.detail);
            }
            if (page.grayExp != null && page.grayExp.exp != null && page.grayExp.exp.expId != null) {
                remoteGrays.put(page.grayExp.exp.expId, page.grayExp);
            }
        }

        if (response.grays != null) {
            for (Exper server : response.grays) {
                Gray gray = remoteGrays.get(server.expId);
                remoteGrays.remove(server.expId);
                if (gray == null || gray.exp == null) {
                    continue;
                }
                // Grays update only when the server is newer and the local version is non-zero:
                // local 2 and server 3 queues an update, local 0 does not. A/B tests below skip
                // the zero check, so local 0 and server 1 does update.
                if (server.version > gray.exp.version && gray.exp.version != 0) {
                    // 本地版本和服务端版本不一致，更新
                    addOperation("update", server.expId, server.version);
                }
            }
        }

        if (response.abtests != null) {
            for (OperationData server : response.abtests) {
                PageDetail detail = remoteABTests.get(server.expId);
                remoteABTests.remove(server.expId);
                if (detail == null  || detail.exp == null) {
                    continue;
                }
                if (server.version > detail.exp.version) {
                    // 本地版本和服务端版本不一致，更新
                    addOperation("update", server.expId, server.version);
                }
            }
        }

        // 以下实验将被下线
        for (Long expId : remoteGrays.keySet()) {
            // Offline operations carry version 0 because flushOperations ignores their version.
            addOperation("offline", expId, (long) 0);
        }

        for (Long expId : remoteABTests.keySet()) {
            addOperation("offline", expId, (long) 0);
        }
        flushOperations();
    }

    public void setOperations(List<OperationData> operations) {
        // Any operations queued earlier are discarded.
        this.operations = operations;
        flushOperations();
    }

    private void flushOperations() {
        JSONObject json = new JSONObject();
        // In strict mode the request body is flagged with isDebug.
        if (RangerHolder.strictMode) {
            json.put("isDebug", "1");
        }
        HashMap<String,Object> updateJsons = new HashMap<String, Object>();
        List<OperationData> pending = operations;
        operations = new ArrayList<OperationData>();
        for (OperationData op : pending) {
            if ("offline".equals(op.op)) {
                offlineExperiment(op.expId);
                continue;
            }
            if ("deploy".equals(op.op) && op.data != null) {
                // A deploy whose data has no version takes the operation's: data version 0 and op
                // version 7 deploys as version 7.
                if (op.data.version == 0) {
                    op.data.version = op.version;
                }
                deployExperiment(op.data);
                continue;
            }
            // A deploy without data for an unknown experiment is requested from the server; an
            // update for an unknown one is skipped. For a known one, an update is requested when
            // the versions differ in either direction or the local version is 0, so local 5 with
            // op 4 is requested too.
            Exper exper = store.findExper(op.expId);
            if (exper == null) {
                if ("deploy".equals(op.op)) {
                    addUpdateEntry(updateJsons, op);
                } else {
                    RangerLog.debug("实验[" + op.expId + "]不存在，不更新");
                }
            } else if ("update".equals(op.op)) {
                if (exper.version == 0 || exper.version != op.version) {
                    addUpdateEntry(updateJsons, op);
                } else {
                    RangerLog.debug("实验[" + op.expId + "]已经是最新版本，不更新");
                }
            } else {
                RangerLog.debug("实验[" + op.expId + "]已经存在，不部署");
            }
            processedOperations.add(op);
        }

        // Offline and inline deploy changes are saved before the network call, so they persist
        // even if the request fails.
        saveAndRefresh();

        // With nothing to request, the patch token and stamp are refreshed at once; otherwise they
        // wait for the reply.
        if (updateJsons.values().isEmpty()) {
            // 无更新
            pages.updatePatchToken();
            pages.stamp();
            return;
        }

        UpdateRequest request = new UpdateRequest();
        // updateJsons is keyed by expId, so each experiment appears once in "exps".
        json.put("exps", new ArrayList<Object>(updateJsons.values()));
        request.expers = json.toJSONString();
        RangerLog.debug("请求Update:" + request.expers);
        MtopRequester.requestWithSeq(request, UpdateResponse.class, new MtopRequester.ResultListener<UpdateResponse>() {
            @Override
            public void onComplete() {
                if (data != null && data.getData() != null && data.getData().update != null) {
                    // The update is applied through TaskRunner rather than inline; deployAll ends
                    // in saveAndRefresh, which asserts it is off the main thread.
                    TaskRunner.run(new TaskRunner.Task2("handleUpdateData") {
                        @Override
                        public Object execute() throws Exception {
                            deployAll(data.getData().update);
                            RangerLog.infoToast("已完成本地实验更新");
                            pages.updatePatchToken();
                            pages.stamp();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                // On failure only the error is logged, and the pages are not stamped.
                RangerLog.error(response.getRetMsg());
            }
        });
    }

    private void addUpdateEntry(HashMap<String, Object> updateJsons, OperationData op) {
        JSONObject json;
        json = new JSONObject();
        json.put("id", op.expId);
        PageDetail detail = store.findDetail(op.expId);
        if (detail != null) {
            // When both a detail and a page are found, the page's token overwrites the detail's.
            json.put("token", detail.token);
        }
        Page page = store.findPage(op.expId);
        if (page != null) {
            json.put("token", page.token);
        }
        // The first entry for an expId is kept and later ones are dropped.
        if (updateJsons.get(String.valueOf(op.expId)) == null) {
            updateJsons.put(String.valueOf(op.expId), json);
        }
    }

    private void offlineExperiment(Long expId) {
        if (expId == null) return;
        // Every page is checked, so an experiment present on several pages is taken offline on
        // each.
        for (Page page : pages.pages.values()) {
            ExperimentDeployer handler = createHandler(ExperType.from(page, expId));
            if (handler == null) {
                continue;
            }
            if (handler.isExperimentOn(page, expId)) {
                handler.offline(page, expId);
            }
        }
    }

    private void deployExperiment(DeployData deploy) {
        if (deploy == null) return;
        ExperType type = ExperType.from(deploy);
        // An unrecognised type defaults to abtest, and an abtest deploy gets an empty Bucket if it
        // has none.
        if (type == null ||  type == ExperType.abtest) {
            // 默认部署abtest
            type = ExperType.abtest;
            if (deploy.bucket == null) {
                deploy.bucket = new Bucket();
            }
        }
        ExperimentDeployer handler = createHandler(type);
        if (handler != null) {
            handler.deploy(deploy);
        }
    }

    private void deployAll(List<DeployData> deploys) {
        for (DeployData deploy : deploys) {
            // When the deploy data does not reveal the type, the handler is chosen by looking up
            // its expId in the store.
            ExperimentDeployer handler = getHandler(deploy);
            if (handler == null) {
                // 如果没法判定是何种类型的实验，直接尝试着创建
                if (deploy.expId == null) {
                    RangerLog.error("无法判断实验类型：" + JSON.toJSONString(deploy));
                    continue;
                } else {
                    handler = createHandler(ExperType.from(deploy.expId, store));
                    if (handler == null) {
                        RangerLog.debug("本地没有该实验[" + deploy.expId + "]");
                        continue;
                    }
                }
            }

            handler.update(deploy);
        }
        // Saving and re-indexing happen once, after the whole list is applied.
        saveAndRefresh();
    }

    private void saveAndRefresh() {
        // 先保存修改好的实验
        MainThreadAsserts.checkNotMainThread();
        if (dirty) {
            pages.save();
            dirty = false;
        }
        // The index is rebuilt on every call, even when nothing was saved.
        pages.refreshIndex();
    }

    public ExperimentDeployer getHandler(DeployData item) {
        return createHandler(ExperType.from(item));
    }

    /**
     * A new handler is built on each call; a type without a case yields null, and callers skip it.
     */
    private ExperimentDeployer createHandler(ExperType type) {
        if (type == null) return null;
        switch (type) {
            case abtest:
                return new AbTestHandler(this);
            case gray:
                return new GrayDeployer(this);
            case pathRouter:
                return new PathRouterDeployer(this);
            case pageRouter:
                return new PageRouterDeployer(this);
            case r4abtest:
                return new R4ABTestStrategy(this);
            case r4gray:
                return new R4GrayStrategy(this);
            default:
                return null;
        }
    }

    private OperationData addOperation(String op, Long expId, long version) {
        OperationData data = new OperationData();
        data.expId = expId;
        data.version = version;
        data.op = op;
        operations.add(data);
        return data;
    }
}
