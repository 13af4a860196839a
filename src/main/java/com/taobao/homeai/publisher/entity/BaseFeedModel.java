/*
 * Default feed-level counters and flags for a newly built post: counts start at zero, status is 1
 * and scene is group_feeds. Boolean flags are stored as the strings "true" or "false" rather than
 * as booleans.
 */
package com.taobao.homeai.publisher.entity;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BaseFeedModel extends BaseElementModel {

    /**
     * Boolean.FALSE.toString() yields the string "false".
     */
    public String showFollowBtn = Boolean.FALSE.toString();

    /**
     * 收藏数
     */
    public String collectNum = "0";


    public String praiseNum = "0";

    /**
     * 帖子的运营属性, default 0
     */
    public int groupPostOperation = 0;

    public String groupPostOperationName;

    public String scene = "group_feeds";

    public String readNumStr = "0";

    public int readNum = 0;

    public String collect = Boolean.FALSE.toString();

    public String passAudit = Boolean.FALSE.toString();

    public int status = 1;


    public String showRecommend = Boolean.FALSE.toString();


    /**
     * Starts with one element, which the instance initializer of an anonymous JSONArray subclass
     * adds.
     */
    public JSONArray stubArray = new JSONArray() {
        public static transient volatile IpChange $ipChange;

        {
            add("sutb");
        }
    };

    /**
     * Superclass-call entry for the dispatcher; no name is handled, so every call throws
     * InstantReloadException.
     */
    public static Object ipc$super(BaseFeedModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/publisher/entity/BaseFeedModel"));
    }

    public transient static volatile IpChange $ipChange;
}
