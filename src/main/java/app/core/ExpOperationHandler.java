/*
 * Turns server experiment data into local changes. handleDeployResponse compares a delta against
 * the experiments held in the shared Pages store and queues update and offline operations, while
 * setOperations takes a ready-made list instead. applyOperations walks the queue: it offlines or
 * deploys locally through a type-specific ExperHandler built by createHandler, and it collects the
 * ids that need fresh data into one UpdateRequest. Local results go through saveAndRefresh before
 * any request is sent. When the server answers, deployExps applies the returned data on a
 * background worker and the patch token is advanced.
 */
package app.core;

import app.media.PageIndex;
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
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.RangerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpOperationHandler {

    /**
     * Operations queued by addOperation or replaced wholesale by setOperations; applyOperations
     * reads them in order and does not clear them.
     */
    private List<OperationData> pendingOps = new ArrayList<>();
    /**
     * Receives each operation that reached the index-lookup branch of applyOperations, whether or
     * not it led to a request entry.
     */
    private List<OperationData> appliedOps = new ArrayList<>();

    /**
     * When set, the next saveAndRefresh writes pages to storage and clears it; otherwise only the
     * index is refreshed.
     */
    public boolean needsSave = false;
    public boolean refreshed = false;

    public final PageIndex pageIndex = new PageIndex();

    /**
     * Read once when the handler is constructed; every comparison, offline pass and save in this
     * class goes through this instance.
     */
    private final Pages pages = RangerData.GetPages();

    /**
     * 处理部署数据
     *
     * @param delta 服务端差量下发的数据
     */
    public void handleDeployResponse(DeployResponseData delta) {
        // With no pages there is nothing to compare against, so the delta is ignored and no
        // operations are queued or applied.
        if (pages == null
                || pages.pages == null
                || pages.pages.isEmpty()) {
            return;
        }
        ThreadCheck.assertMainThreadState();
        // Maps from expId to each page's gray and detail slot; ids still left after both delta
        // loops are treated as dropped by the server and offlined.
        Map<Long, Gray> allgrays = new HashMap<>();
        Map<Long, PageDetail> alldetils = new HashMap<>();
        for (Page page : pages.pages.values()) {
            if (page.detail != null
                    && page.detail.exp != null
                    && page.detail.exp.expId != null) {
                alldetils.put(page.detail.exp.expId, page.detail);
            }
            if (page.grayExp != null
                    && page.grayExp.exp != null
                    && page.grayExp.exp.expId != null) {
                allgrays.put(page.grayExp.exp.expId, page.grayExp);
            }
        }

        if (delta.grays != null) {
            for (Exper exp : delta.grays) {
                Gray g = allgrays.get(exp.expId);
                if (g != null
                        && g.exp != null
                        && (g.exp.version == 0 || exp.version > g.exp.version)
                        && g.exp.version != 0) {
                    this.addOperation("update", exp.expId, exp.version);
                }
                // Removing every id the delta mentions, whether or not an update was queued, keeps
                // it out of the offline pass below.
                allgrays.remove(exp.expId);
            }
        }


        if (delta.abtests != null) {
            for (OperationData d : delta.abtests) {
                PageDetail detail = alldetils.get(d.expId);
                // An AB test is queued only when the server version is strictly newer; for
                // example, local 3 with incoming 4 queues an update, and incoming 3 does not.
                if (detail != null
                        && detail.exp != null
                        && d.version > detail.exp.version) {

                    this.addOperation("update", d.expId, d.version);
                }
                alldetils.remove(d.expId);
            }
        }


        // 下线操作
        for (Long offline : allgrays.keySet()) {
            this.addOperation("offline", offline, 0);
        }

        for (Long offline : alldetils.keySet()) {
            this.addOperation("offline", offline, 0);
        }

        // Everything queued in pendingOps is applied within this same call.
        applyOperations();

    }

    public void setOperations(List<OperationData> ops) {
        // The given list becomes the queue itself, so later addOperation calls append to it.
        this.pendingOps = ops;
        applyOperations();
    }

    private void applyOperations() {
        JSONObject jsonObject = new JSONObject();
        // In strict mode the request body also carries an isDebug flag next to the exps array.
        if (RangerHolder.strictMode) {
            jsonObject.put("isDebug", "1");
        }
        // Keyed by the expId as a string, so the request holds at most one entry per experiment.
        HashMap<String, Object> expersJsonMap = new HashMap<>();
        for (OperationData op : pendingOps) {
            if ("offline".equals(op.op)) {
                offlineExp(op.expId);
            } else if ("deploy".equals(op.op) && op.data != null) {
                if (op.data.version == 0) {
                    op.data.version = op.version;
                }
                deployExp(op.data);
            } else {
                // Remaining cases are an update, a deploy without data, or any other op name, and
                // they are decided by whether the experiment is already indexed locally.
                Exper existedExp = pageIndex.findExper(op.expId);
                if (existedExp == null) {
                    // An experiment missing locally is fetched only for a deploy; an update for it
                    // is logged and dropped.
                    if ("deploy".equals(op.op)) {
                        addUpdateEntry(expersJsonMap, op);
                    } else {
                        RangerLog.debug("\u5b9e\u9a8c[" + op.expId + "]\u4e0d\u5b58\u5728\uff0c\u4e0d\u66f4\u65b0");
                    }
                } else if ("update".equals(op.op)) {
                    // A matching non-zero version means the local copy is current. A local version
                    // of 0 is always refetched.
                    if (existedExp.version != 0
                            && existedExp.version == op.version) {
                        RangerLog.debug("\u5b9e\u9a8c[" + op.expId + "]\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff0c\u4e0d\u66f4\u65b0");
                    } else {
                        addUpdateEntry(expersJsonMap, op);
                    }
                } else {
                    // Reached for a deploy without data, or an unrecognised op name, whose
                    // experiment already exists; nothing is sent for it.
                    RangerLog.debug("\u5b9e\u9a8c[" + op.expId + "]\u5df2\u7ecf\u5b58\u5728\uff0c\u4e0d\u90e8\u7f72");
                }
                appliedOps.add(op);
            }
        }
        // Local offline and deploy results are flushed and reindexed before the network request is
        // decided.
        saveAndRefresh();
        // With nothing to fetch, the patch token is advanced at once; otherwise that happens only
        // after a successful response.
        if (expersJsonMap.values().isEmpty()) {
            pages.updatePatchToken();
            pages.stamp();
        } else {
            final UpdateRequest updateRequest = new UpdateRequest();
            jsonObject.put("exps", new ArrayList(expersJsonMap.values()));
            updateRequest.expers = jsonObject.toJSONString();
            RangerLog.debug("\u8bf7\u6c42Update:" + updateRequest.expers);
            MtopRequests.sendRequest(updateRequest, UpdateResponse.class, new MtopRequests.ResultListener<UpdateResponse>() {
                @Override
                public void onSuccess() {
                    // A response without an update list leaves the patch token and stamp
                    // unchanged.
                    if (data == null || data.getData() == null || data.getData().update == null) {
                        return;
                    }
                    // The update data is applied on the background worker, and the token update
                    // and stamp follow it.
                    BackgroundWorker.submit(new BackgroundWorker.SimpleWork("handleUpdateData") {
                        @Override
                        public Object execute() throws Exception {
                            deployExps(data.getData().update);
                            RangerLog.infoToast("\u5df2\u5b8c\u6210\u672c\u5730\u5b9e\u9a8c\u66f4\u65b0");
                            pages.updatePatchToken();
                            pages.stamp();
                            return null;
                        }
                    });
                }

                @Override
                public void onError() {
                    // On failure only the message is logged, and the patch token is not advanced.
                    RangerLog.error(response.getRetMsg());
                }
            });
        }
    }

    /**
     * Builds one entry with "id" and "token". The page token overrides the detail token when both
     * are found, and an entry already present for the same id is kept.
     */
    private void addUpdateEntry(HashMap<String, Object> expersJsonMap, OperationData op) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", op.expId);
        PageDetail pageDetail = pageIndex.findDetail(op.expId);
        if (pageDetail != null) {
            jsonObject.put("token", pageDetail.token);
        }
        Page page = pageIndex.findPage(op.expId);
        if (page != null) {
            jsonObject.put("token", page.token);
        }
        if (expersJsonMap.get(String.valueOf(op.expId)) == null) {
            expersJsonMap.put(String.valueOf(op.expId), jsonObject);
        }
    }

    private void offlineExp(Long expId) {
        if (expId != null) {
            // Every page is visited, and the handler type is chosen per page; only a handler that
            // reports the id as deployed on that page offlines it there.
            for (Page page : pages.pages.values()) {
                ExperHandler exman = this.createHandler(ExperType.from(page, expId));
                if (exman != null && exman.isDeployed(page, expId)) {
                    exman.offline(page, expId);
                }
            }
        }
    }

    private void deployExp(DeployData deploy) {
        if (deploy != null) {
            ExperType expType = ExperType.from(deploy);
            // Data of unknown type is treated as an AB test and is given an empty Bucket when it
            // has none, so the handler always receives a bucket object.
            if (expType == null || expType == ExperType.abtest) {
                expType = ExperType.abtest;
                if (deploy.bucket == null) {
                    deploy.bucket = new Bucket();
                }
            }
            ExperHandler exman = createHandler(expType);
            if (exman != null) {
                exman.deploy(deploy);
            }
        }
    }

    private void deployExps(List<DeployData> deploys) {

        for (DeployData deploy : deploys) {
            // Server data is first typed by its own content; failing that, by where its expId sits
            // in the local index.
            ExperHandler handler = handlerFor(deploy);
            if (handler == null) {
                if (deploy.expId == null) {
                    RangerLog.error("\u65e0\u6cd5\u5224\u65ad\u5b9e\u9a8c\u7c7b\u578b\uff1a" + JSON.toJSONString(deploy));
                } else {
                    ExperType type = ExperType.from(deploy.expId, pageIndex);
                    handler = createHandler(type);
                    if (handler == null) {
                        RangerLog.debug("\u672c\u5730\u6ca1\u6709\u8be5\u5b9e\u9a8c[" + deploy.expId + "]");
                    } else {
                        handler.update(deploy);
                    }
                }
            } else {
                handler.update(deploy);
            }
        }
        // Pages are saved if needsSave is set, and the index is refreshed once after the whole
        // list.
        saveAndRefresh();
    }

    private void saveAndRefresh() {
        ThreadCheck.assertMainThreadState();
        if (needsSave) {
            pages.save();
            needsSave = false;
        }
        pages.refreshIndex();
    }

    public ExperHandler handlerFor(DeployData deploy) {
        return createHandler(ExperType.from(deploy));
    }


    /**
     * A new handler sharing this instance is built on each call. A null or unlisted type yields
     * null, which every caller skips.
     */
    private ExperHandler createHandler(ExperType type) {
        ExperHandler result = null;
        if (type != null) {
            switch (type) {
                case gray:
                    result = new GrayHandler(this);
                    break;
                case pageRouter:
                    result = new PageRouterHandler(this);
                    break;
                case pathRouter:
                    result = new PathRouterHandler(this);
                    break;
                case abtest:
                    result = new AbTestHandler(this);
                    break;
                case r4abtest:
                    result = new R4ABTestManager(this);
                    break;
                case r4gray:
                    result = new R4GrayManager(this);
                    break;
            }
        }
        return result;
    }

    @SuppressWarnings("UnusedReturnValue")
    private OperationData addOperation(String op, Long expId, long version) {
        OperationData operationData = new OperationData();
        operationData.expId = expId;
        operationData.version = version;
        operationData.op = op;
        pendingOps.add(operationData);
        return operationData;
    }
}
