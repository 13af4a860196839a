package com.taobao.android.publisher.modules.publish.cricle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索圈子返回值
 */

public class SearchCircleBean implements Serializable {

    /**
     * 群组 ID
     */
    public String groupId;

    /**
     * 群组名称
     */
    public String groupName;

    /**
     * 群组的运营中话题数
     */
    public String runningTopicNum = "0";

    /**
     * 群组 Logo
     */
    public String logoUrl;

    /**
     * 群组的标题图
     */
    public String titleImg;

    /**
     * 二级分类
     */
    public ArrayList<SubCircleBean> subCircleList;

    /**
     * 二级群组选中项
     */
    public int subGroupIndex = -1;

}
