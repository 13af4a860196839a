/*
 * Serializable description of one template: numeric id, name, type, signature, cover and zip
 * links, and a downloaded flag.
 */
package com.taobao.android.publisher.homemv.template.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UgcTemplateDescModel implements Serializable {

    /**
     * Static and transient, so it is not part of an instance's serialized state.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * 模板id
     */
    public long templateId;

    /**
     * 名称
     */
    public String name;

    /**
     * 类型
     */
    public String type;

    /**
     * 签名
     */
    public String signature;

    /**
     * 模板封面
     */
    public String coverUrl;

    /**
     * 模板文件压缩包链接
     */
    public String zipUrl;

    /**
     * 是否已下载
     */
    public boolean isDownloaded;
}
