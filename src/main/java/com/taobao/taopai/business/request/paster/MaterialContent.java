/*
 * Describes one material as plain public fields: its id, name, logo image, download address and
 * main address.
 */
package com.taobao.taopai.business.request.paster;

import java.io.Serializable;

public class MaterialContent implements Serializable {
    public String logo;        // 图片
    public String itemId;      //  素材id
    public String itemName;    // 名称
    public String downloadUrl;// 下载地址
    public String itemMainUrl;// 主地址
}
