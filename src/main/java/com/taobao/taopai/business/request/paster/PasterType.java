/*
 * Pairs a material's display name with its material code; a list of these is the result of a
 * material style response.
 */
package com.taobao.taopai.business.request.paster;

import java.io.Serializable;

public class PasterType implements Serializable {
    private static final long serialVersionUID = -308112515374893892L;

    // 关联taopai_video_material.name
    public String name;

    // taopai_video_material表的主键
    // 素材的主键，按首字母分类排序
    public String videoMaterialCode;

}
