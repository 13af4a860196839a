/*
 * Serializable description of one video template, covering its identity, channel, links, type,
 * version and designer, plus an ExtraInfo with further details. Templates are collected in
 * RecorderTemplateData.module, which RecorderTemplateResponse carries as its data.
 */
package com.taobao.taopai.business.request.buyershow;

import java.io.Serializable;

/**
* 模板实体
*/

public class RecorderTemplate implements Serializable {

    /**
     * 视频模板素材ID
     */
    public String tid;
    /**
     * 视频模板素材名称
     */
    public String name;
    /**
     * 频道
     */
    public String channelCode;
    /**
     * 视频模板素材logo图片链接
     */
    public String logoUrl;
    /**
     * 素材类型
     */
    public int materialType;
    /**
     * 视频模板素材下载地址
     */
    public String downloadUrl;
    public int ratio;
    /**
     * 视频模板素材版本
     */
    public int materialVersion;
    /**
     * 各模板自定义额外信息
     */
    public ExtraInfo extraInfo;

    /**
     * 视频模板设计人员
     */
    public String designerNick;


}
