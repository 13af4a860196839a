/*
 * Loads a container node's children from a tree facade, turns each child into a CategoryModel and
 * pushes the whole list to subscribers of modelPipe as one SectionEvent. refresh does one full
 * fetch and, the first time for a container id, also subscribes to that container's tree events so
 * that later changes trigger another full fetch. Section children are loaded too, and their lists
 * are attached to the section model before the event is sent. Remove, read and pin actions run as
 * tree tasks whose subscriptions are kept until release. Unread counts and view maps are exposed
 * as streams that start with a snapshot and then follow events.
 */
package com.taobao.message.ui.category;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.Pipe;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.support.conversation.task.ReadData;
import com.taobao.message.support.conversation.task.StickData;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.facade.NodeDataProvider;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.Task;
import com.taobao.message.ui.category.model.CategoryModel;
import com.taobao.message.ui.utils.DynamicTimeSampleTransformer;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.message.ui.utils.QuickHandlerScheduler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Description: 管理会话列表的model的加载和刷新
 */

public class ModelCategory {

    private static final String TAG = "ModelCategory";

    private static final String FAIL_MSG = "操作失败，请重试";

    public static final String TREE_ID = "1";
    /**
     * Sampling window passed to DynamicTimeSampleTransformer, and used only when sFastMode is true
     * at the time a container is first subscribed.
     */
    public static long sTimeSpan = 300;
    public static long sRebaseTimeSpan = 1500;
    public static boolean sFastMode = false;

    /**
     * Section child providers, keyed by section node id only, so two identifiers that share a node
     * id share one provider.
     */
    private Map<String, NodeDataProvider<CategoryModel>> mProviders = new ConcurrentHashMap<>(4);
    /**
     * Marks containers that already have an event subscription; entries are never removed, so a
     * container is subscribed at most once for this instance.
     */
    private Map<String, Boolean> mListen2Event = new ConcurrentHashMap<>(2);
    /**
     * Every full fetch, whether from refresh or from an event, ends here, and subscribers of
     * modelPipe get each SectionEvent.
     */
    private Pipe<SectionEvent> mPipe = new Pipe<>();
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Posts work to the main looper, so provider updates, SectionEvents and toasts happen on the
     * UI thread.
     */
    private QuickHandlerScheduler mMainScheduler = new QuickHandlerScheduler(new Handler(Looper.getMainLooper()));

    public Observable<SectionEvent> modelPipe() {
        return mPipe.getObservable();
    }

    @SuppressLint("CheckResult")
    public void refresh(String identifier, String containerNodeId) {
        GlobalContainer.getInstance().get(DataRecevieStateTracer.class);
        TreeOpFacadeInterface treeOp = TreeOpFacade.identifier(identifier);
        // The key is the container id alone, so a second refresh with a different identifier but
        // the same container reuses the first event subscription.
        Boolean isListen = mListen2Event.get(containerNodeId);
        if (isListen == null) {
            mListen2Event.put(containerNodeId, true);
            // The mode is read only on the first subscription; changing sFastMode later has no
            // effect on containers that are already listening.
            if (sFastMode) {
                treeOp.eventBus(TREE_ID, containerNodeId, 2)
                        .compose(new DynamicTimeSampleTransformer<TreeEvent>(sTimeSpan))
                        .flatMap(treeEvent -> {
                            return fetchFullModels(identifier, treeOp, containerNodeId);
                        })
                        .subscribeWith(mPipe);
            } else {
                treeOp.eventBus(TREE_ID, containerNodeId, 2)
                        .flatMap(treeEvent -> {
                            return fetchFullModels(identifier, treeOp, containerNodeId);
                        })
                        .subscribeWith(mPipe);
            }
        }
        // Runs on every call, so the first call gives one immediate load plus the event-driven
        // loads, and each later call adds one more full load.
        fetchFullModels(identifier, treeOp, containerNodeId)
                .subscribeWith(mPipe);
    }

    public void remove(String identifier, CategoryModel categoryModel) {
        // Models without a ContentNode context or with an empty node id are skipped silently, with
        // no task and no toast.
        if (categoryModel.context instanceof ContentNode) {
            ContentNode node = (ContentNode)categoryModel.context;
            String nodeId = node.getNodeId();
            if (!TextUtils.isEmpty(nodeId)) {
                // The subscription is kept in mDisposables, so release cancels any pending task;
                // after release, a newly added subscription is disposed at once.
                mDisposables.add(TreeOpFacade.identifier(identifier)
                        .customTask(new Task<BaseTreeData>(10002, new BaseTreeData(TREE_ID, nodeId)))
                        .observeOn(mMainScheduler)
                        .subscribe(o -> {

                        }, o -> toast(FAIL_MSG)));
            }
        }
    }

    public void setRead(String identifier, List<CategoryModel> modelList) {
        for (CategoryModel categoryModel : modelList) {
            if (categoryModel.context instanceof ContentNode) {
                ContentNode node = (ContentNode)categoryModel.context;
                String nodeId = node.getNodeId();
                if (!TextUtils.isEmpty(nodeId)) {
                    // Unlike the single-model overload, failures are only logged, and the result
                    // is not moved to the main thread, so no toast is shown.
                    mDisposables.add(TreeOpFacade.identifier(identifier)
                            .customTask(new Task<ReadData>(10001, new ReadData(TREE_ID, nodeId)))
                            .subscribe(o -> {

                            }, o -> {
                                LocalLog.e(TAG, "setRead failed", nodeId);
                            }));
                }
            }
        }
    }

    public void setRead(String identifier, CategoryModel categoryModel) {
        if (categoryModel.context instanceof ContentNode) {
            ContentNode node = (ContentNode)categoryModel.context;
            String nodeId = node.getNodeId();
            if (!TextUtils.isEmpty(nodeId)) {
                mDisposables.add(TreeOpFacade.identifier(identifier)
                        .customTask(new Task<ReadData>(10001, new ReadData(TREE_ID, nodeId)))
                        .observeOn(mMainScheduler)
                        .subscribe(o -> {

                        }, o -> toast(FAIL_MSG)));
            }
        }
    }

    public void pin(String identifier, CategoryModel categoryModel, boolean isSticky) {
        if (categoryModel.context instanceof ContentNode) {
            ContentNode node = (ContentNode)categoryModel.context;
            String nodeId = node.getNodeId();
            if (!TextUtils.isEmpty(nodeId)) {
                mDisposables.add(TreeOpFacade.identifier(identifier)
                        .customTask(new Task<StickData>(10004, new StickData(TREE_ID, nodeId, isSticky)))
                        .observeOn(mMainScheduler)
                        .subscribe(o -> {

                        }, o -> toast(FAIL_MSG)));
            }
        }
    }

    public Observable<Map<String, Object>> getModelData(String identifier, String containerNodeId) {
        TreeOpFacadeInterface treeFacade = TreeOpFacade.identifier(identifier);
        // startWith makes the fetched snapshot come first, followed by each event's first node
        // view map, or an empty map when an event carries no nodes.
        return treeFacade.eventBus(TREE_ID, containerNodeId, 1)
                .map(treeEvent -> {
                    List<ContentNode> nodeList = treeEvent.getNodeList();
                    if (nodeList != null && nodeList.size() > 0) {
                        return nodeList.get(0).getViewMap();
                    }
                    return new HashMap<String, Object>();
                }).startWith(treeFacade.fetch(TREE_ID, containerNodeId)
                        .map(contentNode -> contentNode.getViewMap()));
    }

    public Observable<Integer> getUnreadNum(String identifier, String containerNodeId) {
        TreeOpFacadeInterface treeFacade = TreeOpFacade.identifier(identifier);
        // Same shape as getModelData: the snapshot count comes first, then one count per event,
        // and 0 when an event has no nodes.
        return treeFacade.eventBus(TREE_ID, containerNodeId, 1)
                .map(treeEvent -> {
                    List<ContentNode> nodeList = treeEvent.getNodeList();
                    if (nodeList != null && nodeList.size() > 0) {
                        return processContentNum(nodeList.get(0).getViewMap());
                    }
                    return 0;
                })
                .startWith(treeFacade.fetch(TREE_ID, containerNodeId)
                        .map(contentNode -> processContentNum(contentNode.getViewMap())));
    }

    /**
     * When tipType is nonzero, only the presence of tips counts: tipType 1 with tipNumber 5 gives
     * -1, and tipNumber 0 gives 0. When tipType is 0, tipNumber is returned as is, so 5 gives 5.
     */
    public static int processContentNum(Map<String, Object> viewData) {
        int tipNumber = ObjectUtil.toInt(viewData.get("view.tipNumber"));
        if (ObjectUtil.toInt(viewData.get("view.tipType")) != 0) {
            return tipNumber > 0 ? -1 : 0;
        }
        return tipNumber;
    }

    private Observable<List<CategoryModel>> convert(List<ContentNode> contentNodes, String identifier, TreeOpFacadeInterface treeFacade, String conatinerNodeId) {
        List<CategoryModel> categoryModelList = new ArrayList<>();
        // One source per section, plus the plain list at the end, so zip always has at least one
        // source even for an empty node list.
        List<Observable<List<CategoryModel>>> xs = new ArrayList<>();
        for (int i = 0; i < contentNodes.size(); ++i) {
            ContentNode node = contentNodes.get(i);
            CategoryModel model = tran2Model(node);
            if (model != null) {
                model.context = node;
                categoryModelList.add(model);

                if ("component.message.category.section".equals(model.component)) {
                    // Each section observable fills model.categoryModels as a side effect, and its
                    // emitted value is ignored by the zip below.
                    xs.add(processSectionContent(identifier, model, node, treeFacade, conatinerNodeId));
                }
            }
        }

        xs.add(Observable.just(categoryModelList));

        // zip emits only after every section fetch has emitted, so the list goes out with all
        // section children attached. If any section source completes without a value, nothing is
        // emitted for this load.
        return Observable.zip(xs, os -> {
            return categoryModelList;
        });
    }

    @SuppressLint("CheckResult")
    private Observable<List<CategoryModel>> processSectionContent(String identifier, CategoryModel categoryModel,
                                             ContentNode contentNode, TreeOpFacadeInterface treeFacade, String conatinerNodeId) {
        return fetchFullContentModels(identifier, categoryModel, contentNode, treeFacade);
    }

    /**
     * The list is turned into models, switched to the main thread, and wrapped in an event whose
     * position is 0 and whose count is the list size, e.g. 4 models give position 0 and count 4.
     */
    private Observable<SectionEvent> fetchFullModels(String identifier, TreeOpFacadeInterface treeFacade, String conatinerNodeId) {
        return treeFacade.list(TREE_ID, conatinerNodeId)
                .flatMap(contentNodes -> {
                    return convert(contentNodes, identifier, treeFacade, conatinerNodeId);
                })
                .observeOn(mMainScheduler)
                .map(list -> {
                    return new SectionEvent(list, 2, 0, list.size());
                });
    }

    private Observable<List<CategoryModel>> fetchFullContentModels(String identifier, CategoryModel categoryModel,
                                  ContentNode contentNode, TreeOpFacadeInterface treeFacade) {
        return Observable.just(categoryModel)
                .flatMap(o -> {
                    return treeFacade.list(TREE_ID, contentNode.getNodeId())
                            .observeOn(mMainScheduler)
                            .map(contentNodes -> {
                                NodeDataProvider<CategoryModel> provider = getProvider(identifier, contentNode.getNodeId());
                                // Clearing before adding makes each load replace the section's
                                // children rather than add to them.
                                provider.clearData();
                                provider.addData(tran2Model(contentNodes), FetchType.FetchTypeOld);
                                // The section model takes the provider's list, which reflects the
                                // reverse ordering set in getProvider.
                                categoryModel.categoryModels = provider.getListData();
                                return categoryModel.categoryModels;
                            });
                });
    }

    /**
     * The event-bus subscriptions made in refresh are not held in mDisposables; they end through
     * the pipe's own disposal.
     */
    public void release() {
        mDisposables.dispose();
        mPipe.dispose();
    }

    public static CategoryModel tran2Model(ContentNode contentNode) {
        // The model is built from the node's view map, and the node is kept as context so later
        // actions can read its node id.
        CategoryModel categoryModel = new CategoryModel(contentNode.getViewMap());
        categoryModel.context = contentNode;
        return categoryModel;
    }

    public static List<CategoryModel> tran2Model(List<ContentNode> contentNodes) {
        List<CategoryModel> result = new ArrayList<>();
        for (ContentNode contentNode : contentNodes) {
            result.add(tran2Model(contentNode));
        }
        return result;
    }

    private NodeDataProvider<CategoryModel> getProvider(String identifier, String conatinerNodeId) {
        // The get-then-put is not atomic, and the identifier is used only when the provider is
        // first created.
        NodeDataProvider provider = mProviders.get(conatinerNodeId);
        if (provider == null) {
            provider = new NodeDataProvider<>(identifier);
            provider.reverse(true);
            mProviders.put(conatinerNodeId, provider);
        }
        return provider;
    }

    private void toast(String msg) {
        Toast.makeText(Env.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static class SectionEvent extends ListChangedEvent<CategoryModel> {
        public int section = -1;

        public SectionEvent(List<CategoryModel> data, int changeType, int position, int count, int section) {
            // -1 is always passed as the last argument to the parent, and the section index is
            // kept in this class's own field.
            super(data, changeType, position, count, -1);
            this.section = section;
        }

        /**
         * Leaves section at -1, which is the value every event built in this class carries.
         */
        public SectionEvent(List<CategoryModel> data, int changeType, int position, int count) {
            this(data, changeType, position, count, -1);
        }
    }

    public static class IndicatorData {
        /**
         * -1 is the default until an index is assigned.
         */
        public int index = -1;
        public String content;
    }
}
