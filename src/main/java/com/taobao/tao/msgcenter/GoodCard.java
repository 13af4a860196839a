/*
 * Carries the data for one product card: id, source, title, picture, price, link, attributes,
 * tags, shop name, sale type and an extra string map. It is a serializable MTOP data object with
 * plain getters and setters. Identity rests only on id and sourceID, so two cards with the same id
 * and source are equal and hash alike even if every other field differs, and they collapse into
 * one entry in sets and map keys.
 */
package com.taobao.tao.msgcenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GoodCard implements Serializable,IMTOPDataObject{

	private String id;		//商品的id
	private int sourceID;	//来源
	private String title;	//商品标题
	private String picUrl; 	//商品图片Url
	private String price;	//促销价
	private String actionUrl;	//点击后的url地址
	private String attr; //商品属性(颜色/尺寸这样的展示)
	private long createTime;//创建时间
	private List<String> tags;
	private boolean disabled;
	/**
	 * fastjson reads and writes this field under the JSON key "shopTitle" instead of the field's
	 * own name.
	 */
	@JSONField(name = "shopTitle")
	private String shopName;// 店铺名称
	
	
	private int saleType;  //卡片的营销类型
	
	private Map<String ,String> ext;
	public String getAttr() {
		return attr;
	}
	public void setAttr(String attr) {
		this.attr = attr;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public int getSourceID() {
		return sourceID;
	}
	public void setSourceID(int sourceID) {
		this.sourceID = sourceID;
	}
	public Map<String, String> getExt() {
		return ext;
	}
	public void setExt(Map<String, String> ext) {
		this.ext = ext;
	}
	public int getSaleType() {
		return saleType;
	}
	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	public List<String> getTags() {
		return tags;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public boolean isDisabled() {
		return disabled;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	/**
	 * The exact class is compared, so an instance of a subclass never equals a GoodCard. Two null
	 * ids count as equal. For example, id "1" with source 2 and id "1" with source 3 are not
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GoodCard other = (GoodCard) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (sourceID != other.sourceID)
			return false;
		return true;
	}
	/**
	 * Uses the same two fields as equals so the two stay consistent. For id "a" (hash 97) and
	 * source 2: 31*1+97 = 128, then 31*128+2 = 3970.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id adds 0, which matches equals treating two null ids as the same.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + sourceID;
		return result;
	}
	
	


}
