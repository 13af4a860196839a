/*
 * Serves a group contact list for forwarding as both default data and search data.
 * setGroupListData converts the given contacts into item objects, marks data as set, and tells the
 * forward listener whether the result was empty; until that mark is set, setDefaultData and
 * generateDataForSearch return null. The search map is reused across calls and refilled each time
 * with a copy of the list under key "0". The constructor runs init, so contact loading starts as
 * soon as an instance exists.
 */
package com.taobao.message.ctl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.utils.ForwardingUtilsNew;
import com.taobao.message.groupchat.groupat.MessageBoxShareContact;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GroupForwardController extends BaseController {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MessageForwardController";
    /**
     * Static, so the flag is shared by all instances: once any instance sets data, every instance
     * stops returning null from generateDataForSearch, and from setDefaultData once it holds a
     * list.
     */
    private static boolean isSetData = false;
    private List<Object> groupMemberList;
    private IGetForwardDataListener mForwardDataListener;
    public ConcurrentHashMap<String, List<Object>> mapForSearch;
    /**
     * Taken from the shared instance at construction; generateDataForSearch fetches the instance
     * again rather than using this field.
     */
    private ForwardingUtilsNew forwardingUtils = ForwardingUtilsNew.getInstance();

    public interface IGetForwardDataListener {
        void getForwardDataSuccess();

        void getForwardFailed(String str);
    }

    public GroupForwardController() {
        init();
    }

    /**
     * The forward listener must be set first, since it is called on both outcomes without a null
     * check. The flag is set even when conversion yields null or an empty list.
     */
    public void setGroupListData(List<MessageBoxShareContact> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupListData.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.groupMemberList = this.forwardingUtils.change2ItemDataObject(list);
        isSetData = true;
        // A null or empty converted list counts as failure; when debug logging is on, the outcome
        // is logged as well.
        if (this.groupMemberList == null || this.groupMemberList.size() <= 0) {
            this.mForwardDataListener.getForwardFailed("if you use @, you must set data firstly");
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, "setGroupListData failed");
                return;
            }
            return;
        }
        this.mForwardDataListener.getForwardDataSuccess();
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "setGroupListData success");
        }
    }

    @Override
    public String getProviderType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getProviderType.()Ljava/lang/String;", new Object[]{this}) : "im_cc";
    }

    @Override
    public List<Object> setDefaultData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("setDefaultData.()Ljava/util/List;", new Object[]{this});
        } else if (!isSetData || this.groupMemberList == null) {
            return null;
        } else {
            // The read-only view stops callers from changing the stored list, but a later
            // setGroupListData assigns a new list that a view returned earlier does not reflect.
            return Collections.unmodifiableList(this.groupMemberList);
        }
    }

    @Override
    public ConcurrentHashMap<String, List<Object>> generateDataForSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConcurrentHashMap) ipChange.ipc$dispatch("generateDataForSearch.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[]{this});
        } else if (!isSetData) {
            return null;
        } else {
            // The map is cleared rather than replaced, so a map returned by an earlier call
            // changes with this one.
            if (this.mapForSearch == null) {
                this.mapForSearch = new ConcurrentHashMap<>();
            } else {
                this.mapForSearch.clear();
            }
            if (this.groupMemberList != null) {
                // The list passed through deepCopy goes under key "0"; with no list stored, the
                // returned map is empty.
                this.mapForSearch.put("0", ForwardingUtilsNew.getInstance().deepCopy(this.groupMemberList));
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "mapForSearch  list.size()=" + this.groupMemberList.size());
                }
            }
            return this.mapForSearch;
        }
    }

    public void setForwardDataListener(IGetForwardDataListener iGetForwardDataListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setForwardDataListener.(Lcom/taobao/message/ctl/GroupForwardController$IGetForwardDataListener;)V", new Object[]{this, iGetForwardDataListener});
        } else {
            this.mForwardDataListener = iGetForwardDataListener;
        }
    }
}
