/*
 * Serializable model holding a result list of strings; the list stays null until something assigns
 * it.
 */
package com.taobao.taopai.business.request.inputRecommendTag;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class InputRecommendTagModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public ArrayList<String> result;
}
