/*
 * Holds the friend list for forwarding, filled only by the friend-data callback that the
 * constructor registers before init(). A successful callback converts FriendMember entries into
 * item objects, stores them as an unmodifiable list, and notifies mTaoYouListener. setDefaultData
 * returns that list, which is null until data arrives. generateDataForSearch hands out a deep copy
 * under key "0".
 */
package com.taobao.message.ctl;

import android.support.annotation.Nullable;

import com.taobao.message.ui.utils.ForwardingUtilsNew;
import com.taobao.tao.msgcenter.friend.FriendMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class TaoTagFriendsController extends BaseController implements BaseController.IGetTaoYouDataResultListener {
    private static final String TAG = "TaoTagFriendsController";

    private List<Object> mTaoYouList;
    private ConcurrentHashMap<String, List<Object>> mapForSearch;

    private IGetTaoYouListener mTaoYouListener;

    public TaoTagFriendsController(){
        setTaoYouDataResultListener(this);
        init();
    }

    @Override
    public String getProviderType() {
        return "im_cc";
    }


    private List<Object> getTaoYouList() {
        return mTaoYouList;
    }

    private void setTaoYouList(List<Object> taoYouList) {
        this.mTaoYouList = taoYouList;
    }

    @Override
    public List<Object> setDefaultData() {
        return getTaoYouList();
    }

    @Override
    public ConcurrentHashMap<String, List<Object>> generateDataForSearch() {

        if (getTaoYouList() != null && getTaoYouList().size()>0) {
            if (mapForSearch == null) {
                mapForSearch = new ConcurrentHashMap<String, List<Object>>();
            } else {
                mapForSearch.clear();
            }
            // Search gets a deep copy under the single key "0", so changes to it do not touch the
            // stored list. With no data the method returns null rather than an empty map.
            mapForSearch.put("0",ForwardingUtilsNew.getInstance().deepCopy(getTaoYouList()));
            return mapForSearch;
        }else{
            return null;
        }


    }

    //淘友回调
    @Override
    public void onGetTaoFriendDataSuccess(ArrayList<FriendMember> result) {

        // A null result notifies nobody. An empty one reports failure with a null response, and
        // only a non-empty one replaces the stored list.
        if (result != null) {
            if (result.size() > 0) {
                setTaoYouList(Collections.unmodifiableList(ForwardingUtilsNew.getInstance().friendMember2ItemDataObject(result)));//不可改变的list
                if (mTaoYouListener != null) {
                    mTaoYouListener.getTaoYouDataSuccess();
                }
            } else {
                if (mTaoYouListener != null) {
                    mTaoYouListener.getTaoYouFailed(null);
                }
            }

        }

    }

    @Override
    public void onGetTaoFriendDataFailed(String action, String leadCode, Object msg) {
        if (mTaoYouListener != null) {
            // The action, code and message are dropped, and the listener receives a null response.
            mTaoYouListener.getTaoYouFailed(null);
        }
    }


    public void setTaoYouListener(IGetTaoYouListener taoYouListener) {
        this.mTaoYouListener = taoYouListener;
    }

    public interface IGetTaoYouListener {
        void getTaoYouDataSuccess();
        void getTaoYouFailed(@Nullable MtopResponse response);
    }
}
