/*
 * Keeps components in three separate lists, each created empty with the object and returned
 * directly by its getter, so callers fill and read the same lists.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

public class ComponentGroup {

	private List<Component> firstComponents = new ArrayList<Component>();
	private List<Component> secondComponents = new ArrayList<Component>();
	private List<Component>	thirdComponents = new ArrayList<Component>();
	
	/**
	 * Returns the live list, never null, so additions made by callers persist in this group.
	 */
	public List<Component> getFirstComponents() {
		return firstComponents;
	}
	public List<Component> getSecondComponents() {
		return secondComponents;
	}
	public List<Component> getThirdComponents() {
		return thirdComponents;
	}

}
