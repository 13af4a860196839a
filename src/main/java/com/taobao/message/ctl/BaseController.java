/*
 * Serves as the base for controllers that load contact data through a DataCenterManager and report
 * results to optional listener callbacks. init builds the manager from the current identifier and
 * the subclass's provider type, requests contacts once, and registers a listener that reloads
 * contacts on relation events through the same callback, so reloads reach the same friend-data
 * listener. refreshData picks what to reload by mode, while getDataDefault and getDataForSearch
 * return what the subclass's abstract hooks produce. Listener fields are read when a callback
 * fires, so one set after init still gets later results. Each method first defers to the static
 * $ipChange hook when it is set.
 */
package com.taobao.message.ctl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.RelationConstant;
import com.taobao.message.datacenter.biz.DataCenterManager;
import com.taobao.message.group.model.GroupVO;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.tao.msgcenter.friend.FriendMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseController<T> implements EventListener {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "BaseController";
    /**
     * Null until init runs; refreshData dereferences it for mode 1 always and for mode 0 when a
     * recent listener is set, so init must come first.
     */
    public DataCenterManager mBizDataCenter;
    private IGetGroupDataResultListener mGroupDataResultListener;
    private IGetRecentListListenner mRecentDataResultListenner;
    private IGetTaoYouDataResultListener mTaoYouDataResultListener;

    public interface IGetGroupDataResultListener {
        void onGetGroupDataFailed(String str);

        void onGetGroupDataSuccess(List<GroupVO> list);
    }

    public interface IGetRecentListListenner {
        void onGetRecentFailed(String errorCode, String errorMsg, Object extra);

        void onGetRecentSuccess(List<Object> list);
    }

    public interface IGetTaoYouDataResultListener {
        void onGetTaoFriendDataFailed(String errorCode, String errorMsg, Object extra);

        void onGetTaoFriendDataSuccess(ArrayList<FriendMember> arrayList);
    }

    /**
     * Whatever the subclass returns here is handed back as is by getDataForSearch.
     */
    public abstract ConcurrentHashMap<String, List<T>> generateDataForSearch();

    /**
     * Read once in init as the provider type passed to the DataCenterManager constructor.
     */
    public abstract String getProviderType();

    /**
     * Called by getDataDefault, whose result this becomes.
     */
    public abstract List<T> setDefaultData();

    @Override
    public void onEvent(Event<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
        }
    }

    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        this.mBizDataCenter = new DataCenterManager(TaoIdentifierProvider.getIdentifier(), getProviderType());
        // Kept final so the relation-event listener below can reuse it for reloads; it forwards
        // success and failure to whichever friend-data listener is set when the result arrives and
        // ignores completion.
        final DataCallback<Result<ArrayList<FriendMember>>> resultDataCallback = new DataCallback<Result<ArrayList<FriendMember>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<ArrayList<FriendMember>> result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
                } else if (BaseController.this.mTaoYouDataResultListener != null) {
                    // The result must be non-null here because getData is called on it; with no
                    // listener set the data is dropped.
                    BaseController.this.mTaoYouDataResultListener.onGetTaoFriendDataSuccess((ArrayList) result.getData());
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object extra) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, extra});
                } else if (BaseController.this.mTaoYouDataResultListener != null) {
                    BaseController.this.mTaoYouDataResultListener.onGetTaoFriendDataFailed(errorCode, errorMsg, extra);
                }
            }
        };
        // The first contact load starts here with a null first argument, and its outcome comes
        // back through resultDataCallback.
        this.mBizDataCenter.getContacts(null, resultDataCallback);
        this.mBizDataCenter.setDataEventChangeListener(new EventListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onEvent(Event<?> event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
                } else if (event.type.equalsIgnoreCase(RelationConstant.Event.EVENT_REBASE_DATA_UPDATE) || event.type.equalsIgnoreCase(RelationConstant.Event.EVENT_RELATION_ADD) || event.type.equalsIgnoreCase(RelationConstant.Event.EVENT_RELATION_BLACK) || event.type.equalsIgnoreCase(RelationConstant.Event.EVENT_RELATION_DELETE) || event.type.equalsIgnoreCase(RelationConstant.Event.EVENT_RELATION_UPDATE)) {
                    BaseController.this.refreshData(1, resultDataCallback);
                }
            }
        });
    }

    /**
     * Mode 0 hands the recent-contact list straight to the recent listener, if one is set, then
     * asks for group data; mode 1 reloads contacts into the given callback; mode 2 only asks for
     * group data; any other mode does nothing. For example, a relation event calls this with 1 and
     * the callback built in init.
     */
    public void refreshData(int mode, DataCallback<Result<ArrayList<FriendMember>>> dataCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshData.(ILcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, new Integer(mode), dataCallback});
            return;
        }
        if (mode == 0) {
            if (this.mRecentDataResultListenner != null) {
                this.mRecentDataResultListenner.onGetRecentSuccess(this.mBizDataCenter.getRecentContactsList());
            }
            getGroupInfoListData();
        } else if (mode == 1) {
            this.mBizDataCenter.getContacts(null, dataCallback);
        } else if (mode != 2) {
        } else {
            getGroupInfoListData();
        }
    }

    public List<T> getDataDefault() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("getDataDefault.()Ljava/util/List;", new Object[]{this}) : setDefaultData();
    }

    public ConcurrentHashMap<String, List<T>> getDataForSearch() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ConcurrentHashMap) ipChange.ipc$dispatch("getDataForSearch.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[]{this}) : generateDataForSearch();
    }

    /**
     * Without the hook this body does nothing, so modes 0 and 2 of refreshData request no group
     * data unless a subclass overrides it.
     */
    public void getGroupInfoListData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getGroupInfoListData.()V", new Object[]{this});
        }
    }

    /**
     * Each setter only replaces its field; callbacks read the field at the moment they fire.
     */
    public void setGroupDataResultListener(IGetGroupDataResultListener iGetGroupDataResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupDataResultListener.(Lcom/taobao/message/ctl/BaseController$IGetGroupDataResultListener;)V", new Object[]{this, iGetGroupDataResultListener});
        } else {
            this.mGroupDataResultListener = iGetGroupDataResultListener;
        }
    }

    public void setTaoYouDataResultListener(IGetTaoYouDataResultListener iGetTaoYouDataResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTaoYouDataResultListener.(Lcom/taobao/message/ctl/BaseController$IGetTaoYouDataResultListener;)V", new Object[]{this, iGetTaoYouDataResultListener});
        } else {
            this.mTaoYouDataResultListener = iGetTaoYouDataResultListener;
        }
    }

    public void setRecentDataResultListenner(IGetRecentListListenner iGetRecentListListenner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRecentDataResultListenner.(Lcom/taobao/message/ctl/BaseController$IGetRecentListListenner;)V", new Object[]{this, iGetRecentListListenner});
        } else {
            this.mRecentDataResultListenner = iGetRecentListListenner;
        }
    }
}
