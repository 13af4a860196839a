/*
 * Holds only the static IpChange hook field and no other members.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

public class EntityConstants {
    public static transient volatile IpChange $ipChange;
}
