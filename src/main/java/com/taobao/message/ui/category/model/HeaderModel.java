/*
 * Plain MTOP data object for a category header: icon, title, gradient start and end colours,
 * action URL, plus UTPageName and sessionID.
 */
package com.taobao.message.ui.category.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HeaderModel implements IMTOPDataObject {
	public String icon;
	public String title;
	public String UTPageName;
	public String sessionID;
	public String gradientColorStart;
	public String gradientColorEnd;
	public String actionUrl;
}
