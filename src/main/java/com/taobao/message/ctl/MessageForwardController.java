/*
 * Supplies recent-contact data for the forwarding screen. It pulls the recent contacts from
 * mBizDataCenter and caches them in mRecentList. It exposes them two ways: as a default list
 * headed by a title item, and as a search map split by contact type. Results go to two listeners:
 * recentListenerNoticeLister hears recent-list success or failure, and mTaoGroupListener is told
 * of success on every fetch and of failure on the recent callback. The constructor runs init() and
 * then registers the controller as its own recent-list callback.
 */
package com.taobao.message.ctl;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.MsgCenterForwardingDataObject;
import com.taobao.message.model.MsgCenterForwardingTitleDataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 转发界面中调用最近联系人的数据提供者
 */
public class MessageForwardController extends BaseController implements BaseController.IGetRecentListListenner {

    private static final String TAG = "MessageForwardController";
    /**
     * Search buckets keyed "0" and "1". The same map instance is reused and cleared before each
     * rebuild, so a caller holding an earlier result sees it change.
     */
    private ConcurrentHashMap<String, List<Object>> mapForSearch;
    public List<Object> mRecentList;

    private IGetTaoGroupListener mTaoGroupListener;
    private IGetRecentListener recentListenerNoticeLister;

    public void setRecentListenerNoticeLister(IGetRecentListener recentListenerNoticeLister) {
        this.recentListenerNoticeLister = recentListenerNoticeLister;
    }

    public MessageForwardController(){
        init();
        setRecentDataResultListenner(this);
    }


    /**
     * Fetches only when the cache is null or empty, so an empty result is fetched again on every
     * call. A fetch goes through setRecentList, which notifies the recent listener.
     */
    public List<Object> getRecentList() {
        if (mRecentList == null || mRecentList.isEmpty()) {
            mRecentList = getRecentContactsList();
            setRecentList(mRecentList);
        }
        return mRecentList;
    }

    public void setRecentList(List<Object> recentList) {
        mRecentList = recentList;
        if(mRecentList != null) {
            // recentListenerNoticeLister is called without a null check, so it must be set before
            // this runs.
            recentListenerNoticeLister.getRecentDataSuccess();
        } else {
            // A null list is reported as failure with code 2, the same code onGetRecentFailed
            // uses.
            recentListenerNoticeLister.getRecentDataFailed(2);
        }
    }


    @Override
    public List<Object> setDefaultData() {
        List<Object> defaultList = getRecentContactsList();
        MsgCenterForwardingTitleDataObject topTitle = new MsgCenterForwardingTitleDataObject();
        topTitle.setTitle("最近联系人");
        if(defaultList == null) {
            defaultList = new ArrayList<Object>();
        }
        // The title always goes first. For example, three contacts give a list of four, and a null
        // fetch gives a list holding only the title. The insert goes into the list returned by the
        // fetch, not a copy.
        defaultList.add(0,topTitle);
        MessageLog.i(TAG,"defaultList size"+defaultList.size());
        return defaultList;
    }

    @Override
    public ConcurrentHashMap<String, List<Object>> generateDataForSearch() {
        try {
            if (mapForSearch == null) {
                mapForSearch = new ConcurrentHashMap<String, List<Object>>();
            } else {
                mapForSearch.clear();
            }

            // Uses the cached list and fetches only when it is empty. Entries that are not
            // MsgCenterForwardingDataObject, such as title items, are skipped below.
            List<Object> listData = getRecentList();
            List<Object> listForSearch0 = new ArrayList<>();
            List<Object> listForSearch1 = new ArrayList<>();

            for (Object itemDataObject : listData) {
                if(itemDataObject instanceof MsgCenterForwardingDataObject) {
                    // Contact type 1 goes to bucket "0", and every other type goes to bucket "1".
                    if (((MsgCenterForwardingDataObject) itemDataObject).getForwardingData().getContactType() == 1) {
                        listForSearch0.add(itemDataObject);
                    } else {
                        listForSearch1.add(itemDataObject);
                    }
                }

            }

            // Empty buckets are left out of the map, so callers may find either key missing.
            if(listForSearch0.size()>0){
                mapForSearch.put("0",listForSearch0);
            }
            if(listForSearch1.size()>0){
                mapForSearch.put("1",listForSearch1);
            }

            if(MessageLog.isDebug()) {
                MessageLog.d(TAG, "listForSearch size" + mapForSearch.get("0").size() + mapForSearch.get("1").size());
            }
        } catch (Exception e) {
            // Any exception is printed, and the map is returned with whatever was put in before
            // the exception.
            e.printStackTrace();
        }
        return mapForSearch;
    }


    /**
     * The tao-group listener is told of success on every fetch, even when the result is null.
     */
    private List<Object> getRecentContactsList(){
        List<Object> result = mBizDataCenter.getRecentContactsList();
        if(mTaoGroupListener!=null){
            mTaoGroupListener.getTaoGroupDataSuccess();
        }
        return result;
    }


    @Override
    public String getProviderType() {
        return "im_cc";
    }

    @Override
    public void onGetRecentSuccess(List<Object> mRecentList) {
        // The passed list is not stored, so mRecentList keeps its earlier value.
        recentListenerNoticeLister.getRecentDataSuccess();

    }

    @Override
    public void onGetRecentFailed(String type, String errKey, Object data) {
        // Recent-list failure is reported through the recent listener and, when set, the tao-group listener, with code 2.
        if (mTaoGroupListener != null) {
            mTaoGroupListener.getTaoGroupFailed(2);
        }
        recentListenerNoticeLister.getRecentDataFailed(2);

    }

    public void setTaoGroupListener(IGetTaoGroupListener listener){
        this.mTaoGroupListener = listener;
    }

    public interface IGetTaoGroupListener{
        void getTaoGroupDataSuccess();
        void getTaoGroupFailed(int errorCode);
    }

    public interface IGetRecentListener {
        void getRecentDataSuccess();
        void getRecentDataFailed(int errorCode);
    }

}
