/*
 * Serializable wrapper whose only field is the list of NewCircleInfo entries; the list is null
 * until assigned.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCircleListResponse implements Serializable {

    public static transient volatile IpChange $ipChange;
    public ArrayList<NewCircleInfo> circleList;

}
