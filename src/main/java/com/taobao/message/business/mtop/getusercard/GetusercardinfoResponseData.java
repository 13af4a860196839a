/*
 * Holds the user card reply in public fields with no accessors, so the fields are read and written
 * directly with no $ipChange check. The booleans default to false, and the strings and
 * homePagePics default to null.
 */
package com.taobao.message.business.mtop.getusercard;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetusercardinfoResponseData implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	public String newLevel;
	public String level;
	public String remarkName;
	public String nick;
	public String[] homePagePics;
	public String userScore;
	public String gender;
	public boolean isBlack;
	public String registerDate;
	public String registerDays;
	public String nickName;
	public String userLogo;
	public boolean isFriend = false;

}
