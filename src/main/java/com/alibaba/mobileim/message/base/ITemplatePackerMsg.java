/*
 * Writable side of ITemplateMsg, with one setter for each of the eighteen getters that
 * ITemplateMsg declares. Types match their getters: groupType, expireTime and tmpid take int, wd
 * takes double, and the rest take String. The setters are listed in a different order from the
 * getters; setTmp, setLayout and setData, for example, come after setAction. The interface itself
 * sets no call order and requires no field, and it checks no values.
 */
package com.alibaba.mobileim.message.base;

/**
 * Extends ITemplateMsg instead of repeating it, so a single object type offers both reading and
 * writing.
 */
public interface ITemplatePackerMsg extends ITemplateMsg{
    /**
     * 消息摘要（type=big/flexible）
     */
    public void setSummary(String summary);

    /**
     * 背景左
     */
    public void setBgLeft(String bgLeft);

    /**
     * 背景中
     */
    public void setBgCenter(String bgCenter);

    /**
     * 背景右
     */
    public void setBgRight(String bgRight);

    /**
     * 图标 type=normal 有效
     */
    public void setIcon(String icon);

    /**
     * 消息标题（type=big 有效）
     */
    public void setTitle(String title);

    /**
     * 覆盖动作
     */
    public void setAction(String action);
    /**
     * 设置JSONArray数据格式集合
     */
    public void setTmp(String tmp);
    /**
     * 设置JSON目标格式
     */
    public void setLayout(String layout);
    /**
     * 模板数据
     */
    public void setData(String data);
    /**
     * 本地降级使用的消息内容.
     */
    public void setDegradeText(String degradeText);
    
    /**
     * 本地降级类型.
     */
    public void setDegradeType(String degradeType);
    /**
     * 本地分组类型
     */
    public void setGroupType(int groupType);
    /**
     * 本地分组id
     */
    public void setGroupid(String groupid);
    /**
     * 本地宽度(type != normal)
     */
    public void setWd(double wd);
    /**
     * 过期时间
     */
    public void setExpireTime(int expirteTime);
    
    /**
     * 设置特殊的usertrack带上的参数，格式为：“k1:v1,k2:v2,k3:v3”
     */
    public void setUsertrackArgs(String usertrackArgs);
    
    /**
     * 模板ID
     */
    public void setTmpid(int bizTmpid);


}
