/*
 * A Media subtype with no members of its own, used as the camera entry that ImagePickModel puts
 * first in a bucket's media list.
 */
package com.taobao.android.publisher.modules.pick.datasource;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.Media;

import java.io.Serializable;

public class CameraMedia extends Media implements Serializable {

  public static transient volatile IpChange $ipChange;
}
