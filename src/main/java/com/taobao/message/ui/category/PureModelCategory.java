/*
 * Turns the content nodes under one node of tree "1" into CategoryModel lists and streams them as
 * ModelCategory.SectionEvent values through one Pipe that callers read via modelPipe. refresh
 * picks a tree facade by facadeId, lists the node's children and converts each ContentNode with
 * tran2Model. For each model whose component is the section component, it also lists that
 * section's children into its categoryModels. Observable.zip holds the outer list until every
 * section lookup has emitted, so each event carries filled sections. The first refresh of a node
 * also subscribes to its tree events, and each event repeats the same reload.
 */
package com.taobao.message.ui.category;

import android.annotation.SuppressLint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.appfrm.Pipe;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;
import com.taobao.message.ui.category.model.CategoryModel;
import com.taobao.message.ui.utils.DynamicTimeSampleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tb.FunctionCallback;

public class PureModelCategory {
    private static final String TAG = "PureModelCategory";
    /**
     * Every list and eventBus call in this class uses this tree id.
     */
    public static final String TREE_ID = "1";
    public static transient volatile IpChange $ipChange;
    /**
     * Given to DynamicTimeSampleTransformer both as its starting value and through the callback in
     * refresh, which rereads this field each time it is called.
     */
    public static long sTimeSpan = 300;
    public static long sRebaseTimeSpan = 1500;
    /**
     * Read only when a node is first subscribed, so changing it later does not move an existing
     * subscription to the other event path.
     */
    public static boolean sFastMode = true;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Node ids whose event stream is already subscribed. Only the presence of a key is checked;
     * the stored value is always true.
     */
    private Map<String, Boolean> mListen2Event = new ConcurrentHashMap(2);
    /**
     * Event-driven reloads and direct fetches for every node are all subscribed with this one
     * pipe, so modelPipe sees the output of all of them.
     */
    private Pipe<ModelCategory.SectionEvent> mPipe = new Pipe();

    /**
     * With a $ipChange handler installed, the observable comes from the handler instead of the
     * pipe.
     */
    public Observable<ModelCategory.SectionEvent> modelPipe() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.mPipe.getObservable() : (Observable) ipChange.ipc$dispatch("modelPipe.()Lio/reactivex/x;", new Object[]{this});
    }

    /**
     * Repeated calls reload each time, but the event subscription is added only on the first call
     * for a given nodeId.
     */
    @SuppressLint({"CheckResult"})
    public void refresh(String facadeId, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            TreeOpFacadeInterface identifier = TreeOpFacade.identifier(facadeId);
            // Subscribe to the node's tree events only once; each event reloads the full models.
            if (this.mListen2Event.get(nodeId) == null) {
                this.mListen2Event.put(nodeId, Boolean.valueOf(true));
                // Fast mode routes events through DynamicTimeSampleTransformer before each reload.
                // The else branch reloads once per event.
                if (sFastMode) {
                    identifier.eventBus(TREE_ID, nodeId, 2).compose(new DynamicTimeSampleTransformer(new FunctionCallback<Void, Long>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public Long apply(Void input) throws Exception {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null) {
                                return Long.valueOf(PureModelCategory.sTimeSpan);
                            }
                            return (Long) ipChange.ipc$dispatch("apply.(Ljava/lang/Void;)Ljava/lang/Long;", new Object[]{this, input});
                        }
                    }, sTimeSpan)).flatMap(PureModelCategory$$Lambda$1.lambdaFactory$(this, facadeId, identifier, nodeId)).subscribeWith(this.mPipe);
                } else {
                    identifier.eventBus(TREE_ID, nodeId, 2).flatMap(PureModelCategory$$Lambda$2.lambdaFactory$(this, facadeId, identifier, nodeId)).subscribeWith(this.mPipe);
                }
            }
            // Runs on every call, so subscribers get a snapshot without waiting for a tree event.
            fetchFullModels(facadeId, identifier, nodeId).subscribeWith(this.mPipe);
        } else {
            ipChange.ipc$dispatch("refresh.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, facadeId, nodeId});
        }
    }

    /**
     * The event value is ignored and a full reload of the same node is returned.
     * _lambda$refresh$33 does the same for the unsampled path.
     */
    public static ObservableSource _lambda$refresh$32(PureModelCategory category, String facadeId, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId, TreeEvent event) throws Exception {
        return category.fetchFullModels(facadeId, treeOpFacadeInterface, nodeId);
    }

    public static ObservableSource _lambda$refresh$33(PureModelCategory category, String facadeId, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId, TreeEvent event) throws Exception {
        return category.fetchFullModels(facadeId, treeOpFacadeInterface, nodeId);
    }

    /**
     * Lists the node's children, lets convert fill in section contents, and turns each finished
     * list into one SectionEvent.
     */
    private Observable<ModelCategory.SectionEvent> fetchFullModels(String facadeId, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return treeOpFacadeInterface.list(TREE_ID, nodeId).flatMap(PureModelCategory$$Lambda$3.lambdaFactory$(this, facadeId, treeOpFacadeInterface, nodeId)).map(PureModelCategory$$Lambda$4.lambdaFactory$());
        }
        return (Observable) ipChange.ipc$dispatch("fetchFullModels.(Ljava/lang/String;Lcom/taobao/message/tree/facade/TreeOpFacadeInterface;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, facadeId, treeOpFacadeInterface, nodeId});
    }

    public static ObservableSource _lambda$fetchFullModels$34(PureModelCategory category, String facadeId, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId, List list) throws Exception {
        return category.convert(list, facadeId, treeOpFacadeInterface, nodeId);
    }

    /**
     * For example, a listing that yields five models gives a size argument of 5, and an empty
     * listing gives 0.
     */
    public static ModelCategory.SectionEvent _lambda$fetchFullModels$35(List list) throws Exception {
        return new ModelCategory.SectionEvent(list, 2, 0, list.size());
    }

    /**
     * Builds models in node order and starts one child lookup per section model. Those lookups
     * change the models in place, and zip waits for all of them before the list is emitted.
     */
    private Observable<List<CategoryModel>> convert(List<ContentNode> list, String facadeId, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            List models = new ArrayList();
            List sources = new ArrayList();
            for (ContentNode contentNode : list) {
                CategoryModel model = tran2Model(contentNode);
                if (model != null) {
                    model.context = contentNode;
                    models.add(model);
                    // Only models with this component get their own child listing; all others stay
                    // as converted.
                    if ("component.message.category.section".equals(model.component)) {
                        sources.add(processSectionContent(facadeId, model, contentNode, treeOpFacadeInterface, nodeId));
                    }
                }
            }
            // Adding the model list as the last source keeps sources non-empty, so zip still emits
            // once when the listing holds no sections.
            sources.add(Observable.just(models));
            // If any section lookup completes without emitting, zip completes without a value and
            // no event reaches the pipe for that listing.
            return Observable.zip(sources, PureModelCategory$$Lambda$5.lambdaFactory$(models));
        }
        return (Observable) ipChange.ipc$dispatch("convert.(Ljava/util/List;Ljava/lang/String;Lcom/taobao/message/tree/facade/TreeOpFacadeInterface;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, list, facadeId, treeOpFacadeInterface, nodeId});
    }

    /**
     * The zipped results are the section child lists plus the model list itself, all already
     * reachable from the captured list, so they are dropped.
     */
    public static List _lambda$convert$36(List list, Object[] results) throws Exception {
        return list;
    }

    @SuppressLint({"CheckResult"})
    private Observable<List<CategoryModel>> processSectionContent(String facadeId, CategoryModel categoryModel, ContentNode contentNode, TreeOpFacadeInterface treeOpFacadeInterface, String nodeId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return fetchFullContentModels(facadeId, categoryModel, contentNode, treeOpFacadeInterface);
        }
        return (Observable) ipChange.ipc$dispatch("processSectionContent.(Ljava/lang/String;Lcom/taobao/message/ui/category/model/CategoryModel;Lcom/taobao/message/tree/core/model/ContentNode;Lcom/taobao/message/tree/facade/TreeOpFacadeInterface;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, facadeId, categoryModel, contentNode, treeOpFacadeInterface, nodeId});
    }

    /**
     * The child listing is only requested inside flatMap, so it starts when zip subscribes to this
     * source.
     */
    private Observable<List<CategoryModel>> fetchFullContentModels(String facadeId, CategoryModel categoryModel, ContentNode contentNode, TreeOpFacadeInterface treeOpFacadeInterface) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return Observable.just(categoryModel).flatMap(PureModelCategory$$Lambda$6.lambdaFactory$(treeOpFacadeInterface, contentNode, categoryModel));
        }
        return (Observable) ipChange.ipc$dispatch("fetchFullContentModels.(Ljava/lang/String;Lcom/taobao/message/ui/category/model/CategoryModel;Lcom/taobao/message/tree/core/model/ContentNode;Lcom/taobao/message/tree/facade/TreeOpFacadeInterface;)Lio/reactivex/x;", new Object[]{this, facadeId, categoryModel, contentNode, treeOpFacadeInterface});
    }

    /**
     * Lists children by the section node's own id, not the parent's. The emitted model is ignored
     * in favour of the captured one.
     */
    public static ObservableSource _lambda$fetchFullContentModels$38(TreeOpFacadeInterface treeOpFacadeInterface, ContentNode contentNode, CategoryModel categoryModel, CategoryModel emitted) throws Exception {
        return treeOpFacadeInterface.list(TREE_ID, contentNode.getNodeId()).map(PureModelCategory$$Lambda$7.lambdaFactory$(categoryModel));
    }

    /**
     * This side effect is what makes the list returned by convert complete. The same list is also
     * returned to zip.
     */
    public static List _lambda$null$37(CategoryModel categoryModel, List list) throws Exception {
        categoryModel.categoryModels = tran2Model(list);
        return categoryModel.categoryModels;
    }

    /**
     * A null contentNode fails with NullPointerException at getViewMap. The node is kept as
     * context on the new model.
     */
    public static CategoryModel tran2Model(ContentNode contentNode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            CategoryModel categoryModel = new CategoryModel(contentNode.getViewMap());
            categoryModel.context = contentNode;
            return categoryModel;
        }
        return (CategoryModel) ipChange.ipc$dispatch("tran2Model.(Lcom/taobao/message/tree/core/model/ContentNode;)Lcom/taobao/message/ui/category/model/CategoryModel;", new Object[]{contentNode});
    }

    /**
     * Converts one node per entry and keeps the order, so the output size equals the input size.
     * Children of these nodes are not listed here.
     */
    public static List<CategoryModel> tran2Model(List<ContentNode> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            List<CategoryModel> models = new ArrayList();
            for (ContentNode contentNode : list) {
                models.add(tran2Model(contentNode));
            }
            return models;
        }
        return (List) ipChange.ipc$dispatch("tran2Model.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
    }

    /**
     * Disposes mDisposables and the pipe. mListen2Event is left unchanged, so a later refresh of a
     * node seen before does not subscribe to its events again.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.mDisposables.dispose();
            this.mPipe.dispose();
            return;
        }
        ipChange.ipc$dispatch("release.()V", new Object[]{this});
    }
}
