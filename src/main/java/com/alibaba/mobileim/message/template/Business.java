/*
 * Plain holder for a template message's header values; strings start empty and ints at zero, so
 * absent keys keep those, while mActionJson and mDegreeType start null.
 */
package com.alibaba.mobileim.message.template;

import com.android.alibaba.ip.runtime.IpChange;

public class Business {
    public static transient volatile IpChange $ipChange;
    public String mActionJson;
    public String mDegreeType;
    public String mTitle = "";
    public String mSummary = "";
    public String mIcon = "";
    public String mGroupid = "";
    public int mGroupType = 0;
    public int mDegradeDefaultType = 0;
    public String mDegreeText = "";
    public int mExpTime = 0;
}
