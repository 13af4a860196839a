package com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo;

import java.io.Serializable;

/**
 * Holds the three colour strings that style a user tag: the text colour and the left and right
 * background colours. The no-argument constructor leaves all three null so the setters can fill
 * them.
 */
public class UStyle implements Serializable{

	public static final long serialVersionUID = 1L;
	
	public UStyle(){
		
	}
	
	/**
	 * Sets all three colours at once, in the order text, left background, right background.
	 */
	public UStyle(String tagColor, String tagLeftBgColor, String tagRightBgColor) {
		super();
		this.tagColor = tagColor;
		this.tagLeftBgColor = tagLeftBgColor;
		this.tagRightBgColor = tagRightBgColor;
	}
	/* 标签字色 */
	private String tagColor;
	
	/* 标签左边背景色 */
	private String tagLeftBgColor;
	
	/* 标签右背景色*/
	private String tagRightBgColor;
	
	public String getTagColor() {
		return tagColor;
	}
	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}
	public String getTagLeftBgColor() {
		return tagLeftBgColor;
	}
	public void setTagLeftBgColor(String tagLeftBgColor) {
		this.tagLeftBgColor = tagLeftBgColor;
	}
	
	public String getTagRightBgColor() {
		return tagRightBgColor;
	}
	public void setTagRightBgColor(String tagRightBgColor) {
		this.tagRightBgColor = tagRightBgColor;
	}

}
