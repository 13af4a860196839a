package com.taobao.wangxin.inflater.data.bean;

/**
 * The "biz" header of a dynamic card template: its title, summary, icon, group, degrade rule,
 * expiry and actions, as TemplateParser reads them. A key that is absent leaves the field as it
 * is here: null, or 0 for the numbers.
 */
public class Header {
    public String mTitle;
    public String mSummary;
    public String mIcon;
    public String mGroupid;
    public int mGroupType;
    public String mDegreeText;
    public String mDegreeType;
    public int mDegradeDefaultType;
    public int mExpTime;
    /** The actions as the JSON object text {"action":[...]}. */
    public String mActionJson;
}
