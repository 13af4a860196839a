package com.taobao.message.group.forward;

import com.taobao.message.ctl.BaseController;
import com.taobao.message.group.GroupMemberEditorActivity;
import com.taobao.message.group.model.MsgCenterFriendDataObject;
import com.taobao.message.group.model.MsgCenterFriendTitleDataObject;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.tao.msgcenter.friend.FriendMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : This class is responsible for getting the taoyou list and passing the data form the
 * modle layer into the view layer.
 */
public class CreateGroupController extends BaseController {

    private static final String TAG = "TaoTagFriendsController";

    /**
     * all data source,include taoyou title and taoyou list
     */
    private List<Object> mTaoyouList = new ArrayList<Object>();
    private IGetTaoyouListListener mTaoyouListListener;

    public CreateGroupController(){

        //result listener of taoyou list
        setTaoYouDataResultListener(new IGetTaoYouDataResultListener() {
            // Rebuilds mTaoyouList in place as a title row followed by one row per friend.
            // setDefaultData and generateDataForSearch hand out this same list object, so callers
            // see the rebuilt contents.
            @Override
            public void onGetTaoFriendDataSuccess(ArrayList<FriendMember> datas) {
                //clean the last data
                if (null != mTaoyouList) {
                    mTaoyouList.clear();
                }

                // A null result is reported as failure. An empty one is reported as success and
                // leaves no rows.
                if (datas != null) {
                    if (datas.size() > 1) {

                        //sort the friendslist
                        Collections.sort(datas, new Comparator<FriendMember>() {
                            @Override
                            public int compare(FriendMember lhs, FriendMember rhs) {
                                // A null member compares equal to any member.
                                if (lhs == null || rhs == null) {
                                    return 0;
                                }
                                // Orders members by the alpha char of each name's simple pinyin.
                                // Collections.sort is stable, so members with the same char keep
                                // their incoming order.
                                int ret = GroupMemberEditorActivity.getAlphaChar(PinYinUtil.getSimplePinyin(lhs.name))
                                    - GroupMemberEditorActivity.getAlphaChar(PinYinUtil.getSimplePinyin(rhs.name));
                                return ret;
                            }
                        });
                    }

                    //add taoyou title and taoyou list
                    if (datas.size() > 0) {
                        MsgCenterFriendTitleDataObject lTitleData = new MsgCenterFriendTitleDataObject();
                        lTitleData.setTitle("我的淘友");
                        mTaoyouList.add(lTitleData);
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        MsgCenterFriendDataObject lFriendData = new MsgCenterFriendDataObject();
                        lFriendData.setFriend(datas.get(i));
                        lFriendData.setSearchName(datas.get(i).getName());
                        lFriendData.setSearchNickName(datas.get(i).getNick());
                        mTaoyouList.add(lFriendData);
                    }

                    //the listener of get the taoyou list success
                    if (null != mTaoyouListListener)
                        mTaoyouListListener.getTaoyouListSuccess();
                } else {

                    //the listener of get the taoyou list failed
                    if (null != mTaoyouListListener)
                        mTaoyouListListener.getTaoyouListFailed();
                }
            }

            @Override
            public void onGetTaoFriendDataFailed(String code, String info, Object data) {

                //the listener of get the taoyou list failed
                if (null != mTaoyouListListener)
                    mTaoyouListListener.getTaoyouListFailed();
            }
        });

    }

    @Override
    public String getProviderType() {
        return "im_cc";
    }

    /**
     * set the default data source
     * @return the taoyou list
     */
    @Override
    public List<Object> setDefaultData() {
        // Returns the live list. It is cleared and refilled on every success callback.
        return mTaoyouList;
    }

    /**
     * the data prepare for search
     * @return the data source
     */
    @Override
    public ConcurrentHashMap<String, List<Object>> generateDataForSearch() {
        ConcurrentHashMap<String, List<Object>> lMap = new ConcurrentHashMap<>();
        // All rows go under the single key "0", which shares the live list.
        lMap.put("0", mTaoyouList);
        return lMap;
    }

    public static interface IGetTaoyouListListener {
        void getTaoyouListSuccess();
        void getTaoyouListFailed();
    }
    public void setTaoyouListListener(IGetTaoyouListListener listener) {
        mTaoyouListListener = listener;
    }

}
