/*
 * Template message contract layered on IImageMsg, so every template also carries the image getters
 * and setters. Its getters cover the template structure (layout, tmp, data, tmpid), the display
 * pieces (title, summary, icon, three background parts, action), local fallback text and type,
 * grouping, width, expiry and usertrack arguments. Everything declared here is read-only;
 * ITemplatePackerMsg adds a setter with the matching type for each of these getters.
 */
package com.alibaba.mobileim.message.base;

public interface ITemplateMsg extends IImageMsg {

    /**
     * 获取JSON目标格式
     */
    public String getLayout();

    /**
     * 获取JSONArray数据格式集合
     */
    public String getTmp();

    /**
     * 模板数据
     */
    public String getData();

    /**
     * 消息摘要（type=big/flexible）
     */
    public String getSummary();

    /**
     * 背景左
     */
    public String getBgLeft();

    /**
     * 背景中
     */
    public String getBgCenter();

    /**
     * 背景右
     */
    public String getBgRight();

    /**
     * 图标 type=normal 有效
     */
    public String getIcon();

    /**
     * 消息标题（type=big 有效）
     */
    public String getTitle();

    /**
     * 覆盖动作
     */
    public String getAction();
    
    /**
     * 本地降级使用的消息内容.
     */
    public String getDegradeText();
    
    /**
     * 本地降级类型.
     */
    public String getDegradeType();
    
    /**
     * 本地分组类型
     */
    public int getGroupType();



    /**
     * 本地分组id
     *
     * @return 分组id
     */
    public String getGroupid();

    /**
     * 本地宽度(type != normal)
     */
    public double getWd();

    /**
     * 过期时间
     */
    public int getExpireTime();
    
    /**
     * 获取特殊的usertrack带上的参数，格式为：“k1:v1,k2:v2,k3:v3”
     */
    public String getUsertrackArgs();
    
    /**
     * 模板ID
     */
    public int getTmpid();
}
