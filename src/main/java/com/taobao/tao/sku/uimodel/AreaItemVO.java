package com.taobao.tao.sku.uimodel;

import java.io.Serializable;
import java.util.List;

/**
 *区域选择器三级模型
 */
public class AreaItemVO implements Serializable {
	/** 地区Id */
	public String cityId;
	/** 三级地区的名称 */
	public String name;
	/** 是否显示城市 true为非显示城市，做寻址使用。false为显示城市 */
	public boolean city;
	/** 二级地区或者一级地区的下级地区信息（比如：二级地区中包含了全部下辖的三级地区信息；一级地区中包含了全部下辖的二级地区信息） */
	public List<AreaItemVO> areas;
}
