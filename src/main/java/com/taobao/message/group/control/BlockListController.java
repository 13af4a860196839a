/*
 * Holds the blocked members for a list controller and hands them out in two forms: a read-only
 * list for default display, and a map with one entry for search. setBlockListData must run first,
 * because until the flag it sets is true both getters return null. The flag is static, so it is
 * shared by every instance. T is expected to be BlockMembersDataObject, since the search method
 * casts each item to that type.
 */
package com.taobao.message.group.control;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ctl.BaseController;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.privacy.business.blobklist.BlockMember;
import com.taobao.message.privacy.model.BlockMembersDataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends BaseController, whose hooks getProviderType, setDefaultData and generateDataForSearch
 * are filled in here.
 */
public class BlockListController<T> extends BaseController {

    private static final String TAG = "BlockListController";

    /**
     * Starts empty. setBlockListData replaces it and turns null into a new empty list, so the loop
     * and the view below never see null.
     */
    private List<T> blockList = new ArrayList<>();
    private static boolean isSetData = false;
    public static transient volatile IpChange $ipChange;

    public BlockListController() {
        super();
        // init comes from BaseController and runs once the base constructor has finished.
        init();
    }

    @Override
    public String getProviderType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProviderType.()Ljava/lang/String;", new Object[]{this});
        }
        // Fixed provider type, the same whatever list is held.
        return "im_cc";
    }

    public void setBlockListData(List<T> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBlockListData.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // The caller's list itself is kept rather than copied, so later changes the caller makes
        // show through the getters.
        this.blockList = list != null ? list : new ArrayList<T>();
        isSetData = true;
        // Only the log line depends on size. An empty list still counts as set, so the getters
        // then return an empty view, or a map holding an empty list.
        if (this.blockList == null || this.blockList.size() <= 0) {
            LocalLog.d("BlockListController", "setGroupListData failed");
        } else {
            LocalLog.d("BlockListController", "setGroupListData success");
        }
    }

    @Override
    public List<T> setDefaultData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("setDefaultData.()Ljava/util/List;", new Object[]{this});
        } else if (isSetData) {
            // A read-only view over the stored list: writes through it throw
            // UnsupportedOperationException, while later changes to the stored list still show.
            return Collections.unmodifiableList(this.blockList);
        } else {
            return null;
        }
    }

    @Override
    public ConcurrentHashMap<String, List<T>> generateDataForSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConcurrentHashMap) ipChange.ipc$dispatch("generateDataForSearch.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[]{this});
        } else if (!isSetData) {
            return null;
        } else {
            // Every item goes under the single key "0", so three stored items a, b and c give
            // {"0": [a, b, c]} in the same order.
            ConcurrentHashMap<String, List<T>> concurrentHashMap = new ConcurrentHashMap<>();
            List arrayList = new ArrayList();
            for (T item : this.blockList) {
                // Each item must be a BlockMembersDataObject with a non-null member, or this loop
                // throws.
                BlockMembersDataObject blockMembersDataObject = (BlockMembersDataObject) item;
                BlockMember blockMember = new BlockMember();
                blockMember.setCcode(blockMembersDataObject.getMember().getCcode());
                blockMember.setDisplayName(blockMembersDataObject.getMember().getDisplayName());
                blockMember.setFriend(blockMembersDataObject.getMember().getFriend());
                blockMember.setHeadImgUr(blockMembersDataObject.getMember().getHeadImgUr());
                blockMember.setNick(blockMembersDataObject.getMember().getNick());
                blockMember.setUserId(blockMembersDataObject.getMember().getUserId());
                BlockMembersDataObject blockMembersDataObject2 = new BlockMembersDataObject();
                blockMembersDataObject2.setMember(blockMember);
                blockMembersDataObject2.setSearchName(blockMembersDataObject.getSearchName());
                blockMembersDataObject2.setSearchNickName(blockMembersDataObject.getSearchNickName());
                arrayList.add(item);
            }
            concurrentHashMap.put("0", arrayList);
            LocalLog.d("BlockListController", "mapForSearch  list.size()=" + this.blockList.size());
            return concurrentHashMap;
        }
    }
}
