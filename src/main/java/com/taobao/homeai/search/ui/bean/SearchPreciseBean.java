/*
 * Turns one search result JSON object into whichever typed bean its preciseType selects. It also
 * reports whether any of the four bean fields is set. convertData fills at most one field per
 * call, and isNotEmpty is the check to run afterwards.
 */
package com.taobao.homeai.search.ui.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SearchPreciseBean implements Serializable {

    public static transient volatile IpChange $ipChange;

    private static final Integer PRECISE_GROUP_TYPE = 1;
    private static final Integer PRECISE_USER_TYPE = 2;
    private static final Integer PRECISE_TOPIC_TYPE = 3;
    private static final Integer PRECISE_TAG_TYPE = 4;

    public SearchGroupBean group;
    public SearchUserBean user;
    public SearchTopicBean topic;

    public SearchTagBean tag;

    public SearchPreciseBean() {
    }

    /**
     * Reads preciseType, turns the whole item back into JSON text with toString and parses that
     * text into the matching bean class, so the chosen bean sees every key in item. Returns false
     * for a null item, a missing key, or a value other than 1 to 4; a null value matches no
     * constant. Fields set by earlier calls are not cleared, so calls with type 1 and then type 3
     * leave both group and topic set.
     */
    public boolean convertData(JSONObject item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, item};
            return ((Boolean)ipChange.ipc$dispatch("convertData.(Lcom/alibaba/fastjson/JSONObject;)Z", objArr)).booleanValue();
        }

        if (item != null && item.containsKey("preciseType")) {
            Integer preciseType = item.getInteger("preciseType");
            if (preciseType == PRECISE_GROUP_TYPE) {
                group = JSON.parseObject(item.toString(), SearchGroupBean.class);
            } else if (preciseType == PRECISE_USER_TYPE) {
                user = JSON.parseObject(item.toString(), SearchUserBean.class);
            } else if (preciseType == PRECISE_TOPIC_TYPE) {
                topic = JSON.parseObject(item.toString(), SearchTopicBean.class);
            } else if (preciseType == PRECISE_TAG_TYPE) {
                tag = JSON.parseObject(item.toString(), SearchTagBean.class);
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean isNotEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            return ((Boolean)ipChange.ipc$dispatch("isNotEmpty.()Z", objArr)).booleanValue();
        }

        return user != null || group != null || topic != null || tag != null;
    }

}
