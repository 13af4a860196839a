package com.taobao.message.realation.datasource;

import com.taobao.message.constant.RelationConstant;
import com.taobao.message.datasdk.kit.provider.relation.IRelationAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.model.Result;
import com.taobao.message.relation.adapter.IRelationReceived;
import com.taobao.message.relation.datastore.RelationDaoWap;
import com.taobao.message.service.inter.relation.model.QueryRelationParam;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationCursor;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The relation (friend, black list) data of one account (targetId) on one channel (appKey): the
 * local relation table (RelationDaoWap), the channel's relation adapter for what only the server
 * knows, and the listeners of relation events. Sync pushes and rebases are stored and posted
 * here. Local reads and writes run in the background; callbacks come from there.
 */
public class RelationDataSourceImpl implements IRelationDataSource, IRelationReceived {

    private final String identifier;
    private final String type;
    private final RelationDaoWap relationDaoWap;
    private final List<EventListener> eventListeners = new ArrayList<>();

    public RelationDataSourceImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
        this.relationDaoWap = new RelationDaoWap(identifier, type);
    }

    private interface Job<T> {
        T run();
    }

    private static <T> void background(final Job<T> job, final DataCallback<Result<T>> callback) {
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                T data = job.run();
                if (callback != null) {
                    callback.onData(Result.obtain(data));
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void listLocalRelations(final RelationCursor relationCursor, DataCallback<Result<List<Relation>>> dataCallback) {
        background(new Job<List<Relation>>() {
            @Override
            public List<Relation> run() {
                return relationDaoWap.queryRelations(relationCursor);
            }
        }, dataCallback);
    }

    /** All stored relations of the given biz types (all types when none is given). */
    @Override
    public void listAllRelations(final List<String> bizTypes, DataCallback<Result<List<Relation>>> dataCallback) {
        background(new Job<List<Relation>>() {
            @Override
            public List<Relation> run() {
                return relationDaoWap.queryAllRelations(bizTypes);
            }
        }, dataCallback);
    }

    @Override
    public void updateLocalRelation(final RelationParam relationParam, DataCallback<Result<Boolean>> dataCallback) {
        background(new Job<Boolean>() {
            @Override
            public Boolean run() {
                Relation relation = relationDaoWap.updateRelation(relationParam);
                post(RelationConstant.Event.EVENT_RELATION_UPDATE, relation);
                return relation != null;
            }
        }, dataCallback);
    }

    @Override
    public void queryRelations(final List<QueryRelationParam> params, DataCallback<Result<List<Relation>>> callback) {
        background(new Job<List<Relation>>() {
            @Override
            public List<Relation> run() {
                return relationDaoWap.queryRelations(params);
            }
        }, callback);
    }

    /** Asks the channel's relation adapter; what it answers is stored before it is handed on. */
    @Override
    public void queryRemoteRelations(List<RelationParam> relationParams, final DataCallback<Result<List<Relation>>> callback) {
        IRelationAdapter adapter = GlobalContainer.getInstance().get(IRelationAdapter.class, identifier, type);
        if (adapter == null) {
            if (callback != null) {
                callback.onError("", "relation adapter is not registered", null);
            }
            return;
        }
        adapter.queryRelations(relationParams, new DataCallback<Result<List<Relation>>>() {
            @Override
            public void onData(Result<List<Relation>> result) {
                if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                    relationDaoWap.insertOrRelations(result.getData());
                }
                if (callback != null) {
                    callback.onData(result);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                if (callback != null) {
                    callback.onError(code, msg, extra);
                }
            }
        });
    }

    @Override
    public void addLocalRelations(final List<Relation> relations, DataCallback<Result<Boolean>> dataCallback) {
        background(new Job<Boolean>() {
            @Override
            public Boolean run() {
                boolean added = relationDaoWap.insertOrRelations(relations);
                post(RelationConstant.Event.EVENT_RELATION_ADD, relations);
                return added;
            }
        }, dataCallback);
    }

    @Override
    public void deleteLocalRelations(final List<Relation> relations, DataCallback<Result<Boolean>> dataCallback) {
        background(new Job<Boolean>() {
            @Override
            public Boolean run() {
                List<Relation> deleted = relationDaoWap.deleteRelations(relations);
                post(RelationConstant.Event.EVENT_RELATION_DELETE, deleted);
                return deleted != null;
            }
        }, dataCallback);
    }

    @Override
    public void deleteLocalRelationsByIndex(final List<RelationParam> relationParams, DataCallback<Result<Boolean>> dataCallback) {
        background(new Job<Boolean>() {
            @Override
            public Boolean run() {
                List<Relation> deleted = relationDaoWap.deleteRelationsByIndex(relationParams);
                post(RelationConstant.Event.EVENT_RELATION_DELETE, deleted);
                return deleted != null;
            }
        }, dataCallback);
    }

    /**
     * A sync push: the sync task has stored or deleted the relations already; the event (its type
     * and relations) goes to the listeners.
     */
    @Override
    public void onPushReceive(Event event, DataCallback<Result<Boolean>> callback) {
        if (event != null) {
            postEvent(event);
        }
        if (callback != null) {
            callback.onData(Result.obtain(event != null));
            callback.onComplete();
        }
    }

    /** A rebase page: its relations are stored and the listeners told the rebased data changed. */
    @Override
    public void onRebaseRelationList(List<Relation> relations, DataCallback<Result<Boolean>> callback) {
        boolean stored = relations == null || relations.isEmpty() || relationDaoWap.insertOrRelations(relations);
        post(RelationConstant.Event.EVENT_REBASE_DATA_UPDATE, relations);
        if (callback != null) {
            callback.onData(Result.obtain(stored));
            callback.onComplete();
        }
    }

    private void post(String eventType, Object content) {
        if (content != null) {
            postEvent(Event.obtain(eventType, null, content));
        }
    }

    @Override
    public synchronized void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    @Override
    public synchronized void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    @Override
    public synchronized void postEvent(Event event) {
        for (EventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEvent(event);
        }
    }
}
