/*
 * ModelCategory turns the children of a parent node in tree "1" into CategoryModel lists and
 * pushes each full list as a SectionEvent into one Pipe that callers read through modelPipe.
 * refresh subscribes a parent to the tree's event bus once, so each later tree event triggers a
 * full refetch, and it also fetches right away. While converting, section nodes get their own
 * child list loaded into a cached NodeDataProvider stored on the section model. The node
 * operations send Tasks through TreeOpFacade and keep their subscriptions in mDisposables,
 * toasting a failure message on the main thread, and release tears down those subscriptions and
 * the pipe.
 */
package com.taobao.message.chat.component.category;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.message.chat.component.category.model.CategoryModel;
import com.taobao.message.chat.util.DynamicTimeSampleTransformer;
import com.taobao.message.chat.util.ObjectUtil;
import com.taobao.message.chat.util.QuickHandlerScheduler;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.Pipe;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.support.conversation.task.FollowData;
import com.taobao.message.support.conversation.task.ReadData;
import com.taobao.message.support.conversation.task.RemindData;
import com.taobao.message.support.conversation.task.StickData;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.facade.NodeDataProvider;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.facade.TreeOpFacadeInterface;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.Task;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.Function;

public class ModelCategory implements IModelCategory, IOpCategory {

    /**
     * Read only when a parent first gets its event-bus listener in refresh, so changing it later
     * does not alter listeners that already exist; when true, event-driven refetches are throttled
     * by DynamicTimeSampleTransformer using sTimeSpan.
     */
    public static boolean sFastMode = false;
    public static long sTimeSpan = 300;
    public static long sRebaseTimeSpan = 1500;

    /**
     * Tree id passed to every TreeOpFacade call and every task payload in this class.
     */
    public static final String TREE_ID = "1";

    private static final String TAG = "ModelCategory";

    /**
     * Message toasted by the failure handlers of remove, the single-model setRead, pin, follow and
     * remind; the list form of setRead logs instead.
     */
    private static final String FAIL_MSG = "操作失败，请重试";
    /**
     * Section node id to provider, filled lazily by getProvider so a section reuses the same
     * provider across refetches; no entry is removed in this class.
     */
    private Map<String, NodeDataProvider<CategoryModel>> mProviders = new ConcurrentHashMap<>(4);
    /**
     * Marks parent ids that already have an event-bus listener; only whether a key is present is
     * checked, never the Boolean value.
     */
    private Map<String, Boolean> mListen2Event = new ConcurrentHashMap<>(2);

    /**
     * Both the event-driven and the direct fetches for every parent emit into this single pipe, so
     * subscribers see SectionEvents from all refreshed parents interleaved.
     */
    private Pipe<SectionEvent> mPipe = new Pipe();

    /**
     * Collects the task subscriptions from the node operations so release can cancel any that are
     * still pending.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Posts to the main looper; used so toasts, provider updates and SectionEvent creation run on
     * the UI thread.
     */
    private QuickHandlerScheduler mMainScheduler = new QuickHandlerScheduler(new Handler(Looper.getMainLooper()));

    @Override
    public Observable<SectionEvent> modelPipe() {
        return mPipe.getObservable();
    }

    @Override
    @SuppressLint("CheckResult")
    public void refresh(String identifier, String parentId) {
        GlobalContainer.getInstance().get(DataRecevieStateTracer.class);
        TreeOpFacadeInterface tofi = TreeOpFacade.identifier(identifier);

        // First refresh for this parent: mark it before subscribing so later refresh calls skip
        // this block and do not stack duplicate listeners on the pipe.
        if (mListen2Event.get(parentId) == null) {
            mListen2Event.put(parentId, true);

            if (sFastMode) {
                // Every sampled tree event for the parent causes a complete refetch and conversion
                // of its child list rather than an incremental change.
                tofi.eventBus(TREE_ID, parentId, 2)
                        .compose(new DynamicTimeSampleTransformer<>(sTimeSpan))
                        .flatMap((TreeEvent treeEvent) -> {
                            return fetchFullModels(identifier, tofi, parentId);
                        }).subscribeWith(mPipe);
            } else {
                tofi.eventBus(TREE_ID, parentId, 2)
                        .flatMap(treeEvent -> {
                            return fetchFullModels(identifier, tofi, parentId);
                        }).subscribeWith(mPipe);
            }
        }
        // Runs on every refresh call, so a repeated refresh for the same parent emits a fresh full
        // list without adding another listener.
        fetchFullModels(identifier, tofi, parentId).subscribeWith(mPipe);
    }

    @Override
    public void remove(final String identifier, CategoryModel model) {
        // Models whose context is not a ContentNode, including a null context, are ignored without
        // feedback, as is a node without an id.
        if (!(model.context instanceof ContentNode)) {
            return;
        }
        ContentNode node = (ContentNode) model.context;
        String eventId = node.getNodeId();
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Task code 10002 carries only the tree and node id; a success result is ignored, and an
        // error is switched to the main thread before the toast.
        mDisposables.add(
                TreeOpFacade.identifier(identifier)
                        .customTask(new Task<>(10002
                                , new BaseTreeData(TREE_ID, eventId)))
                        .observeOn(mMainScheduler)
                        .subscribe(o -> {
                                }
                                , throwable -> {
                                    toast(FAIL_MSG);
                                }));
    }

    @Override
    public void setRead(final String identifier, List<CategoryModel> modelList) {
        // One independent task per model; models without a ContentNode or node id are skipped and
        // the rest still run.
        for (CategoryModel categoryModel : modelList) {
            if (!(categoryModel.context instanceof ContentNode)) {
                continue;
            }
            ContentNode node = (ContentNode) categoryModel.context;
            String eventId = node.getNodeId();
            if (TextUtils.isEmpty(eventId)) {
                continue;
            }

            // There is no observeOn here, so the error handler runs on whichever thread the task
            // reports on, and it only logs the node id instead of toasting.
            mDisposables.add(
                    TreeOpFacade.identifier(identifier).customTask(new Task<>(10001, new ReadData(TREE_ID, eventId)))
                            .subscribe(o -> {
                                    }
                                    , throwable -> {
                                        LocalLog.e(TAG, "setRead failed", eventId);
                                    }));
        }
    }

    @Override
    public void setRead(String identifier, CategoryModel model) {
        if (!(model.context instanceof ContentNode)) {
            return;
        }
        ContentNode node = (ContentNode) model.context;
        String eventId = node.getNodeId();
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Same read task as the list form, but its error is delivered on the main thread and shown
        // as a toast.
        mDisposables.add(
                TreeOpFacade.identifier(identifier).customTask(new Task<>(10001, new ReadData(TREE_ID, eventId)))
                        .observeOn(mMainScheduler)
                        .subscribe(o -> {
                                }
                                , throwable -> toast(FAIL_MSG)));
    }

    @Override
    public void pin(String identifier, CategoryModel model, boolean isTop) {
        if (!(model.context instanceof ContentNode)) {
            return;
        }
        ContentNode node = (ContentNode) model.context;
        String eventId = node.getNodeId();
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // isTop is passed through in StickData, so the same task code is used both to set and to
        // clear the flag.
        mDisposables.add(TreeOpFacade.identifier(identifier).customTask(new Task<>(10004, new StickData(TREE_ID, eventId, isTop)))
                .observeOn(mMainScheduler)
                .subscribe(o -> {
                        }
                        , throwable -> {
                            toast(FAIL_MSG);
                        }));
    }

    public void follow(String identifier, CategoryModel categoryModel, boolean isFollow) {
        if (!(categoryModel.context instanceof ContentNode)) {
            return;
        }
        ContentNode node = (ContentNode) categoryModel.context;
        String eventId = node.getNodeId();
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // isFollow travels in FollowData, so one task code covers both follow and unfollow.
        mDisposables.add(TreeOpFacade.identifier(identifier).customTask(new Task<>(10005, new FollowData(TREE_ID, eventId, isFollow)))
                .observeOn(mMainScheduler)
                .subscribe(o -> {
                        }
                        , throwable -> {
                            toast(FAIL_MSG);
                        }));
    }

    @Override
    public void remind(String identifier, CategoryModel model, int remindType) {
        if (!(model.context instanceof ContentNode)) {
            return;
        }
        ContentNode node = (ContentNode) model.context;
        String eventId = node.getNodeId();
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // remindType is forwarded unchanged in RemindData.
        mDisposables.add(TreeOpFacade.identifier(identifier).customTask(new Task<>(10006, new RemindData(TREE_ID, eventId, remindType)))
                .observeOn(mMainScheduler)
                .subscribe(o -> {
                        }
                        , throwable -> {
                            toast(FAIL_MSG);
                        }));
    }

    public void exit(String identifier, CategoryModel categoryModel) {
        // Acts only when the model's content node wraps a Conversation; the conversation's channel
        // type picks the data SDK service and its target names the group to leave.
        if (categoryModel != null && categoryModel.getContentNode().getObject() instanceof Conversation) {
            String bizType = ((Conversation) categoryModel.getContentNode().getObject()).getChannelType();
            Target target = ((Conversation) categoryModel.getContentNode().getObject()).getConversationIdentifier().getTarget();
            IDataSDKServiceFacade dataSDKService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, bizType);
            // No request is sent when no service is registered for this identifier and channel
            // type.
            if (dataSDKService != null) {
                dataSDKService.getGroupMemberService().exitFromGroup(target, new DataCallback<Boolean>() {
                    @Override
                    public void onData(Boolean data) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object postData) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * Emits the parent node's view map from a direct fetch first, then one map per tree event
     * taken from the event's first node, or an empty map when the event has no nodes.
     */
    public Observable<Map<String, Object>> getModelData(String identifier, String groupId) {
        TreeOpFacadeInterface tofi = TreeOpFacade.identifier(identifier);

        return tofi.eventBus(TREE_ID, groupId, 1)
                .map(new Function<TreeEvent, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(TreeEvent treeEvent) {
                        List<ContentNode> nodeList = treeEvent.getNodeList();
                        if (nodeList != null && nodeList.size() > 0) {
                            return nodeList.get(0).getViewMap();
                        }
                        return new HashMap<>();
                    }
                })
                .startWith(tofi.fetch(TREE_ID, groupId).map(new Function<ContentNode, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(ContentNode node) {
                        return node.getViewMap();
                    }
                }));
    }

    /**
     * Same stream shape as getModelData, but each view map is reduced by processContentNum, and an
     * event with no nodes yields 0.
     */
    public Observable<Integer> getUnreadNum (String identifier, String groupId){
        TreeOpFacadeInterface tofi = TreeOpFacade.identifier(identifier);

        return tofi.eventBus(TREE_ID, groupId, 1)
                .map(new Function<TreeEvent, Integer>() {
                    @Override
                    public Integer apply(TreeEvent treeEvent) {
                        List<ContentNode> nodeList = treeEvent.getNodeList();
                        if (nodeList != null && nodeList.size() > 0) {
                            return processContentNum(nodeList.get(0).getViewMap());
                        }
                        return 0;
                    }
                })
                .startWith(tofi.fetch(TREE_ID, groupId).map(new Function<ContentNode, Integer>() {
                    @Override
                    public Integer apply(ContentNode node) {
                        return processContentNum(node.getViewMap());
                    }
                }));
    }

    /**
     * With tipType 0 the tip number is the count, for example tipNumber 5 gives 5; any other
     * tipType gives -1 when the number is positive and 0 otherwise, for example tipType 1 with
     * tipNumber 5 gives -1.
     */
    public static int processContentNum(Map<String, Object> contentMap) {
        int unreadNum = ObjectUtil.toInt(contentMap.get("view.tipNumber"));
        int tipType = ObjectUtil.toInt(contentMap.get("view.tipType"));
        if (tipType == 0) {
            return unreadNum;
        }else{
            return unreadNum > 0 ? -1 : 0;
        }
    }

    /**
     * Transforms ContentNodes into CategoryModels and loads the content of section nodes.
     */
    private Observable<List<CategoryModel>> convert(List<ContentNode> contentNodes, String identifier, TreeOpFacadeInterface tofi, String parentId) {
        // The returned list is built here and then filled in place: section loaders assign each
        // section's categoryModels, and zip emits this same list once every source has emitted.
        List<CategoryModel> modelList = new ArrayList<>();
        List<Observable<List<CategoryModel>>> observableList = new ArrayList<>();

        for (ContentNode contentNode : contentNodes) {
            CategoryModel model = tran2Model(contentNode);
            if (model != null) {
                model.context = contentNode;
                modelList.add(model);

                // Only section components start a child fetch; other models stay as their own view
                // maps.
                if ("component.message.category.section".equals(model.component)) {
                    observableList.add(processSectionContent(identifier, model, contentNode, tofi, parentId));
                }
            }
        }

        // This extra source keeps zip from completing without emitting when there are no sections,
        // and because it emits once, convert emits at most one list per call.
        observableList.add(Observable.just(modelList));
        return Observable.zip(observableList, new Function<Object[], List<CategoryModel>>() {
            @Override
            public List<CategoryModel> apply(Object[] o) throws Exception {
                return modelList;
            }
        });
    }

    public static class IndicatorData {
        public String content;
        public int index = -1;
    }

    /**
     * A section of -1 means no section was given; the two-argument-shorter constructor relies on
     * that default.
     */
    public static class SectionEvent extends ListChangedEvent<CategoryModel> {
        public int section = -1;

        public SectionEvent(List<CategoryModel> data, @ListChangedEvent.ChangeType int type, int position, int count, int section) {
            super(data, type, position, count, -1);
            this.section = section;
        }

        public SectionEvent(List<CategoryModel> data, @ListChangedEvent.ChangeType int type, int position, int count) {
            this(data, type, position, count, -1);
        }
    }

    @SuppressLint("CheckResult")
    private Observable<List<CategoryModel>> processSectionContent(final String identifier, final CategoryModel model, final ContentNode contentNode, final TreeOpFacadeInterface tofi, String parentId) {
        return fetchFullContentModels(identifier, model, contentNode, tofi);
    }

    /**
     * Lists the parent's children, converts them including nested sections, then moves to the main
     * thread and wraps the result as change type 2 covering position 0 through the list size.
     */
    private Observable<SectionEvent> fetchFullModels(final String identifier, final TreeOpFacadeInterface tofi, String parentId) {
        return tofi.list(TREE_ID, parentId).flatMap((Function<List<ContentNode>, ObservableSource<List<CategoryModel>>>) contentNodeList -> {
            return convert(contentNodeList, identifier, tofi, parentId);
        }).observeOn(mMainScheduler).map(new Function<List<CategoryModel>, SectionEvent>() {
            @Override
            public SectionEvent apply(List<CategoryModel> categoryModels) throws Exception {
                return new SectionEvent(categoryModels, 2, 0, categoryModels.size());
            }
        });
    }

    /**
     * Loads the section node's children and, on the main thread, replaces the cached provider's
     * contents with them and stores the provider's list on the section model, which is what
     * convert's zip waits for.
     */
    private Observable<List<CategoryModel>> fetchFullContentModels(final String identifier, final CategoryModel model, final ContentNode contentNode, final TreeOpFacadeInterface tofi) {
        return Observable.just(model)
                .flatMap((Function<CategoryModel, ObservableSource<List<CategoryModel>>>) categoryModel -> {
                    return tofi.list(TREE_ID, contentNode.getNodeId())
                            .observeOn(mMainScheduler)
                            .map((List<ContentNode> observableNodes) -> {
                                NodeDataProvider<CategoryModel> provider = getProvider(identifier, contentNode.getNodeId());

                                // Clearing first makes each refetch a full replace; without it,
                                // children from earlier fetches would pile up in the provider.
                                provider.clearData();
                                provider.addData(tran2Model(observableNodes), FetchType.FetchTypeOld);

                                model.categoryModels = provider.getListData();
                                return model.categoryModels;
                            });
                });
    }

    /**
     * After dispose, a CompositeDisposable disposes anything added later straight away, so node
     * operations called after release are cancelled at once; the pipe is disposed too.
     */
    public void release() {
        mDisposables.dispose();
        mPipe.dispose();
    }

    /**
     * Wraps the node's view map in a new model and keeps the node as context, which the node
     * operations later read back for its id.
     */
    public static CategoryModel tran2Model(ContentNode node) {
        CategoryModel model = new CategoryModel(node.getViewMap());
        model.context = node;
        return model;
    }

    public static List<CategoryModel> tran2Model(List<ContentNode> nodes) {
        List<CategoryModel> modelList = new ArrayList<>();
        for (ContentNode node : nodes) {
            modelList.add(tran2Model(node));
        }
        return modelList;
    }

    /**
     * Keyed only by node id, so a provider created for one identifier is reused even if a later
     * call passes a different identifier; new providers are created with reverse(true).
     */
    private NodeDataProvider<CategoryModel> getProvider(String identifier, String id) {
        NodeDataProvider<CategoryModel> provider = mProviders.get(id);
        if (provider == null) {
            provider = new NodeDataProvider<>(identifier);
            provider.reverse(true);
            mProviders.put(id, provider);
        }
        return provider;
    }

    /**
     * Uses the application context, so the toast does not depend on any Activity.
     */
    private void toast(String msg) {
        Toast.makeText(Env.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
