/*
 * Serves a fixed member list, given at construction, to the BaseController machinery.
 * setDefaultData returns that list itself, and generateDataForSearch files it under a single key.
 * Nothing here changes or replaces the list after construction.
 */
package com.taobao.message.groupchat.compat.groupmember;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ctl.BaseController;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群成员列表控制器
 *
 */

public class GroupMemberListController extends BaseController {

    public static transient volatile /* synthetic */ IpChange $ipChange;



    private static final String TAG = "GroupMemberListController";



    private List<Object> mGroupMemberList;



    public GroupMemberListController(List<Object> inGroupMemberList) {

        this.mGroupMemberList = inGroupMemberList;

    }



    /**
     * Returns the constructor's list by reference; a null passed in comes back as null.
     */
    public List<Object> setDefaultData() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return (List) ipChange.ipc$dispatch("setDefaultData.()Ljava/util/List;", new Object[]{this});

        }

        return this.mGroupMemberList;

    }



    public String getProviderType() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return (String) ipChange.ipc$dispatch("getProviderType.()Ljava/lang/String;", new Object[]{this});

        }

        // A fixed provider type string, the same on every call.
        return "im_cc";

    }



    public ConcurrentHashMap<String, List<Object>> generateDataForSearch() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return (ConcurrentHashMap) ipChange.ipc$dispatch("generateDataForSearch.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[]{this});

        }

        // A new map on each call, so callers can change it without affecting later calls; its only
        // key is "0". The member list must be non-null, because ConcurrentHashMap throws
        // NullPointerException on a null value.
        ConcurrentHashMap<String, List<Object>> tDataObject = new ConcurrentHashMap<>();

        tDataObject.put("0", this.mGroupMemberList);

        return tDataObject;

    }



    /**
     * Always throws InstantReloadException naming the method, its hash code and this class path.
     */
    public static Object ipc$super(GroupMemberListController inController, String inMethodName, Object... inArgs)
            throws InstantReloadException {

        inMethodName.hashCode();

        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", inMethodName,
                Integer.valueOf(inMethodName.hashCode()),
                "com/taobao/message/groupchat/compat/groupmember/GroupMemberListController"));

    }

}
