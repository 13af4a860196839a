/*
 * Plain mutable holder pairing a path and index with a list of TMImlabPhotoData and a count
 * starting at zero.
 */
package com.taobao.android.publisher.modules.pick;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelection {
    public static transient volatile IpChange $ipChange;

    public String path;
    public int index;

    public List<TMImlabPhotoData> imlabPhotos=new ArrayList<>();

    public int count=0;
}
